/*
 * Runs the account requests for registration, SMS code sending, SSO check, image code and password
 * reset, each started through launch and handleRequest on the shared repository instance. Every
 * successful response posts its payload into a private MutableLiveData, which the screen reads
 * through a getter typed as read-only LiveData. The two code-sending calls share one success
 * stream and one error stream, so an observer cannot tell which call produced a value.
 */
package app.bindphone

import androidx.lifecycle.LiveData
import com.rallenix.collectionpay.model.ImageCodeData
import com.rallenix.collectionpay.model.ResultUserData
import com.rallenix.collectionpay.model.SendSmsCodeData
import app.net.api.DataRepository as ApiRepository
import androidx.lifecycle.MutableLiveData
import app.net.RequestParams
import ui.base.BaseViewModel
import app.common.handleRequest
import app.common.launch

class RegisterViewModel : BaseViewModel() {

    /**
     * Success stream fed by both sendAuthCode and sendRegisterAuthCode.
     */
    private val authCodeData = MutableLiveData<SendSmsCodeData>()
    /**
     * Filled only by the error callbacks of those same two sends, using the failed response's
     * payload.
     */
    private val authCodeErrorData = MutableLiveData<SendSmsCodeData>()
    private val registerResultData = MutableLiveData<ResultUserData>()
    private val imageCodeData = MutableLiveData<ImageCodeData>()
    private val ssoCheckData = MutableLiveData<SendSmsCodeData>()
    /**
     * Typed Any, so observers get the payload without a model type.
     */
    private val forgetPwdData = MutableLiveData<Any>()

    fun ssoCheckSms(data: RequestParams) {
        launch({
            handleRequest(ApiRepository.instance.ssoCheckSms(data), {
                // postValue may be called off the main thread; values posted before the main
                // thread delivers them can be merged into the last one.
                ssoCheckData.postValue(it.payload)
            })
        })
    }

    fun doRegister(data: RequestParams) {
       launch({
            handleRequest(ApiRepository.instance.doRegister(data), {
                registerResultData.postValue(it.payload)
            })
        })
    }

    fun forgetPwd(data: RequestParams) {
        launch({
            handleRequest(ApiRepository.instance.forgetPwd(data), {
                forgetPwdData.postValue(it.payload)
            })
        })
    }

    fun getForgetPwdData(): LiveData<Any> {
        return forgetPwdData
    }

    fun getImageCode() {
        launch({
            handleRequest(ApiRepository.instance.getImageCode(), {
                imageCodeData.postValue(it.payload)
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
                authCodeData.postValue(it.payload)
            },{
                authCodeErrorData.postValue(it.payload)
                // After posting the error payload, this lambda yields false to handleRequest,
                // which decides what that result means.
                false
            })
        })
    }

    fun sendRegisterAuthCode(data: RequestParams) {
        launch({
            handleRequest(ApiRepository.instance.sendRegisterAuthCode(data), {
                authCodeData.postValue(it.payload)
            },{
                authCodeErrorData.postValue(it.payload)
                false
            })
        })
    }

    override fun loadData() {

    }
}
