package app.mvp.presenter

import app.config.ApiResponse
import app.mvp.contract.MvpView
import app.mvp.contract.PresenterLifecycle
import com.privatia.framework.R
import com.privatia.framework.base.BaseApp
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.EnumMap

/**
 * Base of every presenter. The host attaches itself through attachView and forwards its lifecycle;
 * subscriptions passed to bindLifecycle are disposed when the host reaches the given event.
 */
abstract class BasePresenter<V : MvpView> : PresenterLifecycle {

    lateinit var mvpView: V

    val view: V
        get() = mvpView

    enum class LifecycleEvent { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }

    /**
     * A failed request: the server's code and message, or code -1 and a readable text for a
     * network failure.
     */
    class ErrorInfo(val code: Int, val errorMessage: String?) {
        val errorMsg: String?
            get() = errorMessage
    }

    private val bound = EnumMap<LifecycleEvent, CompositeDisposable>(LifecycleEvent::class.java)

    @Suppress("UNCHECKED_CAST")
    override fun attachView(view: MvpView) {
        mvpView = view as V
    }

    fun bindLifecycle(disposable: Disposable, event: LifecycleEvent) {
        bound.getOrPut(event) { CompositeDisposable() }.add(disposable)
    }

    private fun release(event: LifecycleEvent) {
        bound.remove(event)?.dispose()
    }

    /**
     * Code 200 delivers the payload to onSuccess; any other code, or a failure of the request
     * itself, goes to onError.
     */
    fun <T> subscribeResponse(
        observable: Observable<ApiResponse<T>>,
        onSuccess: (T?) -> Unit,
        onError: (ErrorInfo) -> Unit
    ): Disposable = observable.subscribe({ response ->
        if (response.code == 200) {
            onSuccess(response.payload)
        } else {
            onError(ErrorInfo(response.code ?: -1, response.msg))
        }
    }, { throwable -> onError(toErrorInfo(throwable)) })

    @JvmName("subscribeResponseOf")
    fun <T> Observable<ApiResponse<T>>.subscribeResponse(
        onSuccess: (T?) -> Unit,
        onError: (ErrorInfo) -> Unit
    ): Disposable = subscribeResponse(this, onSuccess, onError)

    fun <T> subscribeRaw(observable: Observable<ApiResponse<T>>, onSuccess: (T?) -> Unit, onError: (ErrorInfo) -> Unit) = subscribeResponse(observable, onSuccess, onError)

    fun <T> observeResult(observable: Observable<ApiResponse<T>>, onSuccess: (T?) -> Unit, onError: (ErrorInfo) -> Unit) = subscribeResponse(observable, onSuccess, onError)

    fun <T> Observable<ApiResponse<T>>.observe(onSuccess: (T?) -> Unit, onError: (ErrorInfo) -> Unit) = subscribeResponse(this, onSuccess, onError)

    /**
     * For a body that is not an ApiResponse (a plain String, for example): every item goes to
     * onSuccess as it is; only a failure of the request reaches onError.
     */
    @JvmName("subscribeRawOf")
    fun <T> Observable<T>.subscribeRaw(onSuccess: (T?) -> Unit, onError: (ErrorInfo) -> Unit): Disposable =
        subscribe({ onSuccess(it) }, { throwable -> onError(toErrorInfo(throwable)) })

    private fun toErrorInfo(throwable: Throwable): ErrorInfo {
        val message = when (throwable) {
            is SocketTimeoutException -> BaseApp.appContext.getString(R.string.framework_request_time_out)
            is ConnectException, is UnknownHostException -> BaseApp.appContext.getString(R.string.framework_network_error)
            else -> throwable.message ?: BaseApp.appContext.getString(R.string.framework_response_error)
        }
        return ErrorInfo(-1, message)
    }

    override fun onCreated() {
        release(LifecycleEvent.ON_CREATE)
    }

    override fun onStart() {
        release(LifecycleEvent.ON_START)
    }

    override fun onResumed() {
        release(LifecycleEvent.ON_RESUME)
    }

    override fun onPause() {
        release(LifecycleEvent.ON_PAUSE)
    }

    override fun onStop() {
        release(LifecycleEvent.ON_STOP)
    }

    /**
     * The host is gone: everything still bound is disposed, whatever event it was bound to.
     */
    override fun onDestroy() {
        LifecycleEvent.values().forEach { release(it) }
    }
}
