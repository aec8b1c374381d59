/*
 * Runs the two order-detail queries against the main MerchantApi on the IO scheduler and delivers
 * the results on the Android main thread. Success data, or the error's message, goes to the view
 * with the caller's tag. Each subscription is tied to ON_DESTROY through bindLifecycle.
 */
package app.trade.presenter

import app.net.api.PaymentApi
import app.trade.contract.TradeDetailContract
import app.mvp.presenter.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers

class TradeDetailPresenter : BasePresenter<TradeDetailContract.TradeDetailView>(), TradeDetailContract.TradeDetailPresenterApi {

    override fun queryDzqgdOrder(tag: Int, dyOrderNo: String) {
        // Uses purchaseQuery, while queryTradeOrder sends the same order number to detailYQF.
        val observable = PaymentApi.Builder.getMainHttp().purchaseQuery(dyOrderNo)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Data and errors share the caller's tag, so the view can tell which query answered.
        bindLifecycle(this.observeResult(observable, { data ->
            mvpView.showData(tag, data)
        }, { error ->
            mvpView.showError(tag, error.errorMessage)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun queryTradeOrder(tag: Int, dyOrderNo: String) {
        val observable = PaymentApi.Builder.getMainHttp().detailYQF(dyOrderNo)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        bindLifecycle(this.observeResult(observable, { data ->
            mvpView.showData(tag, data)
        }, { error ->
            mvpView.showError(tag, error.errorMessage)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }
}
