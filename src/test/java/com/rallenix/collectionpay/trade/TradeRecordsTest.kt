/*
 * Robolectric test of the trade records list reached from the trade tab. It opens
 * TradeListActivity, then drives its month popup and its pay-type popup, and checks that the rows
 * and the ¥ total follow each choice. Expected rows come from the stub TradeBook, so every check
 * compares the screen with the server's own data for the same merchant and month. awaitShown is
 * the common check after each change: it waits for the total and the row count, then compares the
 * first row.
 */
package com.rallenix.collectionpay.trade

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gaoji.lyf.R as G
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.trade.TradeListActivity
import com.rallenix.collectionpay.view.NavigationButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.TradeBook
import stubserver.TradeRecord
import java.time.YearMonth

@RunWith(RobolectricTestRunner::class)
class TradeRecordsTest {
    /**
     * Re-read on each use, so it follows the store that AppTest.reset() installs.
     */
    private val book get() = TradeBook.of(AppTest.server.store)
    private lateinit var records: TradeListActivity
    private lateinit var merchantNo: String

    @Before
    fun setUp() {
        AppTest.reset()
        val account = AppTest.newAccount()
        merchantNo = account.merchants.first().merchantNo
        AppTest.loginAs(account)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationButton>(R.id.main_item_trade).performClick()
        // The trade tab's view appears only after the tab switch is processed, so the list link is
        // looked up once it exists.
        AppTest.waitUntil { main.findViewById<View>(R.id.tv_trade_list) != null }
        main.findViewById<View>(R.id.tv_trade_list).performClick()
        // follow consumes the intent the tap started and builds TradeListActivity from it.
        records = follow(main)
    }

    private val list get() = records.findViewById<RecyclerView>(R.id.recycler_view)

    /** The list shows these trades (first page) and their succeeded sum as the ¥ total. */
    private fun awaitShown(trades: List<TradeRecord>) {
        // Only status 1 trades count toward the total, while the list shows every trade. Example:
        // trades of 1000 and 500 cents, with the second at status 0, give "¥" plus yuan(1000).
        val total = "¥" + TradeBook.yuan(trades.filter { it.status == 1 }.sumOf { it.amountCents })
        // Only the first page of at most 10 rows is expected: 14 trades give 10 items, and 3
        // trades give 3.
        AppTest.waitUntil { records.text(R.id.tv_total_money) == total && list.adapter!!.itemCount == minOf(10, trades.size) }
        // rowText uses !! on the view holder, so row 0 must be laid out before it is read.
        AppTest.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(trades[0].amount, rowText(list, 0, R.id.layout_trade_money))
        assertEquals(trades[0].payTypeName, rowText(list, 0, R.id.layout_trade_card_type))
    }

    /** Taps the row at position of the popup's list once its rows are laid out. */
    private fun tapIn(popup: PopupWindow, listId: Int, position: Int) {
        val rows = popup.contentView.findViewById<RecyclerView>(listId)
        // The rows of a freshly shown popup are bound on a later layout pass, so the holder can be
        // null at first.
        AppTest.waitUntil { rows.findViewHolderForAdapterPosition(position) != null }
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun monthAndTypePopupsFilterTheListAndTheTotal() {
        val now = YearMonth.from(book.now())
        awaitShown(book.inMonth(merchantNo, now))
        assertEquals("${now.monthValue}月", records.text(R.id.tv_date))

        // The month popup offers this year's months; the earliest month with trades is picked.
        val month = book.trades(merchantNo).map { YearMonth.from(it.time) }.filter { it.year == now.year }.min()
        records.findViewById<View>(R.id.tv_date).performClick()
        val dates = shadowOf(AppTest.app).latestPopupWindow
        AppTest.waitUntil { dates.contentView.findViewById<TextView>(G.id.tv_year).text == "${now.year}年" }
        // The position is the month number minus one, because the popup is expected to list
        // January first. March, for example, is position 2.
        tapIn(dates, G.id.recycler_date, month.monthValue - 1)
        assertEquals("${month.monthValue}月", records.text(R.id.tv_date))
        awaitShown(book.inMonth(merchantNo, month))

        // The type popup: 微信, confirmed, leaves only WeChat trades of that month.
        records.findViewById<View>(R.id.tv_filtration).performClick()
        val types = shadowOf(AppTest.app).latestPopupWindow
        assertTrue(types.isShowing)
        // Position 1 is the 微信 entry, which matches the expected list keeping payType "1".
        tapIn(types, G.id.recycler_trade_type_list, 1)
        types.contentView.findViewById<View>(G.id.tv_confirm).performClick()
        val weChat = book.inMonth(merchantNo, month).filter { it.payType == "1" }
        awaitShown(weChat)
        assertTrue((0 until list.childCount).all { rowText(list, it, R.id.layout_trade_card_type) == "微信" })

        // Reset, then confirm: every type again.
        records.findViewById<View>(R.id.tv_filtration).performClick()
        // The types reference from the first tap is reused, so the same PopupWindow is expected to
        // show again.
        types.contentView.findViewById<View>(G.id.tv_reset).performClick()
        types.contentView.findViewById<View>(G.id.tv_confirm).performClick()
        awaitShown(book.inMonth(merchantNo, month))
    }
}
