package com.rallenix.collectionpay.model

import java.io.Serializable

/** Paged list reply: one page of rows plus the total row count. */
data class BaseData<T>(
    val list: MutableList<T>? = null,
    val total: Int? = null
) : Serializable

/** Totals block shared by the list replies (`summary`). */
data class SummaryData(
    val count: String? = null,
    val myCount: String? = null,
    val othersCount: String? = null,
    val tradeMoneySum: String? = null,
    val totalTradeMoney: String? = null,
    val inputAmount: String? = null,
    val outputAmount: String? = null
) : Serializable

/** Where the merchant stands in onboarding, and what the prompt for it shows. */
data class InfoDetail(
    val skipStatus: Int? = null,
    val skipIcon: String? = null,
    val skipName: String? = null,
    val skipMsg: String? = null,
    val skipButton: String? = null
) : Serializable

data class InfoCheckData(val detail: InfoDetail? = null) : Serializable

data class AuthStatusData(val detail: InfoDetail? = null) : Serializable

data class BindMachineData(val detail: InfoDetail? = null) : Serializable

data class SignatureTipsAddData(val detail: InfoDetail? = null) : Serializable

data class UpdateAppData(val detail: UpdateAppDetData? = null) : Serializable

data class UpdateAppDetData(
    val appVersionCode: String? = null,
    val updateType: Int? = null,
    val versionExplain: String? = null,
    val packageUrl: String? = null
) : Serializable

/** Captcha image (Base64) and the uuid to send back with the typed code. */
data class ImageCodeData(
    val img: String? = null,
    val uuid: String? = null,
    val captchaEnabled: Boolean? = null
) : Serializable

data class SendSmsCodeData(val uuid: String? = null) : Serializable

data class ResultUserData(val access_token: String? = null) : Serializable

data class CommonBindMachData(
    val access_token: String? = null,
    val appFlag: String? = null
) : Serializable

data class TabData(
    val name: String = "",
    val type: Int? = null
) : Serializable
