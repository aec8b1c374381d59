/*
 * Serves as the launch screen. On first run it shows the privacy-agreement dialog; otherwise it
 * starts a three-second countdown shown on time_tv. Agreeing to the dialog records the agreement
 * in UserSession and starts the same countdown, while declining exits the app. When the countdown
 * ends, or the user taps time_tv after it has started, next() reads the stored token and app
 * version to open MainActivity or LoginActivity, then finishes this screen. The setup code, the
 * click listener and onDestroy share the isClickNext and mTimer state.
 */
package com.rallenix.collectionpay.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.app.Activity
import android.provider.Settings
import android.widget.TextView
import app.common.ChannelUtils
import com.rallenix.collectionpay.R
import app.auth.presenter.AppUpdatePresenter
import app.ui.pay.contract.SplashContract
import com.rallenix.collectionpay.model.UpdateAppData
import com.rallenix.collectionpay.ui.activity.account.LoginActivity
import app.permission.ui.UserSession
import com.privatia.framework.base.BaseApp
import com.privatia.framework.base.BaseMvpActivity

class NewStartActivity : BaseMvpActivity<AppUpdatePresenter>(), SplashContract.SplashView {

    companion object {
        const val REQUEST_CODE = 100
    }

    override fun registerPresenter(): Class<out AppUpdatePresenter> {
        return AppUpdatePresenter::class.java
    }
    override fun showData(
        tag: Int,
        data: Any?
    ) {
        val updateAppData = data as UpdateAppData
    }

    override fun showError(tag: Int, msg: String?) {

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_start_new
    }
    override fun initView() {
        super.initView()

        findViewById<TextView>(R.id.time_tv).setOnClickListener {
            // Taps only count once startTime has set isClickNext, so a tap while the privacy
            // dialog is still open does nothing.
            if (isClickNext) {
                next()
            }
        }
    }


    /**
     * 检测版本更新
     */
    private fun loadUpdate() {
        isCheckDialog = true
        presenter.checkAppVersion(100, 1, 2)
    }
    private var mTimer: CountDownTimer? = null
    private fun startTime() {
        // The manual skip is enabled at the same moment the countdown begins.
        isClickNext = true
        // With 3300 ms in total and 1000 ms steps, ticks arrive near 3300, 2300 and 1300 ms left.
        // Integer division shows these as 3s, 2s and 1s, and the remaining 300 ms pass before
        // onFinish.
        mTimer = object : CountDownTimer(
            3300,
            1000
        ) {
            override fun onTick(leftTimes: Long) {
                val left = leftTimes / 1000
                findViewById<TextView>(R.id.time_tv).text = "跳转${left}s"
            }

            override fun onFinish() {
                // The countdown's end takes the same route as a tap, so both go through next().
                next()
            }
        }
        mTimer?.start()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending onFinish from calling next() and starting another activity
        // after this screen is gone.
        mTimer?.cancel()
        mTimer = null
    }
    override fun onResume() {
        super.onResume()
    }

    override fun initData() {
        super.initData()
        when {
            // The flag is only set in the dialog's OK handler. A user who has not agreed therefore
            // sees the dialog on every launch, and the countdown waits until they agree.
            !UserSession.isPrivacyDialogShown() -> {
                showProtocolDialog()
            }
            else -> {
                startTime()
            }
        }
    }

    private var isCheckDialog = false

    private fun next() {
        val token = UserSession.getUserToken(BaseApp.appContext)
        val versionInSp = UserSession.getAppVersion(BaseApp.appContext)
        // A missing or empty token, or a missing or empty stored version, sends the user to login.
        if (token.isNullOrEmpty() || versionInSp.isNullOrEmpty()) {
            normalIntent(this@NewStartActivity, LoginActivity::class.java)
        } else {
            // Only a stored version of exactly "1" together with a token opens MainActivity; any
            // other value, such as "2", goes to login.
            if ("1" == versionInSp) {
                normalIntent(this@NewStartActivity, MainActivity::class.java)
            } else {
                normalIntent(this@NewStartActivity, LoginActivity::class.java)
            }
        }
        // Finishing removes the launch screen from the back stack, so Back from the next screen
        // does not return here.
        this@NewStartActivity.finish()
    }
    private fun normalIntent(from: Activity, to: Class<*>?) {
        from.startActivity(Intent(from, to))
    }
    private var isClickNext: Boolean = false

    private fun showMissingPermissionDialog() {
    }
    private val PACKAGE_URL_SCHEME = "package:"
    private fun goSetting(){
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a package: URI from this app's package name so the system settings page opens on
        // this app's own details.
        val uri = Uri.parse(PACKAGE_URL_SCHEME+packageName)
        intent.data = uri
        startActivity(intent)
    }
    /**
     * 显示隐私协议对话框
     */
    private fun showProtocolDialog() {
        val appName = getString(R.string.app_name) // 获取应用名称
        app.permission.ui.showProtocolDialog(
            this,
            titleStr = "温馨提示",
            tipsStr = "亲爱的用户，感谢您信任并使用${appName}！\n\n" +
                    "我们依据相关法律法规要求制定了《${appName}用户协议》和《${appName}隐私政策》，" +
                    "请您在点击同意前仔细阅读并充分理解相关条款，尤其是以颜色或加粗进行标识的重要条款。" +
                    "为便于您理解《${appName}隐私政策》，特向您说明如下:\n" +
                    "\n" +
                    "本政策适用于我们提供的所有产品和服务。需要特别说明的是，本政策不适用于其他第三方通过前述网页、客户端、小程序、公众号等方式向您提供的服务。"+
                    "例如您通过我们使用第三方应用或者服务，或第三方服务和产品依托我们向您提供服务时，您向第三方提供的信息不适用本政策。\n\n" +
                    "本政策将帮助您了解以下内容：\n\n" +
                    "我们如何收集和使用您的个人信息\n" +
                    "我们如何存储和保护个人信息\n" +
                    "我们如何使用个人信息\n" +
                    "我们可能会收集哪些信息或调用哪些设备权限\n" +
                    "我们如何对外提供个人信息\n" +
                    "您如何访问和管理自己的个人信息\n" +
                    "本政策的适用及更新\n" +
                    "如何联系我们\n\n" +
                    "我们尊重并保护您的隐私\n\n" +
                    "您使用我们的服务时，我们将按照隐私权政策（以下简称“本政策”）收集、存储、使用及对外提供您的个人信息。" +
                    "同时，我们会通过本政策向您说明，我们如何为您提供访问、更新、管理和保护您的信息服务。" +
                    "本政策与您使用我们的服务关系紧密，我们建议您仔细阅读并理解本政策全部内容，做出您认为适当的选择。" +
                    "我们努力用通俗易懂、简明扼要的文字表达，并对本政策中与您的权益存在重大关系的条款，采用粗体字、下划线进行标注以提示您注意。\n\n" +
                    "您在本政策的展示页面点击“同意”即代表您同意我们按照本政策约定处理您的信息，以便您享受优质、便捷的服务，同时更好地保护您的账户及资金安全。",
            indexStr = listOf(
                "《${appName}用户协议》",
                "《${appName}隐私政策》"
            ),
            isOneBtn = true,
            onOK = {
                UserSession.setPrivacyDialogShown(true) // 确保只有同意了才算显示完成
                startTime()
            },
            onCancel = {
                ChannelUtils.AppVersion.exitApp()
            }
        )
    }
}
