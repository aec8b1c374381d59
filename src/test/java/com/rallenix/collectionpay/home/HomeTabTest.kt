/*
 * Drives the app's Home tab in Robolectric against the stub server and checks that what it shows
 * and does matches the server's store. Each test resets AppTest, logs in an account, builds
 * MainActivity through openHome, and then polls with AppTest.waitUntil, because each part of the
 * dashboard arrives through its own asynchronous request. The helpers lay RecyclerViews out at a
 * fixed size so their view holders exist, then read row text and tap rows. Expected values come
 * from HomeArea and TradeBook views of the same store the server answers from, so the assertions
 * follow whatever data that store holds.
 */
package com.rallenix.collectionpay.home

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.UserSession
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.WebViewActivity
import com.rallenix.collectionpay.ui.activity.account.LoginActivity
import com.rallenix.collectionpay.ui.activity.home.notice.NoticeListActivity
import com.rallenix.collectionpay.ui.activity.home.receipt.ReceiptActivity
import com.rallenix.collectionpay.ui.activity.home.verify_card.VerifyCardActivity
import com.youth.banner.Banner
import app.dialog.sheet.TerminalPickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Account
import stubserver.HomeArea
import stubserver.TradeBook
import java.time.YearMonth

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    /**
     * A getter rather than a stored value, so each access reads AppTest.server again instead of
     * keeping the one seen when the test class was built.
     */
    private val server get() = AppTest.server
    /**
     * Built anew on every access from the current store, so it always reflects changes made
     * earlier in the same test.
     */
    private val home get() = HomeArea.of(server.store)

    @Before
    fun setUp() {
        AppTest.reset()
        // Set after the reset so that every test starts with the same latest version code in the
        // store.
        server.store.latestVersionCode = "1"
    }

    /** Logs in and opens the app on the Home tab, waiting until its summary has arrived. */
    private fun openHome(account: Account): ActivityController<MainActivity> {
        AppTest.loginAs(account)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Both the transaction summary text and the skip status are filled from the Home summary
        // response, so waiting for both means the first load has finished.
        AppTest.waitUntil { text(controller.get(), R.id.tv_transaction).isNotEmpty() && controller.get().getSkipStatus() != null }
        return controller
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1000x4000 before rows are looked up; without this, findViewHolderForAdapterPosition
     * returns null.
     */
    private fun rows(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).also { it.measure(0, 0); it.layout(0, 0, 1000, 4000) }
    /**
     * The !! throws if the row at position i has not been laid out, so callers must lay the list
     * out first through rows or tapRow.
     */
    private fun rowText(list: RecyclerView, i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
    private fun tapRow(list: RecyclerView, i: Int): Boolean {
        // The layout is repeated on every poll, because the adapter can fill after the first
        // layout and the row would otherwise never get a holder.
        AppTest.waitUntil { list.layout(0, 0, 1000, 4000); list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    /**
     * Builds the text the Home tab is expected to show from TradeBook's count and cents for the
     * current month in TradeBook.ZONE, in the same wording and line break as the screen.
     */
    private fun summaryOf(merchantNo: String): String {
        val (count, cents) = TradeBook.of(server.store).monthSummary(merchantNo, YearMonth.now(TradeBook.ZONE))
        return "本月交易${count}笔，\n共计${TradeBook.yuan(cents)}元"
    }

    /** Advert popups shown so far (BannerAdDialog: its image and close button). */
    private fun popups() = ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.iv_img) != null && it.findViewById<View>(R.id.btn_state) == null }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // images decode for real: a picture that is not served shows nothing
    fun dashboardShowsTheServersStateAndThePopupOnce() {
        val account = AppTest.newAccount()
        val controller = openHome(account)
        val main = controller.get()
        val merchant = account.merchants.first()
        val banner = main.findViewById<Banner>(R.id.fragment_home_banner)
        // each part of the dashboard is its own request: wait for all of them
        AppTest.waitUntil {
            // Each condition belongs to a separate request: two notices, a banner pager adapter,
            // both function lists, the unread text, and one popup.
            rows(main, R.id.recycler_notice_list).adapter!!.itemCount == 2 && (banner.getChildAt(0) as ViewPager).adapter != null &&
                rows(main, R.id.fragment_home_recycler).adapter!!.itemCount > 0 && rows(main, R.id.fragment_home_bottom_list).adapter!!.itemCount > 0 &&
                text(main, R.id.tv_message_unread_num).isNotEmpty() && popups() == 1
        }

        // The banner holds only the adverts whose type is "2"; other adverts are not paged in it.
        assertEquals(home.adverts.count { it.type == "2" }, (banner.getChildAt(0) as ViewPager).adapter!!.count)
        // The notice strip shows the two newest notices by sendTime, with the newest first.
        val newest = home.notices.sortedByDescending { it.sendTime }.take(2)
        val notices = rows(main, R.id.recycler_notice_list)
        assertEquals(newest.map { it.title }, (0..1).map { rowText(notices, it, R.id.tv_title) })
        val top = rows(main, R.id.fragment_home_recycler)
        // The top grid shows only the first two up functions under key "4", while the bottom list
        // shows every down function under the same key.
        assertEquals(home.upFuncs.getValue("4").take(2).map { it.funcName }, (0 until top.adapter!!.itemCount).map { rowText(top, it, R.id.home_item_name) })
        val bottom = rows(main, R.id.fragment_home_bottom_list)
        assertEquals(home.downFuncs.getValue("4").map { it.funcName }, (0 until bottom.adapter!!.itemCount).map { rowText(bottom, it, R.id.home_item_name) })
        assertEquals(summaryOf(merchant.merchantNo), text(main, R.id.tv_transaction))
        assertEquals("还有${home.unreadCount(merchant.merchantNo)}条未读消息", text(main, R.id.tv_message_unread_num))
        assertEquals(merchant.merchantName, text(main, R.id.tv_merchant_name))

        // the popup advert and the function icons show the pictures the server draws for them
        val popup = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.iv_img) != null && it.findViewById<View>(R.id.btn_state) == null }
        val icon = top.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.home_item_img)
        // This works only because of native graphics mode: the images are really decoded, so a
        // drawable appears only once the server has served the picture.
        AppTest.waitUntil { popup.findViewById<ImageView>(R.id.iv_img).drawable != null && icon.drawable != null }

        // the popup advert: shown on opening, not again when Home comes back
        assertEquals(1, popups())
        // Pausing and resuming brings Home back and reloads it; the popup count must still be 1
        // afterwards.
        controller.pause().resume()
        AppTest.waitUntil { text(main, R.id.tv_transaction).isNotEmpty() }
        assertEquals(1, popups())
    }

    @Test
    fun functionItemsOpenTheirScreensOrSayComingSoon() {
        val account = AppTest.newAccount()
        val controller = openHome(account)
        val main = controller.get()
        val top = rows(main, R.id.fragment_home_recycler)
        val bottom = rows(main, R.id.fragment_home_bottom_list)
        tapRow(top, 0)
        // The first two top items open native screens; AppTest.nextStarted reports the class that
        // main started.
        assertEquals(ReceiptActivity::class.java.name, AppTest.nextStarted(main))
        tapRow(top, 1)
        assertEquals(VerifyCardActivity::class.java.name, AppTest.nextStarted(main))
        tapRow(bottom, 0)
        // The first bottom item opens a page under ApiHost.baseUrl, passed to the next screen in
        // the "url" extra.
        assertEquals(app.config.AppConstants.ApiHost.baseUrl + "lyfshh5/#/my-limit", shadowOf(main).nextStartedActivity.getStringExtra("url"))
        tapRow(bottom, 3)
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast())
        // nextStartedActivity removes each intent it returns, so null here means the "coming soon"
        // item at bottom position 3 started nothing.
        assertNull(shadowOf(main).nextStartedActivity)

        // an H5 item asks the server for the merchant's page and opens it
        val ups = home.upFuncs.getValue("4")
        // Swaps the server's up functions at positions 1 and 2 so that the H5 item becomes one of
        // the two items shown; the finally block swaps them back even if an assertion fails.
        java.util.Collections.swap(ups, 1, 2)
        try {
            // Reloading Home fetches the reordered list; the wait then holds until row 1 shows the
            // H5 item's name.
            controller.pause().resume()
            AppTest.waitUntil { rows(main, R.id.fragment_home_recycler).findViewHolderForAdapterPosition(1)?.let { rowText(top, 1, R.id.home_item_name) } == "快捷收款" }
            tapRow(rows(main, R.id.fragment_home_recycler), 1)
            var next: android.content.Intent? = null
            // An H5 item first asks the server for its page, so the start is asynchronous and the
            // intent is polled for.
            AppTest.waitUntil { next = shadowOf(main).nextStartedActivity; next != null }
            assertEquals(WebViewActivity::class.java.name, next!!.component!!.className)
            // The URL returned by the server carries the first merchant's number and its
            // terminal's productNo as query parameters.
            assertEquals(server.url + "h5/fastPay?merchantNo=${account.merchants.first().merchantNo}&productNo=${home.terminal(account.merchants.first()).productNo}", next!!.getStringExtra("url"))
            assertEquals("快捷收款", next!!.getStringExtra("webview_title"))
        } finally {
            java.util.Collections.swap(ups, 1, 2)
        }
    }

    @Test
    fun anUnfinishedOnboardingShowsTheAuthStateDialogInsteadOfTheItem() {
        val account = AppTest.newAccount()
        // A skipStatus of 2 marks onboarding as unfinished, which should turn the function tap
        // into an auth-state dialog.
        account.merchants.first().skipStatus = 2
        val main = openHome(account).get()
        fun authDialogs() = ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.btn_state) != null }
        // Dialogs already shown stay in ShadowDialog's list, so the count taken before the tap is
        // the baseline for the new dialog.
        val before = authDialogs()
        tapRow(rows(main, R.id.fragment_home_recycler), 0)
        AppTest.waitUntil { authDialogs() == before + 1 }
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun switchingTerminalStoresItsTokenAndReloadsHomeAndTrade() {
        val account = AppTest.newAccount()
        val first = account.merchants.first()
        // Takes the merchant of a second fresh account and adds it to this account, so the account
        // has two merchants to switch between.
        val second = AppTest.newAccount().merchants.first().also { account.merchants += it }
        // Records a trade for the second merchant so that the two merchants' summaries and trade
        // totals can be told apart.
        TradeBook.of(server.store).add(second.merchantNo, 9999, "1", "微信")
        val main = openHome(account).get()
        // Opens the Trade tab first so that it has already loaded the first merchant's total; the
        // later check proves it reloads after the switch.
        main.findViewById<View>(R.id.main_item_trade).performClick()
        // Takes the cents part of the merchant's month summary and formats it in yuan, as the
        // Trade tab shows it.
        val monthSum = { m: stubserver.Merchant -> TradeBook.yuan(TradeBook.of(server.store).monthSummary(m.merchantNo).second) }
        AppTest.waitUntil { text(main, R.id.fragment_trade_total_money) == monthSum(first) }
        main.findViewById<View>(R.id.main_item_home).performClick()

        main.findViewById<View>(R.id.tv_switch).performClick()
        var picker: TerminalPickerDialog? = null
        // The picker is a dialog fragment found by its tag; it is polled because the dialog shows
        // asynchronously after the tap.
        AppTest.waitUntil { picker = main.supportFragmentManager.findFragmentByTag("userTypeBottomDialog") as TerminalPickerDialog?; picker?.dialog?.isShowing == true }
        val list = picker!!.dialog!!.findViewById<RecyclerView>(com.privatia.common.R.id.bottom_recycler).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }
        // The picker lists the merchants in the account's order, so row 1 is the second merchant.
        assertEquals(listOf(first.merchantName, second.merchantName), (0..1).map { rowText(list, it, com.privatia.common.R.id.bottom_poss_tv) })
        tapRow(list, 1)

        AppTest.waitUntil { text(main, R.id.tv_transaction) == summaryOf(second.merchantNo) }
        assertEquals(second.merchantName, text(main, R.id.tv_merchant_name))
        // The server's session for the token now stored in the app must point at the very same
        // second merchant object, which shows the switch stored the new terminal's token.
        assertTrue(server.store.sessions.getValue(app.permission.ui.UserSession.getUserToken(AppTest.app)!!).merchant === second)
        main.findViewById<View>(R.id.main_item_trade).performClick()
        AppTest.waitUntil { text(main, R.id.fragment_trade_total_money) == monthSum(second) }
    }

    /** Pulls the list up past the end, as a user asks for the next page. */
    private fun pullUp(a: Activity) {
        // Drags from y 400 to 100 on the refresh layout, with a small first step before the long
        // one, then lifts; each event is recycled once it has been dispatched.
        val refresh = a.findViewById<View>(R.id.refreshLayout)
        fun ev(action: Int, y: Float) = android.view.MotionEvent.obtain(0, 0, action, 100f, y, 0).also { refresh.dispatchTouchEvent(it); it.recycle() }
        ev(android.view.MotionEvent.ACTION_DOWN, 400f); ev(android.view.MotionEvent.ACTION_MOVE, 380f)
        ev(android.view.MotionEvent.ACTION_MOVE, 100f); ev(android.view.MotionEvent.ACTION_UP, 100f)
    }

    @Test
    fun noticesPageByTenAndAreMarkedReadOneOrAll() {
        // Adds numbered notices until the store holds at least 12, so that more than one page of
        // 10 exists.
        while (home.notices.size < 12) home.addNotice("公告${home.notices.size + 1}", "<p>第${home.notices.size + 1}条</p>")
        val account = AppTest.newAccount()
        val merchantNo = account.merchants.first().merchantNo
        val controller = openHome(account)
        val main = controller.get()
        main.findViewById<View>(R.id.tv_message_unread_num).performClick()
        var next: android.content.Intent? = null
        AppTest.waitUntil { next = shadowOf(main).nextStartedActivity; next != null }
        // Robolectric does not start the requested activity itself, so NoticeListActivity is built
        // from the captured intent.
        val notices = Robolectric.buildActivity(NoticeListActivity::class.java, next).setup().get()
        val count = { rows(notices, R.id.recycler_view).adapter!!.itemCount }
        AppTest.waitUntil { count() == 10 }
        pullUp(notices)
        // The second page holds at most 10 more notices, so the count stops at 20 or at the
        // store's size if that is smaller.
        AppTest.waitUntil { count() == minOf(20, home.notices.size) }

        val list = rows(notices, R.id.recycler_view)
        // The list is ordered newest first by sendTime, then by id on a tie, so row 0 is this
        // notice.
        val firstId = home.notices.sortedWith(compareByDescending<stubserver.Notice> { it.sendTime }.thenByDescending { it.id }).first().id
        tapRow(list, 0)
        assertTrue(shadowOf(notices).nextStartedActivity.getStringExtra("url")!!.endsWith("announcement?id=$firstId"))
        // Opening a notice marks it read on the server; afterwards only row 0 loses its red dot.
        AppTest.waitUntil { home.isRead(merchantNo, firstId) }
        val dot = { i: Int -> rows(notices, R.id.recycler_view).findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.iv_red_dot).visibility }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(dot(0), dot(1)))

        // The right button of the title bar marks every notice read, so the unread count reaches 0
        // and row 1's dot goes too.
        notices.findViewById<View>(com.privatia.framework.R.id.framework_bar_tv_right).performClick()
        AppTest.waitUntil { home.unreadCount(merchantNo) == 0 && dot(1) == View.GONE }
        // Resuming MainActivity refreshes the unread line from the server.
        controller.pause().resume()
        AppTest.waitUntil { text(main, R.id.tv_message_unread_num) == "还有0条未读消息" }
    }

    @Test
    fun webPageLoadsGoesBackAndItsBridgeGivesTheUserAndLogsOut() {
        AppTest.loginAs(AppTest.newAccount())
        val url = server.url + "h5/fastPay?merchantNo=M1"
        // A plain activity serves only to call WebViewActivity.start and capture the intent it
        // sends.
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewActivity.start(opener, url, "快捷收款")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()
        val view = web.findViewById<android.webkit.WebView>(R.id.webview)
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        assertEquals("快捷收款", text(web, com.privatia.framework.R.id.framework_bar_tv_title))

        // Two history entries let the first back press go back inside the page; the test expects
        // the second press to finish the screen.
        shadowOf(view).pushEntryToHistory(url)
        shadowOf(view).pushEntryToHistory(server.url + "h5/fastPay/result")
        web.findViewById<View>(com.privatia.framework.R.id.framework_bar_tv_back).performClick()
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertTrue(!web.isFinishing)
        web.findViewById<View>(com.privatia.framework.R.id.framework_bar_tv_back).performClick()
        assertTrue(web.isFinishing)

        // The page's bridge is registered under the name "yqf"; its user info carries the stored
        // token with a Bearer prefix.
        val bridge = shadowOf(view).getJavascriptInterface("yqf") as WebViewActivity.MyJavascriptInterface
        val info = com.google.gson.JsonParser.parseString(bridge.getUserInfo()).asJsonObject
        assertEquals("Bearer ${app.permission.ui.UserSession.getUserToken(AppTest.app)}", info.get("Token").asString)
        // Logging out through the bridge opens LoginActivity and ends the session.
        bridge.logOut()
        assertEquals(LoginActivity::class.java.name, AppTest.nextStarted(web))
        assertTrue(!UserSession.isLoggedIn())
    }
}
