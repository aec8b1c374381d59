/*
 * A settings screen that reads an optional Personal from its launch intent, registers a fixed set
 * of rows for clicks, and sends each click to another screen, a web page or an account action.
 * Account cancellation runs through a confirmation dialog and then presenter.cancelAccount. The
 * presenter answers through showResult or showError, tagged with the request code it was given. A
 * REQUEST_LOGOUT result ends the session through logout, and a REQUEST_CHECK_INFO result may open
 * an auth-state dialog. Whether the cancellation row is visible depends on the Personal's
 * logoutSwitch value.
 */
package com.rallenix.collectionpay.ui.activity.mine.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.R
import app.contract.ProfileContract
import app.account.verify.SettingsPresenter as SettingPresenter
import com.rallenix.collectionpay.model.InfoCheckData
import com.rallenix.collectionpay.model.InfoDetail
import com.rallenix.collectionpay.model.Personal
import com.rallenix.collectionpay.ui.activity.WebViewActivity
import com.rallenix.collectionpay.ui.activity.account.LoginActivity
import com.rallenix.collectionpay.ui.activity.account.RegisterOneActivity
import com.rallenix.collectionpay.ui.activity.mine.ExportPersonalInfoActivity
import app.permission.ui.UserSession as UserSessionCommon
import app.permission.ui.openPrivacyPolicy
import app.permission.ui.openUserAgreement
import app.ui.dialog.AuthStateDialog
import com.privatia.framework.base.BaseMvpActivity
import app.config.AppConstants
import framework.dialog.DialogHelper
import app.common.ActivityStack
import app.common.DeviceUtil
import app.common.ToastUtil2
import app.common.UserSession
import com.privatia.framework.widget.NativeTitleBar

class SettingActivity : BaseMvpActivity<SettingPresenter>(), ProfileContract.ProfileView {

    companion object {
        /**
         * Request codes passed to the presenter and echoed back in showResult and showError so the
         * callback can tell which call answered.
         */
        const val REQUEST_CHECK_INFO = 102
        const val REQUEST_LOGOUT = 103
        const val PERSONAL_INFO_KEY = "PARAM_PERSONAL_INFO"
        /**
         * personalInfo may be null; in that case initView leaves the cancellation row at its
         * layout's default visibility.
         */
        fun launch(context: Context, personalInfo: Personal?) {
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra(PERSONAL_INFO_KEY, personalInfo)
            context.startActivity(intent)
        }
    }
    private var mUserInfo: Personal? = null
    private var protocolUrl = ""
    private var zxhUrl = ""

    private fun goToZXCNH(){
        WebViewActivity.start(this, zxhUrl, "知悉承诺函", true, false)
    }

    /**
     * Every failed request is handled the same way whatever its code: the message alone is shown.
     */
    override fun showError(requestCode: Int, msg: String?) {
        ToastUtil2.show(msg)
    }

    /**
     * The result is cast to InfoCheckData only for REQUEST_CHECK_INFO, and a null detail shows
     * nothing. Codes other than the two handled here are ignored.
     */
    override fun showResult(requestCode: Int, result: Any?) {
        if (requestCode == REQUEST_CHECK_INFO) {
            val checkData = result as InfoCheckData
            checkData.detail?.let {
               initCommonDialog(it)
            }
        }else if(requestCode == REQUEST_LOGOUT){
            logout()
        }
    }

    private fun initCommonDialog(infoDd: InfoDetail){
        // A skipStatus of 0 means no dialog. Any other value, such as 1 or -1, builds and shows
        // one. createDialog may return null, so show is reached only through a null-safe call.
        if( infoDd.skipStatus != 0){
            val authStateDialog = AuthStateDialog(this, infoDd)
            val dialog = authStateDialog.createDialog()
            dialog?.show()
        }
    }

    private fun initTitle(){
        findViewById<NativeTitleBar>(R.id.setting_title).setTitle("设置")
        findViewById<NativeTitleBar>(R.id.setting_title).setOnBackListener(object : NativeTitleBar.OnBackClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    /**
     * Both token stores are cleared before the activity stack is finished. LoginActivity is
     * started only after that, so it is launched on the emptied stack.
     */
    private fun logout(){
        UserSession.clearToken()
        UserSessionCommon.clearSession(this)
        ActivityStack.getInstance().finishAllActivities()
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun initView() {
        super.initView()
        // Cast to a nullable type, so a launch without the extra yields null instead of throwing.
        mUserInfo = intent.getSerializableExtra(PERSONAL_INFO_KEY) as Personal?
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        initTitle()
        initClickListeners(R.id.setting_wallet_layout, R.id.setting_change_pwd_layout,
            R.id.setting_forget_pwd_layout, R.id.setting_about_us_layout, R.id.setting_version_layout, R.id.setting_login_out,
            R.id.setting_withdraw_pwd_layout, R.id.setting_protocol1, com.gaoji.lyf.R.id.setting_logout_layout, R.id.setting_protocol3,
            R.id.setting_permission, R.id.setting_account_export,
            R.id.setting_switch_user,
            R.id.setting_privacy_protocol_layout,
            R.id.setting_account_protocol_layout,
            R.id.setting_sdk_list
        )
        // For example, a version name of 1.2.0 is shown as V1.2.0.
        findViewById<TextView>(R.id.setting_version_tv).text = "V" + DeviceUtil.getVersionName(applicationContext)
        // Only the exact string ON shows the row. Any other value, including null, hides it.
        if(mUserInfo != null) {
            if(mUserInfo?.logoutSwitch == "ON"){
                findViewById<RelativeLayout>(R.id.setting_logout_layout).visibility = View.VISIBLE
            }else{
                findViewById<RelativeLayout>(R.id.setting_logout_layout).visibility = View.GONE
            }
        }
    }

    override fun onClickEvent(v: View?) {
        super.onClickEvent(v)


        // A null view gives a null id, which matches no branch, so the click does nothing.
        val id: Int? = v?.id
        // Two different rows open the same user agreement, so this flag lets a single branch serve
        // both. The privacy flag below works the same way for the privacy policy.
        val isClickAccountProtocol = id in listOf(
            R.id.setting_account_protocol_layout,
            R.id.setting_protocol1
        )
        val isClickPrivacyProtocol = id in listOf(
            R.id.setting_privacy_protocol_layout,
            R.id.setting_protocol3
        )

        // Branches are tested in order and only the first match runs.
        if (id == R.id.setting_wallet_layout) {
            startActivity(Intent(this, WalletSettingActivity::class.java))
        } else if (id == R.id.setting_change_pwd_layout) {
            startActivity(Intent(this, ModifyPwdActivity::class.java))
        } else if (id == R.id.setting_forget_pwd_layout) {
            RegisterOneActivity.start(this, 1)
        } else if (id == R.id.setting_about_us_layout) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", AppConstants.ApiHost.getBaseUrl() + "lyfshh5/#/about-us")
            intent.putExtra("show_title", true)
            intent.putExtra("webview_title", "关于我们")
            startActivity(intent)
        } else if (id == R.id.setting_login_out) {
            logout()
        } else if (id == R.id.setting_withdraw_pwd_layout) {
            startActivity(Intent(this, ForgetWithDrawPassActivity::class.java))
        } else if (isClickAccountProtocol) {
            openUserAgreement(this@SettingActivity)
        } else if (isClickPrivacyProtocol) {
            openPrivacyPolicy(this@SettingActivity)
        } else if (id == com.gaoji.lyf.R.id.setting_logout_layout) {
            // cancelAccount is called only from the right button's listener. Its success comes
            // back to showResult as REQUEST_LOGOUT, which then runs logout.
            DialogHelper.Builder(this)
                .withContentText("确定注销吗？")
                .withLeftBtnText("取消")
                .withRightBtnText("确认")
                .withRightClickListener(object :DialogHelper.ButtonListener{
                    override fun onClick(view: View) {
                        presenter.cancelAccount(REQUEST_LOGOUT)
                    }
                }).show()

        }else if(id == R.id.setting_permission){  //权限管理
            startActivity(Intent(this@SettingActivity, PermissionManagerActivity::class.java))
        }else if(id == R.id.setting_account_export) {  //账户导出
            // mUserInfo is forwarded as is and may be null.
            ExportPersonalInfoActivity.start(this, this.mUserInfo)
        }else if(id == R.id.setting_sdk_list) {  //第三方SDK清单
            WebViewActivity.start(this, AppConstants.ApiHost.getBaseUrl() + "lyfshh5/#/sdk-list", "第三方信息共享清单")

        }else if(id == R.id.setting_switch_user) {   //多商户切换

            startActivity(Intent(this, SwitchUserActivity::class.java))
        }

    }

    override fun registerPresenter(): Class<SettingPresenter> {
        return SettingPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_dianyin
    }
}
