package app.common

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable

object EventBus {

    lateinit var mBus: Relay<Any>

    /**
     * Created once, on first access to the object.
     */
    init {
        mBus = PublishRelay.create<Any>().toSerialized()
    }

    fun post(event: Any) {
        mBus.accept(event)
    }

    fun hasSubscribers() = mBus.hasObservers()

    fun <T> toObservable(eventType: Class<T>): Observable<T> {
        return mBus.ofType(eventType)
    }

    /**
     * 订阅事件（使用默认调度器）
     * 适合在 Activity 的 onCreate 中订阅，会在主线程接收事件
     * @param eventType 事件类型
     * @param onNext 事件回调
     * @return Disposable 用于取消订阅
     */
    fun <T> subscribe(eventType: Class<T>, onNext: Consumer<T>): Disposable {
        return subscribe(eventType, AndroidSchedulers.mainThread(), onNext)
    }

    /**
     * 订阅事件
     * @param eventType 事件类型
     * @param scheduler 观察者调度器
     * @param onNext 事件回调
     * @return Disposable 用于取消订阅
     */
    fun <T> subscribe(eventType: Class<T>, scheduler: Scheduler, onNext: Consumer<T>): Disposable {
        // Keep the returned handle and pass it to unsubscribe to stop delivery.
        return toObservable(eventType)
            .observeOn(scheduler)
            .subscribe(onNext)
    }

    /**
     * 取消订阅
     * @param disposable 订阅时返回的 Disposable
     */
    fun unsubscribe(disposable: Disposable?) {
        // Accepts null or an already disposed handle and then does nothing.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
