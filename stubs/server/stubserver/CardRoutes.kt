// Bank-card verification routes of the merchant server stand-in: the card holder on file, the photo OCR (shared with
// onboarding and the settlement-card change) with the uploaded photos it keeps and serves back, whether a card needs
// an SMS code, sending that code, verifying a card and the records of verified cards.
package stubserver

import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO

/** The merchant's own card holder; with one on file the screens show name and ID locked (isInput "0"). */
class CardHolder(val name: String, val idNumber: String)

/** A verified card. cardOwnership 0 = the merchant's own, 1 = another person's; cardType 1 credit, 2 debit. */
class VerifiedCard(
    val cardholderName: String, val idNumber: String, val bankCardNumber: String, val reservedPhone: String,
    val cardOwnership: Int, val cardType: Int, val verifyTime: String
) {
    val cardTypeName: String get() = if (cardType == 1) "贷记卡" else "借记卡"
}

/** A code sent by messageIssued; bpgJrnNo is the serial the app sends back with it. */
class SmsCode(val bpgJrnNo: String, val code: String, val merchantNo: String, val bankCardNum: String, val phone: String)

/** An uploaded photo, kept so that its url serves it. */
class Upload(val id: Int, val fileName: String, val type: String, val bytes: ByteArray)

class CardState {
    /** Card holder on file per merchantNo (set by a first own-card verification, or by a test / onboarding). */
    val holders = HashMap<String, CardHolder>()
    /** Verified cards per merchantNo, newest first. */
    val cards = HashMap<String, MutableList<VerifiedCard>>()
    /** Codes sent and not used yet, by bpgJrnNo. */
    val codes = LinkedHashMap<String, SmsCode>()
    val uploads = mutableListOf<Upload>()
    private var jrnSeq = 0

    fun cards(merchantNo: String): MutableList<VerifiedCard> = cards.getOrPut(merchantNo) { mutableListOf() }

    /** A card this merchant has not verified yet needs an SMS code; one verified before does not. */
    fun needsSms(merchantNo: String, bankCardNum: String): Boolean = cards(merchantNo).none { it.bankCardNumber == bankCardNum }

    fun issue(merchantNo: String, bankCardNum: String, phone: String): SmsCode {
        val code = (100000 + random.nextInt(900000)).toString()
        val jrn = "BPG" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++jrnSeq)
        return SmsCode(jrn, code, merchantNo, bankCardNum, phone).also { codes[jrn] = it }
    }

    /** The code most recently sent to phone and not used yet (what the card holder would read on the phone). */
    fun lastCode(phone: String): String? = codes.values.lastOrNull { it.phone == phone }?.code

    companion object {
        private val random = java.security.SecureRandom()
        fun of(store: Store): CardState = store.area { CardState() }
    }
}

object CardRoutes {
    private val CARD_NO = Regex("\\d{12,19}")
    private val PHONE = Regex("1\\d{10}")
    private val ID_NUMBER = Regex("\\d{17}[\\dXx]")
    private val CREDIT_CODE = Regex("[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}")
    private val DATE = Regex("\\d{4}-\\d{2}-\\d{2}")

    private fun cardNo(c: Call, key: String): String {
        val no = c.need(key, "请输入银行卡号").trim()
        if (!CARD_NO.matches(no)) throw ApiError(500, "银行卡号格式不正确")
        return no
    }

    fun install(s: MerchantServer) {
        val st = s.store
        val state = CardState.of(st)

        // The holder on file: prefilled and locked (isInput "0"), or none yet and typed by the user (isInput "1").
        s.route("POST", "prod-api/business/sh/home/query/checkCard") { c ->
            val holder = state.holders[c.merchant.merchantNo]
            mapOf("detail" to if (holder != null)
                mapOf("isInput" to "0", "cardholderName" to holder.name, "idNumber" to holder.idNumber)
            else mapOf("isInput" to "1", "cardholderName" to null, "idNumber" to null))
        }

        // Photo OCR, multipart: form field "type" (2 bank card, 1 business licence, 0 plain photo) and the file part.
        s.route("POST", "prod-api/business/common/ocr/uploadDiscern") { c ->
            if (!c.contentType.startsWith("multipart/form-data")) throw ApiError(500, "请上传图片")
            val parts = Multipart.parse(c.raw, c.contentType)
            val type = parts.firstOrNull { it.name == "type" && it.fileName == null }?.text?.trim() ?: "0"
            val file = parts.firstOrNull { it.fileName != null } ?: throw ApiError(500, "请上传图片")
            if (file.bytes.isEmpty()) throw ApiError(500, "图片内容为空，请重新拍照或选择图片")
            val text = Ocr.text(file.bytes)
            val image = Ocr.isImage(file.bytes)
            if (text.isBlank() && !image) throw ApiError(500, "无法识别该文件，请上传jpg或png格式的图片")
            // Kept only once the photo is accepted; its url names the stored upload.
            fun keep(): String = Upload(state.uploads.size + 1, file.fileName!!, type, file.bytes).also { state.uploads += it }
                .let { "${s.url}prod-api/business/common/ocr/file/${it.id}-${it.fileName}" }
            when (type) {
                "2" -> {
                    val number = Ocr.cardNumber(text, file.bytes) ?: throw ApiError(500, "未识别到银行卡号，请重新拍照")
                    mapOf("detail" to mapOf("url" to keep(), "bankCardNum" to number, "bankName" to Regex("\\S*银行").find(text)?.value))
                }
                "1" -> {
                    val code = CREDIT_CODE.find(text)?.value ?: Ocr.creditCode(file.bytes)
                    val term = Ocr.field(text, "营业期限")
                    val dates = term?.let { t -> DATE.findAll(t).map { it.value }.toList() } ?: emptyList()
                    val longTerm = term != null && term.contains("长期")
                    mapOf("detail" to mapOf("url" to keep(), "creditCode" to code,
                        "companyName" to Ocr.field(text, "名称"), "address" to Ocr.field(text, "住所"),
                        "businessLicenseValidity" to if (term == null) null else if (longTerm) 1 else 0,
                        "businessLicenseStartTime" to dates.getOrNull(0),
                        "businessLicenseEndTime" to if (longTerm) null else dates.getOrNull(1)))
                }
                "0" -> if (image) mapOf("detail" to mapOf("url" to keep())) else throw ApiError(500, "请上传jpg或png格式的图片")
                else -> throw ApiError(500, "不支持的识别类型")
            }
        }

        // An uploaded photo, by the url uploadDiscern gave for it; open, as image loaders send no token.
        s.route("GET", "prod-api/business/common/ocr/file/*", open = true) { c ->
            state.uploads.firstOrNull { "${it.id}-${it.fileName}" == c.path.substringAfterLast('/') }?.bytes
                ?: throw ApiError(404, "文件不存在")
        }

        // Whether the card needs an SMS code before it can be verified: detail 1 yes, 0 no.
        s.route("GET", "prod-api/business/sh/incoming/checkMessage") { c ->
            val no = cardNo(c, "bankCardNum")
            c.need("pageId", "pageId 不能为空")
            mapOf("detail" to if (state.needsSms(c.merchant.merchantNo, no)) 1 else 0)
        }

        // Sends a code to the card's reserved phone; the answer is the serial to send back with it.
        s.route("POST", "prod-api/business/sh/incoming/messageIssued") { c ->
            val no = cardNo(c, "bankCardNum")
            val phone = c.need("phone", "请输入手机号").trim()
            if (!PHONE.matches(phone)) throw ApiError(500, "手机号格式不正确")
            mapOf("bpgJrnNo" to state.issue(c.merchant.merchantNo, no, phone).bpgJrnNo)
        }

        // Verifies a card: checks the fields, the holder on file for an own card and the SMS code when one is needed,
        // then stores the card with its owner type (a card verified again replaces its earlier record).
        s.route("POST", "prod-api/business/sh/home/checkCard") { c ->
            val merchantNo = c.merchant.merchantNo
            val ownership = c.need("cardOwnership", "请选择持卡人").toIntOrNull()?.takeIf { it == 0 || it == 1 }
                ?: throw ApiError(500, "持卡人类型不正确")
            val cardType = c.need("cardType", "请选择卡类型").toIntOrNull()?.takeIf { it == 1 || it == 2 }
                ?: throw ApiError(500, "卡类型不正确")
            val name = c.need("cardholderName", "请输入持卡人姓名").trim()
            val idNumber = c.need("idNumber", "请输入身份证号码").trim().uppercase()
            if (!ID_NUMBER.matches(idNumber)) throw ApiError(500, "身份证号码格式不正确")
            val no = cardNo(c, "bankCardNumber")
            val phone = c.need("reservedPhone", "请输入预留手机号码").trim()
            if (!PHONE.matches(phone)) throw ApiError(500, "预留手机号码格式不正确")
            val holder = state.holders[merchantNo]
            if (ownership == 0 && holder != null && (holder.name != name || holder.idNumber != idNumber))
                throw ApiError(500, "持卡人信息与本人信息不一致")
            if (state.needsSms(merchantNo, no)) {
                val jrn = c.str("bpgJrnNo")?.takeIf { it.isNotBlank() } ?: throw ApiError(500, "请先获取验证码")
                val sms = state.codes[jrn]?.takeIf { it.merchantNo == merchantNo }
                    ?: throw ApiError(500, "验证码已失效，请重新获取")
                if (sms.bankCardNum != no || sms.phone != phone) throw ApiError(500, "验证码与卡号或手机号不匹配，请重新获取")
                if (c.need("smsCode", "请输入验证码").trim() != sms.code) throw ApiError(500, "验证码错误")
                state.codes.remove(jrn)
            }
            if (ownership == 0 && holder == null) state.holders[merchantNo] = CardHolder(name, idNumber)
            val card = VerifiedCard(name, idNumber, no, phone, ownership, cardType,
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
            state.cards(merchantNo).apply { removeAll { it.bankCardNumber == no }; add(0, card) }
            mapOf("bankCardNumber" to no, "cardOwnership" to ownership, "verifyTime" to card.verifyTime)
        }

        // Verified cards, all or by owner type; the summary counts all of them.
        s.route("GET", "prod-api/report/sh/index/card/list") { c ->
            val all = state.cards(c.merchant.merchantNo)
            val filter = c.str("cardOwnership")?.takeIf { it.isNotBlank() }?.let {
                it.toIntOrNull()?.takeIf { o -> o == 0 || o == 1 } ?: throw ApiError(500, "持卡人类型不正确")
            }
            mapOf(
                "list" to all.filter { filter == null || it.cardOwnership == filter }.map {
                    mapOf("cardholderName" to it.cardholderName, "idNumber" to it.idNumber,
                        "bankCardNumber" to it.bankCardNumber, "reservedPhone" to it.reservedPhone,
                        "verifyTime" to it.verifyTime, "cardTypeName" to it.cardTypeName)
                },
                "summary" to mapOf("count" to all.size.toString(),
                    "myCount" to all.count { it.cardOwnership == 0 }.toString(),
                    "othersCount" to all.count { it.cardOwnership == 1 }.toString()))
        }
    }
}

/** One part of a multipart/form-data body. */
class Part(val name: String?, val fileName: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

object Multipart {
    fun parse(raw: ByteArray, contentType: String): List<Part> {
        val boundary = contentType.split(';').map { it.trim() }.firstOrNull { it.startsWith("boundary=") }
            ?.removePrefix("boundary=")?.trim('"') ?: throw ApiError(500, "请求格式不正确")
        val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
        val parts = mutableListOf<Part>()
        var start = indexOf(raw, delimiter, 0)
        while (start >= 0) {
            val headerStart = start + delimiter.size
            if (headerStart + 1 < raw.size && raw[headerStart] == '-'.code.toByte() && raw[headerStart + 1] == '-'.code.toByte()) break
            val headerEnd = indexOf(raw, "\r\n\r\n".toByteArray(), headerStart)
            if (headerEnd < 0) break
            val next = indexOf(raw, delimiter, headerEnd + 4)
            if (next < 0) break
            val headers = String(raw, headerStart, headerEnd - headerStart, Charsets.UTF_8)
            val disposition = headers.lines().firstOrNull { it.lowercase().startsWith("content-disposition") } ?: ""
            val bodyEnd = (next - 2).coerceAtLeast(headerEnd + 4) // the CRLF before the next delimiter
            parts += Part(param(disposition, "name"), param(disposition, "filename"), raw.copyOfRange(headerEnd + 4, bodyEnd))
            start = next
        }
        return parts
    }

    private fun param(disposition: String, key: String): String? =
        Regex(";\\s*$key=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
}

/**
 * What the OCR stand-in "reads" from a photo: the text the file carries (a text file, or text embedded in an image,
 * e.g. a PNG text chunk); a picture with no readable text yields values derived from its content.
 */
object Ocr {
    private val DIGITS = Regex("(?<!\\d)\\d{16,19}(?!\\d)")

    /**
     * The text a file carries: for an image its embedded text (PNG tEXt/iTXt chunks, JPEG comments), otherwise the
     * file itself when it is plain UTF-8 text. Empty when there is none.
     */
    fun text(bytes: ByteArray): String {
        if (isImage(bytes)) return embeddedText(bytes)
        val decoded = try {
            Charsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(bytes)).toString()
        } catch (e: java.nio.charset.CharacterCodingException) {
            return ""
        }
        return if (decoded.any { it < ' ' && it != '\n' && it != '\r' && it != '\t' }) "" else decoded
    }

    private fun embeddedText(bytes: ByteArray): String {
        val out = StringBuilder()
        fun u32(i: Int) = ((bytes[i].toInt() and 0xFF) shl 24) or ((bytes[i + 1].toInt() and 0xFF) shl 16) or
            ((bytes[i + 2].toInt() and 0xFF) shl 8) or (bytes[i + 3].toInt() and 0xFF)
        if ((bytes[0].toInt() and 0xFF) == 0x89) { // PNG: length, type, data, crc
            var i = 8
            while (i + 8 <= bytes.size) {
                val len = u32(i)
                val type = String(bytes, i + 4, 4, Charsets.ISO_8859_1)
                if (len < 0 || i + 12 + len > bytes.size) break
                if (type == "tEXt" || type == "iTXt") {
                    val data = bytes.copyOfRange(i + 8, i + 8 + len)
                    val keyEnd = data.indexOf(0.toByte())
                    val value = if (type == "tEXt") String(data, keyEnd + 1, data.size - keyEnd - 1, Charsets.ISO_8859_1)
                    else { // keyword, 0, compression flag, method, language, 0, translated keyword, 0, text
                        var j = keyEnd + 3
                        repeat(2) { while (j < data.size && data[j] != 0.toByte()) j++; j++ }
                        if (data[keyEnd + 1] == 0.toByte() && j <= data.size) String(data, j, data.size - j, Charsets.UTF_8) else ""
                    }
                    out.append(value).append('\n')
                }
                i += 12 + len
            }
        } else if ((bytes[0].toInt() and 0xFF) == 0xFF) { // JPEG: COM segments (FF FE, 2-byte length)
            var i = 2
            while (i + 4 <= bytes.size && (bytes[i].toInt() and 0xFF) == 0xFF) {
                val marker = bytes[i + 1].toInt() and 0xFF
                val len = ((bytes[i + 2].toInt() and 0xFF) shl 8) or (bytes[i + 3].toInt() and 0xFF)
                if (marker == 0xDA || len < 2 || i + 2 + len > bytes.size) break
                if (marker == 0xFE) out.append(String(bytes, i + 4, len - 2, Charsets.UTF_8)).append('\n')
                i += 2 + len
            }
        }
        return out.toString()
    }

    fun isImage(bytes: ByteArray): Boolean {
        fun starts(vararg sig: Int) = bytes.size >= sig.size && sig.indices.all { (bytes[it].toInt() and 0xFF) == sig[it] }
        if (starts(0x89, 0x50, 0x4E, 0x47) || starts(0xFF, 0xD8, 0xFF) || starts(0x47, 0x49, 0x46) || starts(0x42, 0x4D)) return true
        if (bytes.size > 12 && String(bytes, 0, 4, Charsets.ISO_8859_1) == "RIFF" && String(bytes, 8, 4, Charsets.ISO_8859_1) == "WEBP") return true
        return try { ImageIO.read(bytes.inputStream()) != null } catch (e: Exception) { false }
    }

    /** The number printed on the card (a run of 16 to 19 digits), or for a picture without one a number derived from it. */
    fun cardNumber(text: String, bytes: ByteArray): String? {
        DIGITS.find(text)?.let { return it.value }
        if (!isImage(bytes)) return null
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        val body = "62" + digest.take(13).joinToString("") { ((it.toInt() and 0xFF) % 10).toString() }
        return body + luhn(body)
    }

    fun creditCode(bytes: ByteArray): String {
        val alphabet = "0123456789ABCDEFGHJKLMNPQRTUWXY"
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        val d = digest.map { it.toInt() and 0xFF }
        return "91" + (0 until 6).joinToString("") { (d[it] % 10).toString() } +
            (6 until 16).joinToString("") { alphabet[d[it] % alphabet.length].toString() }
    }

    /** The value after "label:" (or "label：") on a line of the text. */
    fun field(text: String, label: String): String? =
        text.lines().map { it.trim() }.firstOrNull { it.startsWith("$label:") || it.startsWith("$label：") }
            ?.substring(label.length + 1)?.trim()?.takeIf { it.isNotEmpty() }

    private fun luhn(body: String): Int {
        var sum = 0
        body.reversed().forEachIndexed { i, ch ->
            var v = ch - '0'
            if (i % 2 == 0) { v *= 2; if (v > 9) v -= 9 }
            sum += v
        }
        return (10 - sum % 10) % 10
    }
}
