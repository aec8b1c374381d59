package com.rallenix.collectionpay.control.mine.contracts

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * Business address search (SelectCityPresenter, SelectCityActivity).
 */
interface SelectCityContract {

    interface ISelectCityView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface SelectCityPresenterApi : PresenterLifecycle {
        /** AMap input tips for keywords near location ("lng,lat"); the reply is the raw JSON text. */
        fun searchInputTips(tag: Int, location: String, keywords: String, key: String)
    }
}
