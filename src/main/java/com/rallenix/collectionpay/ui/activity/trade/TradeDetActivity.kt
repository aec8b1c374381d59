/*
 * Shows the details of one collected payment for the order number passed in by start. initView
 * sets up the title bar, stores the order number in dyOrderNo and asks the presenter to query that
 * order under REQUEST_LOAD_DETAIL. Results come back through the view contract: showData passes a
 * matching response to bindTradeData, which fills the text views from the first record, and
 * showError shows the message as a toast. The title bar's right image opens TradeDetDZQGDActivity
 * for the same dyOrderNo.
 */
package com.rallenix.collectionpay.ui.activity.trade

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.ToastUtil2
import com.rallenix.collectionpay.R
import app.trade.contract.TradeDetailContract
import app.trade.presenter.TradeDetailPresenter
import com.rallenix.collectionpay.model.TradeData
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar

class TradeDetActivity : BaseMvpActivity<TradeDetailPresenter>(), TradeDetailContract.TradeDetailView {

    companion object {

        /**
         * Request code passed to queryTradeOrder and matched again in showData; responses with any
         * other code are ignored.
         */
        const val REQUEST_LOAD_DETAIL = 100

        const val ORDER_NO_EXTRA = "PARAM_ORDER_NO"

        fun start(context: Context, orderNo: String?) {
            val intent = Intent(context, TradeDetActivity::class.java)
            intent.putExtra(ORDER_NO_EXTRA, orderNo)
            context.startActivity(intent)
        }
    }

    /**
     * Set in initView from the launch extra and read later by the right-image click, so it stays
     * null if the activity was started without the extra.
     */
    var dyOrderNo: String? = null

    /**
     * 处理金额显示，"0" 显示为 "0.00"
     */
    private fun formatAmount(amount: String?): String? {
        // Only the exact string "0" is rewritten; null, "0.0" or "12.50" come back unchanged.
        return if (amount == "0") "0.00" else amount
    }

    /**
     * Only the first element of list is shown; a null or empty list leaves every view with its
     * layout default.
     */
    private fun bindTradeData(bean: TradeData) {
        bean.list?.firstOrNull()?.let {
            // 显示收银金额
            val depositAmount = formatAmount(it.d0Fee)
            // A null amount renders as "¥ " followed by nothing, rather than the text "null".
            findViewById<TextView>(R.id.tv_receipt_money).text =
                "¥ ${depositAmount ?: ""}"

            // 显示交易金额
            findViewById<TextView>(R.id.tv_money).text = it.tradeMoney

            // 显示商户订单号
            findViewById<TextView>(R.id.tv_order_no).text = it.dyOrderNo

            // 显示商户名称
            findViewById<TextView>(R.id.tv_business_tips_no).text = it.merchantName

            findViewById<TextView>(R.id.tv_deal_time).text = it.dyTradeTime

            findViewById<TextView>(R.id.tv_order_status).text = it.tradeStatusName

            val tradeStatus = it.tradeStatus?.toInt()

            // 显示结算金额
            findViewById<TextView>(R.id.tv_real_money).text = it.settleMoney

            // 显示支付方式
            findViewById<TextView>(R.id.tv_payment_term).text = it.payTypeName

            // 显示尾号（用户卡号尾号）
            findViewById<TextView>(R.id.tv_pay_card).text = "尾号${it.tradeCardNo ?: ""}"

            // 显示手续费
            findViewById<TextView>(R.id.tv_service_fee).text =
                "¥ ${it.serviceMoney ?: ""}"

            // 显示交通卡费
            val trafficCardFee = formatAmount(it.cardMoney)
            findViewById<TextView>(R.id.tv_traffic_card_fee).text =
                "¥ ${trafficCardFee ?: ""}"
        }
    }

    override fun showError(reqCode: Int, err: String?) {
        ToastUtil2.show(err)
    }

    /**
     * Response codes other than REQUEST_LOAD_DETAIL fall through the when and change nothing on
     * screen.
     */
    override fun showData(reqCode: Int, respData: Any?) {
        when (reqCode) {
            REQUEST_LOAD_DETAIL -> bindTradeData(respData as TradeData)
        }
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.common_PAGE_BG_COLOR))

        findViewById<NativeTitleBar>(R.id.titleBar).setTitle("收款详情")
        findViewById<NativeTitleBar>(R.id.titleBar).setBackground(R.color.common_PAGE_BG_COLOR)
        findViewById<NativeTitleBar>(R.id.titleBar).setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        // The right image is the entry point to the electronic signed slip screen.
        findViewById<NativeTitleBar>(R.id.titleBar).setRightImg(R.mipmap.icon_trade_dzqgd)
        findViewById<NativeTitleBar>(R.id.titleBar)
            .setOnRightImgClick(object : NativeTitleBar.OnRightClickListener {

                override fun onClick(v: View) {
                    // 点击了右上角的的图片
                    TradeDetDZQGDActivity.start(this@TradeDetActivity, dyOrderNo)
                }
            })

        // A missing extra makes dyOrderNo null, and the query is then sent with an empty order
        // number.
        dyOrderNo = intent.getStringExtra(ORDER_NO_EXTRA)
        presenter.queryTradeOrder(REQUEST_LOAD_DETAIL, dyOrderNo ?: "")
    }

    override fun registerPresenter(): Class<out TradeDetailPresenter> {
        return TradeDetailPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_trade_det
    }
}
