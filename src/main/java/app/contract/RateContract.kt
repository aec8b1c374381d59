package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * My-rate screen (MyRateActivity) and its presenter (RatePresenter). The tag comes back with
 * showResult or showError.
 */
interface RateContract {

    interface RateView : LoadingView {
        fun showResult(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface RatePresenterApi : PresenterLifecycle {
        fun loadRates(tag: Int)
    }
}
