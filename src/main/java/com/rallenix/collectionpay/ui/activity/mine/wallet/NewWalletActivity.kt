/*
 * Shows the wallet balance, account name and background image, and sends the main button either to
 * withdrawal or to setting a withdrawal password. The wallet is reloaded in every onResume, so
 * coming back from the withdraw or password screens refreshes both the shown data and hasPassword.
 * Until the first load delivers a detail, hasPassword stays null and the button opens the password
 * screen.
 */
package com.rallenix.collectionpay.ui.activity.mine.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.rallenix.collectionpay.R
import app.ui.binding.WalletNewBinding as ActivityWalletNewBinding
import app.mine.wallet.WalletViewModel as NewWalletViewModel
import app.permission.ui.DebouncedClickListener
import com.rallenix.collectionpay.model.WalletData
import com.rallenix.collectionpay.ui.activity.mine.setting.ForgetWithDrawPassActivity
import com.rallenix.collectionpay.ui.activity.mine.withdraw.WithdrawActivity
import com.rallenix.collectionpay.ui.activity.mine.withdraw.WithdrawListActivity
import app.common.util.ImageUtils
import com.privatia.framework.base.BaseVMBActivity

class NewWalletActivity : BaseVMBActivity<NewWalletViewModel, ActivityWalletNewBinding>() {
    /**
     * Taken from the latest wallet detail and replaced on each successful load.
     */
    private var hasPassword: Boolean? = null

    override fun getContentViewResId(): Int {
        return R.layout.activity_wallet_new
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(mBinding.titleBar, "我的钱包")
        mBinding.titleBar.setRightText("资金明细")
        mBinding.titleBar.setRightTextColor(ContextCompat.getColor(this, R.color.common_main_color))
        // The listener is set on the whole title bar, so a tap anywhere on it opens the fund
        // detail list.
        mBinding.titleBar.setOnClickListener{ v: View -> openCapitalDetail(v) }
        mBinding.commitButton.setOnClickListener(object : DebouncedClickListener() {
            public override fun onSingleClick() {
                // Comparing with true sends both null, meaning not yet loaded, and false to the
                // password screen.
                if (hasPassword == true) {
                    val intent: Intent = Intent(this@NewWalletActivity, WithdrawActivity::class.java)
                    startActivity(intent)
                } else {
                    ForgetWithDrawPassActivity.launch(this@NewWalletActivity, "PAGE_TYPE_SETTING")
                }
            }
        })
        viewModel.walletData.observe(this, Observer<WalletData?> { data: WalletData? -> this.onWalletLoaded(data) })
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadWallet()
    }

    private fun openCapitalDetail(v: View?) {
        WithdrawListActivity.start(this)
    }

    private fun onWalletLoaded(data: WalletData?) {
        // A null data or detail leaves the shown values and hasPassword as they were.
        if (data != null) {
            val detail = data.detail
            if (detail != null) {
                hasPassword = detail.hasPassword
                ImageUtils.loadImage(this, detail.backgroundUrl, mBinding.backgroundImage)
                mBinding.moneyText.text = detail.accountMoney
                mBinding.nameText.text = detail.accountName
            }
        }
    }
}
