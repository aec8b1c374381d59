/*
 * Shows a WeChat authentication QR code page and lets the user save it as an image. start puts a
 * WeChatPageData into the intent under EXTRA_PAGE_DATA, and initData reads it back to fill the QR
 * image and the tips text. initData then wires up the steps link and the save button. showQrCode
 * switches between the empty and filled QR states, both on launch and when showResult receives
 * AUTH_DATA_TYPE data.
 */
package com.rallenix.collectionpay.ui.activity.home.scan_auth

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.R
import app.contract.HelpContract
import app.account.verify.AccountPresenter
import com.rallenix.collectionpay.model.WeChatAuthData
import com.rallenix.collectionpay.model.WeChatPageData
import com.rallenix.collectionpay.ui.activity.WebViewActivity
import app.permission.ui.PermissionHelper
import app.common.util.ImageUtils
import app.common.util.StringUtils
import com.privatia.framework.base.BaseMvpActivity
import app.config.AppConstants.ApiHost
import app.common.ToastUtil as ToastUtils
import com.privatia.framework.widget.NativeTitleBar
import kotlinx.android.synthetic.main.activity_weixin_auth_dianyin.*

class WeiXAuthActivity : BaseMvpActivity<AccountPresenter>(), HelpContract.HelpView {
    
    override fun registerPresenter(): Class<AccountPresenter> = AccountPresenter::class.java
    
    override fun getLayoutId(): Int = R.layout.activity_weixin_auth_dianyin

    override fun initData() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        initTitle()
        // A missing extra, or one of another type, casts to null, so neither the QR image nor the
        // tips are set and the layout keeps its initial state.
        val pageData = intent.getSerializableExtra(EXTRA_PAGE_DATA) as? WeChatPageData
        pageData?.let {
            showQrCode(it.wxAuthImg)
            tv_tips.text = it.wxAuthTips
        }

        tv_steps.setOnClickListener { onStepsClick(it) }
        weixin_save.setOnClickListener { onSaveClick(it) }
    }

    private fun onStepsClick(view: View) {
        WebViewActivity.start(this, "${ApiHost.baseUrl}lyfshh5/#/operate-steps", "操作步骤")
    }

    private fun onSaveClick(view: View) {
        // Rendering and saving run inside the block passed to the storage permission request, not
        // directly on click.
        PermissionHelper.requestStorage(this) {
            try {
                // Snapshots the auth_rl layout as it is currently drawn, instead of downloading
                // the QR URL again.
                val bitmap = ImageUtils.viewToBitmap(auth_rl)
                // The current epoch-millisecond time names the file, so repeated saves get
                // distinct names.
                ImageUtils.saveAndNotifyGallery(this, bitmap, "${System.currentTimeMillis()}")
                ToastUtils.showSuccess("保存成功")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun initTitle() {
        weixin_title.setTitle("微信认证")
        weixin_title.setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }
    
    /**
     * 显示二维码图片
     */
    private fun showQrCode(qrImgUrl: String?) {
        // A non-empty URL switches to the second background, shows the overlay and loads the URL
        // into it; null or empty uses the plain background and hides the overlay.
        if (!StringUtils.isEmpty(qrImgUrl)) {
            weixin_Qr.setImageResource(R.mipmap.ic_wx_bg2)
            weixin_response_qr.visibility = View.VISIBLE
            ImageUtils.loadImage(this, qrImgUrl!!, weixin_response_qr)
        } else {
            weixin_Qr.setImageResource(R.mipmap.ic_wx_bg)
            weixin_response_qr.visibility = View.GONE
        }
    }

    override fun showError(tag: Int, msg: String?) {
        msg?.let { ToastUtils.show(it) }
    }

    override fun showResult(tag: Int, data: Any?) {
        when (tag) {
            AUTH_DATA_TYPE -> {
                // Only AUTH_DATA_TYPE is handled and other tags are ignored; this cast throws if
                // data is null or not a WeChatAuthData.
                data as WeChatAuthData
                showQrCode(data.fileUrl)
            }
        }
    }

    companion object {

        const val AUTH_DATA_TYPE = 100
        const val EXTRA_PAGE_DATA = "PARAM_PAGE_DATA"

        /**
         * 启动微信认证界面
         * @param param 微信认证界面参数，包含认证二维码图片路径
         */
        fun start(context: Context, param: WeChatPageData) {
            val intent = Intent(context, WeiXAuthActivity::class.java)
            intent.putExtra(EXTRA_PAGE_DATA, param)
            context.startActivity(intent)
        }
    }
}
