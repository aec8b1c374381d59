package app.account.verify

import com.rallenix.collectionpay.model.BindMachineData
import com.rallenix.collectionpay.model.BindMachineListData
import com.rallenix.collectionpay.model.CommonBindMachData
import com.rallenix.collectionpay.model.SignatureTipsData
import app.config.ApiResponse
import app.mvp.presenter.BasePresenter
import com.payment.collection.net.http.client.Builder
import app.contract.BankCardContract.BankCardPresenterApi
import app.contract.BankCardContract.BankCardView
import h.k.b.o_2
import o.a.y

/**
 * Every request shows loading, hides it on both success and error, and is bound to ON_DESTROY
 * through bindLifecycle.
 */
class BindMachinePresenter : BasePresenter<BankCardView>(), BankCardPresenterApi {
    override fun requestCardList(tag:Int) {
        mvpView.showLoading()
        val obs: y<ApiResponse<BindMachineListData>> = Builder.getMainHttp().getBindMachineList()
            .i5(o.a.z0.a.c())
            .A3(o.a.n0.e.a.b())
        bindLifecycle(obs.subscribe({ t ->
            mvpView.hideLoading()
            mvpView.showResult(tag,t)
        }, { t ->
            mvpView.showError(tag,t.errorMessage)
            mvpView.hideLoading()
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun bindCard(sn: String, tag: Int){
        mvpView.showLoading()
        val obs: y<ApiResponse<BindMachineData>> = Builder.getMainHttp().getBindMachine(sn)
            .i5(o.a.z0.a.c())
            .A3(o.a.n0.e.a.b())
        bindLifecycle(obs.subscribe({ t ->
            mvpView.hideLoading()
            mvpView.showResult(tag,t)
        }, { t ->
            mvpView.showError(tag,t.errorMessage)
            mvpView.hideLoading()
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * machineNum may be null and is passed to getSignatureTips as it is. The result is reported
     * under the caller's tag.
     */
    override fun requestSmsCode(tag: Int, machineNum: String?) {
        mvpView.showLoading()
        val obs: y<ApiResponse<SignatureTipsData>> = Builder.getMainHttp().getSignatureTips(machineNum)
            .i5(o.a.z0.a.c())
            .A3(o.a.n0.e.a.b())
        bindLifecycle(obs.subscribe({
            mvpView.hideLoading()
            mvpView.showResult(tag,it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag,it.errorMessage)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * The form data goes to getCommonBind unchanged, and the tag is passed back so the view can
     * tell this reply from the other requests.
     */
    override fun submitCard(tag: Int,data: o_2) {
        mvpView.showLoading()
        val obs: y<ApiResponse<CommonBindMachData>> = Builder.getMainHttp().getCommonBind(data)
            .i5(o.a.z0.a.c())
            .A3(o.a.n0.e.a.b())
        bindLifecycle(obs.subscribe({ t ->
            mvpView.hideLoading()
            mvpView.showResult(tag,t)
        }, { t ->
            mvpView.showError(tag,t.errorMessage)
            mvpView.hideLoading()
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }
}
