/*
 * Drives a phone-binding screen. Each request method runs one DataRepository call inside launch
 * and passes the result to handleRequest. On success, it posts the response's data to its own
 * LiveData. Views get only read-only getters, so all writes stay inside this class.
 */
package app.bindphone

import androidx.lifecycle.LiveData
import com.rallenix.collectionpay.model.ImageCodeData
import com.rallenix.collectionpay.model.ResultUserData
import com.rallenix.collectionpay.model.SendSmsCodeData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import ui.base.BaseViewModel

class BindPhoneViewModel : BaseViewModel() {

    private val bindPhoneResult: MutableLiveData<ResultUserData> = MutableLiveData()
    private val sendSmsCodeResult: MutableLiveData<SendSmsCodeData> = MutableLiveData()
    /**
     * Only the error branch of sendAuthCode fills this, so observers can tell a failed send from a
     * successful one without looking at the payload.
     */
    private val sendSmsCodeErrorResult: MutableLiveData<SendSmsCodeData> = MutableLiveData()
    private val fetchImageCodeResult: MutableLiveData<ImageCodeData> = MutableLiveData()

    fun getBindPhoneResult(): LiveData<ResultUserData> {
        return bindPhoneResult
    }

    fun getFetchImageCodeResult(): LiveData<ImageCodeData> {
        return fetchImageCodeResult
    }

    fun getSendSmsCodeErrorResult(): LiveData<SendSmsCodeData> {
        return sendSmsCodeErrorResult
    }

    fun getSendSmsCodeResult(): LiveData<SendSmsCodeData> {
        return sendSmsCodeResult
    }

    override fun loadData() {

    }

    fun bindPhone(data: JsonObject) {
        launch({
            val result = DataRepository.bindPhone(data)
            // postValue is used rather than setValue because this lambda may run off the main
            // thread; if several posts land before the main thread runs, observers see only the
            // last.
            handleRequest(result, success = {
                bindPhoneResult.postValue(it.data)
            })
        })
    }

    fun fetchImageCode() {
        launch({
            val result = DataRepository.getImageCode()
            handleRequest(result, success = {
                fetchImageCodeResult.postValue(it.data)
            })
        })
    }

    fun sendAuthCode(data: JsonObject) {
        launch({
            val result = DataRepository.sendAuthCode(data)
            // On error the failed response's data is posted too, and false is handed back to
            // handleRequest.
            handleRequest(result, success = {
                sendSmsCodeResult.postValue(it.data)
            }, error = {
                sendSmsCodeErrorResult.postValue(it.data)
                false
            })
        })
    }
}
