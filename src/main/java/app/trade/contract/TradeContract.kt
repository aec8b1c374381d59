/*
 * Pairs the trade-list presenter with its view. Each load call carries a tag that comes back with
 * its data or error, and list paging results drive the refresh, load-more, has-more and page-count
 * callbacks.
 */
package app.trade.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

interface TradeContract {

    interface TradePresenterApi : PresenterLifecycle {
        fun loadTradeTypes(tag: Int)
        fun loadTotalMoney(tag: Int)
        fun loadPersonalInfo(tag: Int)
        fun loadTradeList(tag: Int, page: Int, pageSize: Int, data: JsonObject)
    }

    interface TradeListView : LoadingView {
        fun showData(tag: Int, data: Any?)
        fun showError(tag: Int, error: String?)
        fun finishRefresh()
        fun finishLoadMore()
        fun setHasMore(hasMore: Boolean)
        fun setPageCount(pageCount: Int)
    }
}
