/*
 * Switch list reply: HomeSwitchData wraps HomeSwitchDetData, whose switchVoList holds SwitchData
 * rows; every field is nullable.
 */
package com.privatia.common.data

import java.io.Serializable

/** Merchants/terminals the user can switch between. */
data class HomeSwitchData(val detail: HomeSwitchDetData? = null) : Serializable

data class HomeSwitchDetData(
    val switchVoList: MutableList<SwitchData>? = null,
    val showAddBtnNew: Boolean? = null
) : Serializable

/**
 * checked is a var, and it takes part in the data-class equals and hashCode.
 */
data class SwitchData(
    val terminalName: String? = null,
    val merchantName: String? = null,
    val merchantNo: String? = null,
    val productNo: String? = null,
    val productIcon: String? = null,
    var checked: Boolean? = null
) : Serializable
