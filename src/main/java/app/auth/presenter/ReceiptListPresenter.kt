package app.auth.presenter

import app.mvp.presenter.BasePresenter
import app.mvp.presenter.BasePresenter.ErrorInfo
import app.mvp.presenter.BasePresenter.LifecycleEvent
import app.net.api.PaymentApi
import app.ui.pay.contract.WithdrawContract.ReceiptListView
import app.ui.pay.contract.WithdrawContract.WithdrawPresenter
import com.rallenix.collectionpay.model.ReceiptListData
import com.rallenix.collectionpay.model.TradeTypesData
import h.k.b.o_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReceiptListPresenter : BasePresenter<ReceiptListView>(), WithdrawPresenter {
    override fun submitWithdraw(tag: Int, pageNum: Int, pageSize: Int, params : o_2) {
        mvpView.showLoading()
        val ob = PaymentApi.Provider
            .api
            .getReceiptList(pageNum, pageSize,params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observe({ data: ReceiptListData? ->
                mvpView.hideLoading()
                // A null response or null total only hides the loading indicator. The view gets no
                // data, and the refresh state is left as it was.
                if (data?.total != null) {
                    // This branch does not look at pageNum; an empty result always disables
                    // refresh.
                    if (data.total == 0) { //请求第一页的时候返回0条时
                        mvpView.showLoading2()
                        mvpView.setRefreshEnabled(false)
                        mvpView.showData(tag, data)
                    } else {
                        val pageCount = calcPageCount(data.total)
                        // On page 1, showLoading2 is followed at once by hideLoading2 in either
                        // branch below.
                        if (pageNum == 1) { //刷新
                            mvpView.showLoading2()
                        }
                        // Only pages before pageCount keep refresh enabled. For example, with
                        // pageCount 3, pages 1 and 2 keep it on, and page 3 or beyond turns it
                        // off.
                        if (pageNum < pageCount) {
                            mvpView.hideLoading2()
                            mvpView.showData(tag, data)
                        } else {
                            mvpView.hideLoading2()
                            mvpView.setRefreshEnabled(false)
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

    override fun loadWithdrawInfo(tag: Int) {
        mvpView.showLoading()
        val ob = PaymentApi.Provider
            .api
            .getTradeTypes()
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
