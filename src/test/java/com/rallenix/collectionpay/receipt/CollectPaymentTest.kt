/*
 * Tests the collect-payment flow end to end under Robolectric against AppTest's server: log in,
 * open Home, tap its first row to reach ReceiptActivity, enter an amount, pay, hand a scanned code
 * back, then check the screens and the server's TradeBook. Nothing is launched for real. Each step
 * takes the queued intent through shadowOf and builds the next activity itself, so drain and
 * awaitStart carry control from screen to screen. Location and scanned code come from system
 * properties that must be set before the step that reads them, and they are cleared after every
 * test.
 */
package com.rallenix.collectionpay.receipt

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.LocationClient
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.home.receipt.ReceiptActivity
import com.rallenix.collectionpay.ui.activity.home.receipt.ReceiptSucceedActivity
import com.yzq.zxinglibrary.android.CaptureActivity
import com.rallenix.collectionpay.ui.activity.home.receipt.ReceiptListActivity
import app.ui.dialog.CommonListDialog
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.YearMonth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import stubserver.Account
import stubserver.TradeBook

@RunWith(RobolectricTestRunner::class)
class CollectPaymentTest {
    /**
     * Both are getters, so each read follows whatever AppTest.server is after reset() and never
     * holds a value captured when the test instance was built.
     */
    private val server get() = AppTest.server
    private val book get() = TradeBook.of(server.store)

    @Before
    fun setUp() {
        AppTest.reset()
        server.store.latestVersionCode = "1"
        // Granted up front, so the screens' checks for location and camera permission pass without
        // a prompt.
        shadowOf(AppTest.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
    }

    @After
    fun clearStandIns() {
        // Cleared so that one test's position or code cannot leak into the next; the second test
        // depends on no position being set when it first taps pay.
        System.clearProperty(LocationClient.POSITION_PROPERTY)
        System.clearProperty(CaptureActivity.CODE_PROPERTY)
    }

    /**
     * Set by openCollect; only the first test uses it again, restarting Home after the payment.
     */
    private lateinit var main: ActivityController<MainActivity>

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Robolectric gives a RecyclerView no layout pass of its own, so it is measured and laid out
     * at 1000x4000 here; without this, findViewHolderForAdapterPosition returns null even for rows
     * the adapter already has.
     */
    private fun rows(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).also { it.measure(0, 0); it.layout(0, 0, 1000, 4000) }
    /**
     * The !! throws if row i was not laid out within that 4000 px height.
     */
    private fun tapRow(a: Activity, id: Int, i: Int) = rows(a, id).findViewHolderForAdapterPosition(i)!!.itemView.performClick()

    /** Logs in, opens Home and taps 扫码收款; returns the collect screen once its pay types have arrived. */
    private fun openCollect(account: Account): ReceiptActivity {
        AppTest.loginAs(account)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Home must report skip status 0 and have its rows loaded before row 0 can be tapped.
        AppTest.waitUntil { main.get().getSkipStatus() == 0 && rows(main.get(), R.id.fragment_home_recycler).adapter!!.itemCount > 0 }
        tapRow(main.get(), R.id.fragment_home_recycler, 0)
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(ReceiptActivity::class.java.name, intent.component!!.className)
        // Home is paused and stopped as a real launch would leave it, which lets the first test
        // bring it back with restart().resume().
        main.pause().stop()
        val receipt = Robolectric.buildActivity(ReceiptActivity::class.java, intent).setup().get()
        AppTest.waitUntil { rows(receipt, R.id.receipt_rv_list).adapter!!.itemCount > 0 }
        return receipt
    }

    /** Started activities are queued app-wide (for result too): the intents for cls, skipping the others. */
    private fun drain(a: Activity, cls: Class<*>, forResult: Boolean): List<Intent> = generateSequence {
        // generateSequence ends at the first null, so one call empties the queue; intents for
        // other classes are consumed and lost.
        if (forResult) shadowOf(a).nextStartedActivityForResult?.intent else shadowOf(a).nextStartedActivity
    }.filter { it.component?.className == cls.name }.toList()

    private fun awaitStart(a: Activity, cls: Class<*>, forResult: Boolean = false): Intent {
        var found: Intent? = null
        // Each poll drains again, so every start of another class queued while waiting is
        // discarded.
        AppTest.waitUntil { found = drain(a, cls, forResult).firstOrNull(); found != null }
        return found!!
    }

    /** Taps pay, waiting out the button's one-second guard against double taps. */
    private fun pay(receipt: ReceiptActivity, amount: String) {
        receipt.findViewById<EditText>(R.id.receipt_et_money).setText(amount)
        // 1100 ms leaves a 100 ms margin; the second test's back-to-back pay() calls rely on it,
        // or later taps would be ignored.
        Thread.sleep(1100)
        receipt.findViewById<View>(R.id.receipt_btn).performClick()
    }

    @Test
    fun collectRecordsTheTradeAndHomeAndTradeTabShowIt() {
        val account = AppTest.newAccount()
        val merchant = account.merchants.first()
        // Taken before paying. The sum is in hundredths, so 12.34 later adds 1234 to it.
        val (count0, sum0) = book.monthSummary(merchant.merchantNo)
        val receipt = openCollect(account)
        assertEquals("收款商户：${merchant.merchantName}", text(receipt, R.id.receipt_tv_title))
        // Row 1 is a pay type whose tip states a 5000.00 limit; the trade below is then recorded
        // with payType "2".
        tapRow(receipt, R.id.receipt_rv_list, 1)
        assertEquals("支付宝单笔收款不超过5000.00元", text(receipt, R.id.tv_tips))

        // The position must already be set when pay is tapped, because the scan is started for
        // result only after a location fix.
        System.setProperty(LocationClient.POSITION_PROPERTY, "30.5462,114.3423")
        pay(receipt, "12.34")
        val scan = awaitStart(receipt, CaptureActivity::class.java, forResult = true)
        // Set before CaptureActivity is built, so it finishes with this code; receiveResult then
        // hands its result code and intent to the receipt screen.
        System.setProperty(CaptureActivity.CODE_PROPERTY, "284712345678901234")
        val capture = Robolectric.buildActivity(CaptureActivity::class.java, scan).setup().get()
        shadowOf(receipt).receiveResult(scan, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)

        val done = awaitStart(receipt, ReceiptSucceedActivity::class.java)
        val succeed = Robolectric.buildActivity(ReceiptSucceedActivity::class.java, done).setup().get()
        assertEquals("¥ 12.34", text(succeed, R.id.tv_money))
        // first() is taken as the trade just made; the list checks amount, payType and paymentCode
        // together.
        val trade = book.trades(merchant.merchantNo).first()
        assertEquals(listOf("12.34", "2", "284712345678901234"), listOf(trade.amount, trade.payType, trade.paymentCode))

        // back on Home: the month's summary and the Trade tab include it
        main.restart().resume()
        val home = main.get()
        // For example, with count0 = 3 and sum0 = 5000 the Home text must read 本月交易4笔，, a line
        // break, then 共计 followed by TradeBook.yuan(6234) and 元.
        AppTest.waitUntil { text(home, R.id.tv_transaction) == "本月交易${count0 + 1}笔，\n共计${TradeBook.yuan(sum0 + 1234)}元" }
        home.findViewById<View>(R.id.main_item_trade).performClick()
        AppTest.waitUntil { text(home, R.id.fragment_trade_total_money) == TradeBook.yuan(sum0 + 1234) }
        // The Trade tab loads its list asynchronously, so the test waits until row 0 is laid out
        // before reading its money.
        AppTest.waitUntil { rows(home, R.id.recycler_view).findViewHolderForAdapterPosition(0) != null }
        assertEquals("12.34", rows(home, R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.layout_trade_money).text.toString())
    }

    @Test
    fun theScreenStopsAnEmptyZeroOrOverLimitAmountAndScansOnceOnTheFirstFixAfterThePayTap() {
        val receipt = openCollect(AppTest.newAccount())
        // Each bad amount is refused with its own toast: empty, zero, and 5000.01, which is just
        // over the default pay type's 5000.00 limit.
        pay(receipt, "")
        assertEquals("请输入收款金额", ShadowToast.getTextOfLatestToast())
        pay(receipt, "0")
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast())
        pay(receipt, "5000.01")
        assertEquals("微信单笔收款不超过5000.00元", ShadowToast.getTextOfLatestToast())
        // No position is set yet, so this valid amount must start no scan; drain below also
        // empties the queue.
        pay(receipt, "8.00")
        AppTest.waitUntil { true }
        assertEquals(emptyList<Intent>(), drain(receipt, CaptureActivity::class.java, forResult = true))
        // the first fix goes on to scanning; the fixes that keep coming start no other scan
        System.setProperty(LocationClient.POSITION_PROPERTY, "30.5462,114.3423")
        // Idling 35 seconds lets fixes keep arriving. Because the queue was emptied just before,
        // the count of 1 covers everything since the property was set.
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS)
        assertEquals(1, drain(receipt, CaptureActivity::class.java, forResult = true).size)
    }

    @Test
    fun theServersRefusalOfTheCodeReachesTheScreen() {
        val account = AppTest.newAccount()
        val before = book.trades(account.merchants.first().merchantNo).size
        // Set before the screen opens, so the fix is ready at the pay tap.
        System.setProperty(LocationClient.POSITION_PROPERTY, "30.5462,114.3423")
        val receipt = openCollect(account)
        pay(receipt, "8.00")
        val scan = awaitStart(receipt, CaptureActivity::class.java, forResult = true)
        // RESULT_OK with a codedContent extra that the server refuses. After the toast, no success
        // screen may start and the merchant's trade count must stay unchanged.
        shadowOf(receipt).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("codedContent", "not-a-code"))
        AppTest.waitUntil { ShadowToast.getTextOfLatestToast() == "付款码无效，请重新扫码" }
        assertEquals(emptyList<Intent>(), drain(receipt, ReceiptSucceedActivity::class.java, forResult = false))
        assertEquals(before, book.trades(account.merchants.first().merchantNo).size)
    }

    /** Pulls the list up past the end, as a user asks for the next page. */
    private fun pullUp(a: Activity) {
        val refresh = a.findViewById<View>(R.id.refreshLayout)
        // Each event is dispatched to the refresh layout and then recycled. The y values below
        // fall from 400 to 100, an upward drag of 300 px.
        fun ev(action: Int, y: Float) = MotionEvent.obtain(0, 0, action, 100f, y, 0).also { refresh.dispatchTouchEvent(it); it.recycle() }
        ev(MotionEvent.ACTION_DOWN, 400f); ev(MotionEvent.ACTION_MOVE, 380f); ev(MotionEvent.ACTION_MOVE, 100f); ev(MotionEvent.ACTION_UP, 100f)
    }

    /** Taps the filter's date, which opens its date picker, and picks a date there. */
    private fun pickDate(a: Activity, date: LocalDate) {
        a.findViewById<View>(R.id.tv_time).performClick()
        AppTest.waitUntil { true }
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertTrue(picker.isShowing)
        // DatePicker months are zero-based, hence monthValue - 1.
        picker.datePicker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTest.waitUntil { true }
    }

    @Test
    fun receiptRecordsFilterByTypeAndByDayOrMonthTenAPage() {
        val account = AppTest.newAccount()
        val m = account.merchants.first().merchantNo
        val now = book.now()
        // Eleven payType "1" trades today, 101 to 111, plus one of 520, give today 12 trades. The
        // first page holds 10, and one pull-up brings all 12, which is why take(20) is enough.
        repeat(11) { book.add(m, 101L + it, "1", "微信", time = now) }
        book.add(m, 520, "2", "支付宝", time = now)
        book.add(m, 730, "2", "支付宝", time = now.minusDays(3))
        book.add(m, 840, "2", "支付宝", time = now.minusMonths(1).withDayOfMonth(15))
        // Mirrors the screen's filter on the book side: only SOURCE_SCAN trades, the type if one
        // is given, and the day test, kept in the book's own order.
        fun expected(type: String?, day: (LocalDate) -> Boolean) = book.trades(m)
            .filter { it.source == TradeBook.SOURCE_SCAN && (type == null || it.payType == type) && day(it.time.toLocalDate()) }.map { it.amount }

        val receipt = openCollect(account)
        // The bar's right icon opens the records list, ReceiptListActivity.
        receipt.findViewById<View>(com.privatia.framework.R.id.framework_bar_iv_right).performClick()
        val records = Robolectric.buildActivity(ReceiptListActivity::class.java, awaitStart(receipt, ReceiptListActivity::class.java)).setup().get()
        val shown = { records.getAdapter().data.map { it.tradeMoney } }
        val today = expected(null) { it == now.toLocalDate() }
        AppTest.waitUntil { shown() == today.take(10) }
        pullUp(records)
        AppTest.waitUntil { shown() == today.take(20) }
        assertEquals(today[0], rows(records, R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_money).text.toString())

        records.findViewById<View>(R.id.tv_all_type).performClick()
        var types: CommonListDialog? = null
        AppTest.waitUntil { types = records.supportFragmentManager.findFragmentByTag("CommonListDialog") as CommonListDialog?; types?.dialog != null }
        val typeList = types!!.dialog!!.findViewById<RecyclerView>(R.id.rv_list).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }
        // Position 2 of the type list is the one whose label 支付宝 then appears on tv_all_type.
        typeList.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("支付宝", text(records, R.id.tv_all_type))
        AppTest.waitUntil { shown() == expected("2") { it == now.toLocalDate() } }

        // Three days back, the only payType "2" trade is the 730 one.
        pickDate(records, now.toLocalDate().minusDays(3))
        AppTest.waitUntil { shown() == expected("2") { it == now.toLocalDate().minusDays(3) } }
        // The neutral button switches the picker to months and the negative one closes it without
        // a pick; the next pickDate must still open by month.
        val lastMonth = YearMonth.from(now).minusMonths(1)
        // Switched to months and closed without a pick, the picker still opens on the next tap, by month.
        records.findViewById<View>(R.id.tv_time).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppTest.waitUntil { true }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppTest.waitUntil { true }
        pickDate(records, lastMonth.atDay(1))
        // YearMonth.toString gives a four-digit year, a dash and a two-digit month, and the label
        // must match it exactly.
        assertEquals(lastMonth.toString(), text(records, R.id.tv_time))
        // Only the 840 trade, on day 15 of last month, matches.
        AppTest.waitUntil { shown() == expected("2") { YearMonth.from(it) == lastMonth } }
    }
}
