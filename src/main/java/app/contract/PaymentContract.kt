package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Onboarding steps 1 and 2 (BankCardPresenter, AccountAuthStandardOne/TwoActivity). Every reply
 * comes back under the tag the caller passed.
 */
interface PaymentContract {

    interface PaymentView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface PaymentPresenterApi : PresenterLifecycle {
        fun cancelPay(tag: Int)
        fun refundPay(tag: Int)
        fun submitPayInfo(tag: Int, map: Map<String, String>?, imgList: ArrayList<String>)
        fun requestPayParams(tag: Int, data: JsonObject)
        fun requestPrepay(tag: Int, data: JsonObject)
        fun requestPayment(tag: Int, data: JsonObject)
        fun requestPayQuery(tag: Int, data: JsonObject)
        fun requestCancelOrder(tag: Int, reqId: String)
        fun retryPay(tag: Int)
        fun requestRefund(tag: Int, bankCardNum: String)
        fun requestOrderStatus(tag: Int, verifyToken: String)
        fun requestTransfer(tag: Int, location: String, key: String)
    }
}
