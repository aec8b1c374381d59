package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Terminal binding (BindMachinePresenter, BindMachineActivity, CommonBindMachineActivity). Every
 * reply comes back under the tag the caller passed.
 */
interface BankCardContract {

    interface BankCardView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface BankCardPresenterApi : PresenterLifecycle {
        fun requestCardList(tag: Int)
        fun bindCard(sn: String, tag: Int)
        fun requestSmsCode(tag: Int, machineNum: String?)
        fun submitCard(tag: Int, data: JsonObject)
    }
}
