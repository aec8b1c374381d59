/*
 * Robolectric tests that walk from the login screen through the three register screens, for a new
 * account and for a forgotten password, then log in with what was set. Each screen is built from
 * the intent the previous one started, so extras pass along as on a device. The SMS code is read
 * from the server's store. A wrong code is refused by the server, and after a reset only the new
 * password logs in.
 */
package com.rallenix.collectionpay

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.gaoji.lyf.R
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.account.LoginActivity
import com.rallenix.collectionpay.ui.activity.account.RegisterOneActivity
import com.rallenix.collectionpay.ui.activity.account.RegisterThreeActivity
import com.rallenix.collectionpay.ui.activity.account.RegisterTwoActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterFlowTest {
    private val server get() = AppTest.server

    @Before
    fun setUp() = AppTest.reset()

    /**
     * Waits for the next activity that from starts, asserts it is a T, and builds T with that
     * intent. The reified type supplies the class both for the check and for building.
     */
    private inline fun <reified T : Activity> follow(from: Activity): T {
        var next: Intent? = null
        AppTest.waitUntil { next = shadowOf(from).nextStartedActivity; next != null }
        assertEquals(T::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(T::class.java, next).setup().get()
    }

    private fun text(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)
    private fun click(activity: Activity, id: Int) = activity.findViewById<android.view.View>(id).performClick()

    /** The server answers whether it wants a picture code; this one doesn't, and the screen hides the row. */
    private fun awaitPictureCode(one: Activity) =
        AppTest.waitUntil { one.findViewById<android.view.View>(R.id.register_img_code).visibility == android.view.View.GONE }

    /** Login screen -> (register | forgot) -> phone -> SMS code from the server -> password twice -> login screen. */
    private fun throughTheSteps(link: Int, tips: String, phone: String, password: String) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login, link)
        val one = follow<RegisterOneActivity>(login)
        // The tips line shows which flow the login screen's link opened; throughTheSteps is given
        // the expected text for each.
        assertEquals(tips, one.findViewById<android.widget.TextView>(R.id.tv_tips).text.toString())
        awaitPictureCode(one)
        text(one, R.id.register_phone_edit, phone)
        click(one, R.id.register_check_img)
        click(one, R.id.register_next)
        val two = follow<RegisterTwoActivity>(one)
        // getValue throws if the server has recorded no code for this phone, so a missing SMS
        // request fails the test here.
        text(two, R.id.et_code, server.store.smsCodes.getValue(phone).code)
        click(two, R.id.register_next)
        val three = follow<RegisterThreeActivity>(two)
        text(three, R.id.register_password_edit, password)
        text(three, R.id.register_password_confirm_edit, password)
        click(three, R.id.register_next)
        // The last screen returns to login; following it is what shows the password step was
        // accepted.
        follow<LoginActivity>(three)
    }

    private fun logIn(phone: String, password: String): Activity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        text(login, R.id.login_phone_edit, phone)
        text(login, R.id.login_pass_edit, password)
        click(login, R.id.iv_protocol)
        // Clears earlier toasts so the wait below cannot end on a message left from a previous
        // step.
        ShadowToast.reset()
        click(login, R.id.login_btn)
        AppTest.waitUntil { login.isFinishing || ShadowToast.getLatestToast() != null }
        return login
    }

    @Test
    fun registerThroughTheScreensThenLogIn() {
        throughTheSteps(R.id.login_register_tv, "请输入手机号注册", "13512345678", "newpw123")
        val login = logIn("13512345678", "newpw123")
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWrongSmsCodeIsRefusedByTheServer() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login, R.id.login_register_tv)
        val one = follow<RegisterOneActivity>(login)
        awaitPictureCode(one)
        text(one, R.id.register_phone_edit, "13512345679")
        click(one, R.id.register_check_img)
        click(one, R.id.register_next)
        val two = follow<RegisterTwoActivity>(one)
        // Types "000000" unless that is the real code, else "111111", so the code typed is always
        // wrong whatever the server generated.
        text(two, R.id.et_code, "000000".takeIf { it != server.store.smsCodes.getValue("13512345679").code } ?: "111111")
        click(two, R.id.register_next)
        AppTest.waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forgottenPasswordReplacesTheOldOne() {
        val account = server.store.addAccount("13512345670", "oldpw123")
        throughTheSteps(R.id.login_forget_tv, "请输入手机号找回密码", account.phone, "freshpw1")
        // The old password is refused with the server's message once the reset has gone through.
        logIn(account.phone, "oldpw123")
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        val login = logIn(account.phone, "freshpw1")
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}
