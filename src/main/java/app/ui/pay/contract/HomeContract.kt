package app.ui.pay.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Home page requests (HomePagePresenter / HomeFragment). Each call takes a tag that the presenter
 * hands back to showData or showError with the reply.
 */
interface HomeContract {

    interface HomeView : LoadingView {
        fun showData(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface HomePresenter : PresenterLifecycle {
        /** First page of notices (noticeList 1, 10). */
        fun loadNotices(tag: Int)
        /** Switches to the terminal in data (merchantNo, productNo): lqfSwitchAccount. */
        fun switchAccount(tag: Int, data: JsonObject)
        fun updateSmsState(tag: Int, first: Int, second: Int)
        /** Adverts of one type (advertList). */
        fun loadAdverts(tag: Int, advertType: String)
        /** Customer-service info (onlineKefu). */
        fun loadKefuInfo(tag: Int)
        /** Fast-pay H5 address (fastPayH5). */
        fun loadFastPayH5(tag: Int)
        /** This month's trade summary (tradeCount). */
        fun loadTradeSummary(tag: Int)
        /** Onboarding state (infoCheck). */
        fun loadInfoCheck(tag: Int)
        /** Function items of a target (appFuncListNew). */
        fun loadHomeFunctions(tag: Int, targetType: String)
        /** Terminals the account can switch to (homeSwitchList). */
        fun loadSwitchList(tag: Int)
        /** Number of unread notices (noticeDetailWebCount). */
        fun loadNoticeCount(tag: Int)
    }
}
