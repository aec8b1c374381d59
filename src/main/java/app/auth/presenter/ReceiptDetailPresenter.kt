/*
 * Backs the receipt view with two requests: loadReceiptInfo fetches ReceiptData through
 * receiptInfo, and submitReceipt posts a JsonObject through bSweepCAdd. Both show loading first
 * and hide it in either callback before answering the view. Both run on io, return results on the
 * main thread and bind the subscription to ON_DESTROY.
 */
package app.auth.presenter

import app.mvp.presenter.BasePresenter
import app.mvp.presenter.BasePresenter.ErrorInfo
import app.mvp.presenter.BasePresenter.LifecycleEvent
import app.net.api.PaymentApi
import app.ui.pay.contract.ReceiptContract.ReceiptPresenter
import app.ui.pay.contract.ReceiptContract.ReceiptView
import com.rallenix.collectionpay.model.ReceiptData
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReceiptDetailPresenter : BasePresenter<ReceiptView>(), ReceiptPresenter {
    override fun loadReceiptInfo(tag: Int) {
        mvpView.showLoading()
        val ob = PaymentApi.Provider
            .api
            .receiptInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: ReceiptData? ->
                mvpView.hideLoading()
                // data may be null and is forwarded unchecked, unlike loadNotices, which drops a
                // null page.
                mvpView.showData(tag, data)
            }, { e: ErrorInfo ->
                mvpView.hideLoading()
                mvpView.showError(tag, e.errorMessage)
            })
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)

    }

    /**
     * Inside the success callback, data is the Any? response and shadows this JsonObject argument.
     */
    override fun submitReceipt(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        // The JsonObject goes to bSweepCAdd as given; it is not checked here.
        val ob = PaymentApi.Provider
            .api
            .bSweepCAdd(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: Any? ->
                mvpView.hideLoading()
                mvpView.showData(tag, data)
            }, { e: ErrorInfo ->
                mvpView.hideLoading()
                // Only errorMessage from ErrorInfo reaches the view, tagged with the caller's tag.
                mvpView.showError(tag, e.errorMessage)
            })
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)
    }

}
