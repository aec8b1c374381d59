// Routes of the merchant server stand-in for the Mine tab: personal info, wallet switch, settlement card with the
// bank / region / branch lists it is picked from, the merchant's terminal and business address, rates, login-password
// change and account cancellation. Each merchant's data is kept in MineState (get it with MineState.of(store)); every
// answer is read from there. The settlement card (one per merchant) is also what onboarding's step 2 sets and what the
// wallet's withdrawals go to.
package stubserver

import java.time.LocalDate
import java.time.ZoneId

class MineBank(val code: String, val name: String)

class MineCounty(val code: String, val name: String)

class MineCity(val code: String, val name: String, val counties: List<MineCounty>)

class MineProvince(val code: String, val name: String, val cities: List<MineCity>)

/** A bank's outlet in one city; bankNum is its clearing number. */
class MineBranch(val bankNum: String, val bankCode: String, val cityCode: String, val name: String)

class MineCard(
    val bankCardNum: String,
    val depositName: String,
    val depositMobile: String,
    val bank: MineBank,
    val province: MineProvince,
    val city: MineCity,
    val branch: MineBranch,
    val cardFrontPhoto: String?
)

class MineRate(val payType: String, val payTypeName: String, var rate: String, var d0SingleFee: String, var top: String)

/** The Mine-tab data of one merchant. */
class MineProfile(val merchantNo: String, val accessTime: String, val terminalSn: String) {
    var terminalModel = "N910"
    /** Province + city + county of the business, as the app shows it; set through mine/address. */
    var businessAddress: String? = null
    var provinceCode: String? = null
    var detailAddress: String? = null
    var realName: String? = null
    var idNumber: String? = null
    var avatar: String? = null
    var typeIcon: String? = null
    /** 1: the wallet entry is open to this merchant. */
    var isWallet = 1
    /** 1: withdrawals allowed (the wallet switch). */
    var withdrawStatus = 0
    var card: MineCard? = null
    val rates = mutableListOf(
        MineRate("1", "贷记卡", "0.60%", "3元/笔", ""),
        MineRate("2", "借记卡", "0.50%", "", "封顶20元"),
        MineRate("3", "微信", "0.38%", "3元/笔", ""),
        MineRate("4", "支付宝", "0.38%", "3元/笔", ""),
        MineRate("5", "云闪付", "0.38%", "3元/笔", "")
    )
}

class MineState {
    /** "ON": merchants may cancel their account (注销). */
    var logoutSwitch = "ON"
    /** "1": the customer-service number is not dialable from the Mine tab. */
    var kefuSwitch = "0"
    var servicePhone = "400-820-8820"
    var serviceHours = "服务时间：工作日 9:00-18:00"

    val banks = mutableListOf(
        MineBank("102", "中国工商银行"), MineBank("103", "中国农业银行"), MineBank("104", "中国银行"),
        MineBank("105", "中国建设银行"), MineBank("308", "招商银行")
    )

    val regions = mutableListOf(
        MineProvince("110000", "北京市", listOf(
            MineCity("110100", "北京市", listOf(MineCounty("110101", "东城区"), MineCounty("110105", "朝阳区"))))),
        MineProvince("330000", "浙江省", listOf(
            MineCity("330100", "杭州市", listOf(MineCounty("330102", "上城区"), MineCounty("330106", "西湖区"))))),
        MineProvince("440000", "广东省", listOf(
            MineCity("440100", "广州市", listOf(MineCounty("440104", "越秀区"), MineCounty("440106", "天河区"))),
            MineCity("440300", "深圳市", listOf(MineCounty("440304", "福田区"), MineCounty("440305", "南山区")))))
    )

    val profiles = HashMap<String, MineProfile>()

    fun profile(m: Merchant): MineProfile = profiles.getOrPut(m.merchantNo) {
        MineProfile(m.merchantNo, LocalDate.now(ZONE).toString(), "SN" + m.merchantNo.filter { it.isDigit() }.padStart(10, '0'))
    }

    /** Each bank has a city branch (营业部) and one sub-branch per county in every city. */
    fun branches(bankCode: String, cityCode: String): List<MineBranch> {
        val bank = banks.firstOrNull { it.code == bankCode } ?: return emptyList()
        val city = regions.flatMap { it.cities }.firstOrNull { it.code == cityCode } ?: return emptyList()
        val head = MineBranch(bank.code + city.code.take(4) + "00000", bank.code, city.code, "${bank.name}${city.name}分行营业部")
        return listOf(head) + city.counties.mapIndexed { i, county ->
            MineBranch(bank.code + city.code.take(4) + "%05d".format(i + 1), bank.code, city.code, "${bank.name}${city.name}${county.name}支行")
        }
    }

    fun provinceOf(city: MineCity): MineProvince = regions.first { city in it.cities }

    fun bank(name: String): MineBank = banks.firstOrNull { it.name == name } ?: throw ApiError(500, "不支持的银行：$name")

    /**
     * The card onboarding's step 2 sends (number, bank name, mobile, photo), in the legal person's name: the bank found
     * by name (a bank not listed joins the list under a code of the stand-in's own), the city the holder's ID number
     * names (its first four digits; else the first city listed) and the bank's branch office (营业部) there.
     */
    fun settlementCard(no: String, bankName: String, mobile: String, photo: String?, holder: String, idNumber: String): MineCard {
        val bank = banks.firstOrNull { it.name == bankName }
            ?: MineBank("9%02d".format(banks.size), bankName).also { banks += it }
        val cities = regions.flatMap { it.cities }
        val city = cities.firstOrNull { it.code.take(4) == idNumber.take(4) } ?: cities.first()
        return MineCard(no, holder, mobile, bank, provinceOf(city), city, branches(bank.code, city.code).first(), photo)
    }

    companion object {
        val ZONE: ZoneId = ZoneId.of("Asia/Shanghai")
        fun of(store: Store): MineState = store.area { MineState() }
    }
}

object MineRoutes {
    private const val MINE = "prod-api/business/sh/mine"
    private const val HELP = "prod-api/business/helplist"

    fun install(s: MerchantServer) {
        val st = s.store
        WalletArea.of(st).cardOf = { no -> MineState.of(st).profiles[no]?.card?.let { it.bank.name to it.bankCardNum } }

        // ---- personal info (Mine tab header, personal info, export, settings)
        s.route("GET", "$MINE/personalInfo") { c ->
            val mine = MineState.of(st)
            val p = mine.profile(c.merchant)
            mapOf("detail" to mapOf(
                "merchantNo" to c.merchant.merchantNo, "merchantName" to c.merchant.merchantName,
                "phone" to c.session!!.account.phone, "accessTime" to p.accessTime,
                "businessAddress" to p.businessAddress, "detailAddress" to p.detailAddress,
                "realName" to p.realName, "idNumber" to p.idNumber, "logoutSwitch" to mine.logoutSwitch,
                "avatar" to p.avatar, "typeIcon" to p.typeIcon, "telPhoneNum" to mine.servicePhone,
                "telPhoneJump1" to "客服电话：${mine.servicePhone}", "telPhoneTime" to mine.serviceHours,
                "kefuSwitch" to mine.kefuSwitch))
        }

        // ---- wallet switch (withdraw permission)
        s.route("GET", "$MINE/wallet/querySwitch") { c ->
            val p = MineState.of(st).profile(c.merchant)
            mapOf("detail" to mapOf(
                "withdrawStatus" to p.withdrawStatus,
                "withdrawTip" to if (p.withdrawStatus == 1) "提现权限已开启，钱包余额可提现至结算卡" else "提现权限已关闭，钱包余额暂不可提现",
                "warmTip" to "温馨提示：提现资金将转入尾号${p.card?.bankCardNum?.takeLast(4) ?: "----"}的结算卡",
                "isWallet" to p.isWallet))
        }
        for (status in 0..1) {
            s.route("GET", "$MINE/wallet/setSwitch/$status") { c ->
                val p = MineState.of(st).profile(c.merchant)
                if (p.isWallet != 1) throw ApiError(500, "钱包功能未开通")
                p.withdrawStatus = status
                null
            }
        }

        // ---- settlement card and the lists it is picked from
        s.route("GET", "$MINE/card/query") { c ->
            val p = MineState.of(st).profile(c.merchant)
            mapOf("detail" to p.card?.let { card ->
                mapOf(
                    "cardFrontPhoto" to card.cardFrontPhoto,
                    "hintName" to "仅支持${card.depositName}本人名下的储蓄卡",
                    "bankCardNumMask" to card.bankCardNum.take(4) + " **** **** " + card.bankCardNum.takeLast(4),
                    "bankCardNum" to card.bankCardNum, "depositName" to card.depositName,
                    "depositMobile" to card.depositMobile, "bankName" to card.bank.name, "bankCode" to card.bank.code,
                    "bankNum" to card.branch.bankNum, "branchAddress" to card.province.name + card.city.name,
                    "branchName" to card.branch.name, "province" to card.province.code, "city" to card.city.code)
            })
        }
        s.route("POST", "$MINE/card/update") { c ->
            val mine = MineState.of(st)
            val depositName = c.need("depositName", "请输入开户名")
            val cardNum = c.need("bankCardNum", "请输入储蓄卡号").replace(" ", "")
            if (!cardNum.matches(Regex("\\d{12,19}"))) throw ApiError(500, "请输入正确的储蓄卡号")
            val bankName = c.need("bankName", "请选择银行名称")
            val bank = mine.bank(bankName)
            val province = mine.regions.firstOrNull { it.code == c.str("province") } ?: throw ApiError(500, "请选择开户地区")
            val city = province.cities.firstOrNull { it.code == c.str("city") } ?: throw ApiError(500, "请选择开户地区")
            val bankNum = c.need("bankNum", "请选择开户网点")
            val branch = mine.branches(bank.code, city.code).firstOrNull { it.bankNum == bankNum }
                ?: throw ApiError(500, "开户网点与开户银行、地区不符")
            val mobile = c.need("depositMobile", "请输入预留手机号")
            if (!mobile.matches(Regex("1\\d{10}"))) throw ApiError(500, "请输入正确的预留手机号")
            mine.profile(c.merchant).card = MineCard(cardNum, depositName, mobile, bank, province, city, branch,
                c.str("cardFrontPhoto")?.takeIf { it.isNotBlank() })
            null
        }
        s.route("GET", "$HELP/sysBank") { _ ->
            mapOf("list" to MineState.of(st).banks.map { mapOf("bankName" to it.name, "bankCode" to it.code) })
        }
        s.route("GET", "$HELP/sysBranchRegion") { _ ->
            mapOf("list" to MineState.of(st).regions.map { p ->
                mapOf("code" to p.code, "name" to p.name,
                    "sysBranchCityVos" to p.cities.map { mapOf("code" to it.code, "name" to it.name) })
            })
        }
        s.route("GET", "$HELP/sysBranchData") { c ->
            val mine = MineState.of(st)
            val bankCode = c.need("bankCode", "请选择银行名称")
            if (mine.banks.none { it.code == bankCode }) throw ApiError(500, "请选择银行名称")
            val province = mine.regions.firstOrNull { it.code == c.str("bankProvinceCode") } ?: throw ApiError(500, "请选择开户地区")
            val city = province.cities.firstOrNull { it.code == c.str("bankCityCode") } ?: throw ApiError(500, "请选择开户地区")
            mapOf("list" to mine.branches(bankCode, city.code).map { mapOf("branchName" to it.name, "bankNum" to it.bankNum) })
        }

        // ---- terminal and business address
        s.route("GET", "$MINE/terminal") { c ->
            val p = MineState.of(st).profile(c.merchant)
            mapOf("detail" to mapOf("provinceCode" to p.provinceCode, "terminalModel" to p.terminalModel,
                "sn" to p.terminalSn, "detailAddress" to p.businessAddress))
        }
        s.route("GET", "$HELP/sysCityList") { c ->
            val mine = MineState.of(st)
            val code = c.str("provinceCode").orEmpty()
            val provinces = if (code.isBlank()) mine.regions
            else mine.regions.filter { it.code == code }.ifEmpty { throw ApiError(500, "省份不存在：$code") }
            mapOf("list" to provinces.map { p ->
                mapOf("code" to p.code, "name" to p.name, "parentCode" to "", "level" to 1,
                    "children" to p.cities.map { city ->
                        mapOf("code" to city.code, "name" to city.name, "parentCode" to p.code, "level" to 2,
                            "children" to city.counties.map { mapOf("code" to it.code, "name" to it.name) })
                    })
            })
        }
        // The app sends the city and county NAMES in cityCode / countyCode (from the picker or the location fix).
        s.route("POST", "$MINE/address") { c ->
            val mine = MineState.of(st)
            val cityName = c.need("cityCode", "请选择所在城市")
            val countyName = c.str("countyCode")?.takeIf { it.isNotBlank() && it != "null" }.orEmpty()
            val p = mine.profile(c.merchant)
            val city = mine.regions.flatMap { it.cities }.firstOrNull { it.name == cityName }
            if (city == null) {
                p.businessAddress = cityName + countyName
            } else {
                val province = mine.provinceOf(city)
                val county = city.counties.firstOrNull { it.name == countyName }?.name ?: countyName
                p.businessAddress = province.name + city.name + county
                p.provinceCode = province.code
            }
            null
        }

        // ---- rates
        s.route("GET", "$MINE/rate") { c ->
            mapOf("list" to MineState.of(st).profile(c.merchant).rates.map {
                mapOf("payType" to it.payType, "payTypeName" to it.payTypeName, "rateDefault" to it.rate,
                    "d0SingleFeeDefault" to it.d0SingleFee, "topDefault" to it.top)
            })
        }

        // ---- settings: login password, account cancellation
        s.route("POST", "$MINE/setting/modifyLoginPwd") { c ->
            val account = c.session!!.account
            val old = c.need("oldPassword", "请输入旧密码")
            val new = c.need("newPassword", "请输入新密码")
            if (new != c.str("confirmPassword")) throw ApiError(500, "两次输入的密码不一致")
            if (old != account.password) throw ApiError(500, "旧密码错误")
            if (!new.matches(Regex("[A-Za-z0-9]{6,10}"))) throw ApiError(500, "密码为6-10位字母或数字")
            if (new == old) throw ApiError(500, "新密码不能与旧密码相同")
            account.password = new
            null
        }
        s.route("GET", "$MINE/logout") { c ->
            if (MineState.of(st).logoutSwitch != "ON") throw ApiError(500, "暂不支持注销账户")
            val account = c.session!!.account
            account.cancelled = true
            st.sessions.values.removeIf { it.account === account }
            null
        }
    }
}
