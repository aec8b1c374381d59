/*
 * Declares the view and presenter pair for the business licence step. The presenter takes an Int
 * tag with each request, and the view gets that tag back through onSuccess or showError.
 */
package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Business licence step (VerifyInfoPresenter, AccountAuthLicenseActivity). Every reply comes back
 * under the tag the caller passed.
 */
interface AccountAuthLicenseContract {

    interface AccountAuthLicenseView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        /**
         * Presenters report through showResult, and this default passes the result to onSuccess,
         * so a screen has to implement only onSuccess and showError.
         */
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface AccountAuthLicensePresenterApi : PresenterLifecycle {
        fun requestLogin(tag: Int, data: JsonObject)
        fun submitInfoCheck(tag: Int, data: JsonObject)
        fun uploadImage(tag: Int, map: Map<String, String>?, imgList: ArrayList<String>)
        fun requestUnbind(tag: Int, verifyToken: String)
        fun editInfo(tag: Int, data: JsonObject)
        fun loadAreas(tag: Int)
        fun loadStandardInfo(tag: Int)
    }
}
