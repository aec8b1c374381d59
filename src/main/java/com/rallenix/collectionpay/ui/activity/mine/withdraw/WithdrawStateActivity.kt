/*
 * Shows the outcome of one withdrawal record. start packs a trade number and type into the intent,
 * and initView sends both to the view model and observes the bill-detail reply. When a detail
 * arrives, showUI first styles the amount, status text and icon by billStatus, then fills the
 * amount, fee, serial, card, time and count fields.
 */
package com.rallenix.collectionpay.ui.activity.mine.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.R
import app.ui.binding.WithdrawStateBinding as ActivityWithdrawStateBinding
import app.withdraw.WithdrawStateViewModel
import com.rallenix.collectionpay.model.BillDetail
import com.google.gson.JsonObject
import com.privatia.framework.base.BaseVMBActivity

/**
 * @Description: 提现状态页面
 */
class WithdrawStateActivity : BaseVMBActivity<WithdrawStateViewModel, ActivityWithdrawStateBinding>() {

    companion object WithdrawStateLauncher {

        const val EXTRA_TRADE_NO = "PARAM_TRADE_NO"

        const val EXTRA_TYPE = "PARAM_TYPE"

        fun start(context: Context, tradeNo: String?, type: Int?) {

            val intent = Intent(context, WithdrawStateActivity::class.java)

            intent.putExtra(EXTRA_TRADE_NO, tradeNo)

            intent.putExtra(EXTRA_TYPE, type)

            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        initTitleBar(mBinding.titleBar, "")

        val tradeNo = intent.getStringExtra(EXTRA_TRADE_NO)

        // The value falls back to 3 when the extra is absent or start was given a null type,
        // because a null stored in the bundle reads back as the default.
        val type = intent.getIntExtra(EXTRA_TYPE, 3)

        val requestParams = JsonObject()

        // A missing trade number is sent as an empty string instead of being left out.
        requestParams.addProperty("tradeNo", tradeNo.orEmpty())

        requestParams.addProperty("type", type)

        viewModel.withdrawDetailsSuspend(requestParams)

        // Registering after the request still gets the reply, because LiveData delivers its latest
        // value once the observer is active; replies without a detail change nothing.
        viewModel.billDetailLiveData.observe(this) {

            it?.detail?.let { detail ->

                showUI(detail)
            }
        }
    }

    private fun showUI(detail: BillDetail) {

        // 0 shows a pending, frozen withdrawal in orange and 1 a success with the status line
        // hidden. 2 shows a refund in red with the real amount hidden, and any other value skips
        // styling, leaving the layout's defaults.
        when (detail.billStatus) {

            0 -> {

                mBinding.tvMoney.setTextColor(ContextCompat.getColor(this, R.color.common_262626))

                mBinding.tvMoneyTips.setTextColor(ContextCompat.getColor(this, R.color.common_262626))

                mBinding.tvWithdrawState.text = "冻结处理中，请耐心等待"

                mBinding.tvWithdrawState.setTextColor(ContextCompat.getColor(this, R.color.common_FF951A))

                mBinding.ivWithdrawState.setImageResource(R.mipmap.icon_withdraw_state)
            }

            1 -> {

                mBinding.tvWithdrawState.visibility = View.GONE

                mBinding.ivWithdrawState.setImageResource(R.mipmap.icon_withdraw_state_succeed)
            }

            2 -> {

                mBinding.tvMoney.setTextColor(ContextCompat.getColor(this, R.color.common_CB2020))

                mBinding.tvMoneyTips.setTextColor(ContextCompat.getColor(this, R.color.common_CB2020))

                mBinding.tvRealMoney.visibility = View.GONE

                mBinding.tvWithdrawState.text = "原路退回余额账户"

                mBinding.tvWithdrawState.setTextColor(ContextCompat.getColor(this, R.color.common_CB2020))

                mBinding.ivWithdrawState.setImageResource(R.mipmap.icon_withdraw_state_fail)
            }
        }

        // These fields are filled for every status, even where the view was hidden above; a null
        // withdrawNum shows as empty text.
        mBinding.tvMoney.text = detail.withdrawAmt

        mBinding.tvRealMoney.text = "¥${detail.realAmt.orEmpty()}"

        mBinding.tvBillNum.text = detail.serialNo

        mBinding.tvAccountMoney.text = detail.cardNo

        mBinding.tvTime.text = detail.applyTime

        mBinding.tvWithdrawNum.text = detail.withdrawNum?.toString().orEmpty()

        mBinding.tvWithdrawFee.text = "¥${detail.serviceCharge.orEmpty()}"
    }

    override fun getContentViewResId(): Int {

        return R.layout.activity_withdraw_state
    }
}
