/*
 * Robolectric tests for the settings reached from the Mine tab: personal info and its email
 * export, password change, the wallet switch, merchant switching, permissions, logout and account
 * cancellation. Every test starts from AppTest.reset and a new account, reaches SettingActivity
 * through openSettings, and follows each started screen with Mine.follow. Toast checks go through
 * toastAfter, which waits out the buttons' time window with a real sleep and clears old toasts
 * before acting. Several tests also read the stub server's records after a screen acts, to show
 * the change reached the server.
 */
package com.rallenix.collectionpay.mine

import android.app.Activity
import android.provider.Settings
import android.widget.EditText
import android.widget.ImageView
import app.permission.ui.UserSession
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.account.LoginActivity
import com.rallenix.collectionpay.ui.activity.mine.ExportPersonalInfoActivity
import com.rallenix.collectionpay.ui.activity.mine.PersonalInfoActivity
import com.rallenix.collectionpay.ui.activity.mine.setting.EmailExportActivity
import com.rallenix.collectionpay.ui.activity.mine.setting.EmailResultActivity
import com.rallenix.collectionpay.ui.activity.mine.setting.ModifyPwdActivity
import com.rallenix.collectionpay.ui.activity.mine.setting.PermissionManagerActivity
import com.rallenix.collectionpay.ui.activity.mine.setting.SettingActivity
import com.rallenix.collectionpay.ui.activity.mine.setting.SwitchUserActivity
import com.rallenix.collectionpay.ui.activity.mine.setting.WalletSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.Account
import stubserver.TradeBook

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun setUp() = AppTest.reset()

    /**
     * Sets an EditText's text directly, skipping the keyboard; the screens read the field only
     * when a button is pressed.
     */
    private fun set(a: Activity, id: Int, value: String) = a.findViewById<EditText>(id).setText(value)

    private fun openSettings(account: Account): Pair<MainActivity, SettingActivity> {
        val main = Mine.openTab(account)
        Mine.click(main, R.id.rl_setting_layout)
        // Both activities are returned so a test can check the Mine page as well as the settings.
        return main to Mine.follow(main)
    }

    /** What the toast says after [action], waiting for it; first past the buttons' 1 s debounce (wall clock). */
    private fun toastAfter(action: () -> Unit): String {
        // 1100 ms clears the 1 s window by 100 ms; a test calling toastAfter twice in a row would
        // otherwise have its second tap dropped.
        Thread.sleep(1100)
        // Clearing first means a toast from an earlier step cannot satisfy the wait below.
        ShadowToast.reset()
        action()
        AppTest.waitUntil { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun logIn(phone: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        set(login, R.id.login_phone_edit, phone)
        set(login, R.id.login_pass_edit, password)
        // The protocol box is ticked before login, as the login button expects it.
        Mine.click(login, R.id.iv_protocol)
        ShadowToast.reset()
        Mine.click(login, R.id.login_btn)
        // Success finishes the screen and a refusal shows a toast, so either ends the wait;
        // callers check which one happened.
        AppTest.waitUntil { login.isFinishing || ShadowToast.getLatestToast() != null }
        return login
    }

    @Test
    fun personalInfoAndItsExportWithTheEmailChecked() {
        val account = AppTest.newAccount()
        val merchant = account.merchants.first()
        val main = Mine.openTab(account)
        Mine.click(main, R.id.rl_base_info_layout)
        val info = Mine.follow<PersonalInfoActivity>(main)
        assertEquals(merchant.merchantNo, Mine.text(info, R.id.personal_merchant_num))
        assertEquals(account.phone, Mine.text(info, R.id.personal_merchant_phoneNum))
        // The visit time shown is the one stored in the merchant's server profile.
        assertEquals(Mine.state.profile(merchant).accessTime, Mine.text(info, R.id.personal_time))

        Mine.click(main, R.id.rl_setting_layout)
        val settings = Mine.follow<SettingActivity>(main)
        Mine.click(settings, R.id.setting_account_export)
        val export = Mine.follow<ExportPersonalInfoActivity>(settings)
        assertEquals(merchant.merchantName, Mine.text(export, R.id.personal_merchant_name))
        Mine.click(export, R.id.personal_export)
        val email = Mine.follow<EmailExportActivity>(export)
        set(email, R.id.et_input_email, "someone@")
        // A text with no domain after @ is refused before the next screen starts.
        assertEquals("请输入正确的邮箱格式", toastAfter { Mine.click(email, R.id.btn_next) })
        assertNull(shadowOf(email).nextStartedActivity)
        set(email, R.id.et_input_email, " someone@example.com ")
        Mine.click(email, R.id.btn_next)
        val result = Mine.follow<EmailResultActivity>(email)
        // Surrounding spaces are trimmed before the address is passed on.
        assertEquals("someone@example.com", Mine.text(result, R.id.tv_email))
        assertEquals("邮件已发送", toastAfter { Mine.click(result, R.id.btn_submit) })
        // After sending, the result screen returns to the export screen.
        Mine.follow<ExportPersonalInfoActivity>(result)
    }

    @Test
    fun changeLoginPasswordChecksTheOldOneAndTheNewOneLogsIn() {
        val account = AppTest.newAccount("old12345")
        val (_, settings) = openSettings(account)
        Mine.click(settings, R.id.setting_change_pwd_layout)
        val modify = Mine.follow<ModifyPwdActivity>(settings)
        set(modify, R.id.modify_old_pwd_edit, "wrong123")
        set(modify, R.id.modify_pwd_new_edit, "new12345")
        set(modify, R.id.modify_pwd_confirm_edit, "new12346")
        // With a wrong old password and a mismatched confirmation, the mismatch is reported, so
        // that check runs first.
        assertEquals("两次输入的密码不一致", toastAfter { Mine.click(modify, R.id.modify_pwd_btn) })
        set(modify, R.id.modify_pwd_confirm_edit, "new12345")
        // Once the two new entries match, the wrong old password is the next refusal and the
        // screen stays open.
        assertEquals("旧密码错误", toastAfter { Mine.click(modify, R.id.modify_pwd_btn) })
        assertFalse(modify.isFinishing)
        set(modify, R.id.modify_old_pwd_edit, "old12345")
        assertEquals("密码修改成功", toastAfter { Mine.click(modify, R.id.modify_pwd_btn) })
        assertTrue(modify.isFinishing)
        AppTest.reset()
        // After a reset, logging in with the new password is expected to start MainActivity,
        // showing the server kept the change.
        assertEquals(MainActivity::class.java.name, shadowOf(logIn(account.phone, "new12345")).nextStartedActivity.component!!.className)
    }

    @Test
    fun walletSwitchTogglesAndStays() {
        val account = AppTest.newAccount()
        val profile = Mine.state.profile(account.merchants.first())
        val (_, settings) = openSettings(account)
        Mine.click(settings, R.id.setting_wallet_layout)
        val wallet = Mine.follow<WalletSettingActivity>(settings)
        AppTest.waitUntil { Mine.text(wallet, R.id.tv_tips) == "提现权限已关闭，钱包余额暂不可提现" }
        Mine.click(wallet, R.id.iv_switch)
        // A lambda so each call reads the icon now on the switch, which changes after the server
        // answers.
        val icon = { shadowOf(wallet.findViewById<ImageView>(R.id.iv_switch).drawable).createdFromResId }
        AppTest.waitUntil { icon() == R.mipmap.icon_switch_open }
        // The toggle is stored on the server as withdrawStatus 1.
        assertEquals(1, profile.withdrawStatus)
        Mine.click(settings, R.id.setting_wallet_layout)
        val again = Mine.follow<WalletSettingActivity>(settings)
        AppTest.waitUntil { Mine.text(again, R.id.tv_tips) == "提现权限已开启，钱包余额可提现至结算卡" }
    }

    @Test
    fun withoutTheWalletTheRowIsHiddenAndTheServerRefusesTheSwitch() {
        val account = AppTest.newAccount()
        // The wallet is turned off on the server before the tab opens, so both the Mine row and
        // the switch see it.
        Mine.state.profile(account.merchants.first()).isWallet = 0
        val (main, settings) = openSettings(account)
        AppTest.waitUntil { Mine.page(main).findViewById<android.view.View>(R.id.fragment_wallet_layout).visibility == android.view.View.GONE }
        Mine.click(settings, R.id.setting_wallet_layout)
        val wallet = Mine.follow<WalletSettingActivity>(settings)
        // Waits for the screen's first load, so the tap below acts on loaded state.
        AppTest.waitUntil { Mine.text(wallet, R.id.tv_tips).isNotEmpty() }
        assertEquals("钱包功能未开通", toastAfter { Mine.click(wallet, R.id.iv_switch) })
        // After the refusal the switch keeps its closed icon.
        assertEquals(R.mipmap.icon_switch_close, shadowOf(wallet.findViewById<ImageView>(R.id.iv_switch).drawable).createdFromResId)
    }

    @Test
    fun switchMerchantChangesTheTokenAndTheHomeAndTradeData() {
        val account = AppTest.newAccount()
        // The second account's merchant is added to the first account, so one login can switch
        // between them.
        val other = AppTest.newAccount().merchants.first().also { account.merchants += it }
        val book = TradeBook.of(AppTest.server.store)
        // Only the other merchant gets a trade, which makes the two month totals differ.
        book.add(other.merchantNo, 12345, "3", "微信")
        fun monthTotal(m: stubserver.Merchant) = TradeBook.yuan(book.monthSummary(m.merchantNo).second)
        val main = Mine.openTab(account)
        Mine.click(main, R.id.main_item_trade)
        // The trade tab first shows the logged-in merchant's own total, so a later change proves
        // the switch reloaded it.
        AppTest.waitUntil { Mine.text(main, R.id.fragment_trade_total_money) == monthTotal(account.merchants.first()) }
        Mine.click(main, R.id.main_item_mine)
        Mine.click(main, R.id.rl_setting_layout)
        val settings = Mine.follow<SettingActivity>(main)
        val oldToken = UserSession.getUserToken(AppTest.app)
        Mine.click(settings, R.id.setting_switch_user)
        val switch = Mine.follow<SwitchUserActivity>(settings)
        AppTest.waitUntil { Mine.find(Mine.layout(switch.window.decorView), other.merchantName) != null }
        Mine.tap(switch.window.decorView, other.merchantName)
        AppTest.waitUntil { UserSession.getUserToken(AppTest.app) != oldToken }
        // The new token's server session belongs to the chosen merchant.
        assertEquals(other, AppTest.server.store.sessions.getValue(UserSession.getUserToken(AppTest.app)!!).merchant)
        // The running MainActivity updates its trade total and merchant name without a restart.
        AppTest.waitUntil { Mine.text(main, R.id.fragment_trade_total_money) == monthTotal(other) }
        assertEquals(other.merchantName, Mine.text(main, R.id.tv_merchant_name))
    }

    @Test
    fun permissionManagementOpensTheSystemSettings() {
        val (_, settings) = openSettings(AppTest.newAccount())
        Mine.click(settings, R.id.setting_permission)
        val permissions = Mine.follow<PermissionManagerActivity>(settings)
        Mine.click(permissions, R.id.tv_setting)
        val next = shadowOf(permissions).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.action)
        // The settings intent targets this app through a package: URI.
        assertEquals("package:${AppTest.app.packageName}", next.dataString)
    }

    @Test
    fun logOutReturnsToLoginWithoutTheToken() {
        val (_, settings) = openSettings(AppTest.newAccount())
        Mine.click(settings, R.id.setting_login_out)
        assertEquals(LoginActivity::class.java.name, AppTest.nextStarted(settings))
        assertFalse(app.common.UserSession.isLoggedIn())
        // Logout clears both session holders: the login flag is off and the stored token is empty.
        assertEquals("", UserSession.getUserToken(AppTest.app))
    }

    @Test
    fun cancelAccountThenLoggingInIsRefused() {
        val account = AppTest.newAccount()
        val (_, settings) = openSettings(account)
        Mine.click(settings, R.id.setting_logout_layout)
        // Cancellation asks for confirmation in a dialog before the server marks the account
        // cancelled.
        Mine.tapInDialog("确认")
        assertEquals(LoginActivity::class.java.name, AppTest.nextStarted(settings))
        assertTrue(account.cancelled)
        logIn(account.phone, "pass1234")
        // A cancelled account gets the generic credentials refusal.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCancelRowIsHiddenWhileLogoutSwitchIsOff() {
        // The switch lives in shared server state, so it is put back in finally even when the
        // assertion fails.
        Mine.state.logoutSwitch = "OFF"
        try {
            val (_, settings) = openSettings(AppTest.newAccount())
            assertEquals(android.view.View.GONE, settings.findViewById<android.view.View>(R.id.setting_logout_layout).visibility)
        } finally {
            Mine.state.logoutSwitch = "ON"
        }
    }
}
