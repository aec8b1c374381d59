package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * The monthly bill list and its filters (BillListPresenter) and the screen that pages through it.
 */
interface BillListContract {

    interface BillListView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        fun finishRefresh()
        fun finishLoadMore()
        fun setLoadMore(enable: Boolean)
        fun setTotalPage(totalNum: Int)

        /** The presenter reports a result here; the screen takes it in onSuccess. */
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)

        /** The first page arrived: the pull-to-refresh ends. */
        fun showEmpty() = finishRefresh()

        /** A later page arrived: the load-more ends. */
        fun showRetry() = finishLoadMore()

        /** Whether another page can be loaded. */
        fun setScanning(enable: Boolean) = setLoadMore(enable)
    }

    interface BillListPresenterApi : PresenterLifecycle {
        /** Loads the bill types and the months bills exist for. */
        fun loadBusinessTypes(tag: Int)

        /** Loads one page of bills: {startTime yyyy-MM, type}. */
        fun loadBills(tag: Int, data: JsonObject, pageSize: Int, pageNum: Int)
    }
}
