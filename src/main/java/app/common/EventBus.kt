package app.common

import h.m.a.c
import h.m.a.d_2
import o.a.f0
import o.a.n0.e.a
import o.a.s0.g_2
import o.a.y

object EventBus {

    lateinit var mBus: d_2<Any>

    /**
     * Created once, on first access to the object.
     */
    init {
        mBus = c.C7<Any>().A7()
    }

    fun post(event: Any) {
        mBus.accept(event)
    }

    fun hasSubscribers() = mBus.z7()

    fun <T> toObservable(eventType: Class<T>): y<T> {
        return mBus.D3(eventType)
    }

    /**
     * 订阅事件（使用默认调度器）
     * 适合在 Activity 的 onCreate 中订阅，会在主线程接收事件
     * @param eventType 事件类型
     * @param onNext 事件回调
     * @return Disposable 用于取消订阅
     */
    fun <T> subscribe(eventType: Class<T>, onNext: g_2<T>): o.a.p0.c {
        return subscribe(eventType, a.b(), onNext)
    }

    /**
     * 订阅事件
     * @param eventType 事件类型
     * @param scheduler 观察者调度器
     * @param onNext 事件回调
     * @return Disposable 用于取消订阅
     */
    fun <T> subscribe(eventType: Class<T>, scheduler: f0, onNext: g_2<T>): o.a.p0.c {
        // Keep the returned handle and pass it to unsubscribe to stop delivery.
        return toObservable(eventType)
            .A3(scheduler)
            .d5(onNext)
    }

    /**
     * 取消订阅
     * @param disposable 订阅时返回的 Disposable
     */
    fun unsubscribe(disposable: o.a.p0.c?) {
        // Accepts null or an already disposed handle and then does nothing.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
