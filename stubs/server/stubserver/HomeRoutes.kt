// Routes of the merchant server stand-in for the home tab: adverts and function items with the pictures drawn for
// them, notices with their read state per merchant, the terminals an account can switch between, the fast-pay H5
// address and this month's trade summary (from TradeBook).
package stubserver

import java.awt.Color
import java.time.LocalDateTime
import java.time.YearMonth

/** An advert; its picture is drawn from its title. */
class Advert(val id: Int, val type: String, var title: String, var advertAddress: String?)

/** One function item; openAccess "1" = usable. Its icon is drawn from its name. */
class HomeFunc(val uri: String, var funcName: String, var openAccess: String, var badgeUrl: String? = null)

class Notice(val id: Int, var title: String, var content: String, val sendTime: LocalDateTime)

/** The terminal (product) a merchant works through. */
class Terminal(var productNo: String, var terminalName: String? = null, var productIcon: String? = null)

class HomeArea {
    val adverts = mutableListOf<Advert>()
    /** Function items per targetType (the home page asks for "4"): the top items and the bottom grid. */
    val upFuncs = HashMap<String, MutableList<HomeFunc>>()
    val downFuncs = HashMap<String, MutableList<HomeFunc>>()
    val notices = mutableListOf<Notice>()
    /** Notice ids each merchant (by merchantNo) has read. */
    val readNotices = HashMap<String, MutableSet<Int>>()
    /** Each merchant's terminal, made on first use. */
    val terminals = HashMap<String, Terminal>()
    /** Whether the switch list offers adding a terminal. */
    var showAddTerminal = true
    private var advertSeq = 0
    private var noticeSeq = 0

    init {
        addAdvert("2", "新商户开业礼", "https://h5.example/activity/1")
        addAdvert("2", "扫码收款费率优惠", null)
        addAdvert("3", "限时活动", "https://h5.example/activity/popup")
        upFuncs["4"] = mutableListOf(
            HomeFunc("scan", "扫码收款", "1"), HomeFunc("checkCard", "验卡", "1"),
            HomeFunc("ylkj", "快捷收款", "1"), HomeFunc("collectQrCode", "收款码", "0"))
        downFuncs["4"] = mutableListOf(
            HomeFunc("wded", "我的额度", "1"), HomeFunc("wdfl", "我的费率", "1"), HomeFunc("wdjj", "我的机具", "1"),
            HomeFunc("ykte", "云卡通", "0"), HomeFunc("activityAward", "活动奖励", "0"))
        val now = LocalDateTime.now(TradeBook.ZONE)
        addNotice("系统升级公告", "<p>系统将于本周日凌晨<b>2:00-4:00</b>升级，期间暂停服务。</p>", now.minusDays(3))
        addNotice("费率调整通知", "<p>自下月起扫码收款费率调整为<b>0.38%</b>。</p>", now.minusDays(2))
        addNotice("防诈骗提醒", "<p>请勿向陌生人透露验证码。</p>", now.minusDays(1))
    }

    fun addAdvert(type: String, title: String, advertAddress: String?): Advert =
        Advert(++advertSeq, type, title, advertAddress).also { adverts += it }

    fun addNotice(title: String, content: String, sendTime: LocalDateTime = LocalDateTime.now(TradeBook.ZONE)): Notice =
        Notice(++noticeSeq, title, content, sendTime).also { notices += it }

    fun terminal(merchant: Merchant): Terminal =
        terminals.getOrPut(merchant.merchantNo) { Terminal("P" + merchant.merchantNo.filter { it.isDigit() }) }

    fun isRead(merchantNo: String, noticeId: Int) = readNotices[merchantNo]?.contains(noticeId) == true

    fun unreadCount(merchantNo: String) = notices.count { !isRead(merchantNo, it.id) }

    fun markRead(merchantNo: String, noticeId: Int) {
        readNotices.getOrPut(merchantNo) { mutableSetOf() } += noticeId
    }

    companion object {
        fun of(store: Store): HomeArea = store.area { HomeArea() }
    }
}

object HomeRoutes {
    fun install(s: MerchantServer) {
        val st = s.store
        val home = HomeArea.of(st)

        fun func(f: HomeFunc) = mapOf("iconUrl" to "${s.url}files/func/${f.uri}", "funcName" to f.funcName,
            "badgeUrl" to f.badgeUrl, "uri" to f.uri, "openAccess" to f.openAccess)

        fun notice(n: Notice, merchantNo: String) = mapOf("id" to n.id.toString(), "noticeTitle" to n.title,
            "sendTime" to n.sendTime.format(TradeBook.TIME), "noticeContext" to n.content,
            "noticeStatus" to if (home.isRead(merchantNo, n.id)) 2 else 1)

        fun noticeId(c: Call): Int = c.need("id", "公告ID不能为空").toIntOrNull() ?: throw ApiError(500, "公告ID不正确")

        // ---- adverts: "2" home banner, "3" popup
        s.route("GET", "prod-api/business/sh/home/advert/list") { c ->
            val type = c.need("advertType", "广告类型不能为空")
            mapOf("list" to home.adverts.filter { it.type == type }
                .map { mapOf("fileAdress" to "${s.url}files/advert/${it.id}", "advertAddress" to it.advertAddress) })
        }

        // ---- the pictures: one colour (from the title) with the title on it; open, as image loaders send no token
        fun picture(title: String, width: Int, height: Int, textSize: Float) =
            Png.draw(width, height, Color.getHSBColor((title.hashCode() and 0xFFFF) / 65535f, 0.6f, 0.8f), textSize, listOf(title))
        s.route("GET", "files/advert/*", open = true) { c ->
            val a = home.adverts.firstOrNull { it.id.toString() == c.path.substringAfterLast('/') } ?: throw ApiError(404, "广告不存在")
            if (a.type == "3") picture(a.title, 600, 800, 48f) else picture(a.title, 750, 300, 48f)
        }
        s.route("GET", "files/func/*", open = true) { c ->
            val uri = c.path.substringAfterLast('/')
            val f = (home.upFuncs.values + home.downFuncs.values).flatten().firstOrNull { it.uri == uri } ?: throw ApiError(404, "功能不存在")
            picture(f.funcName, 96, 96, 16f)
        }

        // ---- function items
        s.route("GET", "prod-api/business/sh/home/appFunc/listNew") { c ->
            val target = c.need("targetType", "targetType 不能为空")
            mapOf("detail" to mapOf("upList" to home.upFuncs[target].orEmpty().map(::func),
                "downList" to home.downFuncs[target].orEmpty().map(::func)))
        }

        // ---- notices, newest first, read state per merchant
        s.route("GET", "prod-api/business/sh/home/noticedetail/list") { c ->
            val pageNum = c.need("pageNum", "页码不能为空").toIntOrNull()
            val pageSize = c.need("pageSize", "每页条数不能为空").toIntOrNull()
            if (pageNum == null || pageNum < 1 || pageSize == null || pageSize !in 1..100) throw ApiError(500, "分页参数不正确")
            val all = home.notices.sortedWith(compareByDescending<Notice> { it.sendTime }.thenByDescending { it.id })
            val no = c.merchant.merchantNo
            mapOf("list" to all.drop((pageNum - 1) * pageSize).take(pageSize).map { notice(it, no) }, "total" to all.size)
        }
        s.route("GET", "prod-api/business/sh/home/noticedetail/getInfo") { c ->
            val id = noticeId(c)
            val n = home.notices.firstOrNull { it.id == id } ?: throw ApiError(500, "公告不存在")
            home.markRead(c.merchant.merchantNo, n.id)
            notice(n, c.merchant.merchantNo)
        }
        s.route("GET", "prod-api/business/sh/home/noticedetail/readAllNotice") { c ->
            home.notices.forEach { home.markRead(c.merchant.merchantNo, it.id) }
            null
        }
        s.route("GET", "prod-api/business/sh/home/noticedetail/selectProductNoticeDetailWebCount") { c ->
            mapOf("detail" to home.unreadCount(c.merchant.merchantNo))
        }

        // ---- terminals of the account, and switching to one (a new token for the chosen merchant)
        s.route("GET", "prod-api/business/sh/home/switchList") { c ->
            val session = c.session!!
            mapOf("detail" to mapOf(
                "switchVoList" to session.account.merchants.map { m ->
                    val t = home.terminal(m)
                    mapOf("terminalName" to (t.terminalName ?: m.merchantName), "merchantName" to m.merchantName,
                        "merchantNo" to m.merchantNo, "productNo" to t.productNo, "productIcon" to t.productIcon,
                        "checked" to (m === session.merchant))
                },
                "showAddBtnNew" to home.showAddTerminal))
        }
        s.route("POST", "prod-api/auth/lqfSwitchAccount") { c ->
            val merchantNo = c.need("merchantNo", "商户号不能为空")
            val productNo = c.need("productNo", "产品编号不能为空")
            val account = c.session!!.account
            val merchant = account.merchants.firstOrNull { it.merchantNo == merchantNo }
            if (merchant == null || home.terminal(merchant).productNo != productNo) throw ApiError(500, "终端不存在")
            mapOf("access_token" to st.newToken(account, merchant))
        }

        // ---- fast-pay H5 page of the merchant
        s.route("GET", "prod-api/business/sh/home/fast/payH5") { c ->
            val m = c.merchant
            if (m.skipStatus != 0) throw ApiError(500, "商户尚未完成入网")
            mapOf("h5Url" to "${s.url}h5/fastPay?merchantNo=${m.merchantNo}&productNo=${home.terminal(m).productNo}")
        }

        // ---- this month's succeeded trades of the merchant
        s.route("GET", "prod-api/report/sh/trade/detail/count") { c ->
            val book = TradeBook.of(st)
            val (count, cents) = book.monthSummary(c.merchant.merchantNo, YearMonth.from(book.now()))
            mapOf("summary" to mapOf("count" to count.toString(), "tradeMoneySum" to TradeBook.yuan(cents)))
        }
    }
}
