/*
 * Shows the electronic signed purchase slip image for one order, opened from TradeDetActivity with
 * the order number in an extra. initView sets up the title bar, reads the extra and asks the
 * presenter for the slip data. showData takes the image URL from the response's detail and loads
 * it into the image view through ImageUtils. If detail or imgUrl is null, the image view stays
 * empty. Errors are shown as toasts.
 */
package com.rallenix.collectionpay.ui.activity.trade

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.common.util.ImageUtils
import app.common.ToastUtil2
import com.rallenix.collectionpay.R
import app.trade.contract.TradeDetailContract
import app.trade.presenter.TradeDetailPresenter
import com.rallenix.collectionpay.model.TradeDZQGDData
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar

/**
 * 电子签购单
 */
class TradeDetDZQGDActivity : BaseMvpActivity<TradeDetailPresenter>(), TradeDetailContract.TradeDetailView {

    companion object {
        const val ORDER_NO_EXTRA = "PARAM_ORDER_NO"

        fun start(context: Context, orderNo: String?) {
            val intent = Intent(context, TradeDetDZQGDActivity::class.java)
            intent.putExtra(ORDER_NO_EXTRA, orderNo)
            context.startActivity(intent)
        }
    }

    /**
     * Filled from the launch extra in initView; it is null if the extra was absent.
     */
    var dyOrderNo: String? = null

    override fun showError(reqCode: Int, err: String?) {
        ToastUtil2.show(err)
    }

    /**
     * The request code is not checked, so every response is treated as TradeDZQGDData.
     */
    override fun showData(reqCode: Int, respData: Any?) {
        (respData as TradeDZQGDData).detail?.let {
            it.imgUrl?.let { it1 ->
                ImageUtils.loadImage(this, it1, findViewById<ImageView>(R.id.iv_dzqgd))
            }
        }
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.common_PAGE_BG_COLOR))

        findViewById<NativeTitleBar>(R.id.titleBar).setTitle("电子签购单")
        findViewById<NativeTitleBar>(R.id.titleBar).setBackground(R.color.common_PAGE_BG_COLOR)
        findViewById<NativeTitleBar>(R.id.titleBar).setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        dyOrderNo = intent.getStringExtra(ORDER_NO_EXTRA)
        // Code 100 is passed through but never compared, because showData here ignores reqCode; a
        // null order number is sent as an empty string.
        presenter.queryDzqgdOrder(100, dyOrderNo ?: "")
    }

    override fun registerPresenter(): Class<out TradeDetailPresenter> {
        return TradeDetailPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_trade_det_dzqgd
    }
}
