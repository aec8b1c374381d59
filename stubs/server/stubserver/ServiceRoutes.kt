// Routes of the merchant server stand-in for customer service, scan auth and NFC reads: the merchant's kefu card
// (onlineKefu), the WeChat / Alipay scan-auth statuses of the merchant's stores with the store-name submission that
// starts a store's auth (weChatAuthList, weChatAuth, weChat), and the lookup of an ID card read over NFC (queryNfc).
// Everything is kept per merchant in ServiceArea (get it with ServiceArea.of(store)) and every answer is read from there.
package stubserver

/**
 * One store (WeChat sub-merchant) of a merchant that needs scan auth. status: 0 not submitted yet, 1 store name
 * submitted and waiting for the merchant to confirm in WeChat (scanning the auth QR), 2 confirmed.
 */
class ScanAuthStore(val id: String, val subMchId: String) {
    var merName: String? = null
    var status = 0
}

/** An ID card the eidlink cloud read over NFC for a merchant, found again by its reqId. */
class IdCardRead(val reqId: String, val merchantNo: String, val realName: String, val idNumber: String)

class ServiceArea {
    /** "1": customer service is online chat only, the phone number is not offered. */
    var kefuSwitch = "0"
    var servicePhone = "400-820-8820"
    /** Number of stores each new merchant starts with. */
    var storesPerMerchant = 2

    private val stores = HashMap<String, MutableList<ScanAuthStore>>()
    private val idReads = HashMap<String, IdCardRead>()

    /** The merchant's stores, made on first use: sub-merchant numbers from the merchant number, none submitted. */
    fun stores(m: Merchant): MutableList<ScanAuthStore> = stores.getOrPut(m.merchantNo) {
        val digits = m.merchantNo.filter { it.isDigit() }
        (1..storesPerMerchant).map { i -> ScanAuthStore("${m.merchantNo}-$i", "WX$digits%02d".format(i)) }.toMutableList()
    }

    /** The merchant confirmed the store's auth in WeChat; false when the store is not waiting for that. */
    fun confirm(m: Merchant, storeId: String): Boolean {
        val store = stores(m).firstOrNull { it.id == storeId && it.status == 1 } ?: return false
        store.status = 2
        return true
    }

    fun idRead(reqId: String): IdCardRead? = idReads[reqId]

    companion object {
        fun of(store: Store): ServiceArea = store.area { ServiceArea() }
    }
}

object ServiceRoutes {
    private const val HOME = "prod-api/business/sh/home"

    fun install(s: MerchantServer) {
        val st = s.store

        fun qrOf(store: ScanAuthStore) = "${s.url}img/wechat-auth/${store.id}.png"
        val qrTips = "请使用商户微信扫描二维码，确认开通微信收款"

        // One store as the app's QuavaViaDetData: a store without a submitted name has no wxFlag.
        fun storeRow(store: ScanAuthStore): Map<String, Any?> {
            val submitted = store.status != 0
            return mapOf(
                "id" to store.id,
                "merchantName" to (store.merName?.let { "门店名称：$it" } ?: "子商户号：${store.subMchId}"),
                "placeholder" to "请输入门店名称",
                "wxFlag" to when (store.status) { 1 -> "1"; 2 -> "0"; else -> "" },
                "aliFlag" to if (submitted) "0" else "",
                "aliIcon" to "${s.url}img/alipay.png",
                "aliStatusName" to if (submitted) "支付宝：已认证" else null,
                "wxIcon" to "${s.url}img/wechat.png",
                "wxStatusName" to when (store.status) { 1 -> "微信：待确认"; 2 -> "微信：已认证"; else -> null },
                "authStatusName" to if (store.status == 1) "请在微信中确认" else null,
                "operationTips" to when (store.status) { 0 -> "去认证"; 1 -> "去确认"; else -> null },
                "wxAuthImg" to if (store.status == 1) qrOf(store) else null,
                "wxAuthTips" to if (store.status == 1) qrTips else null,
                "authListVoList" to null)
        }

        // ---- the merchant's card for the customer-service chat, and the service phone
        s.route("GET", "$HOME/onlineKefu") { c ->
            val area = ServiceArea.of(st)
            val m = c.merchant
            mapOf("detail" to mapOf(
                "avatar" to null, "phone" to c.session!!.account.phone, "merchantNo" to m.merchantNo,
                "merchantName" to m.merchantName, "realName" to null, "idNumber" to null,
                "merInfoUrl" to "${s.url}h5/merchantInfo?merchantNo=", "kefuSwitch" to area.kefuSwitch,
                "telPhoneNum" to area.servicePhone, "telPhoneJump1" to "客服电话：${area.servicePhone}"))
        }

        // ---- scan auth: the merchant's overall WeChat / Alipay state and its stores
        s.route("GET", "$HOME/qr/weChat/authList") { c ->
            val m = c.merchant
            val stores = ServiceArea.of(st).stores(m)
            val pending = stores.filter { it.status == 1 }
            val wxFlag = when {
                stores.all { it.status == 2 } -> "0"
                pending.isNotEmpty() -> "1"
                else -> "2"
            }
            val aliDone = stores.all { it.status != 0 }
            mapOf("detail" to mapOf(
                "id" to null,
                "merchantName" to "商户名称：${m.merchantName}",
                "placeholder" to null,
                "wxFlag" to wxFlag,
                "aliFlag" to if (aliDone) "0" else "2",
                "aliIcon" to "${s.url}img/alipay.png",
                "aliStatusName" to if (aliDone) "支付宝：已认证" else "支付宝：未认证",
                "wxIcon" to "${s.url}img/wechat.png",
                "wxStatusName" to when (wxFlag) { "0" -> "微信：已认证"; "1" -> "微信：待确认"; else -> "微信：未认证" },
                "authStatusName" to if (pending.isNotEmpty()) "${pending.size}个门店待微信确认" else null,
                "operationTips" to if (pending.isNotEmpty()) "去确认" else null,
                "wxAuthImg" to pending.firstOrNull()?.let { qrOf(it) },
                "wxAuthTips" to if (pending.isNotEmpty()) qrTips else null,
                "authListVoList" to stores.map { storeRow(it) }))
        }

        // Submits a store's name and starts its auth (status 0 -> 1); without an id, the first store not yet submitted.
        s.route("POST", "$HOME/qr/weChat/auth") { c ->
            val merName = c.need("merName", "请输入门店名称").trim()
            if (merName.isEmpty()) throw ApiError(500, "请输入门店名称")
            if (merName.length > 30) throw ApiError(500, "门店名称不能超过30个字")
            val stores = ServiceArea.of(st).stores(c.merchant)
            val id = c.str("id")?.takeIf { it.isNotBlank() }
            val store = if (id != null) {
                stores.firstOrNull { it.id == id } ?: throw ApiError(500, "门店不存在")
            } else {
                stores.firstOrNull { it.status == 0 } ?: throw ApiError(500, "没有待认证的门店")
            }
            if (store.status == 2) throw ApiError(500, "该门店已完成认证")
            store.merName = merName
            store.status = 1
            mapOf("fileUrl" to qrOf(store))
        }

        // The auth QR of the merchant's first store waiting for WeChat confirmation.
        s.route("GET", "$HOME/weChat") { c ->
            val store = ServiceArea.of(st).stores(c.merchant).firstOrNull { it.status == 1 }
                ?: throw ApiError(500, "暂无待确认的微信认证")
            mapOf("fileUrl" to qrOf(store))
        }

        // ---- an ID card read over NFC, by the reqId the eidlink cloud gave; only the merchant it was read for sees it
        s.route("GET", "prod-api/business/nfc/queryNfc/*") { c ->
            val reqId = c.path.substringAfterLast('/')
            val read = ServiceArea.of(st).idRead(reqId)
            if (reqId.isBlank() || read == null || read.merchantNo != c.merchant.merchantNo) throw ApiError(500, "读卡记录不存在")
            mapOf("detail" to mapOf("reqId" to read.reqId, "realName" to read.realName, "idNumber" to read.idNumber))
        }
    }
}
