/*
 * Each request shows loading, runs the call from PaymentApi.Provider.api on the io scheduler,
 * delivers on the main thread through observe's success and error callbacks, and hands the result
 * to bindLifecycle for ON_DESTROY.
 */
package com.rallenix.collectionpay.control.home.presenters

import app.mvp.presenter.BasePresenter
import app.mvp.presenter.BasePresenter.ErrorInfo
import app.mvp.presenter.BasePresenter.LifecycleEvent
import app.net.api.PaymentApi
import com.google.gson.JsonObject
import com.rallenix.collectionpay.control.home.contracts.QuavaViaContract.IQuavaViaPresenter
import com.rallenix.collectionpay.control.home.contracts.QuavaViaContract.IQuavaViaView
import com.rallenix.collectionpay.model.QuavaViaData
import com.rallenix.collectionpay.model.WeChatAuthData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Scan auth (扫码认证): both requests hide the loading indicator before showing the result or
 * error, and pass possibly null data straight to onSuccess.
 */
class QuavaViaPresenter : BasePresenter<IQuavaViaView>(), IQuavaViaPresenter {

    override fun loadScanAuthStatus(tag: Int) {
        mvpView.showLoading()
        // subscribeOn(Schedulers.io()) keeps the request off the main thread; observeOn puts both
        // callbacks, which touch the view, back on it.
        val ob = PaymentApi.Provider
            .api
            .weChatAuthList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: QuavaViaData? ->
                mvpView.hideLoading()
                // tag comes back unchanged, so a view serving both requests tells the replies
                // apart by it.
                mvpView.onSuccess(tag, data)
            }, { e: ErrorInfo ->
                mvpView.hideLoading()
                mvpView.showError(tag, e.errorMessage)
            })
        // Without this call the subscription would not be tied to the ON_DESTROY event.
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)
    }

    /**
     * data carries merName and, for a row that has one, its id.
     */
    override fun submitMerName(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        // weChatAuth receives the JsonObject as given; nothing here checks that merName is
        // present.
        val ob = PaymentApi.Provider
            .api
            .weChatAuth(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ result: WeChatAuthData? ->
                mvpView.hideLoading()
                mvpView.onSuccess(tag, result)
            }, { e: ErrorInfo ->
                mvpView.hideLoading()
                mvpView.showError(tag, e.errorMessage)
            })
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)
    }
}
