/*
 * Serves the notice list view. loadNotices fetches notices for a payId and state, readNotice calls
 * noticeInfo for one payId, and markAllNoticesRead calls readAllNotice. Each result reaches the
 * view through showData or showError with the caller's tag. Only loadNotices shows a loading
 * indicator. All requests run on io, answer on the main thread and are bound to ON_DESTROY.
 */
package app.auth.presenter

import app.mvp.presenter.BasePresenter
import app.mvp.presenter.BasePresenter.ErrorInfo
import app.mvp.presenter.BasePresenter.LifecycleEvent
import app.net.api.PaymentApi
import app.ui.pay.contract.NoticeListContract.MessageView
import app.ui.pay.contract.NoticeListContract.NoticeListPresenter
import com.rallenix.collectionpay.model.BaseData
import com.rallenix.collectionpay.model.Message
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessagePresenter : BasePresenter<MessageView>(), NoticeListPresenter {
    /**
     * No loading indicator here; the Any? response, null included, is forwarded as it is.
     */
    override fun readNotice(tag: Int, payId: Int) {
        val ob = PaymentApi.Provider
            .api
            .noticeInfo(payId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: Any? ->
                mvpView.showData(tag, data)
            }, { e: ErrorInfo ->
                mvpView.showError(tag, e.errorMessage)
            })
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)

    }

    /**
     * Takes no id, so one request covers every notice the server side marks.
     */
    override fun markAllNoticesRead(tag: Int) {
        val ob = PaymentApi.Provider
            .api
            .readAllNotice()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: Any? ->
                mvpView.showData(tag, data)
            }, { e: ErrorInfo ->
                mvpView.showError(tag, e.errorMessage)
            })
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)

    }

    override fun loadNotices(tag: Int, payId: Int, state: Int) {
        mvpView.showLoading()
        val ob = PaymentApi.Provider
            .api
            .noticeList(payId,state)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: BaseData<Message>? ->
                mvpView.hideLoading()
                // A null page is dropped: the indicator is hidden, but the view gets neither data
                // nor an error.
                if (data != null) {
                    mvpView.showData(tag, data)
                }
            }, { e: ErrorInfo ->
                mvpView.hideLoading()
                // Unlike CardCheckPresenter, errors hide the indicator before the message is
                // shown.
                mvpView.showError(tag, e.errorMessage)
            })
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)

    }

}
