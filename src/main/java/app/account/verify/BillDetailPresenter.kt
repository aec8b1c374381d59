package app.account.verify

import com.rallenix.collectionpay.model.BillDetailData
import app.config.ApiResponse
import app.mvp.presenter.BasePresenter
import com.payment.collection.net.http.client.Builder
import app.contract.OrderContract.OrderPresenterApi
import app.contract.OrderContract.OrderView
import h.k.b.o_2
import o.a.y

class BillDetailPresenter : BasePresenter<OrderView>(), OrderPresenterApi {
    /**
     * Loading is shown before the request and hidden on both success and error. The tag comes back
     * unchanged so the view can tell which request answered.
     */
    override fun requestOrderList(tag: Int, data: o_2) {
        mvpView.showLoading()
        val obs: y<ApiResponse<BillDetailData>> =
            Builder.getMainHttp().getBillDetail(data)
                .i5(o.a.z0.a.c())
                .A3(o.a.n0.e.a.b())
        bindLifecycle(obs.subscribe({ t ->
            mvpView.hideLoading()
            mvpView.showResult(tag, t)
        }, { t ->
            mvpView.showError(tag, t.errorMessage)
            mvpView.hideLoading()
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }
}
