/*
 * Adds edge swipe-to-go-back to an activity through SmartSwipe and keeps the activity in
 * ActivityStack from onCreate until onDestroy. Subclasses also get a title bar whose back action
 * finishes the screen, a status bar tint that depends on the API level, and a per-id view lookup
 * cache.
 */
package com.privatia.framework.base

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.common.ActivityStack
import app.common.DisplayUtils
import app.common.StatusBarUtil
import com.billy.android.swipe.SmartSwipe
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer
import com.privatia.framework.widget.NativeTitleBar

abstract class BaseSwipeBackActivity : AppCompatActivity() {
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Wraps the activity with a sliding-back consumer whose content moves at half the relative
     * distance, and sets the edge band that picks up the gesture to 20 dp converted to pixels.
     */
    private fun initSwipeBack() {
        SmartSwipe.wrap(this).addConsumer(ActivitySlidingBackConsumer(this)).setRelativeMoveFactor(0.5f).enableDirection(1).setEdgeSize(DisplayUtils.dpToPx(this,20f))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, and so before any subclass onCreate code that follows its
        // own super call.
        initSwipeBack()
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().pushActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().removeActivity(this)
    }

    fun setSupportSwipe(isUse: Boolean) {
        SmartSwipe.wrap(this).enableDirection(1, isUse)
    }

    fun initTitleBar(titleBar: NativeTitleBar, titleName: String) {
        titleBar.setTitle(titleName)
        titleBar.setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    protected fun setStatusBarColor(mColor: Int) {
        if (Build.VERSION.SDK_INT >= 23) { //android 6.0以上直接修改状态栏颜色
            StatusBarUtil.setColor(this, mColor, 0)
            StatusBarUtil.setLightMode(this)
        } else {
            // Below API 23, light mode is not applied, and 80 is passed where newer versions pass
            // 0.
            StatusBarUtil.setColor(this, mColor, 80)
        }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
    /**
     * Only views that are found get cached, so an id absent from the layout returns null and is
     * searched again on every call. clearViewCache must run when the layout is replaced, or stale
     * views come back.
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
