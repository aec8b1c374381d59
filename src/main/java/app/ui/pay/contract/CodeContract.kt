package app.ui.pay.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * The main screen's requests: the app version check (verifyCode) and the onboarding check (cancelCode).
 */
interface CodeContract {
    interface CodeView : LoadingView {
        fun showData(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface CodePresenter : PresenterLifecycle {
        fun verifyCode(tag: Int, first: Int, second: Int)
        fun cancelCode(tag: Int)
    }
}
