/*
 * Reply models for the home screen: banners, function tiles, notices, trade summary, scan-auth
 * statuses and receipt screens. Every property has a default, so each class can be built with no
 * arguments, and all implement Serializable.
 */
package com.rallenix.collectionpay.model

import java.io.Serializable

/**
 * list is never null by default, so the banner list can be iterated directly.
 */
data class HomeBannerData(val list: List<HomeBannerList> = emptyList()) : Serializable

data class HomeBannerList(
    val fileAdress: String? = null,
    val advertAddress: String? = null
) : Serializable

data class HomeListNewData(val detail: HomeListData? = null) : Serializable

data class HomeListData(
    val upList: List<ListData>? = null,
    val downList: List<ListData>? = null
) : Serializable

/** One home-screen function tile; `uri` names the function, openAccess "1" = usable. */
data class ListData(
    val iconUrl: String? = null,
    val funcName: String? = null,
    val badgeUrl: String? = null,
    val uri: String? = null,
    val openAccess: String? = null
) : Serializable

/** One notice; noticeStatus 2 = read. */
data class Message(
    val id: String? = null,
    val noticeTitle: String? = null,
    val sendTime: String? = null,
    val noticeContext: String? = null,
    var noticeStatus: Int? = null
) : Serializable

/** Number of unread notices. */
data class NoticeDetailWebCount(val detail: Int? = null) : Serializable

/**
 * summary is nullable here, unlike CheckCardData and BillListData, where it defaults to an empty
 * SummaryData.
 */
data class HomeSummaryTradeData(val summary: SummaryData? = null) : Serializable

data class LeShuaPayH5(val h5Url: String? = null) : Serializable

/**
 * Reply type of QuavaViaPresenter.submitMerName, handed to the view as it arrives.
 */
data class WeChatAuthData(val fileUrl: String? = null) : Serializable

data class WeChatPageData(
    val wxAuthImg: String? = null,
    val wxAuthTips: String? = null
) : Serializable

data class QuavaViaData(val detail: QuavaViaDetData? = null) : Serializable

/**
 * authListVoList holds more QuavaViaDetData, so the type nests itself; the wx and ali flag fields
 * are strings whose values are not named here.
 */
data class QuavaViaDetData(
    val id: String? = null,
    val merchantName: String? = null,
    val placeholder: String? = null,
    val wxFlag: String? = null,
    val aliIcon: String? = null,
    val aliStatusName: String? = null,
    val aliFlag: String? = null,
    val wxIcon: String? = null,
    val wxStatusName: String? = null,
    val authStatusName: String? = null,
    val operationTips: String? = null,
    val wxAuthImg: String? = null,
    val wxAuthTips: String? = null,
    val authListVoList: MutableList<QuavaViaDetData>? = null
) : Serializable

data class ReceiptData(
    val title1: String? = null,
    val title2: String? = null,
    val hint: String? = null,
    val list: MutableList<ReceiptItemData>? = null
) : Serializable

/**
 * localSelect and localSelectSubMerchant are vars with defaults, so they change the data-class
 * equals and hashCode when set.
 */
data class ReceiptItemData(
    val payIcon: String? = null,
    val payTypeName: String? = null,
    val payType: String? = null,
    val payTypeHint: String? = null,
    val limitAmount: String? = null,
    val subMerchantList: MutableList<SubMerchantData>? = null,
    var localSelect: Boolean = false,
    var localSelectSubMerchant: SubMerchantData? = null
) : Serializable

data class SubMerchantData(
    val id: String? = null,
    val merchantName: String? = null
) : Serializable

/**
 * Same shape as BaseData<ReceiptListItemData> but a separate type, so one cannot be passed where
 * the other is expected.
 */
data class ReceiptListData(
    val list: MutableList<ReceiptListItemData>? = null,
    val total: Int? = null
) : Serializable

/**
 * tradeStatus is a String here, while TradeItemData uses an Int.
 */
data class ReceiptListItemData(
    val payIcon: String? = null,
    val tradeStatusName: String? = null,
    val tradeMoney: String? = null,
    val tradeStatus: String? = null,
    val payTypeName: String? = null,
    val dyTradeTime: String? = null
) : Serializable
