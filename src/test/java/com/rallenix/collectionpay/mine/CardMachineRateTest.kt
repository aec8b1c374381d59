/*
 * Robolectric tests for the Mine tab's settlement card, terminal and rate screens, run against the
 * stub server's store after AppTest.reset. Each test creates an account and, where it needs a
 * starting state, edits that account's server profile through Mine.state. It then opens the tab
 * with Mine.openTab and follows each started screen with Mine.follow. Assertions check both the
 * texts on screen and the profile the server kept.
 */
package com.rallenix.collectionpay.mine

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.mine.ChangeRecordedCardActivity
import com.rallenix.collectionpay.ui.activity.mine.MyMachineActivity
import com.rallenix.collectionpay.ui.activity.mine.MyRateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.MineCard

@RunWith(RobolectricTestRunner::class)
class CardMachineRateTest {
    @Before
    fun setUp() = AppTest.reset()

    /**
     * A getter, so each use reads the popup window shown most recently instead of one held from an
     * earlier opening.
     */
    private val popup get() = shadowOf(AppTest.app).latestPopupWindow.contentView

    /** The card onboarding left: 张三's ICBC card at the Beijing branch. */
    private fun seedCard(account: stubserver.Account) = Mine.state.profile(account.merchants.first()).also {
        // Writes the card straight into the server profile of the account's first merchant, so the
        // card screen has data to load.
        val st = Mine.state
        val bj = st.regions[0]
        // Bank, region and city are the first entries of the store's lists, and the branch is the
        // first one the store lists for the two codes; the number later shows masked as 6222 ****
        // **** 3445, its first and last four digits.
        it.card = MineCard("6222020200112233445", "张三", "13800001111", st.banks[0], bj, bj.cities[0],
            st.branches("102", "110100")[0], null)
    }

    @Test
    fun changeTheSettlementCardThroughThePickers() {
        val account = AppTest.newAccount()
        val profile = seedCard(account)
        val main = Mine.openTab(account)
        Mine.click(main, R.id.rl_account_layout)
        val card = Mine.follow<ChangeRecordedCardActivity>(main)
        // The card loads after the screen opens, so the test waits for the holder's name before
        // reading other fields.
        AppTest.waitUntil { Mine.text(card, R.id.check_card_name_tv) == "张三" }
        assertEquals("6222 **** **** 3445", Mine.text(card, R.id.check_deposit_card_text))

        Mine.click(card, R.id.check_card_bank_name_layout)
        Mine.tapInDialog("招商银行")
        Mine.click(card, R.id.check_card_address_layout)
        AppTest.waitUntil { shadowOf(AppTest.app).latestPopupWindow?.isShowing == true }
        // The region popup drills down: the province tap swaps in its cities, and the city tap
        // writes both names joined with no separator.
        Mine.tap(popup, "广东省")
        Mine.tap(popup, "深圳市")
        assertEquals("广东省深圳市", Mine.text(card, R.id.check_card_address_tv))
        Mine.click(card, R.id.check_card_branch_layout)
        Mine.tapInDialog("招商银行深圳市南山区支行")
        Mine.click(card, R.id.check_card_auth_btn)
        // On success the screen finishes with a toast, and the stored branch is the picked one.
        AppTest.waitUntil { card.isFinishing }
        assertEquals("变更入账卡成功", ShadowToast.getTextOfLatestToast())
        assertEquals("招商银行深圳市南山区支行", profile.card!!.branch.name)

        Mine.click(main, R.id.rl_account_layout)
        val again = Mine.follow<ChangeRecordedCardActivity>(main)
        // A second opening reloads every field from the server, so these read back what the first
        // submit saved.
        AppTest.waitUntil { Mine.text(again, R.id.check_card_branch_tv) == "招商银行深圳市南山区支行" }
        assertEquals("招商银行", Mine.text(again, R.id.check_card_bank_name_tv))
        assertEquals("广东省深圳市", Mine.text(again, R.id.check_card_address_tv))

        // A number typed over the masked one is the card changed to.
        again.findViewById<EditText>(R.id.check_deposit_card_text).setText("6217000010002000300")
        Mine.click(again, R.id.check_card_auth_btn)
        AppTest.waitUntil { again.isFinishing }
        assertEquals("6217000010002000300", profile.card!!.bankCardNum)
    }

    @Test
    fun theCardScreenChecksItsInputAndShowsTheServersRefusal() {
        val account = AppTest.newAccount()
        val main = Mine.openTab(account)
        Mine.click(main, R.id.rl_account_layout)
        val empty = Mine.follow<ChangeRecordedCardActivity>(main)
        AppTest.waitUntil { true }
        Mine.click(empty, R.id.check_card_branch_layout)
        // With no card on file, the branch picker refuses until a bank is chosen, and submit
        // checks the holder's name first.
        assertEquals("请选择银行名称", ShadowToast.getTextOfLatestToast())
        Mine.click(empty, R.id.check_card_auth_btn)
        assertEquals("请输入开户名", ShadowToast.getTextOfLatestToast())

        seedCard(account)
        Mine.click(main, R.id.rl_account_layout)
        val card = Mine.follow<ChangeRecordedCardActivity>(main)
        AppTest.waitUntil { Mine.text(card, R.id.check_card_name_tv) == "张三" }
        card.findViewById<android.widget.EditText>(R.id.check_card_phone_edit).setText("1380000")
        Mine.click(card, R.id.check_card_auth_btn)
        AppTest.waitUntil { ShadowToast.getTextOfLatestToast() == "请输入正确的预留手机号" }
        // The refusal leaves the screen open and the stored deposit mobile at its seeded value.
        assertFalse(card.isFinishing)
        assertEquals("13800001111", Mine.state.profile(account.merchants.first()).card!!.depositMobile)
    }

    @Test
    fun myMachinesListTheTerminalAndTheRegionPickerMovesTheBusinessAddress() {
        val account = AppTest.newAccount()
        val profile = Mine.state.profile(account.merchants.first())
        val main = Mine.openTab(account)
        Mine.click(main, R.id.fragment_my_pos_layout)
        val machine = Mine.follow<MyMachineActivity>(main)
        AppTest.waitUntil { Mine.text(machine, R.id.my_machine_num) == profile.terminalSn }
        assertEquals("N910", Mine.text(machine, R.id.my_machine_type_name))
        Mine.click(machine, R.id.my_location_img)
        AppTest.waitUntil { shadowOf(AppTest.app).latestPopupWindow?.isShowing == true }
        // Province, city and district taps; after the third, both the label and the stored
        // businessAddress hold the three names joined.
        Mine.tap(popup, "浙江省")
        Mine.tap(popup, "杭州市")
        Mine.tap(popup, "西湖区")
        AppTest.waitUntil { Mine.text(machine, R.id.my_location) == "浙江省杭州市西湖区" }
        assertEquals("浙江省杭州市西湖区", profile.businessAddress)
    }

    @Test
    fun myRatesAreListedAsTheServerStoresThem() {
        val account = AppTest.newAccount()
        // The third rate is changed on the server before the tab opens, so the screen shows 0.30%
        // only if it lists what the server returns.
        Mine.state.profile(account.merchants.first()).rates[2].rate = "0.30%"
        val main = Mine.openTab(account)
        Mine.click(main, R.id.fragment_rate_layout)
        val rates = Mine.follow<MyRateActivity>(main)
        val list = rates.findViewById<RecyclerView>(R.id.my_rate_recycler)
        AppTest.waitUntil { (list.adapter?.itemCount ?: 0) == 6 }
        // Until the window is measured and laid out, the RecyclerView creates no child rows and
        // childCount is zero.
        Mine.layout(rates.window.decorView)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val wx = rows.first { it.findViewById<android.widget.TextView>(R.id.rate_top_card_name)?.text == "微信" }
        assertEquals("0.30%", Mine.text(wx, R.id.rate_top_card_rate))
        // The last row uses the second row layout, whose ids differ from the top layout's, and
        // carries a capped fee text.
        val last = rows.last()
        assertEquals("借记卡", Mine.text(last, R.id.rate_style2_card_name))
        assertEquals("封顶20元", Mine.text(last, R.id.rate_style2_commission_charges))
    }
}
