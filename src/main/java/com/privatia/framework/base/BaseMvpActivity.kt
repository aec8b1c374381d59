package com.privatia.framework.base

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import com.privatia.framework.mvp.contract.IBaseLoading
import com.privatia.framework.mvp.contract.IPresenterContract
import com.privatia.framework.mvp.view.MvpActivity
import app.common.EventBus
import com.privatia.framework.utils.EventMap
import com.privatia.framework.utils.StatusBarHelper
import com.privatia.framework.utils.statusbar.StatusBarUtil
import framework.dialog.LoadingDialog
import com.privatia.framework.widget.NativeTitleBar
import io.reactivex.disposables.CompositeDisposable

/**
 * MvpActivity 基类
 */
abstract class BaseMvpActivity<P : IPresenterContract> : MvpActivity<P>(), IBaseLoading,
        View.OnClickListener {

    /**
     ** loading
     */
    private var loading: LoadingDialog? = null

    /**
     * The event-bus subscription from registerEvent is added here.
     */
    var disposables = CompositeDisposable()

    /**
     ** 提供layout布局
     */
    abstract fun getLayoutId(): Int

    open fun init(savedInstanceState: Bundle?) {}

    open fun initView() {}

    open fun initData() {}

    /**
     * Override to return true so onEvent receives BaseEvent posts.
     */
    open fun isHasBus(): Boolean {
        return false
    }

    /**
     ** 监听事件
     * @param event
     */
    open fun onEvent(event: EventMap.BaseEvent) {}

    open fun onClickEvent(paramView: View?) {}

    override fun onClick(paramView: View?) {
        onClickEvent(paramView)
    }

    /**
     * 给控件设置监听
     */
    open fun initOnClickListener(rootView: View, vararg ids: Int) {
        for (id in ids) {
            rootView.findViewById<View>(id)?.setOnClickListener(this)
        }
    }

    protected open fun initOnClickListener(vararg ids: Int) {
        for (id in ids) {
            // Unlike the rootView overload, this has no null check. Every id must exist in the
            // content view.
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    fun initTitleUI(titleBar: NativeTitleBar, titleName: String) {
        titleBar.setTitle(titleName)
        titleBar.setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    /**
     * Order matters. The layout is set before init and initView so views can be found. The event
     * subscription exists before initData starts requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        init(savedInstanceState)
        initView()
        //事件
        registerEvent()
        //请求
        initData()
        initStatusBar(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.e()
        // Dismissing here keeps the dialog window from outliving the activity.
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
                    EventBus.subscribe2(EventMap.BaseEvent::class.java) { onEvent(it) }
            disposables.b(disposable)
        }
    }

    /**
     * Default applies translucent status and light icons to this activity. The parameters are not
     * read.
     */
    open fun setStatusBar(activity: Activity, fitSystemWindows: Boolean) {
        StatusBarUtil.setTranslucentStatus(this, false)
        StatusBarUtil.setLightStatusBar(this)
    }

    protected fun setMiuiStatusBar() {
        StatusBarHelper.setColor(this, Color.WHITE, 0)
        StatusBarHelper.setLightMode(this)
    }

    protected fun setStatusBarColor(mColor: Int) {
        // Light status-bar icons need API 23. Below that, only the color is set.
        if (Build.VERSION.SDK_INT >= 23) { //android 6.0以上直接修改状态栏颜色
            StatusBarHelper.setColor(this, mColor, 0)
            StatusBarHelper.setLightMode(this)
        } else {
            StatusBarHelper.setColor(this, mColor, 80)
        }
    }

    /**
     * One dialog is created lazily and reused. Showing is skipped if it is already visible, so
     * calls do not stack.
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
     * This only dismisses and keeps the instance for the next showLoading. onDestroy releases it.
     */
    override fun hideLoading() {
        if (loading != null) {
            loading!!.dismiss()
        }
    }
}
