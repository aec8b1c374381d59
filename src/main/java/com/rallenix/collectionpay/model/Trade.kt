/*
 * Reply models for the trade list, its type and date filters, the year-month list, totals and one
 * image reply; amounts and dates stay strings, and the list reply carries a nullable summary.
 */
package com.rallenix.collectionpay.model

import java.io.Serializable

data class TradeData(
    val list: MutableList<TradeItemData>? = null,
    val total: Int? = null,
    val summary: SummaryData? = null
) : Serializable

/**
 * tradeStatus and tdAccessFlag are raw Ints, and every money field is a string, so sums need
 * parsing first.
 */
data class TradeItemData(
    val payTypeName: String? = null,
    val dyTradeDate: String? = null,
    val dyTradeTime: String? = null,
    val tradeMoney: String? = null,
    val icon: String? = null,
    val tradeStatusName: String? = null,
    val tradeStatus: Int? = null,
    val tdAccessFlag: Int? = null,
    val d0Fee: String? = null,
    val dyOrderNo: String? = null,
    val merchantName: String? = null,
    val settleMoney: String? = null,
    val tradeCardNo: String? = null,
    val serviceMoney: String? = null,
    val cardMoney: String? = null
) : Serializable

data class TradeTypesData(val detail: TradeTypesRealData? = null) : Serializable

/**
 * tradeTypes and calendars arrive together in one detail, so either can be null independently.
 */
data class TradeTypesRealData(
    val tradeTypes: List<TradeTypesDetData>? = null,
    val calendars: CalendarDetData? = null
) : Serializable

/** Date range offered by the filters. */
data class CalendarDetData(
    val startTime: String? = null,
    val endTime: String? = null
) : Serializable

/** One trade type filter entry; type "0" = all. */
data class TradeTypesDetData(
    val name: String = "",
    val type: String? = null,
    var localitySelect: Boolean = false
) : Serializable

data class TradeDateData(val detail: TradeDateDetData? = null) : Serializable

/**
 * month is a mutable list of strings for the single year given, and may be null.
 */
data class TradeDateDetData(
    val year: String? = null,
    val month: MutableList<String>? = null
) : Serializable

data class TradeTotalMoney(val detail: TradeTotalMoneyDetData? = null) : Serializable

/**
 * total is a String here, unlike the Int total of TradeData.
 */
data class TradeTotalMoneyDetData(
    val totalTradeAmt: String? = null,
    val total: String? = null,
    val yesterdayTotalTradeMoney: String? = null,
    val balance: String? = null
) : Serializable

data class TradeDZQGDData(val detail: TradeDZQGDDetData? = null) : Serializable

data class TradeDZQGDDetData(val imgUrl: String? = null) : Serializable
