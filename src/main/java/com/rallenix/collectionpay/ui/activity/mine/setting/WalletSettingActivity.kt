/*
 * Shows the wallet on/off switch and its tip texts, and keeps them in step with the server through
 * the view model. On start it asks for the current state; the loaded detail sets switchOpen, the
 * image and both tips. A tap flips switchOpen at once and sends 1 or 0, but the image is redrawn
 * only when the result arrives, and a failure flips the flag back first.
 */
package com.rallenix.collectionpay.ui.activity.mine.setting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.rallenix.collectionpay.R
import app.ui.binding.WalletSettingBinding as ActivityWalletSettingBinding
import app.mine.switchuser.WalletSettingViewModel
import com.rallenix.collectionpay.model.WalletSettingData
import com.privatia.framework.base.BaseVMBActivity

class WalletSettingActivity : BaseVMBActivity<WalletSettingViewModel, ActivityWalletSettingBinding>() {
    /**
     * Local copy of the switch state; it changes on tap before the server answers, so between a
     * tap and its result it holds the requested value.
     */
    private var switchOpen: Boolean = false

    override fun getContentViewResId(): Int {
        return R.layout.activity_wallet_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(mBinding.titleBar, "钱包设置")
        viewModel.loadSuspendWalletSwitch()
        mBinding.switchImage.setOnClickListener { v: View -> toggleSwitch(v) }
        viewModel.suspendWalletSwitchData.observe(this, Observer<WalletSettingData?> { data: WalletSettingData? -> this.onDetailLoaded(data) })
        viewModel.walletSetSwitch.observe(this, Observer<Boolean> { success: Boolean -> this.onSwitchResult(success) })
    }

    private fun toggleSwitch(v: View?) {
        switchOpen = !switchOpen
        val status: Int
        if (switchOpen) {
            status = 1
        } else {
            status = 0
        }
        viewModel.updateWalletSetSwitch(status)
    }

    private fun onDetailLoaded(data: WalletSettingData?) {
        if (data != null) {
            val detail = data.detail
            if (detail != null) {
                // Any withdrawStatus other than 1 counts as closed.
                switchOpen = detail.withdrawStatus == 1
                updateSwitch()

                mBinding.tipsText.text = detail.withdrawTip
                mBinding.tipsBottomText.text = detail.warmTip
            }
        }
    }

    private fun onSwitchResult(success: Boolean) {
        if (success) {
            // switchOpen already holds the new value set in toggleSwitch, so only the image needs
            // redrawing.
            updateSwitch()
        } else {
            // The update failed: undo the toggle made on click
            switchOpen = !switchOpen
            updateSwitch()
        }
    }

    private fun updateSwitch() {
        if (switchOpen) {
            mBinding.switchImage.setImageResource(R.mipmap.icon_switch_open)
        } else {
            mBinding.switchImage.setImageResource(R.mipmap.icon_switch_close)
        }
    }
}
