package app.auth.presenter

import app.mvp.presenter.BasePresenter
import app.mvp.presenter.BasePresenter.ErrorInfo
import app.mvp.presenter.BasePresenter.LifecycleEvent
import app.net.api.PaymentApi
import app.ui.pay.contract.ReceiptListContract.ReceiptListView
import app.ui.pay.contract.ReceiptListContract.ReceiptListPresenterApi
import com.rallenix.collectionpay.model.ReceiptListData
import com.rallenix.collectionpay.model.TradeTypesData
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReceiptListPresenter : BasePresenter<ReceiptListView>(), ReceiptListPresenterApi {
    override fun loadReceiptList(tag: Int, pageNum: Int, pageSize: Int, params : JsonObject) {
        mvpView.showLoading()
        val ob = PaymentApi.Provider
            .api
            .scanList(pageNum, pageSize,params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: ReceiptListData? ->
                mvpView.hideLoading()
                // A null response or null total only hides the loading indicator. The view gets no
                // data, and the load-more state is left as it was.
                if (data?.total != null) {
                    // This branch does not look at pageNum; an empty result always disables
                    // load-more.
                    if (data.total == 0) { //请求第一页的时候返回0条时
                        mvpView.finishRefresh()
                        mvpView.setLoadMore(false)
                        mvpView.showData(tag, data)
                    } else {
                        val pageCount = calcPageCount(data.total)
                        // On page 1, finishRefresh is followed at once by finishLoadMore in either
                        // branch below.
                        if (pageNum == 1) { //刷新
                            mvpView.finishRefresh()
                        }
                        // Only pages before pageCount keep load-more enabled. For example, with
                        // pageCount 3, pages 1 and 2 keep it on, and page 3 or beyond turns it
                        // off.
                        if (pageNum < pageCount) {
                            mvpView.finishLoadMore()
                            mvpView.showData(tag, data)
                        } else {
                            mvpView.finishLoadMore()
                            mvpView.setLoadMore(false)
                            mvpView.showData(tag, data)
                        }
                    }
                }
            }, { e: ErrorInfo ->
                mvpView.hideLoading()
                mvpView.showError(tag, e.errorMessage)
            })
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)

    }

    /** Pages of 10 needed for total rows: 25 gives 3. */
    private fun calcPageCount(total: Int): Int {
        val pages = total / 10
        return if (total % 10 > 0) pages + 1 else pages
    }

    override fun loadTradeTypes(tag: Int) {
        mvpView.showLoading()
        val ob = PaymentApi.Provider
            .api
            .qrTradeTypes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: TradeTypesData? ->
                mvpView.hideLoading()
                mvpView.showData(tag, data)
            }, { e: ErrorInfo ->
                mvpView.hideLoading()
                mvpView.showError(tag, e.errorMessage)
            })
        bindLifecycle(ob, LifecycleEvent.ON_DESTROY)

    }

}
