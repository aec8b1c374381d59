/*
 * Robolectric tests of the trade tab inside MainActivity (TradeDianyinFragment) and the screens it
 * opens: paged loading, pull to refresh, reloading after a terminal switch, the empty state, and
 * the trade detail with its e-slip. setUp logs in a new account and selects the tab. Tests then
 * wait on the tab's RecyclerView and SmartRefreshLayout, which getters look up again on each use.
 * The file also defines the package-level helpers rowText, Activity.text and follow, which
 * TradeRecordsTest uses too. follow takes the next started intent from an activity's shadow, so
 * each started screen must be followed once, in the order it was started.
 */
package com.rallenix.collectionpay.trade

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppConfig
import app.common.EventBus
import app.net.api.PaymentApi
import app.permission.ui.UserSession
import app.trade.dianyin.ui.TradeDianyinFragment
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.trade.TradeDetActivity
import com.rallenix.collectionpay.ui.activity.trade.TradeDetDZQGDActivity
import com.rallenix.collectionpay.view.NavigationButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.Account
import stubserver.Merchant
import stubserver.Ocr
import stubserver.TradeBook

/** The texts of one list row, from its laid-out view. */
fun rowText(list: RecyclerView, position: Int, id: Int): String =
    list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class TradeTabTest {
    private val book get() = TradeBook.of(AppTest.server.store)
    private lateinit var account: Account
    private lateinit var tab: View
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        AppTest.reset()
        account = AppTest.newAccount()
        AppTest.loginAs(account)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationButton>(R.id.main_item_trade).performClick()
        // single() fails the setup unless there is exactly one TradeDianyinFragment, and
        // requireView fails if its view has not been created.
        tab = main.supportFragmentManager.fragments.filterIsInstance<TradeDianyinFragment>().single().requireView()
    }

    private val list get() = tab.findViewById<RecyclerView>(R.id.recycler_view)
    private val refresh get() = tab.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    private fun text(id: Int) = tab.findViewById<TextView>(id).text.toString()
    private val merchantNo get() = account.merchants.first().merchantNo

    /** As HomeFragment does after lqfSwitchAccount: the other terminal's token is stored, then event 100002 posted. */
    private fun switchTo(merchant: Merchant) {
        // Appended to the end of the list, so merchantNo, which reads the first merchant, keeps
        // naming the merchant the test logged in with.
        account.merchants += merchant
        // From here on, the session carries a token the stub store made for this account and
        // merchant.
        UserSession.setUserToken(AppTest.server.store.newToken(account, merchant), AppTest.app)
        EventBus.post(AppConfig.Payload().apply { code = 100002 })
    }

    @Test
    fun totalsFirstPageLoadMoreRefreshAndTerminalSwitch() {
        val trades = book.trades(merchantNo)
        // Destructured from the stub's pair of trade count and total cents for the month.
        val (count, cents) = book.monthSummary(merchantNo)
        // Both the first page and the header count must be in before the comparisons.
        AppTest.waitUntil { list.adapter!!.itemCount == 10 && text(R.id.tv_trade_total_num).isNotEmpty() }
        assertEquals(TradeBook.yuan(cents), text(R.id.fragment_trade_total_money))
        assertEquals(count.toString(), text(R.id.tv_trade_total_num))
        assertEquals(trades[0].timeText, rowText(list, 0, R.id.layout_trade_time))
        assertEquals(trades[0].amount, rowText(list, 0, R.id.layout_trade_money))

        // Scrolled to the end, a swipe up brings page 2: the remaining four.
        list.scrollToPosition(9)
        AppTest.waitUntil { !list.canScrollVertically(1) }
        // A negative offset drags upward, which is the load-more gesture.
        AppTest.swipe(refresh, -400f)
        AppTest.waitUntil { list.adapter!!.itemCount == trades.size }
        list.scrollToPosition(trades.size - 1)
        AppTest.waitUntil { list.findViewHolderForAdapterPosition(trades.size - 1) != null }
        assertEquals(trades.last().timeText, rowText(list, trades.size - 1, R.id.layout_trade_time))

        // A collected payment shows after a pull from the top, with the totals it adds to.
        val collected = book.add(merchantNo, 6600, "1", "微信")
        list.scrollToPosition(0)
        AppTest.waitUntil { !list.canScrollVertically(-1) }
        // A positive offset pulls down from the top. That reloads page 1, so the count returns to
        // 10.
        AppTest.swipe(refresh, 400f)
        AppTest.waitUntil { list.adapter!!.itemCount == 10 && rowText(list, 0, R.id.layout_trade_money) == collected.amount }
        AppTest.waitUntil { text(R.id.fragment_trade_total_money) == TradeBook.yuan(cents + 6600) }

        // A terminal switch (event 100002) reloads the tab for the merchant now in session.
        val second = AppTest.newAccount().merchants.first()
        // Added before the switch, so the reload after event 100002 already includes it.
        val first = book.add(second.merchantNo, 123400, "2", "支付宝")
        switchTo(second)
        AppTest.waitUntil { rowText(list, 0, R.id.layout_trade_money) == first.amount }
        // Recomputed from the store after the add, so the expected total includes the 123400
        // cents.
        AppTest.waitUntil { text(R.id.fragment_trade_total_money) == TradeBook.yuan(book.monthSummary(first.merchantNo).second) }
    }

    @Test
    fun aTerminalWithoutTradesShowsTheEmptyPage() {
        AppTest.waitUntil { list.adapter!!.itemCount == 10 }
        switchTo(Merchant("E$merchantNo", "新终端")) // made directly, so without the trades a new merchant starts with
        AppTest.waitUntil { list.adapter!!.itemCount == 0 && text(R.id.tv_trade_total_num) == "0" }
        // An empty result hides the list rather than showing zero rows.
        assertEquals(View.GONE, list.visibility)
        assertEquals("0.00", text(R.id.fragment_trade_total_money))
    }

    @Test
    fun aSucceededTradeOpensItsDetailAndTheDetailItsESlip() {
        val trade = book.trades(merchantNo).first()
        AppTest.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val det = follow<TradeDetActivity>(main)
        // The detail fills in asynchronously, and the order number shows that its data has
        // arrived.
        AppTest.waitUntil { det.text(R.id.tv_order_no) == trade.orderNo }
        assertEquals("¥ ${trade.amount}", det.text(R.id.tv_receipt_money))
        assertEquals(trade.statusName, det.text(R.id.tv_order_status))
        assertEquals(trade.settleMoney, det.text(R.id.tv_real_money))
        assertEquals("¥ ${trade.fee}", det.text(R.id.tv_service_fee))
        assertEquals(account.merchants.first().merchantName, det.text(R.id.tv_business_tips_no))

        // The title bar's right icon opens the e-slip.
        det.findViewById<View>(com.privatia.framework.R.id.framework_bar_iv_right).performClick()
        val slip = follow<TradeDetDZQGDActivity>(det)
        // Only the presence of a drawable is checked here; the slip's content is checked through
        // the API below.
        AppTest.waitUntil { slip.findViewById<ImageView>(R.id.iv_dzqgd).drawable != null }
        // each trade's e-slip is drawn from that trade: two differ, and each carries its order number
        val two = book.trades(merchantNo).filter { it.status == 1 }.take(2).map { it.orderNo }
        val slips = two.map { no ->
            Ocr.text(java.net.URL(PaymentApi.Builder.getMainHttp().purchaseQuery(no).blockingFirst().data!!.detail!!.imgUrl).readBytes())
        }
        assertEquals(listOf(true, true), two.zip(slips).map { (no, text) -> text.contains(no) })
        // Equal texts would mean both trades got the same image.
        assertNotEquals(slips[0], slips[1])
    }

    @Test
    fun aFailedTradeOpensNothingAndHasNoESlip() {
        // The index of the first failed trade in the book, expected at the same position in the
        // list.
        val failed = book.trades(merchantNo).indexOfFirst { it.status == 0 }
        // Waits until the list has loaded that position.
        AppTest.waitUntil { list.adapter!!.itemCount > failed }
        list.scrollToPosition(failed)
        AppTest.waitUntil { list.findViewHolderForAdapterPosition(failed) != null }
        assertEquals("交易失败", rowText(list, failed, R.id.tv_trade_state))
        list.findViewHolderForAdapterPosition(failed)!!.itemView.performClick()
        // Lets any work the click posted run before checking that nothing was started.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(main).nextStartedActivity)

        // The e-slip screen's own start with that order: the server's refusal is shown.
        TradeDetDZQGDActivity.start(main, book.trades(merchantNo)[failed].orderNo)
        val slip = follow<TradeDetDZQGDActivity>(main)
        AppTest.waitUntil { ShadowToast.getTextOfLatestToast() == "该交易没有电子签购单" }
        assertNull(slip.findViewById<ImageView>(R.id.iv_dzqgd).drawable)
    }
}

/**
 * Throws if the id is not found, because .text is read on the result without a check.
 */
fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The activity `from` started, checked to be a T and brought up. */
inline fun <reified T : Activity> follow(from: Activity): T {
    var next: Intent? = null
    // Polls because the start may come after asynchronous work. Each poll removes one intent from
    // the shadow's queue.
    AppTest.waitUntil { next = shadowOf(from).nextStartedActivity; next != null }
    assertEquals(T::class.java.name, next!!.component!!.className)
    // Built from the captured intent, so the new activity receives its extras.
    return Robolectric.buildActivity(T::class.java, next).setup().get()
}
