/*
 * Runs the terminal screen's four network calls: binding a terminal by sn, loading cities for a
 * province, loading terminal details and updating an address. Each method has the same shape. It
 * shows loading and builds a Provider.api request that subscribes on the io scheduler and observes
 * on the main thread. It then wraps the request with subscribeResponse using a typed success
 * lambda and an error lambda, and hands that to bindLifecycle with ON_DESTROY. The presenter keeps
 * no state, so the caller's tag is the only thing linking a reply to its request.
 */
package app.account.verify

import app.contract.MyMachineContract
import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi.Builder as Provider
import com.rallenix.collectionpay.model.BindMachineData
import com.rallenix.collectionpay.model.MyMachineData
import com.google.gson.JsonObject
import com.privatia.common.component.selectaddress.AreaBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MachinePresenter : BasePresenter<MyMachineContract.MyMachineView>(), MyMachineContract.MyMachinePresenterApi {

    /**
     * Passes sn to bindTerminal. The view receives BindMachineData under the given tag.
     */
    override fun bindTerminal(sn: String, tag: Int) {
        mvpView.showLoading()
        // subscribeOn(io) moves the request off the main thread, and observeOn(mainThread) brings
        // both callbacks back to it so they can call the view.
        val observable = Provider.api.bindTerminal(sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The success lambda takes a nullable BindMachineData and forwards it unchecked, so the
        // view has to handle null.
        bindLifecycle(subscribeResponse(observable, { data: BindMachineData? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, data)
        }, {
            // This error branch calls showError before hideLoading, the reverse of the order in
            // the other three methods here.
            mvpView.showError(tag, it.errorMsg)
            mvpView.hideLoading()
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * provinceCode goes to sysCityList, and the resulting AreaBean comes back under the given tag.
     */
    override fun loadCityList(tag: Int, provinceCode: String) {
        mvpView.showLoading()
        // provinceCode goes to sysCityList exactly as given, with no check in the presenter.
        val observable = Provider.api.sysCityList(provinceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(observable, { bean: AreaBean? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, bean)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * Fetches terminal(). Nothing is cancelled here; the view just receives MyMachineData.
     */
    override fun loadTerminalDetail(tag: Int) {
        mvpView.showLoading()
        val observable = Provider.api.terminal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The type declared on the success lambda, MyMachineData? here, is what showResult
        // receives.
        bindLifecycle(subscribeResponse(observable, { data: MyMachineData? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, data)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

    /**
     * Posts the JsonObject to updateAddress and passes the untyped result through unchanged.
     */
    override fun updateAddress(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        val observable = Provider.api.updateAddress(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The reply is typed Any?, so the view must work out what it got from the tag alone.
        bindLifecycle(subscribeResponse(observable, { result: Any? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, result)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }

}
