package app.bindphone

import com.rallenix.collectionpay.model.ResultUserData
import com.rallenix.collectionpay.model.UpdateAppData
import d.t.e0
import ui.common.handleRequest
import ui.common.launch
import app.net.api.DataRepository
import ui.base.BaseViewModel

class LoginViewModel : BaseViewModel() {

    val loginResult = e0<ResultUserData>()
    val appVersionResult = e0<UpdateAppData>()

    fun getSuspendAppVersion() {
        launch {
            handleRequest(DataRepository.instance.getAppVersion(1, 2)) {
                appVersionResult.q(it.payload)
            }
        }
    }

    fun login(phoneNumber: String, password: String) {
        // Each call launches its own request; nothing here cancels or merges an earlier one.
        launch {
            handleRequest(DataRepository.instance.login(phoneNumber, password)) { loginResult.q(it.payload) }
        }
    }

    /**
     * Empty: nothing loads until getSuspendAppVersion or login is called.
     */
    override fun loadData() {

    }
}
