// Merchant onboarding routes of the merchant server stand-in: binding a terminal by SN (ssoBind), the merchant
// types, legal person (step 1), settlement card (step 2), business licence, the region tree, binding terminals,
// signing the agreement after a face check, and verifying the legal person's credit card. Each merchant's progress is
// kept in OnboardState; every step that changes it moves Merchant.skipStatus (what infoCheck reports) to the next
// screen: 1 merchant information, 2 bind a terminal, 3 verify a credit card, 7 sign, 0 done. A step's own reply names
// the screen to open next, 6 (home) once everything is done.
// Shared with other areas: the region tree and the Mine profile with the merchant's one settlement card (MineState),
// the card holder, SMS codes and verified cards (CardState; checkMessage / messageIssued / uploadDiscern are
// CardRoutes'), multipart parsing and image check (Multipart, Ocr).
package stubserver

import java.security.MessageDigest
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.UUID

/** A terminal known to the server: claimed by a merchant through ssoBind, bound to it through bind/terminal. */
class SnTerminal(val sn: String) {
    var merchantNo: String? = null
    var bound = false
}

class MerchantTypeDef(val type: Int, val name: String, val needsLicence: Boolean)

class Licence(
    val photo: String, val headPhoto: String, val interiorPhoto: String, val name: String, val number: String,
    val provinceCode: String, val cityCode: String, val countyCode: String, val address: String, val detailAddress: String,
    val validity: Int, val startTime: String, val endTime: String?
)

/** A face verification the server ordered for a signer; the app hands these values to the face SDK. */
class FaceOrder(val orderNo: String, val faceId: String, val nonce: String, val userId: String, val sign: String)

/** One merchant's onboarding as submitted so far; step 2's settlement card is the Mine profile's card. */
class Onboarding(val merchantNo: String, val profile: MineProfile) {
    var merchantType: Int? = null
    var realName: String? = null
    var idNumber: String? = null
    var licence: Licence? = null
    var faceOrder: FaceOrder? = null
    /** The signed agreement image and the face order it was signed under. */
    var signature: ByteArray? = null
    var signedOrderNo: String? = null
    var cardChecked = false
}

class OnboardState(private val mine: MineState) {
    /** The merchant types offered; type 1 (小微) needs no business licence. */
    val types = mutableListOf(
        MerchantTypeDef(0, "个体工商户", true),
        MerchantTypeDef(1, "小微商户", false),
        MerchantTypeDef(2, "企业商户", true)
    )
    /** The server's credentials at the face-verification service, handed to the app with each order. */
    var faceAppId = "IDA0ONBOARD"
    var faceLicence = "onboard-face-licence"
    val terminals = LinkedHashMap<String, SnTerminal>()
    private val records = HashMap<String, Onboarding>()
    private var orderSeq = 0

    fun record(m: Merchant): Onboarding = records.getOrPut(m.merchantNo) { Onboarding(m.merchantNo, mine.profile(m)) }

    fun needsLicence(r: Onboarding): Boolean = types.firstOrNull { it.type == r.merchantType }?.needsLicence ?: true

    fun infoDone(r: Onboarding): Boolean =
        r.realName != null && r.profile.card != null && (r.licence != null || !needsLicence(r))

    fun boundTerminals(merchantNo: String): List<SnTerminal> = terminals.values.filter { it.merchantNo == merchantNo && it.bound }

    /** The screen this merchant has to go through next: 1, 2, 3, 7, or 0 when onboarding is complete. */
    fun next(m: Merchant): Int {
        val r = record(m)
        return when {
            !infoDone(r) -> 1
            boundTerminals(m.merchantNo).isEmpty() && !r.cardChecked -> 2
            !r.cardChecked -> 3
            r.signature == null -> 7
            else -> 0
        }
    }

    /**
     * Moves a merchant that is onboarding to its next step; one already done (0) stays done. Returns what the step's
     * reply tells the app to open: the next step, or 6 (home) when there is none.
     */
    fun advance(m: Merchant): Int {
        if (m.skipStatus != 0) m.skipStatus = next(m)
        return if (m.skipStatus == 0) 6 else m.skipStatus
    }

    /** Onboarded merchants (0) are past every check of the steps. */
    fun infoDone(m: Merchant): Boolean = m.skipStatus == 0 || infoDone(record(m))
    fun signed(m: Merchant): Boolean = m.skipStatus == 0 || record(m).signature != null

    fun newFaceOrder(m: Merchant): FaceOrder {
        val orderNo = "WC" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++orderSeq)
        val faceId = UUID.randomUUID().toString().replace("-", "")
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val sign = MessageDigest.getInstance("SHA-1").digest(listOf(faceAppId, m.merchantNo, nonce, orderNo, faceId).sorted()
            .joinToString("").toByteArray()).joinToString("") { "%02X".format(it) }
        return FaceOrder(orderNo, faceId, nonce, m.merchantNo, sign).also { record(m).faceOrder = it }
    }

    companion object {
        fun of(store: Store): OnboardState = store.area { OnboardState(MineState.of(store)) }

        /** infoCheck's answer for a step: the status and what the app's dialog shows for it (title, message, button). */
        fun prompt(status: Int): Map<String, Any?> = mapOf("skipStatus" to status) + when (status) {
            1, 4 -> listOf("商户信息未认证", "请先完成商户信息认证", "去认证")
            2 -> listOf("尚未绑定机具", "请绑定收款机具", "去绑定")
            3 -> listOf("信用卡未验证", "请验证法人本人的信用卡", "去验证")
            7 -> listOf("尚未签约", "请完成商户签约", "去签约")
            else -> listOf(null, null, null)
        }.let { (name, msg, button) -> mapOf("skipName" to name, "skipMsg" to msg, "skipButton" to button) }
    }
}

object OnboardRoutes {
    private const val INCOMING = "prod-api/business/sh/incoming"
    private val SN = Regex("[A-Za-z0-9]{6,32}")
    private val ID_NUMBER = Regex("\\d{17}[\\dXx]")
    private val CARD_NO = Regex("\\d{12,19}")
    private val PHONE = Regex("1\\d{10}")
    private val LICENCE_NO = Regex("[0-9A-Z]{15}|[0-9A-Z]{18}")
    private val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    private fun sn(c: Call, required: Boolean): String? {
        val sn = c.str("sn")?.trim()?.takeIf { it.isNotEmpty() } ?: return if (required) throw ApiError(500, "请输入机具编号") else null
        if (!SN.matches(sn)) throw ApiError(500, "机具编号格式不正确")
        return sn
    }

    /** The terminal sn, which must not belong to another merchant. */
    private fun terminalFor(state: OnboardState, m: Merchant, sn: String): SnTerminal {
        val t = state.terminals.getOrPut(sn) { SnTerminal(sn) }
        if (t.merchantNo != null && t.merchantNo != m.merchantNo) throw ApiError(500, "该机具已被其他商户绑定")
        return t
    }

    private fun text(c: Call, key: String, message: String): String = c.need(key, message).trim()

    private fun date(value: String, message: String): LocalDate = try {
        LocalDate.parse(value, DATE_FORMAT)
    } catch (e: DateTimeParseException) {
        throw ApiError(500, message)
    }

    private fun skip(status: Int) = mapOf("detail" to mapOf("skipStatus" to status))

    fun install(s: MerchantServer) {
        val st = s.store
        val state = OnboardState.of(st)

        // ---- terminal by SN: which merchant of the caller's account it belongs to, and a token for that merchant.
        // A free SN goes to the current merchant while it has none; otherwise it opens a new merchant. appFlag "1":
        // the merchant still has onboarding to do.
        s.route("POST", "prod-api/auth/ssoBind") { c ->
            val sn = sn(c, true)!!
            val account = c.session!!.account
            val all = st.accounts.values.flatMap { it.merchants }
            val t = state.terminals.getOrPut(sn) { SnTerminal(sn) }
            val owner = t.merchantNo?.let { no -> all.first { it.merchantNo == no } }
            if (owner != null && owner !in account.merchants) throw ApiError(500, "该机具已被其他商户绑定")
            val merchant = owner ?: c.merchant.takeIf { m -> state.terminals.values.none { it.merchantNo == m.merchantNo } }
                ?: Merchant("M" + ((all.mapNotNull { it.merchantNo.drop(1).toIntOrNull() }.maxOrNull() ?: 100000) + 1),
                    "商户" + sn.takeLast(4)).also { it.skipStatus = 1; account.merchants += it }
            t.merchantNo = merchant.merchantNo
            mapOf("access_token" to st.newToken(account, merchant), "appFlag" to if (merchant.skipStatus != 0) "1" else "0")
        }

        // ---- merchant types; once a type is chosen the others are closed (status 1).
        s.route("GET", "$INCOMING/query/type") { c ->
            val chosen = state.record(c.merchant).merchantType
            mapOf("list" to state.types.map {
                mapOf("merchantTypeName" to it.name, "merchantType" to it.type,
                    "status" to if (chosen == null || chosen == it.type) 0 else 1)
            })
        }

        // ---- step 1: the legal person.
        s.route("GET", "$INCOMING/info/query") { c ->
            val r = state.record(c.merchant)
            mapOf("detail" to mapOf("realName" to r.realName, "idNumber" to r.idNumber))
        }
        s.route("POST", "$INCOMING/info/add") { c ->
            val m = c.merchant
            val r = state.record(m)
            val type = c.need("merchantType", "请选择商户类型").toIntOrNull()?.let { t -> state.types.firstOrNull { it.type == t } }
                ?: throw ApiError(500, "商户类型不存在")
            if (r.merchantType != null && r.merchantType != type.type) throw ApiError(500, "商户类型已选定，不能更换")
            val name = text(c, "realName", "请输入法人姓名")
            if (name.length < 2) throw ApiError(500, "法人姓名格式不正确")
            val idNumber = text(c, "idNumber", "请输入法人身份证号").uppercase()
            if (!ID_NUMBER.matches(idNumber)) throw ApiError(500, "身份证号码格式不正确")
            r.merchantType = type.type
            r.realName = name
            r.idNumber = idNumber
            CardState.of(st).holders[m.merchantNo] = CardHolder(name, idNumber)
            MineState.of(st).profile(m).apply { realName = name; this.idNumber = idNumber }
            state.advance(m)
            mapOf("detail" to mapOf("merchantNo" to m.merchantNo, "merchantType" to type.type))
        }

        // ---- step 2: the settlement card.
        s.route("GET", "$INCOMING/info/query/step2") { c ->
            val card = state.record(c.merchant).profile.card
            mapOf("detail" to mapOf("bankCardFrontPhoto" to card?.cardFrontPhoto, "bankCardNum" to card?.bankCardNum,
                "bankName" to card?.bank?.name, "depositMobile" to card?.depositMobile))
        }
        s.route("POST", "$INCOMING/info/add/step2") { c ->
            val m = c.merchant
            val r = state.record(m)
            if (r.realName == null) throw ApiError(500, "请先填写法人信息")
            val no = text(c, "bankCardNum", "请输入储蓄卡卡号").replace(" ", "")
            if (!CARD_NO.matches(no)) throw ApiError(500, "银行卡号格式不正确")
            val bank = text(c, "bankName", "请输入银行名称")
            val phone = text(c, "depositMobile", "请输入预留手机号")
            if (!PHONE.matches(phone)) throw ApiError(500, "预留手机号格式不正确")
            val photo = c.str("bankCardFrontPhoto")?.takeIf { it.isNotBlank() } ?: r.profile.card?.cardFrontPhoto
            r.profile.card = MineState.of(st).settlementCard(no, bank, phone, photo, r.realName!!, r.idNumber!!)
            skip(state.advance(m))
        }

        // ---- business licence.
        s.route("GET", "$INCOMING/info/standard/query") { c ->
            val m = c.merchant
            val l = state.record(m).licence
            val profile = MineState.of(st).profile(m)
            mapOf("detail" to mapOf("businessLicensePhoto" to l?.photo, "streetViewPhoto" to l?.headPhoto,
                "businessPremisesInteriorPhoto" to l?.interiorPhoto, "merchantName" to l?.let { m.merchantName },
                "merchantShortName" to null, "businessLicenseNo" to l?.number,
                "businessAddress" to (l?.address ?: profile.businessAddress), "detailAddress" to (l?.detailAddress ?: profile.detailAddress),
                "provinceCode" to l?.provinceCode, "cityCode" to l?.cityCode, "countyCode" to l?.countyCode,
                "businessLicenseValidity" to l?.validity, "businessLicenseStartTime" to l?.startTime,
                "businessLicenseEndTime" to l?.endTime))
        }
        s.route("POST", "$INCOMING/info/edit") { c ->
            val m = c.merchant
            val r = state.record(m)
            if (r.realName == null) throw ApiError(500, "请先填写法人信息")
            if (r.profile.card == null) throw ApiError(500, "请先填写结算卡信息")
            val photo = text(c, "businessLicensePhoto", "请选择营业执照")
            val head = text(c, "businessPremisesHeadPhoto", "请选择店铺正面照片")
            val interior = text(c, "businessPremisesInteriorPhoto", "请选择店铺内景照片")
            val name = text(c, "businessLicenseName", "请填写营业执照名称")
            val number = text(c, "businessLicenseNo", "请填写营业执照号").uppercase()
            if (!LICENCE_NO.matches(number)) throw ApiError(500, "营业执照号格式不正确")
            val regions = MineState.of(st).regions
            val province = regions.firstOrNull { it.code == c.str("provinceCode") } ?: throw ApiError(500, "请选择经营地区")
            val city = province.cities.firstOrNull { it.code == c.str("cityCode") } ?: throw ApiError(500, "请选择经营地区")
            val county = city.counties.firstOrNull { it.code == c.str("countyCode") } ?: throw ApiError(500, "请选择经营地区")
            val address = c.str("businessAddress")?.trim()?.takeIf { it.isNotEmpty() } ?: (province.name + city.name + county.name)
            val detail = text(c, "detailAddress", "请填写详细地址")
            val start = text(c, "businessLicenseStartTime", "请填营业执照有效期起始时间")
            val end = c.str("businessLicenseEndTime")?.trim()?.takeIf { it.isNotEmpty() }
            val validity = c.str("businessLicenseValidity")?.toIntOrNull() ?: if (end == null) 1 else 0
            val startDate = date(start, "营业执照有效期起始时间格式不正确")
            if (startDate.isAfter(LocalDate.now())) throw ApiError(500, "营业执照有效期起始时间不能晚于今天")
            if (validity == 0) {
                val endDate = date(end ?: throw ApiError(500, "请填营业执照有效期截止时间"), "营业执照有效期截止时间格式不正确")
                if (!endDate.isAfter(startDate)) throw ApiError(500, "截止时间须晚于起始时间")
                if (endDate.isBefore(LocalDate.now())) throw ApiError(500, "营业执照已过有效期")
            }
            r.licence = Licence(photo, head, interior, name, number, province.code, city.code, county.code, address, detail,
                validity, start, if (validity == 1) null else end)
            m.merchantName = name
            MineState.of(st).profile(m).apply {
                businessAddress = address
                detailAddress = detail
                provinceCode = province.code
            }
            skip(state.advance(m))
        }

        // ---- the province / city / county tree the business area is picked from.
        s.route("GET", "prod-api/business/helplist/sysArea") { _ ->
            mapOf("list" to MineState.of(st).regions.map { p ->
                mapOf("code" to p.code, "name" to p.name, "parentCode" to "", "level" to 1,
                    "children" to p.cities.map { city ->
                        mapOf("code" to city.code, "name" to city.name, "parentCode" to p.code, "level" to 2,
                            "children" to city.counties.map { mapOf("code" to it.code, "name" to it.name) })
                    })
            })
        }

        // ---- terminals bound to the merchant, and binding one.
        s.route("GET", "$INCOMING/query/terminal/list") { c ->
            val bound = state.boundTerminals(c.merchant.merchantNo)
            mapOf("detail" to mapOf("snList" to bound.map { mapOf("icon" to null, "sn" to it.sn) },
                "count" to "已绑定${bound.size}台机具"))
        }
        s.route("GET", "$INCOMING/info/bind/terminal") { c ->
            val m = c.merchant
            val t = terminalFor(state, m, sn(c, true)!!)
            if (t.bound) throw ApiError(500, "该机具已绑定")
            if (!state.infoDone(m)) throw ApiError(500, "请先完成商户信息认证")
            if (!state.signed(m)) throw ApiError(500, "请先完成签约")
            t.merchantNo = m.merchantNo
            t.bound = true
            skip(state.advance(m))
        }

        // ---- signing: the agreement tips (wishCheckStatus 1: not signed yet), the face check order, the signature.
        s.route("GET", "$INCOMING/query/wishCheck") { c ->
            val m = c.merchant
            val sn = sn(c, false)?.also { terminalFor(state, m, it) }
            val r = state.record(m)
            mapOf("detail" to mapOf(
                "tipsTitle" to "商户签约确认",
                "revisionTipsContent" to "<p>商户：${m.merchantName}（${m.merchantNo}）</p>" +
                    (sn?.let { "<p>绑定机具：$it</p>" } ?: "") +
                    "<p>请法定代表人${r.realName ?: ""}本人在下方签名，提交后将进行人脸核验。</p>",
                "userName" to r.realName,
                "wishCheckStatus" to if (state.signed(m)) 0 else 1))
        }
        s.route("GET", "$INCOMING/faceVerifyV2") { c ->
            val m = c.merchant
            sn(c, false)?.let { terminalFor(state, m, it) }
            if (state.record(m).realName == null) throw ApiError(500, "请先完成法人信息认证")
            val order = state.newFaceOrder(m)
            mapOf("detail" to mapOf("faceId" to order.faceId, "orderNo" to order.orderNo, "nonce" to order.nonce,
                "userId" to order.userId, "sign" to order.sign, "appId" to state.faceAppId, "license" to state.faceLicence))
        }
        s.route("POST", "$INCOMING/add/wishCheck") { c ->
            val m = c.merchant
            val r = state.record(m)
            if (!c.contentType.startsWith("multipart/form-data")) throw ApiError(500, "请上传签名图片")
            val parts = Multipart.parse(c.raw, c.contentType)
            val orderNo = parts.firstOrNull { it.name == "wishCheckOrderNo" && it.fileName == null }?.text?.trim()
            val order = r.faceOrder
            if (orderNo.isNullOrEmpty() || order == null || order.orderNo != orderNo) throw ApiError(500, "人脸核验订单无效，请重新签约")
            val file = parts.firstOrNull { it.fileName != null } ?: throw ApiError(500, "请上传签名图片")
            if (file.bytes.isEmpty() || !Ocr.isImage(file.bytes)) throw ApiError(500, "签名图片无法识别，请重新签名")
            r.signature = file.bytes
            r.signedOrderNo = order.orderNo
            r.faceOrder = null
            skip(state.advance(m))
        }

        // ---- the legal person's credit card (checkMessage / messageIssued are CardRoutes').
        s.route("POST", "$INCOMING/query/checkCard") { c ->
            val m = c.merchant
            val r = state.record(m)
            mapOf("detail" to if (r.realName != null)
                mapOf("isInput" to "0", "cardholderName" to r.realName, "idNumber" to r.idNumber,
                    "faceStatus" to if (r.signature != null) 1 else 0)
            else mapOf("isInput" to "1", "cardholderName" to null, "idNumber" to null, "faceStatus" to 0))
        }
        s.route("POST", "$INCOMING/checkCard") { c ->
            val m = c.merchant
            val r = state.record(m)
            val cards = CardState.of(st)
            if (c.str("cardOwnership") != "0") throw ApiError(500, "请验证法人本人的信用卡")
            if (c.str("cardType") != "1") throw ApiError(500, "请验证信用卡")
            val name = text(c, "cardholderName", "请输入持卡人姓名")
            val idNumber = text(c, "idNumber", "请输入身份证号码").uppercase()
            if (!ID_NUMBER.matches(idNumber)) throw ApiError(500, "身份证号码格式不正确")
            if (r.realName != null && (r.realName != name || r.idNumber != idNumber)) throw ApiError(500, "持卡人信息与法人信息不一致")
            val no = text(c, "bankCardNumber", "请输入信用卡号").replace(" ", "")
            if (!CARD_NO.matches(no)) throw ApiError(500, "信用卡号格式不正确")
            if (no == r.profile.card?.bankCardNum) throw ApiError(500, "请使用信用卡验证，不能使用结算储蓄卡")
            val phone = text(c, "reservedPhone", "请输入预留手机号码")
            if (!PHONE.matches(phone)) throw ApiError(500, "预留手机号码格式不正确")
            if (cards.needsSms(m.merchantNo, no)) {
                val jrn = c.str("bpgJrnNo")?.takeIf { it.isNotBlank() } ?: throw ApiError(500, "请先获取验证码")
                val sms = cards.codes[jrn]?.takeIf { it.merchantNo == m.merchantNo } ?: throw ApiError(500, "验证码已失效，请重新获取")
                if (sms.bankCardNum != no || sms.phone != phone) throw ApiError(500, "验证码与卡号或手机号不匹配，请重新获取")
                if (text(c, "smsCode", "请输入验证码") != sms.code) throw ApiError(500, "验证码错误")
                cards.codes.remove(jrn)
            }
            val card = VerifiedCard(name, idNumber, no, phone, 0, 1, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
            cards.cards(m.merchantNo).apply { removeAll { it.bankCardNumber == no }; add(0, card) }
            if (cards.holders[m.merchantNo] == null) cards.holders[m.merchantNo] = CardHolder(name, idNumber)
            r.cardChecked = true
            skip(state.advance(m))
        }
    }
}
