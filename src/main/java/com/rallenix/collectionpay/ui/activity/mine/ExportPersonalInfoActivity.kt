/*
 * Shows a merchant's personal details, passed in through the launching Intent, and offers a button
 * that leads on to the email export screen. The companion start method stores a Personal under
 * PERSONAL_INFO_KEY. initView reads it back and fills the text fields, then sets up the title bar,
 * the version label and the export button. The presenter is registered, but its result and error
 * callbacks do nothing here.
 */
package com.rallenix.collectionpay.ui.activity.mine

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.DensityUtil
import app.common.DeviceUtil
import com.rallenix.collectionpay.R
import app.contract.HelpContract
import app.account.verify.AccountPresenter as PersonalInfoPresenter
import com.rallenix.collectionpay.model.Personal
import com.rallenix.collectionpay.ui.activity.mine.setting.EmailExportActivity
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar

class ExportPersonalInfoActivity : BaseMvpActivity<PersonalInfoPresenter>(), HelpContract.HelpView {
    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.common_white))
        setupTitleBar()
        // When the extra is absent or null, the cast yields null, and the detail fields are never
        // written.
        val personalInfo = intent.getSerializableExtra(PERSONAL_INFO_KEY) as Personal?
        personalInfo?.let {
            findViewById<TextView>(R.id.personal_name).text = it.realName
            findViewById<TextView>(R.id.personal_id_no).text = it.idNumber
            findViewById<TextView>(R.id.personal_merchant_name).text = it.merchantName
            findViewById<TextView>(R.id.personal_merchant_num).text = it.merchantNo
            findViewById<TextView>(R.id.personal_merchant_phoneNum).text = it.phone
            findViewById<TextView>(R.id.personal_address).text = it.businessAddress
            findViewById<TextView>(R.id.personal_detail_address).text = it.detailAddress
        }
        setupVersionAndExport()

    }

    private fun setupTitleBar() {
        findViewById<NativeTitleBar>(R.id.personal_title).setTitle("个人信息浏览与导出")
        findViewById<NativeTitleBar>(R.id.personal_title).setBackground(R.color.common_white)
        // The back arrow closes only this screen by calling finish.
        findViewById<NativeTitleBar>(R.id.personal_title).setOnBackListener(object  : NativeTitleBar.OnBackClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
    }

    private fun setupVersionAndExport() {
        findViewById<TextView>(R.id.personal_export).visibility= View.VISIBLE
        // Prefixes the app's version name with "V", so a version name of 1.2.0 is shown as V1.2.0.
        findViewById<TextView>(R.id.personal_version).text = "V${DeviceUtil.getVersionName(applicationContext)}"
        // The cast requires rl_name_group's layout params to be LinearLayout params. Its top
        // margin is then set to 12dp, converted to pixels for this screen's density.
        val layoutParams= findViewById<RelativeLayout>(R.id.rl_name_group).layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(0, DensityUtil.dp2px(this@ExportPersonalInfoActivity,12f),0,0)
        findViewById<TextView>(R.id.personal_export).setOnClickListener(this::onExportClicked)
    }

    private fun onExportClicked(view: View) {
        // Export only navigates: no personal data is handed to the next screen.
        EmailExportActivity.start(this)
    }

    override fun registerPresenter(): Class<PersonalInfoPresenter> = PersonalInfoPresenter::class.java

    override fun getLayoutId(): Int = R.layout.activity_export_personal_info

    /**
     * Presenter results and errors are ignored on this screen.
     */
    override fun showResult(tag: Int, data: Any?) = Unit

    override fun showError(tag: Int, msg: String?) = Unit

    companion object {
        const val PERSONAL_INFO_KEY = "personal_info"
        /**
         * A null personalInfo is still accepted, and the screen then opens without filling the
         * detail fields.
         */
        fun start(context: android.content.Context, personalInfo: Personal?) {
            val intent = android.content.Intent(context, ExportPersonalInfoActivity::class.java)
            intent.putExtra(PERSONAL_INFO_KEY, personalInfo)
            context.startActivity(intent)
        }
    }


}
