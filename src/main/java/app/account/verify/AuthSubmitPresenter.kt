package app.account.verify

import app.contract.AuthSubmitContract
import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi.Builder as Provider
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AuthSubmitPresenter : BasePresenter<AuthSubmitContract.AuthSubmitView>(), AuthSubmitContract.AuthSubmitPresenterApi {

    /**
     * Sends the JsonObject to addInfo as is. The untyped result or the error message goes back
     * to the view under the same tag, after loading is hidden.
     */
    override fun submitBasicInfo(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        val observable = Provider.api.addInfo(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(observable, { result: Any? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, result)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

}
