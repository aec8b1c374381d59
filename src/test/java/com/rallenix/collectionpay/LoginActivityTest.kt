/*
 * Robolectric tests of the login screen against the shared MerchantServer. Each test starts from
 * AppTest.reset, so no token is held. It types a phone and password, taps the button and checks
 * what the app stored and which screen it opened. The right password ends with a token and
 * MainActivity. A wrong one ends with the server's message as a toast and nothing stored. An empty
 * phone is refused by the screen itself.
 */
package com.rallenix.collectionpay

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.common.UserSession as TokenStore
import app.permission.ui.UserSession
import com.gaoji.lyf.R
import com.rallenix.collectionpay.ui.activity.account.LoginActivity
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.MerchantServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = MerchantServer.shared

    @Before
    fun setUp() = AppTest.reset()

    /**
     * Ticks iv_protocol before tapping login, as every login in these tests does, and returns once
     * either answer has been handled.
     */
    private fun typeAndLogin(activity: LoginActivity, phone: String, password: String) {
        activity.findViewById<EditText>(R.id.login_phone_edit).setText(phone)
        activity.findViewById<EditText>(R.id.login_pass_edit).setText(password)
        activity.findViewById<ImageView>(R.id.iv_protocol).performClick()
        activity.findViewById<TextView>(R.id.login_btn).performClick()
        // the request runs off the main thread; wait for its answer to be posted back
        AppTest.waitUntil { activity.isFinishing || ShadowToast.getLatestToast() != null }
    }

    @Test
    fun loginWithTheRightPasswordStoresTheTokenAndOpensMain() {
        server.store.addAccount("13700000001", "abc12345")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        typeAndLogin(activity, "13700000001", "abc12345")
        // TokenStore and UserSession are two different classes both named UserSession. The token
        // is checked through one, and the app version, "1" after login, through the other.
        assertTrue(TokenStore.isLoggedIn())
        assertEquals("1", UserSession.getAppVersion(activity))
        assertEquals("com.rallenix.collectionpay.ui.activity.MainActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStays() {
        server.store.addAccount("13700000002", "abc12345")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        typeAndLogin(activity, "13700000002", "wrong999")
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(TokenStore.isLoggedIn())
    }

    @Test
    fun emptyPhoneIsStoppedByTheScreen() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.login_phone_edit).setText("")
        activity.findViewById<TextView>(R.id.login_btn).performClick()
        // No request is made here, so one pass of the main looper delivers the toast and nothing
        // has to be waited for.
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.common_phone_verify_empty), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
