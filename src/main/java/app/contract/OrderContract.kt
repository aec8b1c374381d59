package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * The bill detail request (BillDetailPresenter) and the screen that shows it.
 */
interface OrderContract {

    interface OrderView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)

        /** The presenter reports a result here; the screen takes it in onSuccess. */
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface OrderPresenterApi : PresenterLifecycle {
        /** Loads one bill's detail: {tradeNo, type}. */
        fun loadBillDetail(tag: Int, data: JsonObject)
    }
}
