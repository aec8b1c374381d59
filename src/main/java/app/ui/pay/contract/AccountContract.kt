package app.ui.pay.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

interface AccountContract {

    /**
     * loadReceiptInfo fetches the collect-payment screen data (pay types and sub-merchants);
     * submitReceipt submits one collection. Both echo the caller's tag back to AccountView.
     */
    interface AccountPresenter : PresenterLifecycle {
        fun loadReceiptInfo(tag: Int)
        fun submitReceipt(tag: Int, data: JsonObject)
    }

    interface AccountView : LoadingView {
        fun showData(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }
}
