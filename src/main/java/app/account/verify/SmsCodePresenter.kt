package app.account.verify

import app.contract.WithdrawContract
import app.mvp.presenter.BasePresenter
import app.net.api.Provider
import com.rallenix.collectionpay.model.SendSmsCodeData
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SmsCodePresenter : BasePresenter<WithdrawContract.WithdrawView>(), WithdrawContract.WithdrawPresenterApi {

    /**
     * Sends an SMS code request through sendSmsCode. The view gets SendSmsCodeData under the
     * caller's tag.
     */
    override fun requestWithdrawLimit(tag: Int) {
        mvpView.showLoading()
        // The request runs on the io scheduler and callbacks come back on the main thread, so the
        // view calls run on the UI thread.
        val observable = Provider.api.sendSmsCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(observable, { data: SendSmsCodeData? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, data)
        }, {
            // Loading is hidden on both paths, so the indicator does not stay up after a failure.
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }


    /**
     * Posts the JsonObject unchanged to submitWithdraw and passes the untyped result to the view.
     */
    override fun submitWithdraw(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        val observable = Provider.api.submitWithdraw(data)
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
