/*
 * Application base that, on process start, stores itself as the global context, initializes the
 * toast helper and starts the online customer-service SDK.
 */
package com.privatia.framework.base

import android.content.Context
import androidx.multidex.MultiDexApplication
import app.common.ToastUtil
import app.unicorn.service.UnicornManager
import kotlin.properties.Delegates

/**
 * App
 */
open class BaseApp : MultiDexApplication() {
    companion object {
        /**
         * 全局Context
         */
        @JvmStatic
        var appContext: Context by Delegates.notNull()
    }

    override fun onCreate() {
        // Reading appContext before this assigns it throws IllegalStateException, because it is a
        // notNull delegate.
        super.onCreate()
        //全局变量赋值
        appContext = this
        ToastUtil.init(this)
        // 在线客服 SDK
        UnicornManager.getInstance().init(this)
        UnicornManager.getInstance().startSdk()
    }
}
