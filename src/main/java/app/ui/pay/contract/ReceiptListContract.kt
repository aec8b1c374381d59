package app.ui.pay.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject
import com.rallenix.collectionpay.control.base.BaseLoadMoreContract

interface ReceiptListContract {

    /**
     * loadReceiptList loads one page of records filtered by params; loadTradeTypes loads the
     * filter choices. Both echo the caller's tag back to the view.
     */
    interface ReceiptListPresenterApi : PresenterLifecycle {
        fun loadReceiptList(tag: Int, pageNum: Int, pageSize: Int, params: JsonObject)
        fun loadTradeTypes(tag: Int)
    }

    /** A paged list screen: the presenter also drives its refresh and load-more state. */
    interface ReceiptListView : LoadingView, BaseLoadMoreContract.IBaseLoadMoreView {
        fun showData(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }
}
