package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * Screens that only show what their intent carries (PersonalInfoActivity,
 * ExportPersonalInfoActivity) and their memberless presenter (AccountPresenter).
 */
interface HelpContract {

    interface HelpView : LoadingView {
        fun showResult(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface HelpPresenterApi : PresenterLifecycle
}
