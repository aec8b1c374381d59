/*
 * Reply models for the onboarding, bank card, terminal binding and signing screens. Most replies
 * are a wrapper whose single detail or list field holds the row class declared next to it. Every
 * property has a default, null or an empty list, so each class has a no-argument constructor and
 * an absent field reads as that default; all of them implement Serializable.
 */
package com.rallenix.collectionpay.model

import java.io.Serializable

/**
 * list is a nullable MutableList, so callers check for null before reading or changing it.
 */
data class AuthTypeData(val list: MutableList<AuthTypeListData>? = null) : Serializable

data class AuthTypeListData(
    val merchantTypeName: String? = null,
    val status: Int? = null,
    val merchantType: Int? = null
) : Serializable

/**
 * list defaults to emptyList instead of null, so it can be iterated without a null check, though
 * it stays immutable.
 */
data class MerchantTypeVoData(val list: List<YqfMerchantTypeVoDataItem> = emptyList()) : Serializable

/**
 * terminalType and merchantType are raw Ints; no named values for them are declared here.
 */
data class YqfMerchantTypeVoDataItem(
    val terminalType: Int? = null,
    val terminalPhoto: String? = null,
    val merchantTypeName: String? = null,
    val businessLicense: String? = null,
    val merchantType: Int? = null
) : Serializable

data class AccountEchoOneData(val detail: EchoOneData? = null) : Serializable

data class EchoOneData(
    val bankCardFrontPhoto: String? = null,
    val bankCardNum: String? = null,
    val bankName: String? = null,
    val depositMobile: String? = null,
    val realName: String? = null,
    val idNumber: String? = null
) : Serializable

data class AccountEchoTwoData(val detail: EchoTwoData? = null) : Serializable

/**
 * Dates are plain strings and businessLicenseValidity a raw Int; nothing here checks their format
 * or range.
 */
data class EchoTwoData(
    val businessLicensePhoto: String? = null,
    val streetViewPhoto: String? = null,
    val businessPremisesInteriorPhoto: String? = null,
    val merchantName: String? = null,
    val merchantShortName: String? = null,
    val businessLicenseNo: String? = null,
    val businessAddress: String? = null,
    val detailAddress: String? = null,
    val provinceCode: String? = null,
    val cityCode: String? = null,
    val countyCode: String? = null,
    val businessLicenseValidity: Int? = null,
    val businessLicenseStartTime: String? = null,
    val businessLicenseEndTime: String? = null
) : Serializable

data class UpLoadResultData(val detail: UpLoadResultDetData? = null) : Serializable

/** OCR result of an uploaded image, plus its stored url. */
data class UpLoadResultDetData(
    val url: String? = null,
    val bankCardNum: String? = null,
    val bankName: String? = null,
    val businessLicenseValidity: Int? = null,
    val businessLicenseStartTime: String? = null,
    val businessLicenseEndTime: String? = null,
    val creditCode: String? = null,
    val companyName: String? = null,
    val address: String? = null
) : Serializable

data class AccountBankNumber(val detail: AccountBankNumberDetData? = null) : Serializable

data class AccountBankNumberDetData(
    val bankCardNum: String? = null,
    val bankName: String? = null,
    val bankPic: String? = null
) : Serializable

data class BankList(val list: List<BankItem>? = null) : Serializable

data class BankItem(
    val bankName: String? = null,
    val bankCode: String? = null
) : Serializable

data class BranchDataList(val list: List<BranchDataItem>? = null) : Serializable

data class BranchDataItem(
    val branchName: String? = null,
    val bankNum: String? = null
) : Serializable

data class OpenAccountAddress(val list: List<SysBranchProvinceVo>? = null) : Serializable

/**
 * Two levels only, province then city, unlike Province in AreaBean, which goes on to County;
 * sysBranchCityVos has a non-null type with an empty default.
 */
data class SysBranchProvinceVo(
    val code: String? = null,
    val name: String? = null,
    val sysBranchCityVos: List<SysBranchCityVo> = emptyList()
) : Serializable

data class SysBranchCityVo(
    val code: String? = null,
    val name: String? = null
) : Serializable

data class CheckCardUserInfo(val detail: CheckCardUserDetData? = null) : Serializable

/** Card holder already on file; isInput "1" = the holder fields can be typed. */
data class CheckCardUserDetData(
    val isInput: String? = null,
    val cardholderName: String? = null,
    val idNumber: String? = null,
    val faceStatus: Int? = null
) : Serializable

/** detail 1 = an SMS code is needed. */
data class CheckMessageData(val detail: Int? = null) : Serializable

/**
 * bpgJrnNo sits at the top level, not inside a detail wrapper like most replies here.
 */
data class MessageIssuedData(val bpgJrnNo: String? = null) : Serializable

/**
 * summary defaults to a SummaryData with every field null, so summary itself can be read without a
 * null check while its fields still need one.
 */
data class CheckCardData(
    val list: List<CheckCardList>? = null,
    val summary: SummaryData = SummaryData()
) : Serializable

data class CheckCardList(
    val cardholderName: String? = null,
    val idNumber: String? = null,
    val bankCardNumber: String? = null,
    val reservedPhone: String? = null,
    val verifyTime: String? = null,
    val cardTypeName: String? = null
) : Serializable

data class BindMachineListData(val detail: BindMachineListDetData? = null) : Serializable

/**
 * count is a String, not an Int, so it must be parsed before any arithmetic.
 */
data class BindMachineListDetData(
    val snList: MutableList<SNListData>? = null,
    val count: String? = null
) : Serializable

data class SNListData(
    val icon: String? = null,
    val sn: String? = null
) : Serializable

data class SignatureTipsData(val detail: SignatureTipsDetData? = null) : Serializable

/**
 * wishCheckStatus is a raw Int whose values are not named in this file.
 */
data class SignatureTipsDetData(
    val tipsTitle: String? = null,
    val revisionTipsContent: String? = null,
    val userName: String? = null,
    val wishCheckStatus: Int? = null
) : Serializable

data class FaceVerifyData(val detail: FaceVerifyDetData? = null) : Serializable

/**
 * All seven values arrive as nullable strings and are kept as received.
 */
data class FaceVerifyDetData(
    val faceId: String? = null,
    val orderNo: String? = null,
    val nonce: String? = null,
    val userId: String? = null,
    val sign: String? = null,
    val appId: String? = null,
    val license: String? = null
) : Serializable

/** AMap input-tips reply. */
data class SelectData(val tips: List<Tips>? = null) : Serializable

/**
 * Only name and address are kept from each tip.
 */
data class Tips(
    val name: String? = null,
    val address: String? = null
) : Serializable

/**
 * detail is typed Any?, so its shape is not fixed here and a reader must check the runtime type
 * before casting; the six wrappers below are the same.
 */
data class ALiFaceData(val detail: Any? = null) : Serializable

data class AccountAuthData(val detail: Any? = null) : Serializable

data class AccountAuthTwoData(val detail: Any? = null) : Serializable

data class CommitmentAddress(val detail: Any? = null) : Serializable

data class ProtocolData(val detail: Any? = null) : Serializable

data class ReadCardBean(val detail: Any? = null) : Serializable

data class SignatureData(val detail: Any? = null) : Serializable
