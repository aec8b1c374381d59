// Routes of the merchant server stand-in, one block per area of the app.
package stubserver

object Routes {
    fun install(s: MerchantServer) {
        val st = s.store

        // ---- login and start-up
        s.route("POST", "prod-api/auth/ssoLogin", open = true) { c ->
            val account = st.accounts[c.need("username", "请输入手机号")]
            val password = c.need("password", "请输入密码")
            if (account == null || account.cancelled || account.password != password) throw ApiError(500, "账号或密码错误")
            mapOf("access_token" to st.newToken(account, account.merchants.first()))
        }
        s.route("GET", "prod-api/business/product/version/getLatestVersion", open = true) { c ->
            c.need("appId", "appId 不能为空")
            mapOf("detail" to mapOf("appVersionCode" to st.latestVersionCode, "updateType" to st.latestUpdateType,
                "versionExplain" to st.latestExplain, "packageUrl" to st.latestPackageUrl))
        }
        s.route("GET", "prod-api/business/sh/home/infoCheck") { c ->
            mapOf("detail" to mapOf("skipStatus" to c.merchant.skipStatus))
        }
    }
}
