/*
 * Shows the receipt-code screen. It tints the status bar, sets the title text and closes when back
 * is pressed. It is tied to a receipt-detail presenter, but no request is made here, and showData
 * and showError leave the screen unchanged.
 */
package com.rallenix.collectionpay.ui.activity.home.receipt

import android.view.View
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.R
import app.ui.pay.contract.ReceiptContract
import app.auth.presenter.ReceiptDetailPresenter
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar

/**
 * 首页--首页--收款码
 * */
class ReceiptCodeActivity : BaseMvpActivity<ReceiptDetailPresenter>(), ReceiptContract.ReceiptView {
    override fun getLayoutId(): Int = R.layout.activity_receipt_code

    override fun registerPresenter(): Class<ReceiptDetailPresenter> = ReceiptDetailPresenter::class.java

    override fun showError(tag: Int, msg: String?) {

    }

    override fun showData(tag: Int, data: Any?) {

    }

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        initTitle()

    }

    private fun initTitle() {
        findViewById<NativeTitleBar>(R.id.receipt_code_title).setTitle("收款码")
        // Back on the title bar finishes this activity and returns to whichever screen started it.
        findViewById<NativeTitleBar>(R.id.receipt_code_title).setOnBackListener(object : NativeTitleBar.OnBackClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    override fun initData() {
        super.initData()
    }

}
