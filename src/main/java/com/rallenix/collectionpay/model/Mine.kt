/*
 * Reply models for the account, wallet, rate, terminal, settlement card, bill and withdrawal
 * screens. Money amounts, counts and limits are kept as strings throughout, so any arithmetic
 * needs parsing first, and most properties are nullable with null defaults; the list wrappers
 * differ only in whether they carry a total and a summary.
 */
package com.rallenix.collectionpay.model

import java.io.Serializable

data class Account(val detail: AccountData? = null) : Serializable

/**
 * All four amounts are strings as received; nothing here formats or checks them.
 */
data class AccountData(
    val totalReward: String? = null,
    val balance: String? = null,
    val arrivedAmount: String? = null,
    val frozen: String? = null
) : Serializable

data class PersonalInfoData(val detail: Personal? = null) : Serializable

/**
 * logoutSwitch and kefuSwitch are strings whose accepted values are not named in this file.
 */
data class Personal(
    val merchantNo: String? = null,
    val merchantName: String? = null,
    val phone: String? = null,
    val accessTime: String? = null,
    val businessAddress: String? = null,
    val detailAddress: String? = null,
    val realName: String? = null,
    val idNumber: String? = null,
    val logoutSwitch: String? = null,
    val avatar: String? = null,
    val typeIcon: String? = null,
    val telPhoneNum: String? = null,
    val telPhoneJump1: String? = null,
    val telPhoneTime: String? = null,
    val kefuSwitch: String? = null
) : Serializable

data class WalletData(val detail: WalletDetData? = null) : Serializable

/**
 * hasPassword is Boolean?, so null must be handled apart from false.
 */
data class WalletDetData(
    val hasPassword: Boolean? = null,
    val backgroundUrl: String? = null,
    val accountMoney: String? = null,
    val accountName: String? = null,
    val bankCardName: String? = null,
    val bankLogo: String? = null,
    val withdrawTip: String? = null
) : Serializable

data class WalletSettingData(val detail: WalletSettingDetData? = null) : Serializable

/**
 * withdrawStatus and isWallet are raw Ints with no named values here.
 */
data class WalletSettingDetData(
    val withdrawStatus: Int? = null,
    val withdrawTip: String? = null,
    val warmTip: String? = null,
    val isWallet: Int? = null
) : Serializable

data class MyRateData(val list: List<RateData>? = null) : Serializable

/**
 * Rates and fees are strings, so comparing them as text gives the wrong order for numbers such as
 * "10" and "9", where "10" sorts first.
 */
data class RateData(
    val payType: String? = null,
    val payTypeName: String? = null,
    val rateDefault: String? = null,
    val d0SingleFeeDefault: String? = null,
    val topDefault: String? = null
) : Serializable

data class MyMachineData(val detail: MyMachine? = null) : Serializable

data class MyMachine(
    val provinceCode: String? = null,
    val terminalModel: String? = null,
    val sn: String? = null,
    val detailAddress: String? = null
) : Serializable

data class RecordedCardData(val detail: RecordedCardDetail? = null) : Serializable

data class RecordedCardDetail(
    val cardFrontPhoto: String? = null,
    val hintName: String? = null,
    val bankCardNumMask: String? = null,
    val bankCardNum: String? = null,
    val depositName: String? = null,
    val depositMobile: String? = null,
    val bankName: String? = null,
    val bankCode: String? = null,
    val bankNum: String? = null,
    val branchAddress: String? = null,
    val branchName: String? = null,
    val province: String? = null,
    val city: String? = null
) : Serializable

/**
 * summary has a non-null type with an empty SummaryData default, unlike the nullable summary in
 * WithdrawNewListData.
 */
data class BillListData(
    val list: MutableList<BillList>? = null,
    val total: Int? = null,
    val summary: SummaryData = SummaryData()
) : Serializable

/** One bill row; type 1..4 picks the detail screen. */
data class BillList(
    val businessDescribe: String? = null,
    val createTime: String? = null,
    val tradeAmount: String? = null,
    val billMsg: String? = null,
    val billStatus: String? = null,
    val tradeType: Int? = null,
    val type: Int? = null,
    val typeName: String? = null,
    val tradeNo: String? = null,
    val iconUrl: String? = null
) : Serializable

data class BillDetailData(val detail: BillDetail? = null) : Serializable

/** Withdrawal detail; billStatus 0/1/2. */
data class BillDetail(
    val billStatus: Int? = null,
    val withdrawAmt: String? = null,
    val realAmt: String? = null,
    val serialNo: String? = null,
    val cardNo: String? = null,
    val applyTime: String? = null,
    val withdrawNum: Int? = null,
    val serviceCharge: String? = null,
    val saccDescribe: String? = null,
    val bankName: String? = null,
    val remarks: String? = null
) : Serializable

data class BusinessTypeData(val detail: BusinessTypeDetData? = null) : Serializable

/**
 * dateMaps reuses CalendarDetData from Trade.kt, the same date-range type as
 * TradeTypesRealData.calendars.
 */
data class BusinessTypeDetData(
    val billsTypes: MutableList<BusinessData>? = null,
    val dateMaps: CalendarDetData? = null
) : Serializable

/**
 * name defaults to an empty string, not null; choose is a var and so takes part in equals and
 * hashCode.
 */
data class BusinessData(
    val name: String = "",
    val type: Int? = null,
    var choose: Boolean? = null
) : Serializable

data class WithDrawData(val detail: WithDrawDetailData? = null) : Serializable

/**
 * Limits and fees are strings; for example withdrawAmtMin "10" and an input of "9.5" compare
 * correctly only after both are parsed as numbers.
 */
data class WithDrawDetailData(
    val arrivedTime: String? = null,
    val singleWithdrawalFee: String? = null,
    val withdrawFreeNum: String? = null,
    val withdrawAmtMin: String? = null,
    val withdrawAmtMax: String? = null,
    val withdrawLimitNum: String? = null
) : Serializable

data class WithDrawListData(
    val list: MutableList<WithdrawItemData>? = null,
    val total: Int? = null
) : Serializable

/**
 * Same as WithDrawListData plus a nullable summary; the two types are not interchangeable.
 */
data class WithdrawNewListData(
    val list: MutableList<WithdrawItemData>? = null,
    val total: Int? = null,
    val summary: SummaryData? = null
) : Serializable

/**
 * tradeStatus is an Int here, while ReceiptListItemData keeps its status as a String.
 */
data class WithdrawItemData(
    val name: String? = null,
    val tradeTime: String? = null,
    val tradeMoney: String? = null,
    val icon: String? = null,
    val tradeStatusName: String? = null,
    val tradeStatus: Int? = null
) : Serializable

/**
 * Both fields are non-null with defaults, an empty name and type 0, unlike the reply models above.
 */
data class WithdrawListParam(
    val name: String = "",
    val type: Int = 0
) : Serializable
