package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Change-login-password screen (ModifyPwdActivity) and its presenter (ProfileSubmitPresenter). The
 * tag comes back with showResult or showError.
 */
interface ModifyPwdContract {

    interface ModifyPwdView : LoadingView {
        fun showResult(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface ModifyPwdPresenterApi : PresenterLifecycle {
        fun modifyLoginPwd(tag: Int, data: JsonObject)
    }
}
