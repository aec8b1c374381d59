/*
 * Fetches the merchant authentication types from DataRepository inside launch and publishes the
 * response payload through authTypeLiveData. Because loadData is empty, callers must invoke
 * queryMerchantType themselves.
 */
package app.ui.auth

import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import com.rallenix.collectionpay.model.AuthTypeData
import androidx.lifecycle.MutableLiveData
import ui.base.BaseViewModel

class AccountAuthViewModel : BaseViewModel() {
    val authTypeLiveData = MutableLiveData<AuthTypeData>()

    override fun loadData() {

    }

    fun queryMerchantType(){
        launch {
            val resp = DataRepository.instance.queryMerchantType()
            this@AccountAuthViewModel.handleRequest(resp) {
                // postValue is used, so the update reaches observers on the main thread even when
                // this block runs elsewhere.
                authTypeLiveData.postValue(it.payload)
            }
        }
    }
}
