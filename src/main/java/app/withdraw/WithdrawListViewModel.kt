package app.withdraw

import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import com.rallenix.collectionpay.model.TradeDateData
import com.rallenix.collectionpay.model.WithdrawNewListData
import d.t.e0
import h.k.b.o_2
import ui.base.BaseViewModel

class WithdrawListViewModel : BaseViewModel() {



    val withdrawListLiveData = e0<WithdrawNewListData>()

    val tradeDateLiveData = e0<TradeDateData>()

    /**
     * Nothing here runs on its own, since loadData is empty; callers must start this request.
     */
    fun getSuspendTradeDate() {
        launch {
            val result = DataRepository.instance.getTradeDate()
            // Only the response payload reaches tradeDateLiveData; failures are left to
            // handleRequest.
            handleRequest(result, block = { response ->
                response.let {
                    tradeDateLiveData.q(it.payload)
                }
            })
        }
    }
    /**
     * data, pageSize and pageNum go to getWithdrawList unchanged.
     */
    fun postWalletDetailList(data: o_2, pageSize: Int, pageNum: Int){
        launch {
            val result = DataRepository.instance.getWithdrawList(data, pageSize, pageNum)
            handleRequest(result, block = { response ->
                response.let {
                    withdrawListLiveData.q(it.payload)
                }
            })
        }
    }
    override fun loadData() {

    }

}
