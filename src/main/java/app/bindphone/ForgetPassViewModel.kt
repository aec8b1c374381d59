package app.bindphone

import androidx.lifecycle.LiveData
import com.rallenix.collectionpay.model.ImageCodeData
import com.rallenix.collectionpay.model.SendSmsCodeData
import d.t.e0
import h.k.b.o_2
import ui.common.handleRequest
import ui.common.launch
import app.net.api.DataRepository
import ui.base.BaseViewModel

class ForgetPassViewModel : BaseViewModel() {

    /**
     * Kept private so only this view model posts results; views observe the read-only getters
     * below.
     */
    private val _authCodeResult = e0<SendSmsCodeData>()
    private val _authCodeErrorResult = e0<SendSmsCodeData>()
    private val _forgetPwdResult = e0<Any>()
    private val _imageCodeResult = e0<ImageCodeData>()

    val authCodeResult: LiveData<SendSmsCodeData> get() = _authCodeResult
    val authCodeErrorResult: LiveData<SendSmsCodeData> get() = _authCodeErrorResult
    val forgetPwdResult: LiveData<Any> get() = _forgetPwdResult
    val imageCodeResult: LiveData<ImageCodeData> get() = _imageCodeResult

    fun forgetPwd(data: o_2) {
        launch {
            handleRequest(DataRepository.instance.forgetPwd(data)) { _forgetPwdResult.q(it.payload) }
        }
    }

    fun getImageCode() {
        launch {
            handleRequest(DataRepository.instance.getImageCode()) { _imageCodeResult.q(it.payload) }
        }
    }

    fun sendAuthCode(data: o_2) {
        launch {
            // A failed send posts its payload to a separate error stream, so observers can handle
            // failure apart from success.
            handleRequest(DataRepository.instance.sendAuthCode(data),
                first = { _authCodeResult.q(it.payload) },
                second = { result -> _authCodeErrorResult.q(result.payload); false }
            )
        }
    }

    /**
     * Nothing is fetched up front; each request waits for its method to be called.
     */
    override fun loadData() {

    }
}
