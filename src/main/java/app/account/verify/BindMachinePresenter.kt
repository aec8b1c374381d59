/*
 * Backs the terminal-binding screen with four requests: listing terminals, binding one terminal by
 * sn, fetching signature tips for a machine, and ssoBind with form data. Each request shows a
 * spinner, runs the API call on an IO thread and handles the reply on the main thread. The
 * subscription is bound to ON_DESTROY. All four replies go to the same showResult and showError,
 * so the tag passed in is the only thing that tells them apart.
 */
package app.account.verify

import com.rallenix.collectionpay.model.BindMachineData
import com.rallenix.collectionpay.model.BindMachineListData
import com.rallenix.collectionpay.model.CommonBindMachData
import com.rallenix.collectionpay.model.SignatureTipsData
import app.config.ApiResponse
import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi.Builder
import app.contract.BindMachineContract.BindMachinePresenterApi
import app.contract.BindMachineContract.BindMachineView
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BindMachinePresenter : BasePresenter<BindMachineView>(), BindMachinePresenterApi {
    override fun loadTerminalList(tag:Int) {
        mvpView.showLoading()
        val obs: Observable<ApiResponse<BindMachineListData>> = Builder.getMainHttp().terminalList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Both the success and the error callback call hideLoading, so the spinner is cleared on
        // either outcome.
        bindLifecycle(subscribeResponse(obs, { t ->
            mvpView.hideLoading()
            mvpView.showResult(tag,t)
        }, { t ->
            mvpView.showError(tag,t.errorMessage)
            mvpView.hideLoading()
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    override fun bindTerminal(sn: String, tag: Int){
        mvpView.showLoading()
        // The serial goes to bindTerminal as its only argument, and the reply is typed
        // BindMachineData rather than the list type.
        val obs: Observable<ApiResponse<BindMachineData>> = Builder.getMainHttp().bindTerminal(sn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(obs, { t ->
            mvpView.hideLoading()
            mvpView.showResult(tag,t)
        }, { t ->
            mvpView.showError(tag,t.errorMessage)
            mvpView.hideLoading()
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * machineNum may be null and is passed to queryWishCheck as it is. The result is reported
     * under the caller's tag.
     */
    override fun loadSignatureTips(tag: Int, machineNum: String?) {
        mvpView.showLoading()
        val obs: Observable<ApiResponse<SignatureTipsData>> = Builder.getMainHttp().queryWishCheck(machineNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The success value, named it here, reaches showResult exactly as subscribeResponse
        // delivers it.
        bindLifecycle(subscribeResponse(obs, {
            mvpView.hideLoading()
            mvpView.showResult(tag,it)
        }, {
            // Unlike the other error handlers in this class, this one hides the spinner before it
            // shows the error.
            mvpView.hideLoading()
            mvpView.showError(tag,it.errorMessage)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * The form data goes to ssoBind unchanged, and the tag is passed back so the view can
     * tell this reply from the other requests.
     */
    override fun ssoBind(tag: Int,data: JsonObject) {
        mvpView.showLoading()
        val obs: Observable<ApiResponse<CommonBindMachData>> = Builder.getMainHttp().ssoBind(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(obs, { t ->
            mvpView.hideLoading()
            mvpView.showResult(tag,t)
        }, { t ->
            mvpView.showError(tag,t.errorMessage)
            mvpView.hideLoading()
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }
}
