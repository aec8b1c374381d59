package app.ui.auth

import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import com.rallenix.collectionpay.model.AuthTypeData
import d.t.e0
import ui.base.BaseViewModel

class AccountAuthViewModel : BaseViewModel() {
    val authTypeLiveData = e0<AuthTypeData>()

    /**
     * Nothing loads here; the merchant type is fetched only when queryMerchantType is called.
     */
    override fun loadData() {

    }

    fun queryMerchantType(){
        launch {
            val resp = DataRepository.instance.fetchMerchantType()
            this@AccountAuthViewModel.handleRequest(resp) {
                authTypeLiveData.q(it.payload)
            }
        }
    }
}
