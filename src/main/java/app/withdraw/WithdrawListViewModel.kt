/*
 * Fetches the suspended trade date and a paged wallet detail list from DataRepository inside
 * launch. Each payload is written to its own LiveData only from handleRequest's success callback.
 * Because value is set directly rather than posted, that callback must run on the main thread.
 */
package app.withdraw

import app.common.handleRequest
import app.common.launch
import app.net.api.DataRepository
import com.rallenix.collectionpay.model.TradeDateData
import com.rallenix.collectionpay.model.WithdrawNewListData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import ui.base.BaseViewModel

class WithdrawListViewModel : BaseViewModel() {



    val withdrawListLiveData = MutableLiveData<WithdrawNewListData>()

    val tradeDateLiveData = MutableLiveData<TradeDateData>()

    fun getSuspendTradeDate() {
        launch {
            val result = DataRepository.instance.getSuspendTradeDate()
            handleRequest(result, success = { response ->
                response.let {
                    tradeDateLiveData.value = it.payload
                }
            })
        }
    }
    /**
     * data, pageSize and pageNum go to postWalletDetailList unchanged.
     */
    fun postWalletDetailList(data: JsonObject, pageSize: Int, pageNum: Int){
        launch {
            val result = DataRepository.instance.postWalletDetailList(data, pageSize, pageNum)
            handleRequest(result, success = { response ->
                response.let {
                    // Each call replaces the whole payload, and pages for different pageNum values
                    // are not merged here.
                    withdrawListLiveData.value = it.payload
                }
            })
        }
    }
    /**
     * Left empty, so neither request runs until a caller invokes it explicitly.
     */
    override fun loadData() {

    }

}
