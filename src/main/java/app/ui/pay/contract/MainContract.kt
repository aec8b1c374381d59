package app.ui.pay.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * The main screen's requests: the app version check (checkAppVersion) and the onboarding check (loadInfoCheck).
 */
interface MainContract {
    interface MainView : LoadingView {
        fun showData(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface MainPresenter : PresenterLifecycle {
        fun checkAppVersion(tag: Int, first: Int, second: Int)
        fun loadInfoCheck(tag: Int)
    }
}
