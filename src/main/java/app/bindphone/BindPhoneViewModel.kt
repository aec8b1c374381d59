package app.bindphone

import androidx.lifecycle.LiveData
import com.rallenix.collectionpay.model.ImageCodeData
import com.rallenix.collectionpay.model.ResultUserData
import com.rallenix.collectionpay.model.SendSmsCodeData
import d.t.e0
import h.k.b.o_2
import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import ui.base.BaseViewModel

class BindPhoneViewModel : BaseViewModel() {

    /**
     * Each request has its own stream, exposed through getters typed as LiveData.
     */
    private val bindPhoneResult: e0<ResultUserData> = e0()
    private val sendSmsCodeResult: e0<SendSmsCodeData> = e0()
    private val sendSmsCodeErrorResult: e0<SendSmsCodeData> = e0()
    private val fetchImageCodeResult: e0<ImageCodeData> = e0()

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

    fun bindPhone(data: o_2) {
        launch({
            val result = DataRepository.bindPhone(data)
            // Only success posts here; a failed bind emits nothing to bindPhoneResult.
            handleRequest(result, success = {
                bindPhoneResult.q(it.data)
            })
        })
    }

    fun fetchImageCode() {
        launch({
            val result = DataRepository.fetchImageCode()
            // Only success posts; a failed fetch leaves fetchImageCodeResult unchanged.
            handleRequest(result, success = {
                fetchImageCodeResult.q(it.data)
            })
        })
    }

    fun sendAuthCode(data: o_2) {
        launch({
            val result = DataRepository.sendAuthCode(data)
            // Failures post their data to sendSmsCodeErrorResult, so observers must watch both
            // streams to see every send outcome.
            handleRequest(result, success = {
                sendSmsCodeResult.q(it.data)
            }, errorHandler = {
                sendSmsCodeErrorResult.q(it.data)
                false
            })
        })
    }
}
