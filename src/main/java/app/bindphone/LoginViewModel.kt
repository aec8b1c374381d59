/*
 * Runs the app-version lookup and phone/password login through DataRepository in coroutines,
 * posting each successful payload to MutableLiveData that screens observe. These holders are
 * public, so outside code could also set them.
 */
package app.bindphone

import com.rallenix.collectionpay.model.ResultUserData
import com.rallenix.collectionpay.model.UpdateAppData
import androidx.lifecycle.MutableLiveData
import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import ui.base.BaseViewModel

class LoginViewModel : BaseViewModel() {

    val loginResult = MutableLiveData<ResultUserData>()
    val appVersionResult = MutableLiveData<UpdateAppData>()

    fun getSuspendAppVersion() {
        launch {
            handleRequest(DataRepository.instance.getSuspendAppVersion(1, 2)) {
                appVersionResult.postValue(it.payload)
            }
        }
    }

    fun login(phoneNumber: String, password: String) {
        launch {
            handleRequest(DataRepository.instance.commonUserLogin(phoneNumber, password)) { loginResult.postValue(it.payload) }
        }
    }

    /**
     * Left empty, so this method fetches nothing; callers must invoke login or
     * getSuspendAppVersion themselves.
     */
    override fun loadData() {

    }
}
