/*
 * Base for data-binding screens backed by a view model. onCreate tints the status bar, resolves
 * the view model from the subclass's first type argument and starts its loading. It then wires the
 * view model's error and loading LiveData to toasts and a loading dialog before handing off to
 * initView. Clicks on views passed to initClickListeners go to onClickEvent, and an optional
 * event-bus subscription lives until onDestroy disposes it.
 */
package com.privatia.framework.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.privatia.framework.R
import io.reactivex.disposables.CompositeDisposable
import app.common.AppConfig
import app.common.dismissLoading
import app.common.showLoading
import app.common.EventBus
import app.common.Logger
import app.common.ToastUtil2
import ui.base.BaseViewModel
import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseVMBActivity<VM : BaseViewModel, B : ViewDataBinding> : BaseViewActivity<B>(), View.OnClickListener {
    lateinit var viewModel: VM
    internal val viewCache = mutableMapOf<Int, View>()
    internal val disposables = CompositeDisposable()

    open fun onClickEvent(v: View?) {
    }

    private fun initViewModel() {

        // Reads the first type argument of the direct superclass, so the concrete activity must
        // extend this class directly with real type arguments; otherwise a cast throws.
        // ViewModelProvider returns the retained instance after recreation, yet loadData runs
        // again on each onCreate.
        val type = javaClass.genericSuperclass
        val tp = type as ParameterizedType
        val cls = tp.actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this).get(cls)
        viewModel.loadData()
    }

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserve() {
        viewModel.let {
            // A retained view model would hand a recreated screen its last error and message again.
            var pendingException = it.exceptionLiveData.value
            var pendingErrorResponse = it.errorResponseLiveData.value
            it.exceptionLiveData.observe(this) {
                // The snapshot is checked only once, because the first callback clears it, so a
                // later exception, even the same object, is shown. Example: a rotation while
                // exception E is stored delivers E first, E matches the snapshot, and it is
                // skipped.
                val stale = pendingException
                pendingException = null
                if (stale != null && it === stale) return@observe
                requestError(it.message)
                Logger.error("网络请求错误："+it.message)
                // Timeouts and connection or unknown-host failures get fixed strings; any other
                // exception shows its own message, or the generic response error when it has none.
                if(it is SocketTimeoutException){
                    ToastUtil2.showToast(getString(R.string.framework_request_time_out))
                }else if(it is ConnectException||it is UnknownHostException){
                    ToastUtil2.showToast(getString(R.string.framework_network_error))
                }else{
                    ToastUtil2.showToast(it.message?:getString(R.string.framework_response_error))
                }

            }
            it.errorResponseLiveData.observe(this) {
                val stale = pendingErrorResponse
                pendingErrorResponse = null
                if (stale != null && it === stale) return@observe
                requestError(it?.getMessageText())
                it?.getMessageText()?.let { it1 -> ToastUtil2.showToast(it1) }
            }
            it.loadingLiveData.observe(this) {
                if (it){
                    showLoading()
                }else{
                    dismissLoading()
                }
            }
        }

    }

    /**
     * The default only hides the loading dialog; an override that skips super leaves the dialog on
     * screen after an error.
     */
    open fun requestError(msg: String? = null) {
        //request error handler
        dismissLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        initViewModel()
        createObserve()
        initView(savedInstanceState)
    }

    /**
     * Nothing in this class calls it, and it subscribes only when isHasBus returns true. Each call
     * adds another subscription, so two calls deliver every payload twice until onDestroy.
     */
    fun registerEvent() {
        if (isHasBus()){
            val disposable = EventBus.subscribe(AppConfig.Payload::class.java){
                onEvent(it)
            }
            disposables.add(disposable)
        }
    }

    open fun onEvent(event: AppConfig.Payload){

    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onClick(v: View?) {
        onClickEvent(v)
    }

    /**
     * 初始化点击控件
     * @param ids IntArray
     */
    open fun initClickListeners(vararg ids:Int){
        // Every id must exist in the current layout, because the result of findViewById is used
        // without a null check.
        ids.forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
    }

    open fun isHasBus():Boolean{
        return false
    }

    override fun clearViewCache() = viewCache.clear()

    override fun findCachedView(i: Int): View? {
        return viewCache[i]?.run { this } ?: findViewById<View>(i)?.also {
            viewCache[i] = it
        }
    }
}
