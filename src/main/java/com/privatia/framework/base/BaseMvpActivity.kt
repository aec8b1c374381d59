/*
 * Base activity that sets up the MVP presenter, layout, click handling, event-bus subscription,
 * loading dialog and status bar in one creation sequence. onCreate sets the layout from
 * getLayoutId, then calls init, initView, registerEvent and initData in that order, then styles
 * the status bar. Views therefore exist by initView, and requests start in initData. Subscriptions
 * go into disposables, and onDestroy disposes them and dismisses the loading dialog. Subclasses
 * receive bus events only by returning true from isHasBus.
 */
package com.privatia.framework.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.privatia.framework.mvp.view.MvpActivity
import app.common.AppConfig
import app.common.EventBus
import app.common.StatusBarUtil
import framework.dialog.LoadingDialog
import io.reactivex.disposables.CompositeDisposable

/**
 * MvpActivity 基类
 */
abstract class BaseMvpActivity<P : PresenterLifecycle> : MvpActivity<P>(), LoadingView,
        View.OnClickListener {

    /**
     ** loading
     */
    private var loading: LoadingDialog? = null

    /**
     * Disposed once in onDestroy; RxJava disposes anything added to a disposed composite right
     * away.
     */
    var disposables = CompositeDisposable()

    /**
     ** 提供layout布局
     */
    abstract fun getLayoutId(): Int

    abstract fun registerPresenter(): Class<out P>

    override fun getPresenterClass(): Class<out P> = registerPresenter()

    open fun init(savedInstanceState: Bundle?) {}

    open fun initView() {}

    open fun initData() {}

    /**
     * Override to return true so onEvent receives AppConfig.Payload posts.
     */
    open fun isHasBus(): Boolean {
        return false
    }

    /**
     ** 监听事件
     * @param event
     */
    open fun onEvent(event: AppConfig.Payload) {}

    open fun onClickEvent(paramView: View?) {}

    override fun onClick(paramView: View?) {
        onClickEvent(paramView)
    }

    /**
     * 给控件设置监听
     */
    open fun initClickListeners(rootView: View, vararg ids: Int) {
        for (id in ids) {
            // A missing id is skipped here, unlike the other overload, where a null view makes the
            // call throw.
            rootView.findViewById<View>(id)?.setOnClickListener(this)
        }
    }

    protected open fun initClickListeners(vararg ids: Int) {
        for (id in ids) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        init(savedInstanceState)
        initView()
        //事件
        registerEvent()
        //请求
        initData()
        setStatusBar(this, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        if (loading != null) {
            loading!!.dismiss()
            loading = null
        }
    }

    /**
     * 是否显示loading
     */
    fun isShowLoading(): Boolean {
        return loading != null && loading!!.isShowing
    }

    protected fun registerEvent() {
        //是否注册事件分发
        if (isHasBus()) {
            val disposable =
                    EventBus.subscribe(AppConfig.Payload::class.java) { onEvent(it) }
            disposables.add(disposable)
        }
    }

    open fun setStatusBar(activity: Activity, fitSystemWindows: Boolean) {
        StatusBarUtil.setTranslucentStatus(this, false)
        StatusBarUtil.setLightMode(this)
    }

    protected fun setMiuiStatusBar() {
        StatusBarUtil.setColor(this, Color.WHITE, 0)
        StatusBarUtil.setLightMode(this)
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; show is skipped while it is
     * already visible, so repeated calls don't stack dialogs.
     */
    override fun showLoading() {
        if (loading == null) {
            loading = LoadingDialog.create(this)
        }
        if (loading?.isShowing == false) {
            loading?.show()
        }
    }

    /**
     * Dismisses but keeps the instance, so the next showLoading reuses it; only onDestroy clears
     * the reference.
     */
    override fun hideLoading() {
        if (loading != null) {
            loading!!.dismiss()
        }
    }
}
