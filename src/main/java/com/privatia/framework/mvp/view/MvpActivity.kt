/*
 * Activity base for the MVP contract. It builds its presenter reflectively from getPresenterClass
 * on first access and forwards each lifecycle callback to it after the matching super call.
 * Swipe-back and ActivityStack registration come from BaseSwipeBackActivity, while its own map
 * backs the view cache overrides.
 */
package com.privatia.framework.mvp.view

import android.os.Bundle
import android.view.View
import app.mvp.contract.MvpView
import app.mvp.contract.PresenterLifecycle
import app.ui.mvp.PresenterClassProvider
import com.privatia.framework.base.BaseSwipeBackActivity

abstract class MvpActivity<T : PresenterLifecycle> : BaseSwipeBackActivity(),
    PresenterClassProvider<T>,
    MvpView {

    override fun findCachedView(i: Int): View? {
        // Uses the same caching as the base class but keeps it in viewCache2, so the inherited map
        // stays empty in this subclass.
        return viewCache2[i]?.run { this } ?: findViewById<View>(i)?.also {
            viewCache2[i] = it
        }
    }

    override fun clearViewCache() {
        viewCache2.clear()
    }

    internal val viewCache2 = mutableMapOf<Int, View>()

    /**
     * Built on the first presenter access. The presenter class needs a public no-argument
     * constructor, and attachView runs once.
     */
    private val presenterLazy: Lazy<T> = lazy {
        getPresenterClass().getConstructor().newInstance().apply {
            attachView(this@MvpActivity)
        }
    }

    val presenter: T
        get() = presenterLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access here creates and attaches the presenter unless subclass code touched it
        // earlier. onDestroy still reaches the presenter after super.onDestroy.
        presenter.onCreated()
    }
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResumed()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

}
