package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * Mine tab (MineFragment) and settings screen (SettingActivity) with their presenter
 * (SettingsPresenter). The tag of each call comes back with showResult or showError.
 */
interface ProfileContract {

    interface ProfileView : LoadingView {
        fun showResult(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface ProfilePresenterApi : PresenterLifecycle {
        fun loadWalletSwitch(tag: Int)
        fun loadPersonalInfo(tag: Int)
        fun loadRecordedCard(tag: Int)
        fun cancelAccount(tag: Int)
    }
}
