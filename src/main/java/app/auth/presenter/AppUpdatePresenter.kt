/*
 * Asks the payment API for the latest version for the splash view and returns the data or error
 * message tagged with the caller's tag, running on IO, delivering on the main thread and bound to
 * ON_DESTROY.
 */
package app.auth.presenter

import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi
import app.ui.pay.contract.SplashContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppUpdatePresenter : BasePresenter<SplashContract.SplashView>(), SplashContract.SplashPresenter {

    /**
     * Both outcomes call hideLoading before passing the result on; this method itself never calls
     * showLoading.
     */
    override fun checkAppVersion(tag: Int, first: Int, second: Int) {
        getApi().latestVersion(first, second).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .also { observable -> bindLifecycle(subscribeRaw(observable, { data ->
                mvpView.hideLoading()
                mvpView.showData(tag, data)
            }, { error ->
                mvpView.hideLoading()
                mvpView.showError(tag, error.errorMessage)
            }), BasePresenter.LifecycleEvent.ON_DESTROY) }
    }

    private fun getApi() = PaymentApi.Provider.getMainHttp()

}
