package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * My-machine screen (MyMachineActivity) and its presenter (MachinePresenter). The tag of each call
 * comes back with showResult or showError.
 */
interface ReportContract {

    interface ReportView : LoadingView {
        fun showResult(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface ReportPresenterApi : PresenterLifecycle {
        fun reportError(sn: String, tag: Int)
        fun requestReport(tag: Int, provinceCode: String)
        fun cancelReport(tag: Int)
        fun submitReport(tag: Int, data: JsonObject)
    }
}
