/*
 * Pairs the onboarding screens with their presenter. Each presenter call takes an Int tag, and its
 * reply reaches the view as onSuccess or showError with that same tag, so one screen can tell its
 * many requests apart.
 */
package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Onboarding steps 1 and 2 (AccountAuthStandardPresenter, AccountAuthStandardOne/TwoActivity). Every reply
 * comes back under the tag the caller passed.
 */
interface AccountAuthStandardContract {

    interface AccountAuthStandardView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        /**
         * This default hands the result to onSuccess, so screens override only onSuccess.
         */
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    /**
     * Through PresenterLifecycle, the host calls attachView before any request and then forwards
     * its own lifecycle callbacks.
     */
    interface AccountAuthStandardPresenterApi : PresenterLifecycle {
        fun loadInfoStep2(tag: Int)
        fun loadInfo(tag: Int)
        fun uploadImage(tag: Int, map: Map<String, String>?, imgList: ArrayList<String>)
        fun requestPayParams(tag: Int, data: JsonObject)
        fun submitInfo(tag: Int, data: JsonObject)
        fun editInfo(tag: Int, data: JsonObject)
        fun submitInfoStep2(tag: Int, data: JsonObject)
        fun queryNfc(tag: Int, reqId: String)
        fun loadAreas(tag: Int)
        fun queryCardBin(tag: Int, bankCardNum: String)
        fun requestOrderStatus(tag: Int, verifyToken: String)
        fun reverseGeocode(tag: Int, location: String, key: String)
    }
}
