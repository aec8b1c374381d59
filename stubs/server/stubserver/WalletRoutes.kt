// Wallet routes of the merchant server stand-in: the wallet balance, withdrawals, funds detail, bills and
// the withdraw password with its SMS code. The balance is what the merchant's settled trades (TradeBook) brought in
// less what was withdrawn; withdrawals and passwords are kept in WalletArea.
package stubserver

import java.security.SecureRandom
import java.time.Duration
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.UUID

/**
 * One withdrawal. Money in fen; status 0 processing, 1 succeeded, 2 failed (money back in the balance); card is the
 * settlement card it went to when it was made, as (bank name, card number).
 */
class WithdrawalRecord(
    val tradeNo: String,
    val merchantNo: String,
    val amountCents: Long,
    val feeCents: Long,
    val time: LocalDateTime,
    var status: Int = 1,
    val card: Pair<String, String>? = null
) {
    val realCents: Long get() = amountCents - feeCents
    val statusName: String get() = when (status) { 0 -> "处理中"; 1 -> "提现成功"; else -> "提现失败" }
}

/** An SMS code sent for setting or resetting a withdraw password, known to the app only by its uuid. */
class SmsCodeRecord(val uuid: String, val merchantNo: String, val phone: String, val code: String, val expires: LocalDateTime)

/** The wallet state of every merchant. Get it with WalletArea.of(store). */
class WalletArea {
    /** Withdraw password per merchant number; a merchant without one must set it first. */
    val withdrawPasswords = HashMap<String, String>()
    val withdrawals = mutableListOf<WithdrawalRecord>()
    val smsCodes = HashMap<String, SmsCodeRecord>()

    /** The SMS texts "sent", newest last, as (phone, text). */
    val smsOutbox = mutableListOf<Pair<String, String>>()

    /** Withdrawal rules, as withdrawPage shows them. */
    var feeCents = 200L
    var freePerMonth = 3
    var minCents = 100L
    var maxCents = 5_000_000L
    var perDay = 5
    var arrivedTime = "T+1个工作日到账"

    /** The settlement card the money goes to, as (bank name, card number): the merchant's card in the Mine area. */
    var cardOf: (merchantNo: String) -> Pair<String, String>? = { null }

    private var seq = 0
    private val random = SecureRandom()

    fun withdrawalsOf(merchantNo: String): List<WithdrawalRecord> =
        withdrawals.filter { it.merchantNo == merchantNo }.sortedByDescending { it.time }

    /** Money in fen the merchant's settled trades brought in: amount less fee and card money. */
    fun incomeCents(store: Store, merchantNo: String): Long =
        settled(store, merchantNo).sumOf { settleCents(it) }

    /** What the merchant may still withdraw: income less every withdrawal that has not failed. */
    fun balanceCents(store: Store, merchantNo: String): Long =
        incomeCents(store, merchantNo) - withdrawalsOf(merchantNo).filter { it.status != 2 }.sumOf { it.amountCents }

    fun settled(store: Store, merchantNo: String): List<TradeRecord> =
        TradeBook.of(store).trades(merchantNo).filter { it.status == 1 }

    fun settleCents(t: TradeRecord): Long = t.amountCents - t.feeCents - t.cardMoneyCents

    fun newTradeNo(now: LocalDateTime): String = "TX" + now.format(STAMP) + "%06d".format(++seq)

    fun newCode(): String = "%06d".format(random.nextInt(1_000_000))

    /** The last code texted to phone, for a test that reads the SMS. */
    fun lastSmsCode(phone: String): String? =
        smsOutbox.lastOrNull { it.first == phone }?.second?.let { Regex("\\d{6}").find(it)?.value }

    companion object {
        private val STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
        fun of(store: Store): WalletArea = store.area { WalletArea() }
    }
}

object WalletRoutes {
    private val MONTH: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM")

    fun install(s: MerchantServer) {
        val st = s.store
        val area = WalletArea.of(st)
        fun now() = TradeBook.of(st).now()
        fun yuan(cents: Long) = TradeBook.yuan(cents)

        // ---- wallet
        s.route("GET", "prod-api/business/sh/mine/wallet/queryWallet") { c ->
            val m = c.merchant
            val card = area.cardOf(m.merchantNo)
            mapOf("detail" to mapOf(
                "hasPassword" to (area.withdrawPasswords[m.merchantNo] != null),
                "backgroundUrl" to null,
                "accountMoney" to yuan(area.balanceCents(st, m.merchantNo)),
                "accountName" to m.merchantName,
                "bankCardName" to card?.let { "${it.first}(${it.second.takeLast(4)})" },
                "bankLogo" to null,
                "withdrawTip" to withdrawTip(area)
            ))
        }
        s.route("GET", "prod-api/business/sh/mine/account") { c ->
            val no = c.merchant.merchantNo
            val all = area.withdrawalsOf(no)
            mapOf("detail" to mapOf(
                "totalReward" to yuan(area.incomeCents(st, no)),
                "balance" to yuan(area.balanceCents(st, no)),
                "arrivedAmount" to yuan(all.filter { it.status == 1 }.sumOf { it.realCents }),
                "frozen" to yuan(all.filter { it.status == 0 }.sumOf { it.amountCents })
            ))
        }
        s.route("GET", "prod-api/business/sh/mine/withdrawPage") { _ ->
            mapOf("detail" to mapOf(
                "arrivedTime" to area.arrivedTime,
                "singleWithdrawalFee" to yuan(area.feeCents),
                "withdrawFreeNum" to area.freePerMonth.toString(),
                "withdrawAmtMin" to yuan(area.minCents),
                "withdrawAmtMax" to yuan(area.maxCents),
                "withdrawLimitNum" to area.perDay.toString()
            ))
        }
        s.route("POST", "prod-api/business/sh/mine/wallet/withdraw") { c ->
            val no = c.merchant.merchantNo
            val password = area.withdrawPasswords[no] ?: throw ApiError(500, "请先设置提现密码")
            val amount = TradeBook.cents(c.need("withdrawMoney", "请输入提现金额"))
            if (c.need("withdrawPwd", "请输入提现密码") != password) throw ApiError(500, "提现密码错误")
            if (amount <= 0) throw ApiError(500, "提现金额必须大于0")
            if (amount > area.balanceCents(st, no)) throw ApiError(500, "提现金额超过可用余额")
            if (amount < area.minCents) throw ApiError(500, "单笔提现金额不能低于${yuan(area.minCents)}元")
            if (amount > area.maxCents) throw ApiError(500, "单笔提现金额不能超过${yuan(area.maxCents)}元")
            val time = now()
            val mine = area.withdrawalsOf(no).filter { it.status != 2 }
            if (mine.count { it.time.toLocalDate() == time.toLocalDate() } >= area.perDay)
                throw ApiError(500, "今日提现次数已达上限")
            val usedThisMonth = mine.count { YearMonth.from(it.time) == YearMonth.from(time) }
            val fee = if (usedThisMonth < area.freePerMonth) 0L else area.feeCents
            if (amount <= fee) throw ApiError(500, "提现金额需大于手续费${yuan(fee)}元")
            area.withdrawals += WithdrawalRecord(area.newTradeNo(time), no, amount, fee, time, card = area.cardOf(no))
            null
        }

        // ---- funds detail: type 1 money in (settled trades), type 2 withdrawals; one month, paged
        s.route("POST", "prod-api/business/sh/mine/wallet/fund/detail") { c ->
            val no = c.merchant.merchantNo
            val month = month(c.str("tradeTime")) ?: YearMonth.from(now())
            val (pageNum, pageSize) = paging(c)
            data class Row(val time: LocalDateTime, val cents: Long, val item: Map<String, Any?>)
            val rows = when (c.str("type")) {
                "1" -> area.settled(st, no).filter { YearMonth.from(it.time) == month }.map {
                    val cents = area.settleCents(it)
                    Row(it.time, cents, mapOf("name" to "${it.payTypeName}收款", "tradeTime" to it.timeText,
                        "tradeMoney" to "+${yuan(cents)}", "icon" to null, "tradeStatusName" to "已入账", "tradeStatus" to 1))
                }
                "2" -> area.withdrawalsOf(no).filter { YearMonth.from(it.time) == month }.map {
                    Row(it.time, it.amountCents, mapOf("name" to "提现", "tradeTime" to it.time.format(TradeBook.TIME),
                        "tradeMoney" to "-${yuan(it.amountCents)}", "icon" to null, "tradeStatusName" to it.statusName,
                        "tradeStatus" to it.status))
                }
                else -> throw ApiError(500, "明细类型不正确")
            }.sortedByDescending { it.time }
            mapOf(
                "list" to rows.drop((pageNum - 1) * pageSize).take(pageSize).map { it.item },
                "total" to rows.size,
                "summary" to mapOf("tradeMoneySum" to yuan(rows.sumOf { it.cents }))
            )
        }
        // The months a month picker offers (tradeDate) come from TradeRoutes.

        // ---- withdraw password, set or reset with an SMS code sent to the account's phone
        s.route("GET", "prod-api/business/sh/mine/setting/forgetPwdSendSms") { c ->
            val session = c.session!!
            val phone = session.account.phone
            val time = now()
            area.smsCodes.values.removeIf { it.merchantNo == session.merchant.merchantNo }
            val record = SmsCodeRecord(UUID.randomUUID().toString().replace("-", ""), session.merchant.merchantNo, phone,
                area.newCode(), time.plus(CODE_LIFETIME))
            area.smsCodes[record.uuid] = record
            area.smsOutbox += phone to "您正在设置提现密码，验证码${record.code}，5分钟内有效。"
            mapOf("uuid" to record.uuid)
        }
        s.route("POST", "prod-api/business/sh/mine/setting/forgetPwdWithdraw") { c ->
            val no = c.merchant.merchantNo
            val record = c.str("uuid")?.let { area.smsCodes[it] }
            if (record == null || record.merchantNo != no) throw ApiError(500, "请先获取验证码")
            if (now().isAfter(record.expires)) {
                area.smsCodes.remove(record.uuid)
                throw ApiError(500, "验证码已过期，请重新获取")
            }
            if (c.need("smsCode", "请输入验证码") != record.code) throw ApiError(500, "验证码错误")
            val password = c.need("password", "请输入提现密码")
            if (!password.matches(Regex("\\d{6}"))) throw ApiError(500, "提现密码须为6位数字")
            if (c.str("confirmPassword") != password) throw ApiError(500, "两次输入的密码不一致")
            area.smsCodes.remove(record.uuid)
            area.withdrawPasswords[no] = password
            null
        }

        // ---- bills: money in from settled trades (对账单, tradeType 1) and withdrawals (提现, tradeType 2)
        s.route("POST", "prod-api/report/sh/account/businessTypes") { c ->
            val no = c.merchant.merchantNo
            val times = area.settled(st, no).map { it.time } + area.withdrawalsOf(no).map { it.time }
            val end = YearMonth.from(now())
            val start = times.minOrNull()?.let { YearMonth.from(it) }?.takeIf { it < end } ?: end
            mapOf("detail" to mapOf(
                "billsTypes" to BILL_TYPES.map { (type, name) -> mapOf("name" to name, "type" to type, "choose" to (type == 0)) },
                "dateMaps" to mapOf("startTime" to start.format(MONTH), "endTime" to end.format(MONTH))
            ))
        }
        s.route("POST", "prod-api/report/sh/account/bills") { c ->
            val no = c.merchant.merchantNo
            val (pageNum, pageSize) = paging(c)
            val month = c.str("startTime")?.let { month(it) ?: throw ApiError(500, "日期格式不正确") }
            val tradeType = c.str("tradeType")?.toIntOrNull()
            val type = c.str("type")?.toIntOrNull()?.takeIf { it != 0 }
            val bills = bills(area, st, no)
                .filter { month == null || YearMonth.from(it.first) == month }
                .filter { tradeType == null || it.second["tradeType"] == tradeType }
                .filter { type == null || it.second["type"] == type }
            fun sum(tt: Int) = yuan(bills.filter { it.second["tradeType"] == tt }.sumOf { it.third })
            mapOf(
                "list" to bills.drop((pageNum - 1) * pageSize).take(pageSize).map { it.second },
                "total" to bills.size,
                "summary" to mapOf("inputAmount" to sum(1), "outputAmount" to sum(2))
            )
        }
        s.route("POST", "prod-api/business/sh/mine/details") { c ->
            val no = c.merchant.merchantNo
            val tradeNo = c.need("tradeNo", "交易流水号不能为空")
            if (c.str("type") != null && c.str("type") != "3") throw ApiError(500, "该账单没有提现详情")
            val w = area.withdrawalsOf(no).firstOrNull { it.tradeNo == tradeNo } ?: throw ApiError(500, "提现记录不存在")
            val card = w.card
            val sameMonth = area.withdrawalsOf(no).filter { YearMonth.from(it.time) == YearMonth.from(w.time) }
            mapOf("detail" to mapOf(
                "billStatus" to w.status,
                "withdrawAmt" to yuan(w.amountCents),
                "realAmt" to yuan(w.realCents),
                "serialNo" to w.tradeNo,
                "cardNo" to card?.second?.let { "**** **** **** ${it.takeLast(4)}" },
                "applyTime" to w.time.format(TradeBook.TIME),
                "withdrawNum" to sameMonth.sortedBy { it.time }.indexOf(w) + 1,
                "serviceCharge" to yuan(w.feeCents),
                "saccDescribe" to "结算账户",
                "bankName" to card?.first,
                "remarks" to if (w.feeCents == 0L) "本月免费提现" else "含手续费${yuan(w.feeCents)}元"
            ))
        }
    }

    private val CODE_LIFETIME: Duration = Duration.ofMinutes(5)

    /** Bill type filter entries: 0 all, then the bill types (1 member reward, 2 standard reward, 3 withdrawal, 4 statement). */
    private val BILL_TYPES = listOf(0 to "全部", 1 to "会员奖励", 2 to "规范奖励", 3 to "提现", 4 to "对账单")

    private fun withdrawTip(area: WalletArea): String =
        "单笔${TradeBook.yuan(area.minCents)}元起，每月前${area.freePerMonth}笔免手续费，之后每笔<font color='#FD9F3D'>${TradeBook.yuan(area.feeCents)}元</font>；${area.arrivedTime}"

    /** Every bill of the merchant, newest first, as (time, the BillList row, money in fen). */
    private fun bills(area: WalletArea, st: Store, no: String): List<Triple<LocalDateTime, Map<String, Any?>, Long>> {
        val income = area.settled(st, no).map {
            val cents = area.settleCents(it)
            Triple(it.time, mapOf<String, Any?>("businessDescribe" to "${it.payTypeName}交易入账", "createTime" to it.timeText,
                "tradeAmount" to TradeBook.yuan(cents), "billMsg" to "已入账", "billStatus" to "1", "tradeType" to 1,
                "type" to 4, "typeName" to "对账单", "tradeNo" to it.orderNo, "iconUrl" to null), cents)
        }
        val out = area.withdrawalsOf(no).map {
            Triple(it.time, mapOf<String, Any?>("businessDescribe" to "提现", "createTime" to it.time.format(TradeBook.TIME),
                "tradeAmount" to TradeBook.yuan(it.amountCents), "billMsg" to it.statusName, "billStatus" to it.status.toString(),
                "tradeType" to 2, "type" to 3, "typeName" to "提现", "tradeNo" to it.tradeNo, "iconUrl" to null), it.amountCents)
        }
        return (income + out).sortedByDescending { it.first }
    }

    /** "yyyy-MM" as a month; null for null or blank, and a refusal for anything else. */
    private fun month(text: String?): YearMonth? {
        if (text.isNullOrBlank()) return null
        return try {
            YearMonth.parse(text.trim(), MONTH)
        } catch (e: DateTimeParseException) {
            throw ApiError(500, "日期格式不正确")
        }
    }

    private fun paging(c: Call): Pair<Int, Int> {
        val pageNum = c.str("pageNum")?.toIntOrNull() ?: 1
        val pageSize = c.str("pageSize")?.toIntOrNull() ?: 10
        if (pageNum < 1 || pageSize < 1) throw ApiError(500, "分页参数不正确")
        return pageNum to pageSize
    }
}
