package app.ui.pay.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * The splash screen's request: the app version check (advanceStep).
 */
interface PayStepContract {
    interface PayStepView : LoadingView {
        fun showData(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface PayStepPresenter : PresenterLifecycle {
        fun advanceStep(tag: Int, first: Int, second: Int)
    }
}
