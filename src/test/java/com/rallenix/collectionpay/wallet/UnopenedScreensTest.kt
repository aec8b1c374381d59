/*
 * Robolectric tests that start wallet and bill screens directly from a bare host Activity and
 * check what they show against the stub server's withdrawals and settled incomes. setUp gives the
 * merchant three withdrawals of 5000, 3000 and 1000 cents, made three, two and one minutes back,
 * with statuses 1, 2 and 0, so every figure the screens print can be worked out from them. Each
 * test starts a screen, takes the started intent with Wallet.follow and waits for the server's
 * answer before asserting. The list checks expect the newest entry first.
 */
package com.rallenix.collectionpay.wallet

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.net.api.PaymentApi
import app.ui.dialog.FilterDialog
import com.google.android.material.tabs.TabLayout
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.mine.BillDetailActivity
import com.rallenix.collectionpay.ui.activity.mine.WalletActivity
import com.rallenix.collectionpay.ui.activity.mine.bill.BillActivity
import com.rallenix.collectionpay.ui.activity.mine.withdraw.WithdrawHelpActivity
import com.rallenix.collectionpay.ui.activity.mine.withdraw.WithdrawStateActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.Account
import stubserver.TradeBook
import stubserver.WithdrawalRecord
import java.time.YearMonth
import com.rallenix.collectionpay.ui.activity.mine.bill.BillDetailActivity as WithdrawBillDetailActivity

/** Screens no code of the app opens, each started as its own start() (or its caller's intent) would. */
@RunWith(RobolectricTestRunner::class)
class UnopenedScreensTest {
    private lateinit var account: Account
    private lateinit var host: Activity
    /**
     * A getter, so account is read only after setUp has set it.
     */
    private val no get() = Wallet.no(account)

    /** A merchant with three withdrawals on the server: one done (with a fee), one failed, one still processing. */
    @Before
    fun setUp() {
        AppTest.reset()
        account = Wallet.merchant()
        val now = TradeBook.of(Wallet.store).now()
        // The ids carry the merchant number, so they differ for each account.
        Wallet.area.withdrawals += WithdrawalRecord("TXDONE$no", no, 5000, 200, now.minusMinutes(3), status = 1)
        Wallet.area.withdrawals += WithdrawalRecord("TXFAIL$no", no, 3000, 0, now.minusMinutes(2), status = 2)
        Wallet.area.withdrawals += WithdrawalRecord("TXWAIT$no", no, 1000, 0, now.minusMinutes(1), status = 0)
        // A plain Activity, used only as the caller that starts each screen.
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun withdrawStateShowsADoneAndAFailedWithdrawal() {
        WithdrawStateActivity.start(host, "TXDONE$no", 3)
        val done = Wallet.follow<WithdrawStateActivity>(host).get()
        AppTest.waitUntil { Wallet.text(done, R.id.tv_bill_num) == "TXDONE$no" }
        // 5000 cents with a 200-cent fee gives 50.00 requested, ¥48.00 received and a ¥2.00 fee.
        assertEquals("50.00", Wallet.text(done, R.id.tv_money))
        assertEquals("¥48.00", Wallet.text(done, R.id.tv_real_money))
        assertEquals("¥2.00", Wallet.text(done, R.id.tv_withdraw_fee))
        assertEquals(Wallet.area.withdrawalsOf(no).last().time.format(TradeBook.TIME), Wallet.text(done, R.id.tv_time))

        // A second start, for the failed withdrawal. follow takes the next queued intent, so this
        // screen is separate from the first.
        WithdrawStateActivity.start(host, "TXFAIL$no", 3)
        val failed = Wallet.follow<WithdrawStateActivity>(host).get()
        // This state text shows that the failed record has loaded.
        AppTest.waitUntil { Wallet.text(failed, R.id.tv_withdraw_state) == "原路退回余额账户" }
        assertEquals("30.00", Wallet.text(failed, R.id.tv_money))
    }

    @Test
    fun billListTabsShowAllOutgoingAndIncomingBills() {
        BillDetailActivity.start(host)
        val bills = Wallet.follow<BillDetailActivity>(host).get()
        val rows = bills.findViewById<RecyclerView>(R.id.recycler_view)
        // Tab 0 mixes withdrawals and incomes, and its first page holds 10 rows.
        AppTest.waitUntil { rows.adapter!!.itemCount == 10 }
        assertEquals("提现", Wallet.row(rows, 0, R.id.layout_bill_type))
        // Row 0 is TXWAIT, the newest entry, with status 0.
        assertEquals("处理中", Wallet.row(rows, 0, R.id.layout_bill_status))

        val tabs = bills.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(1)!!.select()
        AppTest.waitUntil { rows.adapter!!.itemCount == 3 }
        // Newest first: 1000, 3000 and 5000 cents, shown as 10.00, 30.00 and 50.00.
        assertEquals(listOf("10.00", "30.00", "50.00"), (0..2).map { Wallet.row(rows, it, R.id.layout_bill_money) })
        // A pull to refresh keeps the tab's filter.
        val pulledAt = System.currentTimeMillis()
        AppTest.swipe(bills.getRefreshLayoutView(), 400f)
        // Waits until the server has received a request after the pull, then lets the app settle,
        // so the count below comes from the refreshed data.
        AppTest.waitUntil { AppTest.server.lastRequestAt >= pulledAt }
        AppTest.settle()
        assertEquals(3, rows.adapter!!.itemCount)
        tabs.getTabAt(2)!!.select()
        val income = Wallet.area.settled(Wallet.store, no)
        // Row 0 no longer reading 提现 shows that the income tab's rows have replaced the
        // withdrawals.
        AppTest.waitUntil { rows.adapter!!.itemCount == 10 && Wallet.row(rows, 0, R.id.layout_bill_type) != "提现" }
        assertEquals(TradeBook.yuan(Wallet.area.settleCents(income[0])), Wallet.row(rows, 0, R.id.layout_bill_money))
    }

    @Test
    fun monthlyBillsOpenTheWithdrawalDetail() {
        host.startActivity(Intent(host, BillActivity::class.java))
        val bills = Wallet.follow<BillActivity>(host).get()
        val now = TradeBook.of(Wallet.store).now()
        // The month is zero-padded, so month 3 shows as 03.
        assertEquals("${now.year}年${"%02d".format(now.monthValue)}月", Wallet.text(bills, R.id.bill_time_tv))
        val rows = bills.findViewById<RecyclerView>(R.id.bill_recycler)
        // The three withdrawals plus this month's settled incomes, capped at 10 below.
        val thisMonth = 3 + Wallet.area.settled(Wallet.store, no).count { YearMonth.from(it.time) == YearMonth.from(now) }
        AppTest.waitUntil { rows.adapter!!.itemCount == minOf(10, thisMonth) }
        // The sum of all three withdrawals: 50.00 + 30.00 + 10.00.
        assertEquals("-90.00", Wallet.text(bills, R.id.tv_expend_money))

        // The filter (the title's right icon) offers the server's bill types; 提现 leaves the three withdrawals.
        bills.findViewById<View>(com.privatia.framework.R.id.framework_bar_iv_right).performClick()
        var filter: FilterDialog? = null
        // The dialog is shown through a fragment transaction, so the loop waits until both the
        // fragment and its dialog exist.
        AppTest.waitUntil { filter = bills.supportFragmentManager.findFragmentByTag("filterTypeDialog") as FilterDialog?; filter?.dialog != null }
        val types = filter!!.dialog!!.findViewById<RecyclerView>(R.id.filter_recycler)
        // Position 3 is expected to be the withdrawal type.
        assertEquals("提现", Wallet.row(types, 3, R.id.filter_tv))
        types.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        filter!!.dialog!!.findViewById<View>(R.id.filter_confirm_layout).performClick()
        AppTest.waitUntil { rows.adapter!!.itemCount == 3 }
        // Row 1 is the failed 3000-cent withdrawal, which the detail screen below confirms.
        assertEquals("-30.00", Wallet.row(rows, 1, R.id.layout_bill_money))

        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = Wallet.follow<WithdrawBillDetailActivity>(bills).get()
        assertEquals("提现详情", Wallet.title(detail))
        AppTest.waitUntil { Wallet.text(detail, R.id.collection_order_num) == "TXFAIL$no" }
        assertEquals("提现失败，", Wallet.text(detail, R.id.collection_state_tv_name))
        assertEquals("30.00", Wallet.text(detail, R.id.collection_money_tv))
        assertEquals("本月免费提现", Wallet.text(detail, R.id.collection_remarks))
    }

    @Test
    fun accountOverviewAndWithdrawHelpShowTheServersFigures() {
        host.startActivity(Intent(host, WalletActivity::class.java))
        val overview = Wallet.follow<WalletActivity>(host).get()
        AppTest.waitUntil { Wallet.text(overview, R.id.wallet_balance_tv) == Wallet.balance(account) }
        assertEquals(TradeBook.yuan(Wallet.area.incomeCents(Wallet.store, no)), Wallet.text(overview, R.id.wallet_total_award_money))
        // Matches the done withdrawal net of its fee: 5000 - 200 cents.
        assertEquals("48.00", Wallet.text(overview, R.id.wallet_recorded_tv))
        // Matches the 1000 cents still being processed.
        assertEquals("10.00", Wallet.text(overview, R.id.wallet_freeze_tv))

        // Fetched on the test thread and passed as the extra, the way a caller would pass it.
        val rules = PaymentApi.Provider.api.withdrawPage().blockingFirst().data!!.detail
        host.startActivity(Intent(host, WithdrawHelpActivity::class.java).putExtra("withdraw_info", rules))
        val help = Wallet.follow<WithdrawHelpActivity>(host).get()
        assertEquals("T+1个工作日到账", Wallet.text(help, R.id.wallet_help_time_hint_tv))
        assertEquals("每笔2.00元，每月可免3次手续费", Wallet.text(help, R.id.wallet_help_charge_hint_tv))
        assertEquals("单笔最低1.00元，最高50000.00元，每日最多提现5笔", Wallet.text(help, R.id.wallet_help_charge_money_tv))
    }
}
