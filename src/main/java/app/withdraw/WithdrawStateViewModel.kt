/*
 * Requests one withdrawal's bill detail using the given JsonObject and publishes the payload to
 * billDetailLiveData on success. Since loadData does nothing, the fetch happens only through
 * withdrawDetailsSuspend.
 */
package app.withdraw

import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import com.rallenix.collectionpay.model.BillDetailData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import ui.base.BaseViewModel

class WithdrawStateViewModel : BaseViewModel() {

    val billDetailLiveData = MutableLiveData<BillDetailData>()

    fun withdrawDetailsSuspend(data: JsonObject){
        launch {
            val result = DataRepository.instance.withdrawDetailsSuspend(data)
            handleRequest(result, success = { response ->
                response.let {
                    billDetailLiveData.value = it.payload
                }
            })
        }
    }
    override fun loadData() {

    }

}
