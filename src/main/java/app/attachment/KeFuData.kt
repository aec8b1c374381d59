/*
 * Carries merchant and contact fields as one Serializable value.
 */
package app.attachment

import java.io.Serializable

/**
 * Only merInfoUrl is non-null, and isOld defaults to false when omitted.
 */
data class KeFuData(
        var avatar: String?,
        var phone: String?,
        var merchantNo: String?,
        var merchantName: String?,
        var realName: String?,
        var idNumber: String?,
        //商服地址
        var merInfoUrl: String,
        var kefuSwitch: String?,//客服开关
        var telPhoneNum: String?,
        var telPhoneJump1: String?,
        var isOld: Boolean = false
) : Serializable {

}
