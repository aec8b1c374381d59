package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Terminal binding (BindMachinePresenter, BindMachineActivity, CommonBindMachineActivity). Every
 * reply comes back under the tag the caller passed.
 */
interface BindMachineContract {

    interface BindMachineView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface BindMachinePresenterApi : PresenterLifecycle {
        fun loadTerminalList(tag: Int)
        fun bindTerminal(sn: String, tag: Int)
        fun loadSignatureTips(tag: Int, machineNum: String?)
        fun ssoBind(tag: Int, data: JsonObject)
    }
}
