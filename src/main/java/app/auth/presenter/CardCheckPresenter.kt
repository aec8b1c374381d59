/*
 * Drives the card-authentication view. Each method issues one PaymentApi request, runs it on the
 * io scheduler, delivers the outcome on the Android main thread, and answers the view through
 * showData or showError. The caller's tag is passed back unchanged, so one view can tell its
 * requests apart. Four of the five methods wrap the request in showLoading and hideLoading;
 * loadCardUserInfo does not. Every subscription is handed to bindLifecycle with ON_DESTROY.
 */
package app.auth.presenter

import app.mvp.presenter.BasePresenter
import app.mvp.presenter.BasePresenter.ErrorInfo
import app.mvp.presenter.BasePresenter.LifecycleEvent
import app.net.api.PaymentApi
import app.ui.pay.contract.CardAuthContract.CardAuthPresenter
import app.ui.pay.contract.CardAuthContract.CardAuthView
import com.rallenix.collectionpay.model.CheckCardUserInfo
import com.rallenix.collectionpay.model.CheckMessageData
import com.rallenix.collectionpay.model.MessageIssuedData
import com.rallenix.collectionpay.model.UpLoadResultData
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CardCheckPresenter : BasePresenter<CardAuthView>(), CardAuthPresenter {
    override fun recognizeCardImage(tag: Int, map: Map<String, String>?, imgList: List<String>) {
        // The loading indicator is shown before the request is built, and both callbacks below
        // hide it, so each call ends with it hidden whichever way the request ends.
        mvpView.showLoading()
        // map may be null; it and imgList go to buildParts, and that result is the only argument
        // to uploadDiscern.
        val ob = PaymentApi.Provider
            .api
            .uploadDiscern(PaymentApi.Provider.buildParts(map,imgList))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: UpLoadResultData? ->
                mvpView.hideLoading()
                mvpView.showData(tag, data)
            }, { e: ErrorInfo ->
                mvpView.showError(tag, e.errorMessage)
                mvpView.hideLoading()
            })
        // bindLifecycle receives each new subscription; nothing here cancels an earlier request,
        // so repeated calls can have several in flight.
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)
    }

    /**
     * data is the request payload, sent to messageIssued as given; inside the success callback the
     * response parameter of the same name shadows it.
     */
    override fun sendSmsCode(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        val ob = PaymentApi.Provider
            .api
            .messageIssued(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: MessageIssuedData? ->
                mvpView.hideLoading()
                mvpView.showData(tag, data)
            }, { e: ErrorInfo ->
                mvpView.showError(tag, e.errorMessage)
                mvpView.hideLoading()
            })
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)
    }

    /**
     * bankCardNum and type are passed straight to checkMessage with no checks here, so an empty
     * card number is still sent.
     */
    override fun checkBankCard(tag: Int, bankCardNum: String, type: Int) {
        mvpView.showLoading()
        val ob = PaymentApi.Provider
            .api
            .checkMessage(bankCardNum,type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: CheckMessageData? ->
                mvpView.hideLoading()
                // The response may be null and is forwarded unchecked.
                mvpView.showData(tag, data)
            }, { e: ErrorInfo ->
                mvpView.showError(tag, e.errorMessage)
                mvpView.hideLoading()
            })
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)
    }

    /**
     * This method issues queryHomeCheckCard and shows no loading indicator, so the view sees only
     * showData or showError, and data may be null.
     */
    override fun loadCardUserInfo(tag: Int) {
        val ob = PaymentApi.Provider
            .api
            .queryHomeCheckCard()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: CheckCardUserInfo? ->
                mvpView.showData(tag, data)
            }, { e: ErrorInfo ->
                mvpView.showError(tag, e.errorMessage)
            })
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)

    }

    /**
     * The callback's data is the Any? response, not the data argument; it is forwarded unchecked,
     * null included.
     */
    override fun submitCardCheck(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        val ob = PaymentApi.Provider
            .api
            .homeCheckCard(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: Any? ->
                mvpView.hideLoading()
                mvpView.showData(tag, data)
            }, { e: ErrorInfo ->
                mvpView.showError(tag, e.errorMessage)
                mvpView.hideLoading()
            })
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)
    }

}
