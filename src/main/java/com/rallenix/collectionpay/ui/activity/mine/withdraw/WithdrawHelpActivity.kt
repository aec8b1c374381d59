/*
 * Help screen that shows withdrawal rules taken from a WithDrawDetailData passed as the
 * "withdraw_info" intent extra. The rules are the arrival time, the fee per withdrawal with the
 * free count per month, and the minimum, maximum and daily count limits. It reuses the wallet
 * presenter base class but ignores every presenter result and error.
 */
package com.rallenix.collectionpay.ui.activity.mine.withdraw

import android.widget.TextView
import com.rallenix.collectionpay.R
import app.contract.WalletContract
import app.account.verify.WalletPresenter
import com.rallenix.collectionpay.model.WithDrawDetailData
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar

class WithdrawHelpActivity : BaseMvpActivity<WalletPresenter>(), WalletContract.WalletView {
    override fun registerPresenter() = WalletPresenter::class.java
    override fun getLayoutId() = R.layout.activity_withdraw_help_dianyin

    override fun initView() {
        super.initView()
        setStatusBarColor(resources.getColor(R.color.framework_title_color))
        // With no extra, the layout's default texts stay; a serializable of another type would
        // throw on the cast.
        intent.getSerializableExtra("withdraw_info")?.let {
            showDetail(it as WithDrawDetailData)
        }
        setupTitleBar()
    }

    private fun setupTitleBar() {
        findViewById<NativeTitleBar>(R.id.wallet_help_title).apply {
            setTitle("帮助")
            setOnBackListener { finish() }
        }
    }

    private fun showDetail(data: WithDrawDetailData) {
        findViewById<TextView>(R.id.wallet_help_time_hint_tv).text = data.arrivedTime
        findViewById<TextView>(R.id.wallet_help_charge_hint_tv).text =
            "每笔${data.singleWithdrawalFee}元，每月可免${data.withdrawFreeNum}次手续费"

        findViewById<TextView>(R.id.wallet_help_charge_money_tv).text =
            "单笔最低${data.withdrawAmtMin}元，最高${data.withdrawAmtMax}元，每日最多提现${data.withdrawLimitNum}笔"
    }

    /**
     * Nothing is loaded from the presenter here, so both callbacks do nothing.
     */
    override fun onSuccess(tag: Int, data: Any?) = Unit
    override fun showError(tag: Int, msg: String?) = Unit
}
