/*
 * Robolectric test of the funds detail list opened from the wallet: the income tab with its month
 * total and ten-per-page loading, the withdrawal tab, and the month popup that switches the
 * withdrawals to January. The setup tops the stub server up to fifteen settled incomes in the
 * current month and adds two withdrawals, one now and one on the first of January of this year, so
 * each check has known rows. The Wallet helper supplies the merchant, the stub area and the
 * activity followers.
 */
package com.rallenix.collectionpay.wallet

import androidx.recyclerview.widget.RecyclerView
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.mine.withdraw.WithdrawListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.TradeBook
import stubserver.WithdrawalRecord
import java.time.YearMonth

@RunWith(RobolectricTestRunner::class)
class FundsDetailTest {
    @Before
    fun setUp() = AppTest.reset()

    @Test
    fun incomeAndWithdrawTabsMonthPopupAndTenAPage() {
        val account = Wallet.merchant()
        val no = Wallet.no(account)
        val book = TradeBook.of(Wallet.store)
        val now = book.now()
        // A local function, so it recounts after book.add, counting settled incomes in the same
        // year and month as now.
        fun incomeThisMonth() = Wallet.area.settled(Wallet.store, no).filter { YearMonth.from(it.time) == YearMonth.from(now) }
        // Tops the month up to 15 incomes, with amounts of 1000, 1001 and so on in cents so each
        // one differs. If 15 or more already exist, repeat runs zero times.
        repeat(15 - incomeThisMonth().size) { book.add(no, 1000L + it, "1", "微信") }
        Wallet.area.withdrawals += WithdrawalRecord("TXNOW", no, 1200, 0, now)
        // Hour zero on the first of January of now's year. When now falls in January, both
        // withdrawals are in the same month.
        Wallet.area.withdrawals += WithdrawalRecord("TXJAN", no, 3400, 200, now.withMonth(1).withDayOfMonth(1).withHour(0))

        val wallet = Wallet.openWallet().get()
        Wallet.click(wallet, R.id.ntb_title) // the bar takes the tap on its 资金明细 text
        val list = Wallet.follow<WithdrawListActivity>(wallet).get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        val income = incomeThisMonth()
        // While tv_money reads only "元", the amount has not arrived yet.
        AppTest.waitUntil { rows.adapter!!.itemCount == 10 && Wallet.text(list, R.id.tv_money) != "元" }
        assertEquals("入账", Wallet.text(list, R.id.tv_tips))
        // Income is summed with the area's settleCents, not with the trade amounts.
        assertEquals(TradeBook.yuan(income.sumOf { Wallet.area.settleCents(it) }) + "元", Wallet.text(list, R.id.tv_money))
        assertEquals("+" + income[0].settleMoney, Wallet.row(rows, 0, R.id.layout_withdraw_money))
        assertEquals(income[0].timeText, Wallet.row(rows, 0, R.id.layout_withdraw_time))

        // Scrolled to the end, a swipe up brings page 2: the other five. The screen asks for page 1 twice as it opens
        // (initView and initTabLayout); both answers are in before the swipe.
        AppTest.settle()
        rows.scrollToPosition(9)
        AppTest.waitUntil { !rows.canScrollVertically(1) }
        AppTest.swipe(list.getRefreshLayoutView(), -400f)
        // With 15 incomes, page 1 holds 10 rows and page 2 adds the other 5.
        AppTest.waitUntil { rows.adapter!!.itemCount == 15 }

        AppTest.settle()
        Wallet.tab(list, 1)
        val out = { month: Int -> Wallet.area.withdrawalsOf(no).filter { it.time.monthValue == month } }
        // The expected count is every withdrawal in now's month, TXNOW among them.
        AppTest.waitUntil { Wallet.text(list, R.id.tv_tips) == "提现" && rows.adapter!!.itemCount == out(now.monthValue).size }
        // TXNOW's 1200 cents, shown as -12.00 at row 0.
        assertEquals("-12.00", Wallet.row(rows, 0, R.id.layout_withdraw_money))

        // The month popup offers this year's months; January's withdrawals replace the list.
        Wallet.click(list, R.id.tv_date)
        val popup = org.robolectric.Shadows.shadowOf(AppTest.app).latestPopupWindow.contentView
        assertEquals("${now.year}年", Wallet.text(popup, R.id.tv_year))
        val months = popup.findViewById<RecyclerView>(R.id.recycler_date)
        AppTest.waitUntil { months.findViewHolderForAdapterPosition(0) != null }
        // January is at position 0.
        assertEquals("1月", Wallet.row(months, 0, R.id.tv_name))
        months.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val january = out(1)
        // After the choice, the date label carries the year as well as the month.
        AppTest.waitUntil { Wallet.text(list, R.id.tv_date) == "${now.year}年1月" && rows.adapter!!.itemCount == january.size }
        assertEquals("-" + TradeBook.yuan(january[0].amountCents), Wallet.row(rows, 0, R.id.layout_withdraw_money))
        assertEquals(TradeBook.yuan(january.sumOf { it.amountCents }) + "元", Wallet.text(list, R.id.tv_money))
    }
}
