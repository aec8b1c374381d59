/*
 * Robolectric tests of MainActivity for a logged-in account on the shared MerchantServer. They
 * cover tab switching, the dialog for an unfinished onboarding status, the update dialog for a
 * newer server version, the double back press, and the return to login on a 401. Each test resets
 * app state first. openMain then waits for the status answer, since replies arrive from other
 * threads.
 */
package com.rallenix.collectionpay

import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import android.view.KeyEvent
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.account.LoginActivity
import com.rallenix.collectionpay.view.NavigationButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server get() = AppTest.server

    @Before
    fun setUp() {
        AppTest.reset()
        // The server's latest version stays at "1" unless a test raises it; the update-dialog test
        // sets "2" to make its dialog appear.
        server.store.latestVersionCode = "1"
    }

    private fun openMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // getSkipStatus turns non-null once the status reply has been handled, so past this point
        // the first answer has reached the screen.
        AppTest.waitUntil { main.getSkipStatus() != null }
        return main
    }

    @Test
    fun theThreeTabsSwitch() {
        AppTest.loginAs(AppTest.newAccount())
        val main = openMain()
        val pager = main.findViewById<ViewPager>(R.id.viewpage_mian)
        main.findViewById<NavigationButton>(R.id.main_item_trade).performClick()
        assertEquals(1, pager.currentItem)
        main.findViewById<NavigationButton>(R.id.main_item_mine).performClick()
        assertEquals(2, pager.currentItem)
        main.findViewById<NavigationButton>(R.id.main_item_home).performClick()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun unfinishedOnboardingShowsTheAuthStateDialog() {
        val account = AppTest.newAccount()
        // loginAs logs into the account's first merchant, so the skipStatus 2 set here is what the
        // screen reads back.
        account.merchants.first().skipStatus = 2
        AppTest.loginAs(account)
        val main = openMain()
        assertEquals(2, main.getSkipStatus())
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<android.view.View>(R.id.btn_state) != null })
    }

    @Test
    fun aNewerVersionOnTheServerShowsTheUpdateDialog() {
        server.store.latestVersionCode = "2"
        AppTest.loginAs(AppTest.newAccount())
        openMain()
        AppTest.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        AppTest.loginAs(AppTest.newAccount())
        val main = openMain()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // Both presses come with no time passing between them, so the second lands inside the
        // two-second window and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertFalse(main.isFinishing)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(main.isFinishing)
    }

    @Test
    fun a401WhileLoggedInReturnsToLogin() {
        AppTest.loginAs(AppTest.newAccount())
        app.permission.ui.UserSession.setUserToken("revoked", AppTest.app)
        // Built directly instead of through openMain, whose wait needs a status answer. Here the
        // wait is for LoginActivity, which is found on the application's shadow rather than this
        // activity's.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var started: android.content.Intent? = null
        AppTest.waitUntil { started = shadowOf(AppTest.app).nextStartedActivity; started?.component?.className == LoginActivity::class.java.name }
        assertFalse(app.common.UserSession.isLoggedIn())
    }
}
