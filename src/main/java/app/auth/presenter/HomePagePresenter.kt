/*
 * Serves the home view: every method except updateSmsState fires one payment API request and
 * passes the outcome to showData or showError with the caller's tag unchanged. All requests
 * subscribe on the IO scheduler, deliver on the Android main thread and are bound to ON_DESTROY
 * through bindLifecycle. loadKefuInfo, loadFastPayH5, loadTradeSummary and loadInfoCheck wrap
 * their request in showLoading and hideLoading. The remaining requests run without a loading
 * indicator.
 */
package app.auth.presenter

import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi
import app.ui.pay.contract.HomeContract
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomePagePresenter : BasePresenter<HomeContract.HomeView>(), HomeContract.HomePresenter {

    override fun loadNotices(tag: Int) {
        // The arguments 1 and 10 are fixed; callers of loadNotices cannot choose them.
        getApi().noticeList(1, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .also { observable -> bindLifecycle(subscribeRaw(observable, { data ->
                mvpView.showData(tag, data)
            }, { error ->
                mvpView.showError(tag, error.errorMessage)
            }), BasePresenter.LifecycleEvent.ON_DESTROY) }
    }

    override fun switchAccount(tag: Int, data: JsonObject) {
        // Inside the success callback, data is the response, not the JsonObject argument, because
        // the lambda parameter shadows it; the argument itself goes to lqfSwitchAccount unchanged.
        getApi().lqfSwitchAccount(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .also { observable -> bindLifecycle(subscribeRaw(observable, { data ->
                mvpView.showData(tag, data)
            }, { error ->
                mvpView.showError(tag, error.errorMessage)
            }), BasePresenter.LifecycleEvent.ON_DESTROY) }
    }

    override fun updateSmsState(tag: Int, first: Int, second: Int) {
        // Intentionally left empty.
    }

    override fun loadAdverts(tag: Int, advertType: String) {
        // advertType is forwarded as given; with no loading indicator, a failure reaches the view
        // only through showError.
        getApi().advertList(advertType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .also { observable -> bindLifecycle(subscribeRaw(observable, { data ->
                mvpView.showData(tag, data)
            }, { error ->
                mvpView.showError(tag, error.errorMessage)
            }), BasePresenter.LifecycleEvent.ON_DESTROY) }
    }

    override fun loadKefuInfo(tag: Int) {
        // showLoading runs before subscribing; both callbacks call hideLoading first, so the
        // indicator is gone before the view sees data or an error.
        mvpView.showLoading()
        getApi().onlineKefu().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .also { observable -> bindLifecycle(subscribeRaw(observable, { data ->
                mvpView.hideLoading()
                mvpView.showData(tag, data)
            }, { error ->
                mvpView.hideLoading()
                mvpView.showError(tag, error.errorMessage)
            }), BasePresenter.LifecycleEvent.ON_DESTROY) }
    }

    override fun loadFastPayH5(tag: Int) {
        // Same loading pattern as loadKefuInfo, against fastPayH5.
        mvpView.showLoading()
        getApi().fastPayH5().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .also { observable -> bindLifecycle(subscribeRaw(observable, { data ->
                mvpView.hideLoading()
                mvpView.showData(tag, data)
            }, { error ->
                mvpView.hideLoading()
                mvpView.showError(tag, error.errorMessage)
            }), BasePresenter.LifecycleEvent.ON_DESTROY) }
    }

    override fun loadTradeSummary(tag: Int) {
        // Same loading pattern; tradeCount takes no arguments.
        mvpView.showLoading()
        getApi().tradeCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .also { observable -> bindLifecycle(subscribeRaw(observable, { data ->
                mvpView.hideLoading()
                mvpView.showData(tag, data)
            }, { error ->
                mvpView.hideLoading()
                mvpView.showError(tag, error.errorMessage)
            }), BasePresenter.LifecycleEvent.ON_DESTROY) }
    }

    override fun loadInfoCheck(tag: Int) {
        // Same request and callback order as AppInfoPresenter.loadInfoCheck, delivered to the home
        // view instead.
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

    override fun loadHomeFunctions(tag: Int, targetType: String) {
        // targetType is passed to appFuncListNew as is; no check is made on it here.
        getApi().appFuncListNew(targetType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .also { observable -> bindLifecycle(subscribeRaw(observable, { data ->
                mvpView.showData(tag, data)
            }, { error ->
                mvpView.showError(tag, error.errorMessage)
            }), BasePresenter.LifecycleEvent.ON_DESTROY) }
    }

    override fun loadSwitchList(tag: Int) {
        // No arguments and no loading indicator; the result goes straight to showData.
        getApi().homeSwitchList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .also { observable -> bindLifecycle(subscribeRaw(observable, { data ->
                mvpView.showData(tag, data)
            }, { error ->
                mvpView.showError(tag, error.errorMessage)
            }), BasePresenter.LifecycleEvent.ON_DESTROY) }
    }

    override fun loadNoticeCount(tag:Int){
        // Like loadSwitchList, a request without an indicator whose reply comes back under the
        // given tag.
        getApi().noticeDetailWebCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .also { observable -> bindLifecycle(subscribeRaw(observable, { data ->
                mvpView.showData(tag, data)
            }, { error ->
                mvpView.showError(tag, error.errorMessage)
            }), BasePresenter.LifecycleEvent.ON_DESTROY) }

    }

    /**
     * Resolved on every call, not cached in a field; every request in this class goes through it.
     */
    private fun getApi() = PaymentApi.Provider.getMainHttp()

}
