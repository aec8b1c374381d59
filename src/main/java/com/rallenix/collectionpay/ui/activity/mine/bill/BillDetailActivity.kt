/*
 * Shows the details of one bill passed in from a list. initView reads the BillList extra to get
 * the trade number and type, sends them as JSON to the presenter under REQUEST_CODE, and sets the
 * title bar. The presenter replies through onSuccess or showError. onSuccess only handles replies
 * carrying REQUEST_CODE and hands the decoded BillDetail to showUI. showUI picks the status image,
 * text and colour from billStatus and fills the remaining text fields.
 */
package com.rallenix.collectionpay.ui.activity.mine.bill

import android.view.View
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.R
import app.contract.BillDetailContract
import app.account.verify.BillDetailPresenter
import app.common.util.StringUtils
import app.common.ToastUtil
import com.rallenix.collectionpay.model.BillDetail
import com.rallenix.collectionpay.model.BillDetailData
import com.rallenix.collectionpay.model.BillList
import com.google.gson.JsonObject
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import kotlinx.android.synthetic.main.activity_bill_detail_dianyin.*

class BillDetailActivity : BaseMvpActivity<BillDetailPresenter>(), BillDetailContract.BillDetailView {

    // Stays empty when the extra is missing or its tradeNo is empty, and the empty value is still
    // sent to the presenter.
    private var tradeNo = ""//交易流水号
    // Default used when the list item has no type; it goes into the request's "type" property.
    private var type : Int = 3
    override fun initView() {
        super.initView()
        setStatusBarColor(resources.getColor(R.color.framework_title_color))
        var title = "详情"
        // The extra is cast to BillList, so a Serializable of any other class throws
        // ClassCastException here.
        intent.getSerializableExtra("bill_detail_info")?.let {
            val item = it as BillList
            if (!StringUtils.isEmpty(item.tradeNo)) {
                tradeNo = item.tradeNo!!
            }
            if (item.type != null) {
                type = item.type!!
            }
            // Kotlin string concatenation writes a null typeName as the text "null" before the
            // suffix.
            title = item.typeName + "详情"
        }
        val params = JsonObject()
        params.addProperty("tradeNo",tradeNo)
        params.addProperty("type",type)
        // The request is tagged with REQUEST_CODE so that onSuccess can match the reply to it.
        presenter.loadBillDetail(REQUEST_CODE,params)
        initTitle(title)
    }
    private fun initTitle(title: String) {
        collection_title.setTitle(title)
        collection_title.setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    private fun showUI(detail: BillDetail) {
        if(null != detail.billStatus){
            // Only 0, 1 and 2 are mapped. Any other status leaves the image and the two status
            // texts as the layout defines them, while the fields below are still filled.
            when (detail.billStatus!!.toInt()) {
               1 -> {
                   collection_status_img.setBackgroundResource(R.mipmap.bg_complete_dy)
                   collection_state_tv_name.text = "提现成功，"
                   collection_state_tv_name.setTextColor(ContextCompat.getColor(this, R.color.common_079B08))
                   collection_money_tv_name.text = "请关注到账"
               }
                0 -> {
                    collection_status_img.setBackgroundResource(R.mipmap.bg_processing_dy)
                    collection_state_tv_name.text = "处理中，"
                    collection_state_tv_name.setTextColor(ContextCompat.getColor(this, R.color.common_FD9F3D))
                    collection_money_tv_name.text = "请耐心等待"
                }
                2 -> {
                    collection_status_img.setBackgroundResource(R.mipmap.bg_failure_dy)
                    collection_state_tv_name.text = "提现失败，"
                    collection_state_tv_name.setTextColor(ContextCompat.getColor(this, R.color.common_E85162))
                    collection_money_tv_name.text = "已退回账户余额"
                }

            }
        }

        collection_money_tv.text = detail.withdrawAmt
        collection_order_num.text = detail.serialNo
        collection_account_type.text = detail.saccDescribe
        collection_card_num.text = detail.cardNo
        collection_bankcard.text = detail.bankName
        // The currency sign is added to the charge and the real amount, but withdrawAmt above is
        // shown as it arrives.
        collection_withdraw_charge.text = "¥" + detail.serviceCharge
        collection_realAmt.text = "¥" + detail.realAmt
        collection_withdraw_time.text = detail.applyTime
        collection_remarks.text = detail.remarks
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_detail_dianyin
    }

    override fun registerPresenter(): Class<BillDetailPresenter> {
        return BillDetailPresenter::class.java
    }

    // The tag is ignored, so a failure for any request shows the same toast. A null message shows
    // nothing.
    override fun showError(tag: Int, msg: String?) {
        msg?.let {
            ToastUtil.show(msg)
        }
    }

    override fun onSuccess(tag: Int, data: Any?) {
        when (tag) {
            REQUEST_CODE -> {
                // Assumes the presenter delivers BillDetailData for this tag. A null detail leaves
                // the screen unfilled.
                val datas = data as BillDetailData
                val detail = datas.detail
                detail?.let {
                    showUI(detail)
                }
            }
        }
    }

    companion object {
        /**
         * Shared between the loadBillDetail call and the when branch in onSuccess, so both must
         * use the same value.
         */
        val REQUEST_CODE = 100
    }
}
