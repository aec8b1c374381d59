package com.privatia.framework.base

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.sdk.android.core.startup.Startup
import com.toast.util.ToastUtil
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
        super.onCreate()
        // This runs before appContext is assigned, so code it calls synchronously cannot read
        // appContext.
        Startup.init(this)
        //全局变量赋值
        appContext = this
        ToastUtil.init(this)
    }
}
