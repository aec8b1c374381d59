package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Credit-card check (VerifyPresenter, CheckCardActivity). Every reply comes back under the tag the
 * caller passed: showResult for a success, showError for a failure.
 */
interface RefundContract {

    interface RefundView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface RefundPresenterApi : PresenterLifecycle {
        fun submitRefundInfo(type: Int, map: Map<String, String>?, imgList: ArrayList<String>)
        fun requestRefundDetail(type: Int, data: JsonObject)
        fun requestRefundList(type: Int, data: JsonObject)
        fun requestRefundStatus(type: Int, data: JsonObject)
        fun requestRefundAmount(type: Int, bankCardNum: String, data: Int)
        fun cancelRefund(type: Int)
    }
}
