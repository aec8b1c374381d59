package com.rallenix.collectionpay

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.permission.ui.UserSession
import com.blankj.utilcode.util.Utils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.Account
import stubserver.MerchantServer

/** What every app test shares: the stub server, fresh app state pointed at it, and waiting for replies. */
object AppTest {
    val server: MerchantServer get() = MerchantServer.shared
    private var seq = 0

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The app's own setting points it at the stub; no session is held. */
    fun reset() {
        // On a device utilcode's manifest provider does this at process start, on the main thread; Robolectric
        // installs no manifest providers, and a first Utils.getApp() on a request thread breaks utilcode for the run.
        Utils.init(app)
        // requests a previous test's screens still had running (a 401 would log this test out) end first
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() - server.lastRequestAt < 400 && System.currentTimeMillis() < end) Thread.sleep(50)
        UserSession.setBaseUrl(server.url)
        UserSession.clearSession(app)
    }

    /** A new account on the server, with a phone number no other test uses. */
    fun newAccount(password: String = "pass1234"): Account =
        server.store.addAccount("136%08d".format(++seq), password)

    /** Logged in as the app stores it after LoginActivity: token plus app_version "1". */
    fun loginAs(account: Account) {
        val token = server.store.newToken(account, account.merchants.first())
        UserSession.setUserToken(token, app)
        UserSession.setAppVersion("1", app)
    }

    /** Runs the main looper until cond holds; requests answer on other threads. */
    fun waitUntil(timeoutMs: Long = 30_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting (last toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()})" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(15)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Runs the main looper until the server has had no request for a moment: every answer on its way has arrived. */
    fun settle() = waitUntil { System.currentTimeMillis() - server.lastRequestAt > 300 }

    /** A finger drag over a pull-to-refresh list by dy pixels (down: pull to refresh; up, negative: load more). */
    fun swipe(layout: View, dy: Float) {
        val t = SystemClock.uptimeMillis()
        val y = layout.height / 2f
        fun ev(action: Int, at: Float) = MotionEvent.obtain(t, t, action, layout.width / 2f, at, 0).also { layout.dispatchTouchEvent(it); it.recycle() }
        ev(MotionEvent.ACTION_DOWN, y)
        ev(MotionEvent.ACTION_MOVE, y + Math.signum(dy) * 30)
        ev(MotionEvent.ACTION_MOVE, y + dy)
        ev(MotionEvent.ACTION_UP, y + dy)
    }

    /** The class name of the next activity the given one started, waiting for it. */
    fun nextStarted(activity: Activity): String {
        var next: android.content.Intent? = null
        waitUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!.component!!.className
    }
}
