package app.ui.pay.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * The splash screen's request: the app version check (checkAppVersion).
 */
interface PayStepContract {
    interface PayStepView : LoadingView {
        fun showData(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface PayStepPresenter : PresenterLifecycle {
        fun checkAppVersion(tag: Int, first: Int, second: Int)
    }
}
