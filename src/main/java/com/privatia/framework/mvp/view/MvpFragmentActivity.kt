/*
 * Uses the same presenter wiring as MvpActivity on a plain FragmentActivity, without swipe-back or
 * ActivityStack registration, and exposes the presenter through getPresenter. The presenter is
 * created on the first call through its public no-argument constructor and attached to this view
 * once. It then receives each lifecycle callback after the super call.
 */
package com.privatia.framework.mvp.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.mvp.contract.MvpView
import app.mvp.contract.PresenterLifecycle
import app.ui.mvp.PresenterClassProvider

abstract class MvpFragmentActivity<T : PresenterLifecycle> : FragmentActivity(),
    PresenterClassProvider<T>,
    MvpView {

    internal val viewCache = mutableMapOf<Int, View>()

    private val presenterLazy: Lazy<T> = lazy {
        getPresenterClass().getConstructor().newInstance().apply {
            attachView(this@MvpFragmentActivity)
        }
    }

    fun getPresenter(): T = presenterLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getPresenter().onCreated()
    }
    override fun onDestroy() {
        super.onDestroy()
        getPresenter().onDestroy()
    }

    override fun onPause() {
        super.onPause()
        getPresenter().onPause()
    }

    override fun onResume() {
        super.onResume()
        getPresenter().onResumed()
    }

    override fun onStart() {
        super.onStart()
        getPresenter().onStart()
    }

    override fun onStop() {
        super.onStop()
        getPresenter().onStop()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Caches only views that are found; a missing id returns null and is searched again on each
     * call.
     */
    open fun findCachedView(i: Int): View? {
        return viewCache[i]?.run { this } ?: findViewById<View>(i)?.also {
            viewCache[i] = it
        }
    }
}
