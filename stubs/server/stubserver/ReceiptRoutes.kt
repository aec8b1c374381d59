// Collect-payment routes of the merchant server stand-in: the collect screen's pay types and sub-merchants, one
// collection by scanning the payer's code (recorded in TradeBook), the receipt records and their filter choices.
package stubserver

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import java.time.format.DateTimeParseException

/** A way the merchant can collect; limitCents null means no single-payment limit. */
class PayType(val payType: String, val name: String, var limitCents: Long?, var icon: String? = null, var enabled: Boolean = true) {
    val limit: String? get() = limitCents?.let { TradeBook.yuan(it) }
    /** The line the collect screen shows under the list, and the refusal for an amount over the limit. */
    val hint: String get() = limit?.let { "${name}单笔收款不超过${it}元" } ?: "${name}收款不限额"
}

/** A shop of the merchant that a collection can be booked to. */
class SubMerchant(val id: String, val name: String)

/** Per merchant: its pay types (made from the standard set on first use) and its sub-merchants. */
class ReceiptState {
    private val payTypes = HashMap<String, MutableList<PayType>>()
    private val subMerchants = HashMap<String, MutableList<SubMerchant>>()

    fun payTypes(merchantNo: String): MutableList<PayType> = payTypes.getOrPut(merchantNo) {
        mutableListOf(PayType("1", "微信", 500000), PayType("2", "支付宝", 500000), PayType("3", "云闪付", 100000))
    }

    fun enabledPayTypes(merchantNo: String): List<PayType> = payTypes(merchantNo).filter { it.enabled }

    fun subMerchants(merchantNo: String): MutableList<SubMerchant> = subMerchants.getOrPut(merchantNo) { mutableListOf() }

    companion object {
        fun of(store: Store): ReceiptState = store.area { ReceiptState() }
    }
}

object ReceiptRoutes {
    private val PAYMENT_CODE = Regex("\\d{16,24}")

    fun install(s: MerchantServer) {
        val st = s.store
        val state = ReceiptState.of(st)
        val book = TradeBook.of(st)

        s.route("GET", "prod-api/business/sh/home/qr/bSweepC/info") { c ->
            val merchant = c.merchant
            val shops = state.subMerchants(merchant.merchantNo).map { mapOf("id" to it.id, "merchantName" to it.name) }
            mapOf(
                "title1" to "收款商户：${merchant.merchantName}",
                "title2" to "收款方式",
                "hint" to "请输入收款金额",
                "list" to state.enabledPayTypes(merchant.merchantNo).map {
                    mapOf("payIcon" to it.icon, "payTypeName" to it.name, "payType" to it.payType,
                        "payTypeHint" to it.hint, "limitAmount" to it.limit, "subMerchantList" to shops)
                })
        }

        s.route("POST", "prod-api/business/sh/home/qr/bSweepC/add") { c ->
            val merchantNo = c.merchant.merchantNo
            val cents = TradeBook.cents(c.need("payAmount", "请输入收款金额"))
            if (cents <= 0) throw ApiError(500, "收款金额必须大于0")
            val payType = c.need("payType", "请选择收款方式").let { code ->
                state.enabledPayTypes(merchantNo).firstOrNull { it.payType == code } ?: throw ApiError(500, "不支持的收款方式")
            }
            payType.limitCents?.let { if (cents > it) throw ApiError(500, payType.hint) }
            val code = c.need("paymentCode", "请扫描付款码").trim()
            if (!PAYMENT_CODE.matches(code)) throw ApiError(500, "付款码无效，请重新扫码")
            val address = c.need("addressInfo", "无法获取交易位置，请开启定位后重试")
            val latLng = address.split(",").mapNotNull { it.trim().toDoubleOrNull() }
            if (latLng.size != 2 || Math.abs(latLng[0]) > 90 || Math.abs(latLng[1]) > 180)
                throw ApiError(500, "无法获取交易位置，请开启定位后重试")
            val shopId = c.str("id")?.let { id ->
                state.subMerchants(merchantNo).firstOrNull { it.id == id }?.id ?: throw ApiError(500, "收款门店不存在")
            }
            val trade = book.add(merchantNo, cents, payType.payType, payType.name, subMerchantId = shopId,
                paymentCode = code, address = address)
            mapOf("orderNo" to trade.orderNo, "tradeMoney" to trade.amount, "payTypeName" to trade.payTypeName,
                "tradeStatus" to trade.status.toString(), "tradeStatusName" to trade.statusName, "tradeTime" to trade.timeText)
        }

        s.route("GET", "prod-api/report/sh/index/qr/tradeTypes") { c ->
            val merchantNo = c.merchant.merchantNo
            val today = book.now().toLocalDate()
            val oldest = scanTrades(book, merchantNo).minOfOrNull { it.time.toLocalDate() }
            val firstOfMonth = today.withDayOfMonth(1)
            val start = if (oldest != null && oldest < firstOfMonth) oldest else firstOfMonth
            mapOf("detail" to mapOf(
                "tradeTypes" to listOf(mapOf("name" to "全部类型", "type" to "0")) +
                    state.payTypes(merchantNo).map { mapOf("name" to it.name, "type" to it.payType) },
                "calendars" to mapOf("startTime" to start.format(TradeBook.DATE), "endTime" to today.format(TradeBook.DATE))))
        }

        s.route("POST", "prod-api/report/sh/index/qr/query/scanList") { c ->
            val merchantNo = c.merchant.merchantNo
            val pageNum = c.str("pageNum")?.toIntOrNull() ?: 1
            val pageSize = c.str("pageSize")?.toIntOrNull() ?: 10
            if (pageNum < 1 || pageSize !in 1..100) throw ApiError(500, "分页参数错误")
            val from = c.str("startTime")?.takeIf { it.isNotBlank() }?.let { bound(it, start = true) }
            val to = c.str("endTime")?.takeIf { it.isNotBlank() }?.let { bound(it, start = false) }
            if (from != null && to != null && from > to) throw ApiError(500, "开始时间不能晚于结束时间")
            val type = c.str("payType")?.takeIf { it.isNotBlank() && it != "0" }
            val icons = state.payTypes(merchantNo).associate { it.payType to it.icon }
            val rows = scanTrades(book, merchantNo).filter {
                (type == null || it.payType == type) && (from == null || it.time >= from) && (to == null || it.time <= to)
            }
            mapOf("total" to rows.size, "list" to rows.drop((pageNum - 1) * pageSize).take(pageSize).map {
                mapOf("payIcon" to icons[it.payType], "tradeStatusName" to it.statusName, "tradeMoney" to it.amount,
                    "tradeStatus" to it.status.toString(), "payTypeName" to it.payTypeName, "dyTradeTime" to it.timeText)
            })
        }
    }

    /** Trades collected in the app by scanning, newest first. */
    private fun scanTrades(book: TradeBook, merchantNo: String) =
        book.trades(merchantNo).filter { it.source == TradeBook.SOURCE_SCAN }

    /** "yyyy-MM-dd" is that day, "yyyy-MM" that month; start gives its first moment, otherwise its last. */
    private fun bound(text: String, start: Boolean): LocalDateTime = try {
        if (text.length == 7) YearMonth.parse(text).let { if (start) it.atDay(1).atStartOfDay() else it.atEndOfMonth().atTime(LocalTime.MAX) }
        else LocalDate.parse(text, TradeBook.DATE).let { if (start) it.atStartOfDay() else it.atTime(LocalTime.MAX) }
    } catch (e: DateTimeParseException) {
        throw ApiError(500, "日期格式不正确")
    }
}
