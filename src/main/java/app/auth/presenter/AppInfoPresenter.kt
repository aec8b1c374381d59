/*
 * Fetches the latest version and info-check results from the payment API and forwards each result,
 * or its error message, to the main view under the caller's tag. Requests subscribe on the IO
 * scheduler and deliver on the Android main thread. Each subscription is handed to bindLifecycle
 * with ON_DESTROY.
 */
package app.auth.presenter

import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi
import app.ui.pay.contract.MainContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppInfoPresenter : BasePresenter<MainContract.MainView>(), MainContract.MainPresenter {
    /**
     * first and second go to latestVersion unchanged and in the same order. No loading indicator is
     * shown for this request.
     */
    override fun checkAppVersion(tag: Int, first: Int, second: Int) {
        getApi().latestVersion(first, second).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .also { observable -> bindLifecycle(subscribeRaw(observable, { data ->
                mvpView.showData(tag, data)
            }, { error ->
                mvpView.showError(tag, error.errorMessage)
            }), BasePresenter.LifecycleEvent.ON_DESTROY) }
    }

    /**
     * Shows loading before subscribing, and hides it in both the success and error paths, so the
     * indicator is cleared however the call ends and before the view gets the result.
     */
    override fun loadInfoCheck(tag: Int) {
        mvpView.showLoading()
        getApi().infoCheck().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .also { observable -> bindLifecycle(subscribeRaw(observable, { data ->
                mvpView.hideLoading()
                mvpView.showData(tag, data)
            }, { error ->
                mvpView.hideLoading()
                mvpView.showError(tag, error.errorMessage)
            }), BasePresenter.LifecycleEvent.ON_DESTROY) }
    }

    /**
     * Looked up on each call rather than stored in a field; both requests here go through what
     * getMainHttp returns.
     */
    private fun getApi() = PaymentApi.Provider.getMainHttp()

}
