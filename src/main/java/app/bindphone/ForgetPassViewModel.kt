/*
 * Wraps the forgot-password, captcha-image and SMS-code requests to DataRepository in coroutines,
 * posting each successful payload to its own LiveData for the screen to observe. The mutable
 * holders stay private and are exposed only as read-only LiveData, so only this class publishes
 * results. sendAuthCode alone also reports failures, on a separate error channel.
 */
package app.bindphone

import androidx.lifecycle.LiveData
import com.rallenix.collectionpay.model.ImageCodeData
import com.rallenix.collectionpay.model.SendSmsCodeData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import ui.base.BaseViewModel

class ForgetPassViewModel : BaseViewModel() {

    private val _authCodeResult = MutableLiveData<SendSmsCodeData>()
    private val _authCodeErrorResult = MutableLiveData<SendSmsCodeData>()
    private val _forgetPwdResult = MutableLiveData<Any>()
    private val _imageCodeResult = MutableLiveData<ImageCodeData>()

    val authCodeResult: LiveData<SendSmsCodeData> get() = _authCodeResult
    val authCodeErrorResult: LiveData<SendSmsCodeData> get() = _authCodeErrorResult
    val forgetPwdResult: LiveData<Any> get() = _forgetPwdResult
    val imageCodeResult: LiveData<ImageCodeData> get() = _imageCodeResult

    fun forgetPwd(data: JsonObject) {
        launch {
            // postValue is used because the result may arrive off the main thread, and it still
            // delivers to observers on the main thread.
            handleRequest(DataRepository.instance.forgetPwd(data)) { _forgetPwdResult.postValue(it.payload) }
        }
    }

    fun getImageCode() {
        launch {
            handleRequest(DataRepository.instance.getImageCode()) { _imageCodeResult.postValue(it.payload) }
        }
    }

    fun sendAuthCode(data: JsonObject) {
        launch {
            handleRequest(DataRepository.instance.sendAuthCode(data),
                success = { _authCodeResult.postValue(it.payload) },
                error = { result -> _authCodeErrorResult.postValue(result.payload); false }
            )
        }
    }

    override fun loadData() {

    }
}
