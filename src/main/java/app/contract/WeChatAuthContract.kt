package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Business licence step (VerifyInfoPresenter, AccountAuthLicenseActivity). Every reply comes back
 * under the tag the caller passed.
 */
interface WeChatAuthContract {

    interface WeChatAuthView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface WeChatAuthPresenterApi : PresenterLifecycle {
        fun requestLogin(tag: Int, data: JsonObject)
        fun requestAuthCode(tag: Int, data: JsonObject)
        fun submitAuthInfo(tag: Int, map: Map<String, String>?, imgList: ArrayList<String>)
        fun requestUnbind(tag: Int, verifyToken: String)
        fun requestBind(tag: Int, data: JsonObject)
        fun cancelAuth(tag: Int)
        fun refreshAuth(tag: Int)
    }
}
