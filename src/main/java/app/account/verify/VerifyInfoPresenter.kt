/*
 * Presenter for the license verification view, built on the same pattern as
 * AccountAuthStandardPresenter. Each working method shows loading, runs one PaymentApi request on
 * an io thread and observes it on the main thread. It then hides loading and reports the result or
 * errorMessage under the caller's tag. Subscriptions are registered with BasePresenter under
 * ON_DESTROY. editInfo, uploadImage and loadAreas reach the same endpoints as their counterparts
 * in the standard presenter, while submitInfoCheck and loadStandardInfo belong to this flow alone.
 */
package app.account.verify

import app.contract.AccountAuthLicenseContract.AccountAuthLicensePresenterApi
import app.contract.AccountAuthLicenseContract.AccountAuthLicenseView
import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * No state is held here beyond what BasePresenter provides, so each call is independent and is
 * identified only by its tag.
 */
class VerifyInfoPresenter : BasePresenter<AccountAuthLicenseView>(), AccountAuthLicensePresenterApi {

    override fun requestLogin(tag: Int, data: JsonObject) {
    }

    /**
     * The JsonObject goes unchanged to editInfoCheck. On failure showError runs before
     * hideLoading, the reverse of the order in editInfo and loadAreas.
     */
    override fun submitInfoCheck(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        val observable = PaymentApi.instance.api.editInfoCheck(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.showError(tag, it.errorMessage)
            mvpView.hideLoading()
        })
        // LifecycleEvent is used unqualified here, while the standard presenter writes
        // BasePresenter.LifecycleEvent; both name ON_DESTROY.
        bindLifecycle(disposable, LifecycleEvent.ON_DESTROY)
    }

    /**
     * Same v0 multipart endpoint as AccountAuthStandardPresenter.uploadImage; the map fields and imgList
     * paths are turned into parts by buildParts.
     */
    override fun uploadImage(tag: Int, map: Map<String, String>?, imgList: ArrayList<String>) {
        // As in the standard presenter, this method never calls showLoading itself, yet both
        // callbacks call hideLoading.
        val observable = PaymentApi.instance.api.uploadDiscern(PaymentApi.helper.buildParts(map, imgList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.showError(tag, it.errorMessage)
            mvpView.hideLoading()
        })
        bindLifecycle(disposable, LifecycleEvent.ON_DESTROY)
    }

    override fun requestUnbind(tag: Int, verifyToken: String) {
    }

    /**
     * This sends the payload to the same editInfo endpoint as the standard presenter but reports
     * to an AccountAuthLicenseView.
     */
    override fun editInfo(tag: Int, data: JsonObject) {
        mvpView.showLoading()
        val observable = PaymentApi.instance.api.editInfo(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        })
        bindLifecycle(disposable, LifecycleEvent.ON_DESTROY)
    }

    /**
     * sysArea() is also the call behind AccountAuthStandardPresenter.loadAreas.
     */
    override fun loadAreas(tag: Int) {
        //地址刷新接口
        mvpView.showLoading()
        // sysArea takes no arguments, so a repeated call simply reissues the same request and
        // delivers a fresh result under the new tag.
        val observable = PaymentApi.instance.api.sysArea()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        })
        bindLifecycle(disposable, LifecycleEvent.ON_DESTROY)
    }

    override fun loadStandardInfo(tag: Int) {
        mvpView.showLoading()
        // queryStandardInfo takes no arguments, so loading the standard info needs no input from
        // this view beyond the tag.
        val observable = PaymentApi.instance.api.queryStandardInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.showError(tag, it.errorMessage)
            mvpView.hideLoading()
        })
        bindLifecycle(disposable, LifecycleEvent.ON_DESTROY)
    }
}
