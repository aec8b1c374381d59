/*
 * Shows the merchant's account figures: total reward, balance, arrived amount and frozen amount.
 * initView sets up the title bar and asks WalletPresenter to load the account under the
 * ACCOUNT_DETAIL_REQUEST tag, and the presenter answers through onSuccess or showError with that
 * tag. onSuccess treats the result as an Account and, when its detail is present, showUi copies
 * the AccountData strings into text views.
 */
package com.rallenix.collectionpay.ui.activity.mine

import android.view.View
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.R
import app.contract.WalletContract
import app.account.verify.WalletPresenter
import com.rallenix.collectionpay.model.Account
import com.rallenix.collectionpay.model.AccountData
import app.common.ToastUtil
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import kotlinx.android.synthetic.main.activity_wallet_dianyin.*

@Deprecated("AccountBalanceActivity")
class WalletActivity : BaseMvpActivity<WalletPresenter>(), WalletContract.WalletView {

    companion object {
        /**
         * Tag that pairs the load call with its result in onSuccess; results with any other tag
         * are ignored there.
         */
        const val ACCOUNT_DETAIL_REQUEST = 100
    }


    override fun registerPresenter(): Class<WalletPresenter> {
        return WalletPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallet_dianyin
    }

    private fun initTitle() {
        wallet_title.setTitle("账户")
        wallet_title.setTitleTextColor(this, R.color.common_white)
        wallet_title.setBackground(R.color.common_main_color)
        wallet_title.setLeftImageTintList(this, R.color.common_white)
        wallet_title.setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }


    private fun showUi(data: AccountData) {
        wallet_total_award_money.text = data.totalReward
        wallet_balance_tv.text = data.balance
        wallet_recorded_tv.text = data.arrivedAmount
        wallet_freeze_tv.text = data.frozen

    }

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.common_main_color))
        initTitle()
        // Runs on each initView, so the figures are fetched again every time the screen is
        // created.
        presenter.loadAccount(ACCOUNT_DETAIL_REQUEST)
    }


    override fun onSuccess(tag: Int, data: Any?) {
        when (tag) {
           ACCOUNT_DETAIL_REQUEST -> {
               // The cast lets data.detail be read below; it expects the presenter to deliver an
               // Account for this tag.
               data as Account
               // When detail is null the text views are left as they were.
               data.detail?.let { showUi(it) }
           }
        }
    }

    override fun showError(tag: Int, msg: String?) {
        // A null message shows no toast, so that failure passes silently.
        msg?.let { ToastUtil.show(msg) }
    }
}
