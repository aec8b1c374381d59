package app.withdraw

import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import com.rallenix.collectionpay.model.BillDetailData
import d.t.e0
import h.k.b.o_2
import ui.base.BaseViewModel

class WithdrawStateViewModel : BaseViewModel() {

    val billDetailLiveData = e0<BillDetailData>()

    /**
     * loadData is empty, so the bill detail is fetched only when this is called; only the payload
     * reaches billDetailLiveData.
     */
    fun withdrawDetailsSuspend(data: o_2){
        launch {
            val result = DataRepository.instance.getBillDetail(data)
            handleRequest(result, block = { response ->
                response.let {
                    billDetailLiveData.q(it.payload)
                }
            })
        }
    }
    override fun loadData() {

    }

}
