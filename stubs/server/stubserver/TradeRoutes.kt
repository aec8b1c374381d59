// Routes of the merchant server stand-in for the trade tab: totals, trade types, the paged trade list (tab and records
// screen), the months the records screen offers, one trade's detail and its e-slip, drawn from the trade. Every answer
// is read from the merchant's trades in TradeBook; a new merchant gets a few trades of its own when it is made (seed
// below).
package stubserver

import java.awt.Color
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeParseException

object TradeRoutes {

    /**
     * Pay types the trade filters offer, before any other type the merchant's own trades carry: the collect screen's
     * codes (ReceiptRoutes) and the card trades taken on a terminal.
     */
    private val PAY_TYPES = linkedMapOf("1" to "微信", "2" to "支付宝", "3" to "云闪付", "4" to "银行卡")

    /** Fee the stand-in charges on each trade: 0.6 %. */
    private const val FEE_PER_MILLE = 6L

    fun install(s: MerchantServer) {
        val st = s.store
        st.onNewMerchant += { m -> seed(TradeBook.of(st), m.merchantNo) }

        // Totals of the trade tab: this month's succeeded trades, yesterday's, and what the merchant has been
        // credited (settled money of every succeeded trade).
        s.route("POST", "prod-api/business/sh/mine/totalTradeMoney") { c ->
            val book = TradeBook.of(st)
            val merchantNo = c.merchant.merchantNo
            val (count, cents) = book.monthSummary(merchantNo)
            val yesterday = book.now().toLocalDate().minusDays(1)
            val ok = book.trades(merchantNo).filter { it.status == 1 }
            mapOf("detail" to mapOf(
                "totalTradeAmt" to TradeBook.yuan(cents),
                "total" to count.toString(),
                "yesterdayTotalTradeMoney" to TradeBook.yuan(ok.filter { it.time.toLocalDate() == yesterday }.sumOf { it.amountCents }),
                "balance" to TradeBook.yuan(ok.sumOf { it.amountCents - it.feeCents - it.cardMoneyCents })
            ))
        }

        // Trade types ("0" = all) and the date range the filters may pick from: the merchant's first trade up to today.
        s.route("POST", "prod-api/report/sh/trade/detail/tradeTypes") { c ->
            val book = TradeBook.of(st)
            val trades = book.trades(c.merchant.merchantNo)
            val types = LinkedHashMap(PAY_TYPES)
            trades.forEach { types.putIfAbsent(it.payType, it.payTypeName) }
            val today = book.now().toLocalDate()
            mapOf("detail" to mapOf(
                "tradeTypes" to listOf(mapOf("type" to "0", "name" to "全部类型")) +
                    types.map { (type, name) -> mapOf("type" to type, "name" to name) },
                "calendars" to mapOf(
                    "startTime" to (trades.lastOrNull()?.time?.toLocalDate() ?: today).format(TradeBook.DATE),
                    "endTime" to today.format(TradeBook.DATE)
                )
            ))
        }

        // The trade list, newest first, a page at a time. The trade tab sends no criteria; the records screen sends
        // startTime / endTime ("yyyy-MM" or "yyyy-MM-dd") and payType ("0" = all). summary.totalTradeMoney is the sum of
        // the succeeded trades the criteria select.
        s.route("POST", "prod-api/report/sh/trade/detail/listYQF") { c ->
            val pageNum = c.str("pageNum")?.toIntOrNull()?.takeIf { it >= 1 } ?: throw ApiError(500, "页码不正确")
            val pageSize = c.str("pageSize")?.toIntOrNull()?.takeIf { it in 1..100 } ?: throw ApiError(500, "每页条数不正确")
            val from = c.str("startTime")?.takeIf { it.isNotBlank() }?.let { day(it, first = true) }
            val to = c.str("endTime")?.takeIf { it.isNotBlank() }?.let { day(it, first = false) }
            if (from != null && to != null && from.isAfter(to)) throw ApiError(500, "开始时间不能晚于结束时间")
            val payType = c.str("payType")?.takeIf { it.isNotBlank() && it != "0" }
            val merchant = c.merchant
            val selected = TradeBook.of(st).trades(merchant.merchantNo).filter { t ->
                val d = t.time.toLocalDate()
                (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to)) && (payType == null || t.payType == payType)
            }
            val ok = selected.filter { it.status == 1 }
            mapOf(
                "list" to selected.drop((pageNum - 1) * pageSize).take(pageSize).map { item(it, merchant) },
                "total" to selected.size,
                "summary" to mapOf(
                    "count" to selected.size.toString(),
                    "totalTradeMoney" to TradeBook.yuan(ok.sumOf { it.amountCents })
                )
            )
        }

        // The months the records screen offers: those of the current year up to this month.
        s.route("GET", "prod-api/report/sh/trade/detail/tradeDate") { _ ->
            val now = TradeBook.of(st).now()
            mapOf("detail" to mapOf(
                "year" to "${now.year}年",
                "month" to (1..now.monthValue).map { "${it}月" }
            ))
        }

        // One trade, in the list's shape.
        s.route("GET", "prod-api/report/sh/trade/detail/detailYQF") { c ->
            val merchant = c.merchant
            val trade = trade(st, merchant, c.need("dyOrderNo", "订单号不能为空"))
            mapOf("list" to listOf(item(trade, merchant)), "total" to 1, "summary" to null)
        }

        // The e-slip (electronic sales slip) of a succeeded trade: where its image is kept.
        s.route("GET", "prod-api/business/sh/trade/info/purchaseQuery") { c ->
            val trade = trade(st, c.merchant, c.need("orderNo", "订单号不能为空"))
            if (trade.status != 1) throw ApiError(500, "该交易没有电子签购单")
            mapOf("detail" to mapOf("imgUrl" to "${s.url}files/eslip?merchantNo=${trade.merchantNo}&orderNo=${trade.orderNo}"))
        }

        // The e-slip image itself (a PNG with the trade on it, as a sales slip shows it), open like any file link; the
        // app's image loader sends no token.
        s.route("GET", "files/eslip", open = true) { c ->
            val merchantNo = c.need("merchantNo", "商户号不能为空")
            val trade = TradeBook.of(st).find(merchantNo, c.need("orderNo", "订单号不能为空"))
            if (trade?.status != 1) throw ApiError(404, "没有该电子签购单")
            val merchant = st.accounts.values.flatMap { it.merchants }.first { it.merchantNo == merchantNo }
            Png.draw(360, 260, Color.WHITE, 16f, listOfNotNull("电子签购单", "商户名称：${merchant.merchantName}",
                "商户编号：$merchantNo", "订单号：${trade.orderNo}", "交易时间：${trade.timeText}",
                "支付方式：${trade.payTypeName}", trade.cardTail?.let { "卡号：**** **** **** $it" },
                "交易金额：RMB ${trade.amount}", "交易状态：${trade.statusName}"))
        }
    }

    private fun trade(st: Store, merchant: Merchant, orderNo: String): TradeRecord =
        TradeBook.of(st).find(merchant.merchantNo, orderNo) ?: throw ApiError(500, "订单不存在")

    /** "2026-03" or "2026-03-15" as a day: the first or the last day of the month, or that day. */
    private fun day(text: String, first: Boolean): LocalDate = try {
        if (text.trim().length <= 7) YearMonth.parse(text.trim()).let { if (first) it.atDay(1) else it.atEndOfMonth() }
        else LocalDate.parse(text.trim().take(10))
    } catch (e: DateTimeParseException) {
        throw ApiError(500, "时间格式不正确")
    }

    /** A trade as the app's TradeItemData. Only succeeded trades open a detail (tdAccessFlag 1). */
    private fun item(t: TradeRecord, merchant: Merchant): Map<String, Any?> = mapOf(
        "payTypeName" to t.payTypeName,
        "dyTradeDate" to t.dateText,
        "dyTradeTime" to t.timeText,
        "tradeMoney" to t.amount,
        // The stand-in keeps no pay-type icons (the collect screen's pay types have none either).
        "icon" to null,
        "tradeStatusName" to t.statusName,
        "tradeStatus" to t.status,
        "tdAccessFlag" to if (t.status == 1) 1 else 0,
        // The detail screen shows d0Fee as the collected amount (收银金额).
        "d0Fee" to t.amount,
        "dyOrderNo" to t.orderNo,
        "merchantName" to merchant.merchantName,
        "settleMoney" to t.settleMoney,
        "tradeCardNo" to t.cardTail,
        "serviceMoney" to t.fee,
        "cardMoney" to t.cardMoney
    )

    private class Seed(val hoursAgo: Long, val amountCents: Long, val payType: String, val status: Int = 1,
                       val cardNo: String? = null, val cardMoneyCents: Long = 0)

    /** The trades a new merchant starts with: fourteen over the last five weeks, a couple of them failed. */
    private val SEEDS = listOf(
        Seed(1, 12800, "1"), Seed(3, 4550, "2"), Seed(5, 150000, "4", cardNo = "6222021234567890123"),
        Seed(26, 8800, "1"), Seed(29, 2000, "3", status = 0), Seed(31, 36600, "2"),
        Seed(52, 99900, "4", cardNo = "6217001234567894321", cardMoneyCents = 200), Seed(75, 1500, "1"),
        Seed(100, 23300, "2", status = 0), Seed(170, 5600, "3"), Seed(260, 72000, "1"),
        Seed(410, 31000, "4", cardNo = "6228481234567891111"), Seed(600, 6600, "2"), Seed(830, 18800, "1")
    )

    /** Stores SEEDS as ordinary trades of merchantNo, stamped back from the book's clock. */
    fun seed(book: TradeBook, merchantNo: String) {
        val now: LocalDateTime = book.now()
        SEEDS.forEach {
            book.add(merchantNo, it.amountCents, it.payType, PAY_TYPES.getValue(it.payType), status = it.status,
                time = now.minusHours(it.hoursAgo),
                source = if (it.cardNo != null) TradeBook.SOURCE_POS else TradeBook.SOURCE_SCAN,
                cardNo = it.cardNo, feeCents = (it.amountCents * FEE_PER_MILLE + 500) / 1000,
                cardMoneyCents = it.cardMoneyCents)
        }
    }
}
