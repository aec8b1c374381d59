// Routes of the merchant server stand-in, one block per area of the app.
package stubserver

object Routes {
    fun install(s: MerchantServer) {
        val st = s.store
        HomeRoutes.install(s)
        TradeRoutes.install(s)
        ReceiptRoutes.install(s)
        MineRoutes.install(s)
        CardRoutes.install(s)
        WalletRoutes.install(s)
        OnboardRoutes.install(s)
        ServiceRoutes.install(s)

        // ---- login and start-up
        s.route("POST", "prod-api/auth/ssoLogin", open = true) { c ->
            val account = st.accounts[c.need("username", "请输入手机号")]
            val password = c.need("password", "请输入密码")
            if (account == null || account.cancelled || account.password != password) throw ApiError(500, "账号或密码错误")
            mapOf("access_token" to st.newToken(account, account.merchants.first()))
        }
        // ---- register and forgotten password: picture code, SMS code, new password
        s.route("GET", "prod-api/code", open = true) {
            mapOf("uuid" to java.util.UUID.randomUUID().toString(), "captchaEnabled" to st.captchaEnabled, "img" to null)
        }
        s.route("POST", "prod-api/auth/lyfSsoNewSendSms", open = true) { c ->
            val phone = c.need("phone", "请输入手机号")
            if (st.accounts[phone]?.cancelled == false) throw ApiError(500, "该手机号已注册")
            mapOf("uuid" to st.sendSms(phone).uuid)
        }
        s.route("POST", "prod-api/auth/lyfSsoSendSms", open = true) { c ->
            val phone = c.need("phone", "请输入手机号")
            if (st.accounts[phone]?.cancelled != false) throw ApiError(500, "该手机号未注册")
            mapOf("uuid" to st.sendSms(phone).uuid)
        }
        s.route("POST", "prod-api/auth/lyfSsoCheckSms", open = true) { c ->
            val sms = st.smsCodes[c.need("phone", "请输入手机号")]
            if (sms == null || sms.uuid != c.str("uuid") || sms.code != c.need("smsCode", "请输入验证码")) throw ApiError(500, "验证码错误")
            sms.verified = true
            mapOf("uuid" to sms.uuid)
        }
        fun verifiedPassword(c: Call): Pair<String, String> {
            val phone = c.need("phone", "请输入手机号")
            val sms = st.smsCodes[phone]
            if (sms == null || !sms.verified || sms.uuid != c.str("uuid")) throw ApiError(500, "请先验证手机号")
            val password = c.need("password", "请输入密码")
            if (password != c.str("confirmPassword")) throw ApiError(500, "两次输入的密码不一致")
            st.smsCodes.remove(phone)
            return phone to password
        }
        s.route("POST", "prod-api/auth/lyfSsoRegister", open = true) { c ->
            val (phone, password) = verifiedPassword(c)
            val account = st.addAccount(phone, password, skipStatus = 1) // a registered merchant starts onboarding
            mapOf("access_token" to st.newToken(account, account.merchants.first()))
        }
        s.route("POST", "prod-api/auth/lyfSsoForget", open = true) { c ->
            val (phone, password) = verifiedPassword(c)
            st.accounts.getValue(phone).password = password
            null
        }
        s.route("GET", "prod-api/business/product/version/getLatestVersion", open = true) { c ->
            c.need("appId", "appId 不能为空")
            mapOf("detail" to mapOf("appVersionCode" to st.latestVersionCode, "updateType" to st.latestUpdateType,
                "versionExplain" to st.latestExplain, "packageUrl" to st.latestPackageUrl))
        }
        s.route("GET", "prod-api/business/sh/home/infoCheck") { c ->
            mapOf("detail" to OnboardState.prompt(c.merchant.skipStatus))
        }
    }
}
