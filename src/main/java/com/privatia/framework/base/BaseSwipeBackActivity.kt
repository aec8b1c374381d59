package com.privatia.framework.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.common.ActivityStack
import app.common.DisplayUtils
import swipeback.b
import h.e.a.a.h.c

abstract class BaseSwipeBackActivity : AppCompatActivity() {
    private val viewCache = mutableMapOf<Int, View>()

    private fun initSwipeBack() {
        b.m(this).addConsumer(c(this)).O2(0.5f).v(1).z1(DisplayUtils.dpToPx(this,20f))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so this setup is in place before any subclass sets its
        // content.
        initSwipeBack()
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().pushActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().removeActivity(this)
    }

    fun setSupportSwipe(isUse: Boolean) {
        b.m(this).enableDirection(1, isUse)
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
    /**
     * A missing id returns null and is not cached, so it is searched again next time. Found views
     * stay cached until clearViewCache.
     */
    open fun findCachedView(i: Int): View? {
        var view = viewCache[i]
        if (view == null) {
            view = findViewById(i)
            if (view == null) {
                return null
            }
            viewCache[i] = view
        }
        return view
    }
}
