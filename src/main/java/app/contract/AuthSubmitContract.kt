/*
 * Pairs the basic-information submit screen with its presenter. Its one request takes a tag that
 * returns with onSuccess or showError.
 */
package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Submit of the merchant's basic information (AuthSubmitPresenter).
 */
interface AuthSubmitContract {

    interface AuthSubmitView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        /**
         * Routes to onSuccess by default.
         */
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface AuthSubmitPresenterApi : PresenterLifecycle {
        fun submitBasicInfo(tag: Int, data: JsonObject)
    }
}
