// Trades each merchant has taken, kept by the merchant server stand-in. Shared by the home summary, the receipt
// records and the trade tab: every route that shows trades reads them from here, and collecting a payment
// adds one. Get it with TradeBook.of(store).
package stubserver

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Clock
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** One trade. Money is kept in fen; status 0 failed, 1 succeeded, 2 in progress. */
class TradeRecord(
    val orderNo: String,
    val merchantNo: String,
    val amountCents: Long,
    val payType: String,
    val payTypeName: String,
    var status: Int,
    val time: LocalDateTime,
    /** "scan": collected in the app by scanning the payer's code (receipt records); "pos": taken on a terminal. */
    val source: String = TradeBook.SOURCE_SCAN,
    val cardNo: String? = null,
    val feeCents: Long = 0,
    val cardMoneyCents: Long = 0,
    val subMerchantId: String? = null,
    val paymentCode: String? = null,
    val address: String? = null
) {
    val amount: String get() = TradeBook.yuan(amountCents)
    val fee: String get() = TradeBook.yuan(feeCents)
    val cardMoney: String get() = TradeBook.yuan(cardMoneyCents)
    val settleMoney: String get() = TradeBook.yuan(amountCents - feeCents - cardMoneyCents)
    val statusName: String get() = when (status) { 0 -> "交易失败"; 1 -> "交易成功"; else -> "处理中" }
    /** "yyyy-MM-dd HH:mm:ss" */
    val timeText: String get() = time.format(TradeBook.TIME)
    /** "yyyy-MM-dd" */
    val dateText: String get() = time.format(TradeBook.DATE)
    /** Last four digits of the card, if a card paid. */
    val cardTail: String? get() = cardNo?.takeLast(4)
}

class TradeBook {
    private val byMerchant = HashMap<String, MutableList<TradeRecord>>()
    private var seq = 0

    /** The clock trades are stamped with and "this month" / "yesterday" are judged by; a test may replace it. */
    var clock: Clock = Clock.system(ZONE)

    fun now(): LocalDateTime = LocalDateTime.now(clock)

    /** The merchant's trades, newest first. */
    fun trades(merchantNo: String): List<TradeRecord> =
        byMerchant[merchantNo].orEmpty().sortedByDescending { it.time }

    fun find(merchantNo: String, orderNo: String): TradeRecord? =
        byMerchant[merchantNo]?.firstOrNull { it.orderNo == orderNo }

    /** The merchant's trades in the given month, newest first. */
    fun inMonth(merchantNo: String, month: YearMonth): List<TradeRecord> =
        trades(merchantNo).filter { YearMonth.from(it.time) == month }

    /** Succeeded trades of the month as (count, sum in fen). */
    fun monthSummary(merchantNo: String, month: YearMonth = YearMonth.from(now())): Pair<Int, Long> =
        inMonth(merchantNo, month).filter { it.status == 1 }.let { ok -> ok.size to ok.sumOf { it.amountCents } }

    fun add(
        merchantNo: String, amountCents: Long, payType: String, payTypeName: String, status: Int = 1,
        time: LocalDateTime = now(), source: String = SOURCE_SCAN, cardNo: String? = null, feeCents: Long = 0,
        cardMoneyCents: Long = 0, subMerchantId: String? = null, paymentCode: String? = null, address: String? = null
    ): TradeRecord {
        if (amountCents <= 0) throw ApiError(500, "交易金额必须大于0")
        val orderNo = "DY" + time.format(ORDER_STAMP) + "%06d".format(++seq)
        return TradeRecord(orderNo, merchantNo, amountCents, payType, payTypeName, status, time, source, cardNo,
            feeCents, cardMoneyCents, subMerchantId, paymentCode, address)
            .also { byMerchant.getOrPut(merchantNo) { mutableListOf() } += it }
    }

    companion object {
        const val SOURCE_SCAN = "scan"
        const val SOURCE_POS = "pos"
        val ZONE: ZoneId = ZoneId.of("Asia/Shanghai")
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        private val ORDER_STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

        fun of(store: Store): TradeBook = store.area { TradeBook() }

        /** 1250 -> "12.50" */
        fun yuan(cents: Long): String = BigDecimal.valueOf(cents, 2).toPlainString()

        /** "12.5" -> 1250; refuses what is not an amount of at most two decimals. */
        fun cents(text: String?): Long {
            val v = text?.trim()?.toBigDecimalOrNull() ?: throw ApiError(500, "金额格式不正确")
            if (v.scale() > 2 && v.setScale(2, RoundingMode.DOWN).compareTo(v) != 0) throw ApiError(500, "金额最多两位小数")
            return v.movePointRight(2).setScale(0, RoundingMode.UNNECESSARY).longValueExact()
        }
    }
}
