// State of the merchant server stand-in: accounts, their merchants and the tokens handed out.
package stubserver

import java.util.UUID

class Merchant(val merchantNo: String, var merchantName: String) {
    /** Onboarding step infoCheck reports: 0 done, otherwise the next screen (see the app's navigateBySkipStatus). */
    var skipStatus: Int = 0
}

class Account(val phone: String, var password: String) {
    val merchants = mutableListOf<Merchant>()
    var cancelled = false
}

class Session(val account: Account, var merchant: Merchant)

/** An SMS code the server sent to a phone; uuid ties the later steps to it. */
class LoginSmsCode(val phone: String, val code: String, val uuid: String) {
    var verified = false
}

class Store {
    val accounts = LinkedHashMap<String, Account>()
    val sessions = HashMap<String, Session>()
    val smsCodes = HashMap<String, LoginSmsCode>()
    var captchaEnabled = false
    var latestVersionCode = "1"
    var latestUpdateType = 1
    var latestPackageUrl = "https://download.example/app.apk"
    var latestExplain = "修复已知问题"
    private var merchantSeq = 100000

    /** State of each further area of the app, one object per area, made on first use. */
    val areas = HashMap<Class<*>, Any>()
    inline fun <reified T : Any> area(make: () -> T): T = areas.getOrPut(T::class.java, make) as T

    /** Run for each merchant as it is made, so an area can store the merchant's starting data. */
    val onNewMerchant = mutableListOf<(Merchant) -> Unit>()

    /** skipStatus: the merchant's onboarding step (0 onboarded, as tests' accounts are unless they choose a step). */
    fun addAccount(phone: String, password: String, merchantName: String = "商户$phone", skipStatus: Int = 0): Account =
        Account(phone, password).also {
            it.merchants += Merchant("M${++merchantSeq}", merchantName).also { m -> m.skipStatus = skipStatus; onNewMerchant.forEach { f -> f(m) } }
            accounts[phone] = it
        }

    fun sendSms(phone: String): LoginSmsCode =
        LoginSmsCode(phone, (100000 + random.nextInt(900000)).toString(), UUID.randomUUID().toString()).also { smsCodes[phone] = it }

    private val random = java.security.SecureRandom()

    fun newToken(account: Account, merchant: Merchant): String =
        UUID.randomUUID().toString().replace("-", "").also { sessions[it] = Session(account, merchant) }
}
