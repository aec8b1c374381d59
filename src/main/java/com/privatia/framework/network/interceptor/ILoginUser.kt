package com.privatia.framework.network.interceptor

import android.content.Context

/**
 * Login service seen from the network layer; the app implements it (app.route.LoginServiceImpl).
 */
interface ILoginUser {

    fun init(context: Context?)

    fun getUserId(): String

    /** Drops the session and brings the user back to the login screen. */
    fun logout()

    fun getToken(): String
}
