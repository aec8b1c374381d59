/*
 * Robolectric tests of the customer-service entry points: a logged-in merchant's MainActivity is
 * brought up, its service row or service phone is tapped, and the test checks which chat activity
 * or dial intent follows. Each test logs in a fresh stub-server account and waits until the
 * session holds that merchant's kefu info before tapping, because the entry points act on that
 * info. The second test changes the stub area's kefuSwitch and restores it in a finally block.
 */
package com.rallenix.collectionpay.service

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.sheet.PhoneCallSheet
import app.permission.ui.UserSession
import com.gaoji.lyf.R
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.view.NavigationButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Account
import stubserver.ServiceArea

@RunWith(RobolectricTestRunner::class)
class ServiceChatTest {
    /**
     * A getter, so every use reads the area of whatever store AppTest.server holds at that moment,
     * including after reset() in setUp.
     */
    private val area get() = ServiceArea.of(AppTest.server.store)

    @Before
    fun setUp() {
        AppTest.reset()
        // Set after reset() and before any activity is built, so MainActivity starts against this
        // version code.
        AppTest.server.store.latestVersionCode = "1"
    }

    /** MainActivity for a new merchant, once the Home tab has loaded the merchant's kefu data (onlineKefu). */
    private fun openMain(account: Account): MainActivity {
        AppTest.loginAs(account)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Blocks until the asynchronous load has stored kefu info for this account's first
        // merchant. A tap made earlier could act on no kefu data or on another merchant's.
        AppTest.waitUntil { UserSession.getKefuInfo(main)?.merchantNo == account.merchants.first().merchantNo }
        return main
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order. A leaf that
     * is not a TextView adds nothing, and an empty group yields an empty list.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun theMineTabsServiceRowOpensTheChatForTheMerchant() {
        val account = AppTest.newAccount()
        val merchant = account.merchants.first()
        val main = openMain(account)
        main.findViewById<NavigationButton>(R.id.main_item_mine).performClick()
        main.findViewById<View>(R.id.rl_service_layout).performClick()

        // Read from the application's shadow, not the activity's. Reading it also removes the
        // intent from Robolectric's queue of started activities.
        val next = shadowOf(AppTest.app).nextStartedActivity
        assertEquals(ServiceMessageActivity::class.java.name, next.component!!.className)
        // Built from the captured intent, so the chat sees exactly the extras the service row
        // passed.
        val chat = Robolectric.buildActivity(ServiceMessageActivity::class.java, next).setup().get()
        assertEquals("在线客服", chat.title)
        val shown = texts(chat.window.decorView)
        // The list itself is the failure message, so a mismatch prints every text on the screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("用户：${merchant.merchantNo}",
            "real_name：${merchant.merchantName}", "mobile_phone：${account.phone}", "account：${merchant.merchantNo}",
            "跳转链接：${AppTest.server.url}h5/merchantInfo?merchantNo=${merchant.merchantNo}")))
    }

    @Test
    fun theHomeTabsServicePhoneOffersTheKefuNumberUnlessChatOnly() {
        val main = openMain(AppTest.newAccount())
        main.findViewById<View>(R.id.tv_service_tel).performClick()
        // The sheet is added through a fragment transaction, and idling the main looper commits it
        // before the lookup.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val sheet = main.supportFragmentManager.findFragmentByTag("MyBottomSheetDialog") as PhoneCallSheet
        val number = sheet.dialog!!.findViewById<TextView>(com.privatia.common.R.id.bottom_sheet_phone_call)
        assertEquals("客服电话：${area.servicePhone}", number.text.toString())
        sheet.dialog!!.findViewById<View>(com.privatia.common.R.id.bottom_sheet_phone_layout).performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:${area.servicePhone}", dial.dataString)

        // With kefuSwitch "1", a tap on the same view must show no sheet. A new account and a new
        // MainActivity are used so the kefu data is loaded again under the changed switch.
        area.kefuSwitch = "1"
        try {
            val chatOnly = openMain(AppTest.newAccount())
            chatOnly.findViewById<View>(R.id.tv_service_tel).performClick()
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            assertNull(chatOnly.supportFragmentManager.findFragmentByTag("MyBottomSheetDialog"))
        } finally {
            // Restored even when an assertion above fails.
            area.kefuSwitch = "0"
        }
    }
}
