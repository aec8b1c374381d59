package com.privatia.framework.base

import android.os.Bundle

/**
 * Plain screen: sets getLayoutId as the content view, then calls initViews and initData in that
 * order.
 */
abstract class BaseActivity : BaseSwipeBackActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initViews(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews(savedInstanceState)
        initData()
    }
}
