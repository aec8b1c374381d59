/*
 * Sends card verification requests and passes each reply to the view. Each method builds a call
 * through Builder.getMainHttp(), runs it on the io scheduler, observes on the Android main thread
 * and binds the subscription with LifecycleEvent.ON_DESTROY. The result or errorMessage comes back
 * with the caller's type, so one view can tell the requests apart. Every method but
 * loadCardUserInfo shows a loading indicator first and hides it in both outcomes.
 */
package app.account.verify

import app.contract.CheckCardContract
import app.mvp.presenter.BasePresenter
import app.mvp.presenter.BasePresenter.LifecycleEvent
import app.net.api.PaymentApi.Builder
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Keeps no fields; JsonObject bodies are built by the caller and forwarded unchanged.
 */
class VerifyPresenter : BasePresenter<CheckCardContract.CheckCardView>(), CheckCardContract.CheckCardPresenterApi {


    /**
     * map may be null. It goes to Builder.buildParts unchanged, along with the image
     * paths.
     */
    override fun recognizeCardImage(type: Int, map: Map<String, String>?, imgList: ArrayList<String>) {
        view.showLoading()
        // Parts are built by Builder.buildParts, and map is a read-only Map here.
        bindLifecycle(subscribeResponse(Builder.getMainHttp().uploadDiscern(Builder.buildParts(map, imgList))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.hideLoading()
            view.showResult(type, it)
        }, {
            view.showError(type, it.errorMessage)
            view.hideLoading()
        }), LifecycleEvent.ON_DESTROY)
    }

    /**
     * On failure, loading is hidden before the error is shown, the reverse of most methods in this
     * class.
     */
    override fun checkOcrFace(type: Int, data: JsonObject) {
        view.showLoading()
        bindLifecycle(subscribeResponse(Builder.getMainHttp().ocrFaceCheck(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.hideLoading()
            view.showResult(type, it)
        }, {
            view.hideLoading()
            view.showError(type, it.errorMessage)
        }), LifecycleEvent.ON_DESTROY)
    }

    /**
     * data is passed to checkCard as given, and the response goes straight to the view.
     */
    override fun submitCardCheck(type: Int, data: JsonObject) {
        view.showLoading()
        bindLifecycle(subscribeResponse(Builder.getMainHttp().checkCard(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.hideLoading()
            view.showResult(type, it)
        }, {
            view.showError(type, it.errorMessage)
            view.hideLoading()
        }), LifecycleEvent.ON_DESTROY)
    }

    /**
     * data goes to messageIssued unchanged; no resend count or timer is kept here.
     */
    override fun sendSmsCode(type: Int, data: JsonObject) {
        view.showLoading()
        bindLifecycle(subscribeResponse(Builder.getMainHttp().messageIssued(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.hideLoading()
            view.showResult(type, it)
        }, {
            view.showError(type, it.errorMessage)
            view.hideLoading()
        }), LifecycleEvent.ON_DESTROY)
    }

    /**
     * bankCardNum and the Int data go to checkMessage as two separate arguments, not wrapped in a
     * JSON body.
     */
    override fun checkBankCard(type: Int, bankCardNum: String, data: Int) {
        view.showLoading()
        bindLifecycle(subscribeResponse(Builder.getMainHttp().checkMessage(bankCardNum, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.hideLoading()
            view.showResult(type, it)
        }, {
            view.showError(type, it.errorMessage)
            view.hideLoading()
        }), LifecycleEvent.ON_DESTROY)
    }

    override fun loadCardUserInfo(type: Int) {
        // There is no showLoading or hideLoading call here, so this lookup runs without the
        // indicator; a failure still reaches showError.
        bindLifecycle(subscribeResponse(Builder.getMainHttp().queryCheckCard()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), {
            view.showResult(type, it)
        }, {
            view.showError(type, it.errorMessage)
        }), LifecycleEvent.ON_DESTROY)
    }
}
