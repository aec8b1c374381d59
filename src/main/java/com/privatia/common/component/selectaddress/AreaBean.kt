package com.privatia.common.component.selectaddress

import java.io.Serializable

/** Province -> city -> county tree shown by SelectAddressPopup. */
data class AreaBean(val list: List<Province>? = null) : Serializable

data class Province(
    val code: String? = null,
    val name: String? = null,
    val parentCode: String? = null,
    val level: Int? = null,
    val children: List<City>? = null
) : Serializable

data class City(
    val code: String? = null,
    val name: String? = null,
    val parentCode: String? = null,
    val level: Int? = null,
    val children: List<County>? = null
) : Serializable

data class County(
    val code: String? = null,
    val name: String? = null
) : Serializable

/** One row of the picker list: its level (province/city/county), code and name. */
data class MyLiveBean(
    val type: Int? = null,
    val code: String? = null,
    val name: String? = null
) : Serializable
