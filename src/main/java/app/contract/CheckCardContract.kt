package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Credit-card check (VerifyPresenter, CheckCardActivity). Every reply comes back under the tag the
 * caller passed: showResult for a success, showError for a failure.
 */
interface CheckCardContract {

    interface CheckCardView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface CheckCardPresenterApi : PresenterLifecycle {
        fun recognizeCardImage(type: Int, map: Map<String, String>?, imgList: ArrayList<String>)
        fun checkOcrFace(type: Int, data: JsonObject)
        fun submitCardCheck(type: Int, data: JsonObject)
        fun sendSmsCode(type: Int, data: JsonObject)
        fun checkBankCard(type: Int, bankCardNum: String, data: Int)
        fun loadCardUserInfo(type: Int)
    }
}
