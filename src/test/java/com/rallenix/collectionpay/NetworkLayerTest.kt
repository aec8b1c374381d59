/*
 * Robolectric tests of the app's network layer below any screen. The manifest's application is the
 * BaseApp. A login through DataRepository yields a token that the header interceptor then sends. A
 * 401 to a call that needs a token goes to login only when a token was held.
 */
package com.rallenix.collectionpay

import android.app.Application
import app.net.api.DataRepository
import app.net.api.PaymentApi
import com.privatia.framework.base.BaseApp
import com.rallenix.collectionpay.ui.activity.account.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.MerchantServer
import app.common.UserSession as TokenStore
import app.permission.ui.UserSession

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    private val server = MerchantServer.shared
    private lateinit var app: Application

    @Before
    fun pointAppAtStub() {
        // Read before reset, which works on the same application through AppTest.app.
        app = RuntimeEnvironment.getApplication()
        AppTest.reset()
    }

    @Test
    fun applicationFromManifestStarts() {
        assert(app is BaseApp)
        assertSame(app, BaseApp.appContext)
    }

    @Test
    fun loginThroughRepositoryStoresTheTokenThatLaterCallsCarry() = runBlocking {
        server.store.addAccount("13900000001", "secret01")
        val reply = DataRepository.commonUserLogin("13900000001", "secret01")
        assertEquals(200, reply.code)
        val token = reply.payload!!.access_token!!
        // Stored through one UserSession class and read back through the other, aliased
        // TokenStore, so both are seen to hold the same token.
        UserSession.setUserToken(token, app)
        assertEquals(token, TokenStore.token)
        // the header interceptor now sends it: a call that needs a token is answered
        val check = PaymentApi.Builder.getMainHttp().infoCheck().blockingFirst()
        assertEquals(200, check.code)
        // A new account's first merchant reports skipStatus 0.
        assertEquals(0, check.payload!!.detail!!.skipStatus)
    }

    @Test
    fun callWithoutTokenIs401AndReachesNotLogin() {
        // no token held: the server refuses and NotLogin's logout has nothing to clear
        assertEquals(401, PaymentApi.Builder.getMainHttp().infoCheck().blockingFirst().code)
        assertNull(shadowOf(app).nextStartedActivity)
        // a token the server does not know: 401 clears it and sends the user to login
        UserSession.setUserToken("expired-token", app)
        assertEquals(401, PaymentApi.Builder.getMainHttp().infoCheck().blockingFirst().code)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(TokenStore.isLoggedIn())
    }
}
