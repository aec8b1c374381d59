/*
 * Robolectric tests of WithdrawActivity and its password dialog, each starting where setUp leaves
 * off: a merchant whose withdraw password is "135790" on the server, on the withdraw screen with
 * the balance loaded and the wallet paused behind it. Amounts go in as yuan text and are checked
 * against the server's withdrawal records in cents. The tests cover the wallet and funds-detail
 * screens after a withdrawal, a wrong then right password, and refusals by the screen and by the
 * server.
 */
package com.rallenix.collectionpay.wallet

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.WithdrawPasswordDialogFragment
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.mine.wallet.NewWalletActivity
import com.rallenix.collectionpay.ui.activity.mine.withdraw.WithdrawActivity
import com.rallenix.collectionpay.ui.activity.mine.withdraw.WithdrawListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Account

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    private lateinit var account: Account
    private lateinit var wallet: ActivityController<NewWalletActivity>
    private lateinit var screen: WithdrawActivity

    /** A merchant with a withdraw password: Mine -> wallet -> 提现, the balance shown. */
    @Before
    fun setUp() {
        AppTest.reset()
        account = Wallet.merchant()
        // Presetting the password makes 提现 open WithdrawActivity instead of the password setup
        // screen.
        Wallet.area.withdrawPasswords[Wallet.no(account)] = "135790"
        wallet = Wallet.openWallet()
        AppTest.waitUntil { Wallet.text(wallet.get(), R.id.tv_money) == Wallet.balance(account) }
        Wallet.press(wallet.get(), R.id.btn_commit)
        // Pausing the wallet lets a later resume() run its resume again and reload the balance.
        wallet.pause()
        screen = Wallet.follow<WithdrawActivity>(wallet.get()).get()
        awaitBalance()
    }

    private fun awaitBalance() =
        AppTest.waitUntil { Wallet.text(screen, R.id.withdraw_current_money_tv) == "可用余额¥${Wallet.balance(account)}元" }

    /** 提现 with what the amount field holds: the password dialog opens, showing the amount. */
    private fun askPassword(): WithdrawPasswordDialogFragment {
        Wallet.click(screen, R.id.withdraw_btn)
        var dialog: WithdrawPasswordDialogFragment? = null
        // Polls until the fragment is found by its tag and its dialog is on screen.
        AppTest.waitUntil { dialog = screen.supportFragmentManager.findFragmentByTag("WithdrawDialogFragment") as WithdrawPasswordDialogFragment?; dialog?.dialog?.isShowing == true }
        return dialog!!
    }

    private fun enter(dialog: WithdrawPasswordDialogFragment, password: String) {
        // Toasts are cleared first, so a refusal can be read with Wallet.toast().
        ShadowToast.reset()
        dialog.pwdInput.setText(password)
    }

    /** Types as a user does: a tap on the field brings up the app's own keyboard, then one key per digit. */
    private fun typeOnKeyboard(dialog: WithdrawPasswordDialogFragment, password: String) {
        val t = SystemClock.uptimeMillis()
        // A single ACTION_UP at (5, 5) on the field is the tap that brings up the keyboard.
        dialog.pwdInput.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertTrue(dialog.keyboardHelper.isKeyboardShowing(false))
        // Collects every TextView under a view, searching nested groups recursively.
        fun keys(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { keys(v.getChildAt(it)) } else listOfNotNull(v as? TextView)
        // Each digit clicks the first key whose text is that digit.
        password.forEach { digit -> keys(dialog.keyboardPlace).first { it.text == digit.toString() }.performClick() }
    }

    /**
     * Amounts of the merchant's withdrawals on the server, in cents.
     */
    private fun withdrawn(): List<Long> = Wallet.area.withdrawalsOf(Wallet.no(account)).map { it.amountCents }

    @Test
    fun withdrawAnAmountThenTheWalletAndFundsDetailShowIt() {
        val before = Wallet.balance(account)
        Wallet.type(screen, R.id.withdraw_money_edit, "50")
        val dialog = askPassword()
        // "50" is shown with two decimals; on the server it becomes 5000 cents.
        assertEquals("50.00", dialog.moneyText.text.toString())
        typeOnKeyboard(dialog, "135790")
        // Polls until the latest dialog has a btn_state view, which appears after the withdrawal
        // is done.
        AppTest.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_state) != null }
        assertEquals(listOf(5000L), withdrawn())
        awaitBalance()
        assertTrue(before != Wallet.balance(account))

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_state).performClick()
        assertTrue(screen.isFinishing)
        wallet.resume()
        AppTest.waitUntil { Wallet.text(wallet.get(), R.id.tv_money) == Wallet.balance(account) }
        Wallet.click(wallet.get(), R.id.ntb_title) // the bar takes the tap on its 资金明细 text
        val list = Wallet.follow<WithdrawListActivity>(wallet.get()).get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        AppTest.waitUntil { rows.adapter!!.itemCount > 0 } // the 入账 tab's first page, before switching
        AppTest.settle()
        Wallet.tab(list, 1)
        // Passes only once the tab shows 提现 and its first row holds the -50.00 withdrawal, so rows
        // of the 入账 tab cannot satisfy it.
        AppTest.waitUntil {
            Wallet.text(list, R.id.tv_tips) == "提现" && rows.adapter!!.itemCount >= 1 && Wallet.row(rows, 0, R.id.layout_withdraw_money) == "-50.00"
        }
        assertEquals("提现成功", Wallet.row(rows, 0, R.id.tv_withdraw_state))
    }

    @Test
    fun withdrawAllIsRefusedWithAWrongPasswordAndDoneWithTheRightOne() {
        Wallet.click(screen, R.id.withdraw_tv)
        // withdraw_tv fills the field with the whole balance as the server reports it.
        assertEquals(Wallet.balance(account), Wallet.text(screen, R.id.withdraw_money_edit))
        // The full balance in cents, to compare with the withdrawal record.
        val all = stubserver.TradeBook.cents(Wallet.balance(account))
        enter(askPassword(), "000000")
        // A wrong password gives a toast and no withdrawal on the server.
        assertEquals("提现密码错误", Wallet.toast())
        assertEquals(emptyList<Long>(), withdrawn())

        enter(askPassword(), "135790")
        AppTest.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_state) != null }
        assertEquals(listOf(all), withdrawn())
        // The whole balance was withdrawn, so it is zero.
        assertEquals("0.00", Wallet.balance(account))
        awaitBalance()
    }

    @Test
    fun theScreenStopsEmptyAndTooLargeAmountsAndTheServerRefusesWhatItsBalanceNoLongerHolds() {
        ShadowToast.reset()
        // An empty amount is refused by the screen with a toast.
        Wallet.click(screen, R.id.withdraw_btn)
        assertEquals("请输入提现金额", Wallet.toast())
        Wallet.type(screen, R.id.withdraw_money_edit, "99999999")
        ShadowToast.reset()
        Wallet.click(screen, R.id.withdraw_btn)
        assertEquals("提现金额超过可用余额", Wallet.toast())
        // Neither refusal opened the password dialog.
        assertNull(screen.supportFragmentManager.findFragmentByTag("WithdrawDialogFragment"))

        // Money leaves the wallet elsewhere after the screen loaded: the server refuses the old full balance.
        Wallet.click(screen, R.id.withdraw_tv)
        // A 100-cent withdrawal is added straight to the server, so the full balance already in
        // the field is now more than the server holds.
        Wallet.area.withdrawals += stubserver.WithdrawalRecord("TXELSEWHERE", Wallet.no(account), 100, 0,
            stubserver.TradeBook.of(Wallet.store).now())
        enter(askPassword(), "135790")
        assertEquals("提现金额超过可用余额", Wallet.toast())
        // Only the outside withdrawal exists; the server refused the full-balance request.
        assertEquals(listOf(100L), withdrawn())
    }
}
