package com.rallenix.collectionpay.mine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Account
import stubserver.MineState

/** Area helpers: open the Mine tab as a logged-in user, follow started screens, read texts. */
object Mine {
    val state: MineState get() = MineState.of(AppTest.server.store)

    fun text(a: Activity, id: Int): String = text(a.window.decorView, id)
    fun text(v: View, id: Int): String = v.findViewById<TextView>(id).text.toString()
    fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /** The Mine page inside MainActivity's pager (the home page shares some ids with it). */
    fun page(main: MainActivity): View = main.findViewById<ViewGroup>(R.id.viewpage_mian).let { p -> (0 until p.childCount).map(p::getChildAt) }
        .first { it.findViewById<View>(R.id.fragment_merchant_name) != null }

    /** Logs in, starts MainActivity, taps 我的 and waits for the header from personalInfo. */
    fun openTab(account: Account): MainActivity {
        AppTest.loginAs(account)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTest.waitUntil { main.getSkipStatus() != null }
        click(main, R.id.main_item_mine)
        AppTest.waitUntil { text(page(main), R.id.fragment_mine_phoneNum) == account.merchants.first().merchantNo }
        return main
    }

    /** Lays [root] out on a phone-sized screen, so lists make their rows. */
    fun layout(root: View): View {
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        root.measure(exactly(1080), exactly(1920))
        root.layout(0, 0, 1080, 1920)
        return root
    }

    fun find(v: View, label: String): View? = if (v is TextView && v.text.toString() == label) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), label) } }

    /** Finds the text [label] in [root] and clicks the row that carries it. */
    fun tap(root: View, label: String) {
        var v: View? = find(layout(root), label) ?: error("no '$label' shown")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        AppTest.waitUntil { true }
    }

    /** Waits for a dialog showing [label] and taps it. */
    fun tapInDialog(label: String) {
        AppTest.waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { find(layout(it.window!!.decorView), label) } != null }
        tap(ShadowDialog.getLatestDialog().window!!.decorView, label)
    }

    /** The next activity [from] started, built and set up as Android would. */
    inline fun <reified T : Activity> follow(from: Activity): T {
        var next: android.content.Intent? = null
        AppTest.waitUntil { next = shadowOf(from).nextStartedActivity; next != null }
        assertEquals(T::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(T::class.java, next).setup().get()
    }
}

@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    @Before
    fun setUp() = AppTest.reset()

    @Test
    fun theHeaderComesFromPersonalInfoAndTheWalletRowFromTheSwitch() {
        val account = AppTest.newAccount()
        val main = Mine.openTab(account)
        val page = Mine.page(main)
        assertEquals(account.merchants.first().merchantName, Mine.text(page, R.id.fragment_merchant_name))
        assertEquals("客服电话：${Mine.state.servicePhone}", Mine.text(page, R.id.tv_service_tel))
        assertEquals(Mine.state.serviceHours, Mine.text(page, R.id.tv_service_tel_time))
        AppTest.waitUntil { page.findViewById<View>(R.id.fragment_wallet_layout).visibility == View.VISIBLE }
    }

    @Test
    fun aGatedRowWithUnfinishedOnboardingShowsTheAuthStateDialog() {
        val account = AppTest.newAccount()
        account.merchants.first().skipStatus = 2
        val main = Mine.openTab(account)
        fun authDialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<View>(R.id.btn_state) != null }
        authDialogs().forEach { it.dismiss() }
        Mine.click(main, R.id.fragment_my_pos_layout)
        AppTest.waitUntil { authDialogs().isNotEmpty() }
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
