package app.bindphone

import androidx.lifecycle.LiveData
import com.rallenix.collectionpay.model.ImageCodeData
import com.rallenix.collectionpay.model.ResultUserData
import com.rallenix.collectionpay.model.SendSmsCodeData
import com.rallenix.collectionpay.net.ApiRepository
import d.t.e0
import h.k.b.RequestParams
import ui.base.BaseViewModel
import app.common.handleRequest
import app.common.launch

class RegisterViewModel : BaseViewModel() {

    /**
     * Both send-code requests publish into these two holders, so an observer cannot tell which
     * request produced a value.
     */
    private val authCodeData = e0<SendSmsCodeData>()
    private val authCodeErrorData = e0<SendSmsCodeData>()
    private val registerResultData = e0<ResultUserData>()
    private val imageCodeData = e0<ImageCodeData>()
    private val ssoCheckData = e0<SendSmsCodeData>()
    private val forgetPwdData = e0<Any>()

    /**
     * No failure callback is passed here, so a failed request publishes nothing and leaves the
     * holder unchanged.
     */
    fun ssoCheckSms(data: RequestParams) {
        launch({
            handleRequest(ApiRepository.instance.ssoCheckSms(data), {
                ssoCheckData.q(it.payload)
            })
        })
    }

    fun doRegister(data: RequestParams) {
       launch({
            handleRequest(ApiRepository.instance.doRegister(data), {
                registerResultData.q(it.payload)
            })
        })
    }

    fun forgetPwd(data: RequestParams) {
        launch({
            handleRequest(ApiRepository.instance.forgetPwd(data), {
                forgetPwdData.q(it.payload)
            })
        })
    }

    /**
     * Exposed as LiveData so callers observe without publishing; the same applies to the other
     * getters.
     */
    fun getForgetPwdData(): LiveData<Any> {
        return forgetPwdData
    }

    fun getImageCode() {
        launch({
            handleRequest(ApiRepository.instance.getImageCode(), {
                imageCodeData.q(it.payload)
            })
        })
    }
    fun getImageCodeData(): LiveData<ImageCodeData> {
        return imageCodeData
    }

    fun getRegisterResultData(): LiveData<ResultUserData> {
        return registerResultData
    }

    fun getAuthCodeErrorData(): LiveData<SendSmsCodeData> {
        return authCodeErrorData
    }

    fun getAuthCodeData(): LiveData<SendSmsCodeData> {
        return authCodeData
    }

    fun getSsoCheckData(): LiveData<SendSmsCodeData> {
        return ssoCheckData
    }
    fun sendAuthCode(data: RequestParams) {
        launch({
            handleRequest(ApiRepository.instance.sendAuthCode(data), {
                authCodeData.q(it.payload)
            },{
                // Failures go to their own holder so the view can react apart from success.
                authCodeErrorData.q(it.payload)
                // This false is the failure lambda's result, handed back to handleRequest.
                false
            })
        })
    }

    fun sendAuthCode2(data: RequestParams) {
        launch({
            handleRequest(ApiRepository.instance.sendAuthCode2(data), {
                authCodeData.q(it.payload)
            },{
                authCodeErrorData.q(it.payload)
                false
            })
        })
    }

    /**
     * Intentionally empty; every request here starts only when the view calls it.
     */
    override fun loadData() {

    }
}
