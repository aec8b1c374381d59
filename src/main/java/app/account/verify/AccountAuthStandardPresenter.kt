/*
 * Presenter for the standard account verification screen. Each working method asks the view to
 * show loading, builds one network request, runs it on an RxJava io thread and delivers the
 * outcome on the Android main thread. It then hides loading and passes either the result or the
 * error message back to the view, together with the caller's tag. The tag is never read here; it
 * only lets the view tell which request answered. Every subscription is registered with
 * BasePresenter under ON_DESTROY. Most calls use PaymentApi.instance.api with subscribeResponse,
 * while reverseGeocode uses ApiFactory.Provider.api with subscribeRaw.
 */
package app.account.verify

import app.contract.AccountAuthStandardContract.AccountAuthStandardPresenterApi
import app.contract.AccountAuthStandardContract.AccountAuthStandardView
import app.mvp.presenter.BasePresenter
import app.net.api.ApiFactory
import app.net.api.PaymentApi
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The presenter keeps no fields of its own and reaches the view only through BasePresenter's
 * mvpView. Several requests with different tags can therefore be in flight at once, and their
 * answers are told apart only by tag.
 */
class AccountAuthStandardPresenter : BasePresenter<AccountAuthStandardView>(), AccountAuthStandardPresenterApi {

    /**
     * queryInfoStep2 takes no arguments, so the tag is the only input and it serves only to route
     * the answer.
     */
    override fun loadInfoStep2(tag: Int) {
        mvpView.showLoading()
        // subscribeOn(io) keeps the request off the calling thread, and observeOn(mainThread)
        // moves both callbacks back to the main thread so they can touch the view.
        val observable = PaymentApi.instance.api.queryInfoStep2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // subscribeResponse takes the success lambda first and the error lambda second. The error
        // value carries an errorMessage field, which is forwarded as is.
        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        })
        // The disposable is handed to BasePresenter under ON_DESTROY so the subscription is tied
        // to that lifecycle event instead of being left unowned.
        bindLifecycle(disposable, BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * This has the same shape as loadInfoStep2 but reads the first-step data through queryInfo,
     * and it also takes no arguments.
     */
    override fun loadInfo(tag: Int) {
        mvpView.showLoading()
        val observable = PaymentApi.instance.api.queryInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        })
        bindLifecycle(disposable, BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * Shares the v0 multipart endpoint and the buildParts step with
     * VerifyInfoPresenter.uploadImage; a null map is passed through unchanged.
     */
    override fun uploadImage(tag: Int, map: Map<String, String>?, imgList: ArrayList<String>) {
        // No showLoading call happens here, so any loading indicator is up to the caller.
        // hideLoading still runs on both paths, after showResult on success but after showError on
        // failure.
        val observable = PaymentApi.instance.api.uploadDiscern(PaymentApi.helper.buildParts(map, imgList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.showError(tag, it.errorMessage)
            mvpView.hideLoading()
        })
        bindLifecycle(disposable, BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun requestPayParams(tag: Int, data: JsonObject) {

    }

    /**
     * The caller's JsonObject goes to addInfo as built. Nothing here checks its fields, so any
     * validation has to happen before this call.
     */
    override fun submitInfo(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        val observable = PaymentApi.instance.api.addInfo(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        })
        bindLifecycle(disposable, BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun editInfo(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        // editInfo is the same call VerifyInfoPresenter.editInfo makes, so both flows send their
        // JsonObject payload to one endpoint.
        val observable = PaymentApi.instance.api.editInfo(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        })
        bindLifecycle(disposable, BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * This is the write counterpart of loadInfoStep2: the JsonObject is sent to addInfoStep2, and
     * the outcome goes back under the same tag scheme.
     */
    override fun submitInfoStep2(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        val observable = PaymentApi.instance.api.addInfoStep2(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        })
        bindLifecycle(disposable, BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun queryNfc(tag: Int, reqId: String) {
        mvpView.showLoading()
        // reqId is passed straight to queryNfc. It is separate from tag, which never leaves this
        // presenter.
        val observable = PaymentApi.instance.api.queryNfc(reqId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        })
        bindLifecycle(disposable, BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun loadAreas(tag: Int) {
        mvpView.showLoading()
        // sysArea() is also behind VerifyInfoPresenter.loadAreas; a retry here reissues that call with
        // no arguments.
        val observable = PaymentApi.instance.api.sysArea()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        })
        bindLifecycle(disposable, BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun queryCardBin(tag: Int, bankCardNum: String) {
        mvpView.showLoading()
        // bankCardNum goes to cardBin unchecked, so any spacing or formatting reaches the request as
        // typed.
        val observable = PaymentApi.instance.api.cardBin(bankCardNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        })
        bindLifecycle(disposable, BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun requestOrderStatus(tag: Int, verifyToken: String) {

    }

    /**
     * Unlike the other calls, this one goes through ApiFactory rather than PaymentApi; location
     * and key are handed to regeo as given.
     */
    override fun reverseGeocode(tag: Int, location: String, key: String) {
        mvpView.showLoading()
        val observable = ApiFactory.Provider.api.regeo(location, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // plain String response: errors arrive as Throwable and only end the loading state
        val disposable = observable.subscribeRaw({
            // Unlike the other methods, showResult here receives the raw value from subscribeRaw
            // rather than a response unwrapped by subscribeResponse.
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
        })
        bindLifecycle(disposable, BasePresenter.LifecycleEvent.ON_DESTROY)
    }
}
