/*
 * Loads trade types, total money, personal info and a paged trade list from the main MerchantApi,
 * each on the IO scheduler with results on the main thread and subscriptions bound to ON_DESTROY.
 * The list path turns the server's total into a page count and pushes that count to the view. It
 * then uses the requested page to decide whether to end a refresh or a load-more and whether more
 * pages remain. Results and errors reach the view under the caller's tag.
 */
package app.trade.presenter

import app.net.api.PaymentApi
import app.trade.contract.TradeContract
import app.mvp.presenter.BasePresenter
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers

class TradePresenter : BasePresenter<TradeContract.TradeListView>(), TradeContract.TradePresenterApi {

    // 10 records per page; a partly filled last page counts as a page
    private fun computePageCount(total: Int): Int {
        // An empty result still reports zero pages to the view.
        if (total == 0) {
            mvpView.setPageCount(0)
            return 0
        }
        // For 23 records, 23 / 10 gives 2 full pages and the remainder 3 adds one, so 3 pages.
        var pages = total / 10
        if (total % 10 > 0) {
            pages++
        }
        mvpView.setPageCount(pages)
        return pages
    }

    override fun loadTradeTypes(tag: Int) {
        val observable = PaymentApi.Builder.getMainHttp().tradeTypes()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        bindLifecycle(this.observeResult(observable, { response ->
            mvpView.showData(tag, response)
        }, { error ->
            mvpView.showError(tag, error.errorMessage)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun loadTotalMoney(tag: Int) {
        val observable = PaymentApi.Builder.getMainHttp().totalTradeMoney()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        bindLifecycle(this.observeResult(observable, { money ->
            mvpView.showData(tag, money)
        }, { error ->
            mvpView.showError(tag, error.errorMessage)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun loadTradeList(tag: Int, page: Int, pageSize: Int, data: JsonObject) {
        val observable = PaymentApi.Builder.getMainHttp().listYQF(page, pageSize, data)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        bindLifecycle(this.observeResult(observable, { response ->
            mvpView.hideLoading()
            // With a null response or a null total, the only effect is hiding the loading
            // indicator.
            val total = response?.total
            if (total != null) {
                // An empty list ends the refresh and turns has-more off before the empty data is
                // shown.
                if (total == 0) {
                    mvpView.finishRefresh()
                    mvpView.setHasMore(false)
                    mvpView.showData(tag, response)
                } else {
                    val pageCount = computePageCount(total)
                    // The first page, or a result that fits on one page, counts as a refresh.
                    if (page == 1 || pageCount == 1) {
                        mvpView.finishRefresh()
                        mvpView.showData(tag, response)
                    } else if (page < pageCount) {
                        mvpView.finishLoadMore()
                        mvpView.showData(tag, response)
                    } else if (page == pageCount) {
                        mvpView.finishLoadMore()
                        mvpView.setHasMore(false)
                        mvpView.showData(tag, response)
                    }
                }
            }
        }, { error ->
            mvpView.showError(tag, error.errorMessage)
            // A failed first page ends the refresh, and a failed later page the load-more state;
            // the rows shown stay.
            if (page == 1) {
                mvpView.finishRefresh()
            } else {
                mvpView.finishLoadMore()
            }
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun loadPersonalInfo(tag: Int) {
        // This load shows the loading indicator itself and hides it on both success and error.
        mvpView.showLoading()
        val observable = PaymentApi.Builder.getMainHttp().personalInfo()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        bindLifecycle(this.observeResult(observable, { data ->
            mvpView.hideLoading()
            mvpView.showData(tag, data)
        }, { error ->
            mvpView.hideLoading()
            mvpView.showError(tag, error.errorMessage)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }
}
