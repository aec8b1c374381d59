/*
 * Robolectric tests of the start screen. On first launch it shows a privacy dialog. Consent
 * through btn_right is stored and lets the countdown go on to LoginActivity, or to MainActivity
 * when a token and app version are stored. btn_left finishes the screen without storing anything
 * or starting another.
 */
package com.rallenix.collectionpay

import android.app.Dialog
import android.widget.Button
import app.permission.ui.UserSession
import com.gaoji.lyf.R
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.NewStartActivity
import com.rallenix.collectionpay.ui.activity.account.LoginActivity
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before
    fun setUp() = AppTest.reset()

    private fun launch() = Robolectric.buildActivity(NewStartActivity::class.java).setup().get()

    /**
     * The latest dialog, or null when it is not showing.
     */
    private fun privacyDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun firstLaunchAsksForConsentThenCountsDownToLogin() {
        val splash = launch()
        val dialog = privacyDialog()!!
        dialog.findViewById<Button>(R.id.btn_right).performClick()
        assertTrue(UserSession.isPrivacyDialogShown())
        // Advances the main looper's clock by four seconds, enough for the countdown to finish and
        // start the next screen.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // the next launch goes straight to the countdown
        ShadowDialog.reset()
        launch()
        assertNull(privacyDialog())
    }

    @Test
    fun refusingConsentLeavesWithoutStoringIt() {
        val splash = launch()
        privacyDialog()!!.findViewById<Button>(R.id.btn_left).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(UserSession.isPrivacyDialogShown())
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun storedTokenAndVersionGoStraightToMain() {
        UserSession.setPrivacyDialogShown(true)
        // loginAs stores a token and app version "1", the pair that sends the countdown to
        // MainActivity instead of login.
        AppTest.loginAs(AppTest.newAccount())
        val splash = launch()
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
