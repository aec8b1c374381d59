package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * The bill detail request (BillDetailPresenter) and the screen that shows it.
 */
interface BillDetailContract {

    interface BillDetailView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)

        /** The presenter reports a result here; the screen takes it in onSuccess. */
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface BillDetailPresenterApi : PresenterLifecycle {
        /** Loads one bill's detail: {tradeNo, type}. */
        fun loadBillDetail(tag: Int, data: JsonObject)
    }
}
