package com.privatia.framework.network.interceptor

import app.network.interceptor.ErrorCodeListener
import app.route.LoginServiceImpl

/**
 * Reacts to the server's "not logged in" reply (body code 401): logs the user out and opens the
 * login screen.
 */
class NotLogin : ErrorCodeListener {

    override fun matches(code: Int): Boolean = code == 401

    override fun onError() {
        val loginUser: ILoginUser = LoginServiceImpl()
        loginUser.logout()
    }
}
