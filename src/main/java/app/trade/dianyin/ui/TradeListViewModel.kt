package app.trade.dianyin.ui

import com.rallenix.collectionpay.model.TradeData
import com.rallenix.collectionpay.model.TradeDateData
import com.rallenix.collectionpay.model.TradeTypesData

import d.t.e0

import app.net.api.DataRepository
import h.k.b.o_2
import ui.base.BaseViewModel
import ui.common.handleRequest
import ui.common.launch

class TradeListViewModel : BaseViewModel() {

    val tradeData = e0<TradeData>()
    val tradeTypes = e0<TradeTypesData>()
    val tradeDates = e0<TradeDateData>()

    /**
     * Nothing is fetched up front; each list is requested by its own load call below.
     */
    override fun loadData() {

    }

    /**
     * pageSize and pageNum go straight to the repository, and every page fetched lands in the same
     * tradeData holder.
     */
    fun loadTotalList(data: o_2, pageSize: Int, pageNum: Int) {
        launch {
            val tList = DataRepository.instance.fetchTotalList(data, pageSize, pageNum)
            handleRequest(tList, { tradeData.q(it.payload) })
        }
    }

    /**
     * 获取交易日期列表
     */
    fun loadTradeDates() {
        launch {
            val tData = DataRepository.instance.fetchTradeDates()
            handleRequest(tData, { tradeDates.q(it.payload) })
        }
    }

    fun loadTradeTypes() {
        launch {
            val tData = DataRepository.instance.fetchTradeTypes()
            handleRequest(tData, { tradeTypes.q(it.payload) })
        }
    }

}
