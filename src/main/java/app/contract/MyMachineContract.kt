package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * My-machine screen (MyMachineActivity) and its presenter (MachinePresenter). The tag of each call
 * comes back with showResult or showError.
 */
interface MyMachineContract {

    interface MyMachineView : LoadingView {
        fun showResult(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface MyMachinePresenterApi : PresenterLifecycle {
        fun bindTerminal(sn: String, tag: Int)
        fun loadCityList(tag: Int, provinceCode: String)
        fun loadTerminalDetail(tag: Int)
        fun updateAddress(tag: Int, data: JsonObject)
    }
}
