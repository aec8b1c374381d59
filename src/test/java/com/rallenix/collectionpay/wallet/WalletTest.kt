/*
 * Robolectric tests of the merchant wallet flow, run against an in-process stub server whose store
 * the Wallet object reads. Each test resets app and server, logs in a new merchant, drives
 * MainActivity to NewWalletActivity, then moves on by building the next activity from the Intent
 * the current one started. Screen text is compared with values the server computes, and server
 * state (withdraw passwords, SMS outbox, withdrawals) with what the screens submitted. Debounced
 * buttons go through press, which spaces taps in wall-clock time, so these tests really sleep.
 */
package com.rallenix.collectionpay.wallet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.mine.setting.ForgetWithDrawPassActivity
import com.rallenix.collectionpay.ui.activity.mine.wallet.NewWalletActivity
import com.rallenix.collectionpay.ui.activity.mine.withdraw.WithdrawActivity
import app.ui.dialog.WithdrawPasswordDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.Account
import stubserver.TradeBook
import stubserver.WalletArea

/** Wallet-area steps the tests share: a merchant with settled income, the way into the wallet, following screens. */
object Wallet {
    /**
     * Getters with no backing field: store and area are looked up again on every access rather
     * than kept.
     */
    val store get() = AppTest.server.store
    val area get() = WalletArea.of(store)

    /** A logged-in merchant with the settled trades every new merchant has on the server. */
    fun merchant(): Account = AppTest.newAccount().also { AppTest.loginAs(it) }

    /**
     * The first merchant's number is the key for balance, passwords and withdrawals in the helpers
     * and tests.
     */
    fun no(a: Account) = a.merchants.first().merchantNo

    /** The balance the server computes (settled income less withdrawals), as the app shows it. */
    fun balance(a: Account): String = TradeBook.yuan(area.balanceCents(store, no(a)))

    /** The app from its start: main screen -> Mine tab -> 钱包 row. */
    fun openWallet(): ActivityController<NewWalletActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The taps below wait until MainActivity returns a non-null getSkipStatus.
        AppTest.waitUntil { main.getSkipStatus() != null }
        click(main, R.id.main_item_mine)
        click(main, R.id.fragment_wallet_layout)
        return follow(main)
    }

    /**
     * reified is needed so T::class.java can be used both to check the Intent's target and to
     * build the activity.
     */
    inline fun <reified T : Activity> follow(from: Activity): ActivityController<T> {
        var next: Intent? = null
        // nextStartedActivity takes the Intent off the shadow's queue, so this polls until the
        // click has started something.
        AppTest.waitUntil { next = shadowOf(from).nextStartedActivity; next != null }
        // Fails when the screen started some activity other than T.
        assertEquals(T::class.java.name, next!!.component!!.className)
        // Building from the started Intent passes its extras on, and setup runs the activity
        // through create, start and resume.
        return Robolectric.buildActivity(T::class.java, next).setup()
    }

    fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /**
     * Wall-clock time of the last press, shared by every press call in the process.
     */
    private var lastPress = 0L

    /** A tap on a debounced button, which ignores taps within a second (wall clock) of its last one. */
    fun press(a: Activity, id: Int) {
        // Waits until 1100 ms have passed since the last press. Example: last press at 10_000, now
        // 10_400, so it sleeps 700 ms; if more than 1100 ms have already passed, maxOf clamps the
        // sleep to 0.
        Thread.sleep(maxOf(0L, lastPress + 1100 - System.currentTimeMillis()))
        lastPress = System.currentTimeMillis()
        click(a, id)
    }
    fun type(a: Activity, id: Int, value: String) = a.findViewById<EditText>(id).setText(value)
    fun text(a: Activity, id: Int): String = a.findViewById<TextView>(id).text.toString()
    fun text(v: View, id: Int): String = v.findViewById<TextView>(id).text.toString()
    fun title(a: Activity): String = text(a, com.privatia.framework.R.id.framework_bar_tv_title)

    /** Taps the i-th tab of the funds-detail screen (入账明细, 提现明细). */
    fun tab(a: Activity, i: Int) = a.findViewById<ViewGroup>(R.id.xTablayout).getChildAt(i).performClick()

    /** A text of one laid-out list row. */
    fun row(list: RecyclerView, position: Int, id: Int): String {
        // findViewHolderForAdapterPosition stays null until the row is bound and laid out, so this
        // polls before reading.
        AppTest.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    /** Waits for the next toast and returns its text. */
    fun toast(): String {
        // Callers reset ShadowToast first, so the first toast that appears is the reply to their
        // own action.
        AppTest.waitUntil { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().toString()
    }

    /** On the password screen: ask for the SMS code, read it from the server's outbox, set the password. */
    fun setPasswordOn(screen: Activity, phone: String, password: String) {
        click(screen, R.id.forget_withdraw_auth_code_tv)
        // The outbox is read only after the screen confirms the code was sent; lastSmsCode would
        // be null before that.
        AppTest.waitUntil { text(screen, R.id.forget_withdraw_phone_tv).contains("验证码已经发送") }
        type(screen, R.id.forget_withdraw_auth_code_edit, area.lastSmsCode(phone)!!)
        type(screen, R.id.forget_withdraw_pwd_new_edit, password)
        type(screen, R.id.forget_withdraw_pwd_confirm_edit, password)
        // Drops earlier toasts so Wallet.toast() returns the reply to this submit.
        ShadowToast.reset()
        press(screen, R.id.forget_withdraw_pwd_btn)
    }
}

/**
 * Every test begins from AppTest.reset(), so no server state or login carries over between tests.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @Before
    fun setUp() = AppTest.reset()

    @Test
    fun walletShowsBalanceThenWithdrawAsksForAPasswordFirst() {
        val account = Wallet.merchant()
        val wallet = Wallet.openWallet()
        val screen = wallet.get()
        // Polls until the balance has loaded and equals the server's figure.
        AppTest.waitUntil { Wallet.text(screen, R.id.tv_money) == Wallet.balance(account) }
        assertEquals(account.merchants.first().merchantName, Wallet.text(screen, R.id.tv_name))

        // With no withdraw password on the server, 提现 leads to the password setup screen, not to
        // WithdrawActivity.
        Wallet.press(screen, R.id.btn_commit)
        val setup = Wallet.follow<ForgetWithDrawPassActivity>(screen).get()
        assertEquals("设置提现密码", Wallet.title(setup))
        Wallet.setPasswordOn(setup, account.phone, "246810")
        assertEquals("提现密码设置成功", Wallet.toast())
        assertTrue(setup.isFinishing)
        // The server now holds the password the screen sent, keyed by merchant number.
        assertEquals("246810", Wallet.area.withdrawPasswords[Wallet.no(account)])

        // Back on the wallet it reloads: a trade settled meanwhile shows in the balance, and 提现 now withdraws.
        TradeBook.of(Wallet.store).add(Wallet.no(account), 2_000, "1", "微信")
        // Pausing and resuming runs the wallet's resume again, which reloads the balance.
        wallet.pause().resume()
        AppTest.waitUntil { Wallet.text(screen, R.id.tv_money) == Wallet.balance(account) }
        // With a password set, the same button now opens WithdrawActivity.
        Wallet.press(screen, R.id.btn_commit)
        Wallet.follow<WithdrawActivity>(screen)
    }

    @Test
    fun forgottenPasswordIsResetWithTheSmsCodeFromThePasswordDialog() {
        val account = Wallet.merchant()
        Wallet.area.withdrawPasswords[Wallet.no(account)] = "135790"
        val wallet = Wallet.openWallet().get()
        AppTest.waitUntil { Wallet.text(wallet, R.id.tv_money) == Wallet.balance(account) }
        Wallet.press(wallet, R.id.btn_commit)
        val withdraw = Wallet.follow<WithdrawActivity>(wallet).get()
        AppTest.waitUntil { Wallet.text(withdraw, R.id.withdraw_current_money_tv).startsWith("可用余额") }
        Wallet.type(withdraw, R.id.withdraw_money_edit, "10")
        Wallet.click(withdraw, R.id.withdraw_btn)
        var dialog: WithdrawPasswordDialogFragment? = null
        // Polls until the dialog fragment exists under its tag and its forgetPwdText view has been
        // created.
        AppTest.waitUntil { dialog = withdraw.supportFragmentManager.findFragmentByTag("WithdrawDialogFragment") as WithdrawPasswordDialogFragment?; dialog?.forgetPwdText != null }
        dialog!!.forgetPwdText.performClick()

        val reset = Wallet.follow<ForgetWithDrawPassActivity>(withdraw).get()
        assertEquals("忘记提现密码", Wallet.title(reset))
        // The same password screen is reused, now titled 忘记提现密码, with a different success toast.
        Wallet.setPasswordOn(reset, account.phone, "864200")
        assertEquals("提现密码修改成功", Wallet.toast())
        assertTrue(reset.isFinishing)
        assertEquals("864200", Wallet.area.withdrawPasswords[Wallet.no(account)])

        // Typing the new password into the still-open dialog sends the withdrawal.
        dialog!!.pwdInput.setText("864200")
        AppTest.waitUntil { Wallet.area.withdrawalsOf(Wallet.no(account)).size == 1 }
        // The amount typed was 10 yuan, so the server records 1000 cents.
        assertEquals(1000L, Wallet.area.withdrawalsOf(Wallet.no(account))[0].amountCents)
    }

    @Test
    fun thePasswordScreenChecksItsFieldsAndTheServerChecksCodeAndPassword() {
        val account = Wallet.merchant()
        val wallet = Wallet.openWallet().get()
        Wallet.press(wallet, R.id.btn_commit)
        val screen = Wallet.follow<ForgetWithDrawPassActivity>(wallet).get()
        // Fills all three fields, presses submit and returns the toast it produced.
        fun submit(code: String, password: String, confirm: String = password): String {
            Wallet.type(screen, R.id.forget_withdraw_auth_code_edit, code)
            Wallet.type(screen, R.id.forget_withdraw_pwd_new_edit, password)
            Wallet.type(screen, R.id.forget_withdraw_pwd_confirm_edit, confirm)
            ShadowToast.reset()
            Wallet.press(screen, R.id.forget_withdraw_pwd_btn)
            return Wallet.toast()
        }
        assertEquals("请输入验证码", submit("", "246810"))
        assertEquals("两次输入的密码不一致", submit("123456", "246810", "246811"))
        // Valid-looking fields are still refused until a code has been requested.
        assertEquals("请先获取验证码", submit("123456", "246810"))

        Wallet.click(screen, R.id.forget_withdraw_auth_code_tv)
        AppTest.waitUntil { Wallet.text(screen, R.id.forget_withdraw_phone_tv) == "验证码已经发送至${account.phone}手机上" }
        // The request button stays disabled after a code is sent.
        assertEquals(false, screen.findViewById<View>(R.id.forget_withdraw_auth_code_tv).isEnabled)
        val code = Wallet.area.lastSmsCode(account.phone)!!
        // Picks a six-digit code that differs from the real one, so the server rejects it.
        assertEquals("验证码错误", submit(if (code == "000000") "111111" else "000000", "246810"))
        assertEquals("提现密码须为6位数字", submit(code, "abc"))
        // After every rejection no password is stored and the screen stays open.
        assertEquals(null, Wallet.area.withdrawPasswords[Wallet.no(account)])
        assertFalse(screen.isFinishing)
    }
}
