package app.ui.pay.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

interface ReceiptContract {

    /**
     * loadReceiptInfo fetches the collect-payment screen data (pay types and sub-merchants);
     * submitReceipt submits one collection. Both echo the caller's tag back to ReceiptView.
     */
    interface ReceiptPresenter : PresenterLifecycle {
        fun loadReceiptInfo(tag: Int)
        fun submitReceipt(tag: Int, data: JsonObject)
    }

    interface ReceiptView : LoadingView {
        fun showData(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }
}
