package app.ui.pay.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * The splash screen's request: the app version check (checkAppVersion).
 */
interface SplashContract {
    interface SplashView : LoadingView {
        fun showData(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface SplashPresenter : PresenterLifecycle {
        fun checkAppVersion(tag: Int, first: Int, second: Int)
    }
}
