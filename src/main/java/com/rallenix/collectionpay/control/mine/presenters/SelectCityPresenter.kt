package com.rallenix.collectionpay.control.mine.presenters

import app.mvp.presenter.BasePresenter
import app.net.api.ApiFactory
import com.rallenix.collectionpay.control.mine.contracts.SelectCityContract.ISelectCityView
import com.rallenix.collectionpay.control.mine.contracts.SelectCityContract.SelectCityPresenterApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Searches AMap's input tips (ApiFactory: the AMap REST host). The reply is plain JSON text and goes
 * to the view as it is; a failed request reports its message under the same tag.
 */
class SelectCityPresenter : BasePresenter<ISelectCityView>(), SelectCityPresenterApi {

    override fun searchInputTips(tag: Int, location: String, keywords: String, key: String) {
        mvpView.showLoading()
        val observable = ApiFactory.Provider.api.inputTips(location, keywords, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(observable.subscribeRaw({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        }), LifecycleEvent.ON_DESTROY)
    }
}
