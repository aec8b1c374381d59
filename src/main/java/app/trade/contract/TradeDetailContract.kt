package app.trade.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

interface TradeDetailContract {

    /**
     * Both queries report back through TradeDetailView and echo the caller's tag, so one view can
     * tell the two results apart.
     */
    interface TradeDetailPresenterApi : PresenterLifecycle {
        fun queryDzqgdOrder(tag: Int, dyOrderNo: String)
        fun queryTradeOrder(tag: Int, dyOrderNo: String)
    }

    interface TradeDetailView : LoadingView {
        fun showData(tag: Int, data: Any?)
        fun showError(tag: Int, error: String?)
    }
}
