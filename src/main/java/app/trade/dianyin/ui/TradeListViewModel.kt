/*
 * Holds trade list, trade type and trade date results as LiveData for observers. Each load method
 * starts a coroutine, calls the repository and hands the response to handleRequest with a callback
 * that publishes its payload.
 */
package app.trade.dianyin.ui

import com.rallenix.collectionpay.model.TradeData
import com.rallenix.collectionpay.model.TradeDateData
import com.rallenix.collectionpay.model.TradeTypesData

import androidx.lifecycle.MutableLiveData

import app.net.api.DataRepository
import com.google.gson.JsonObject
import ui.base.BaseViewModel
import app.common.handleRequest
import app.common.launch

class TradeListViewModel : BaseViewModel() {

    val tradeData = MutableLiveData<TradeData>()
    val tradeTypes = MutableLiveData<TradeTypesData>()
    val tradeDates = MutableLiveData<TradeDateData>()

    /**
     * Left empty, so data arrives only when a caller invokes one of the load methods below.
     */
    override fun loadData() {

    }

    fun loadTotalList(data: JsonObject, pageSize: Int, pageNum: Int) {
        launch {
            val tList = DataRepository.instance.getSuspendTotalList(data, pageSize, pageNum)
            // Each page replaces the previous value rather than adding to it, and setValue is only
            // valid on the main thread.
            handleRequest(tList, { tradeData.setValue(it.payload) })
        }
    }

    /**
     * 获取交易日期列表
     */
    fun loadTradeDates() {
        launch {
            val tData = DataRepository.instance.getSuspendTradeDate()
            handleRequest(tData, { tradeDates.setValue(it.payload) })
        }
    }

    fun loadTradeTypes() {
        launch {
            val tData = DataRepository.instance.getSuspendTradeTypes()
            handleRequest(tData, { tradeTypes.setValue(it.payload) })
        }
    }

}
