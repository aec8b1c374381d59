/*
 * Fetches one bill's detail for the view. loadBillDetail shows a spinner and sends the JSON query
 * through details on an IO thread. The reply is handled on the main thread, and success or error
 * goes back to the view under the caller's tag.
 */
package app.account.verify

import com.rallenix.collectionpay.model.BillDetailData
import app.config.ApiResponse
import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi.Builder
import app.contract.BillDetailContract.BillDetailPresenterApi
import app.contract.BillDetailContract.BillDetailView
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BillDetailPresenter : BasePresenter<BillDetailView>(), BillDetailPresenterApi {
    override fun loadBillDetail(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        val obs: Observable<ApiResponse<BillDetailData>> =
            Builder.getMainHttp().details(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(obs, { t ->
            mvpView.hideLoading()
            mvpView.showResult(tag, t)
        }, { t ->
            mvpView.showError(tag, t.errorMessage)
            mvpView.hideLoading()
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }
}
