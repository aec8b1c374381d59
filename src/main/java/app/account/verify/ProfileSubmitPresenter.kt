package app.account.verify

import app.contract.ModifyPwdContract
import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi.Builder as Provider
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProfileSubmitPresenter : BasePresenter<ModifyPwdContract.ModifyPwdView>(), ModifyPwdContract.ModifyPwdPresenterApi {


    /**
     * Submits the given JsonObject through modifyLoginPwd and passes the untyped result back. The
     * view tells replies apart only by tag, so callers should pass distinct tags.
     */
    override fun modifyLoginPwd(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        val observable = Provider.api.modifyLoginPwd(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(subscribeResponse(observable, { result: Any? ->
            mvpView.hideLoading()
            mvpView.showResult(tag, result)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMsg)
        }), BasePresenter.LifecycleEvent.ON_DESTROY)
    }


}
