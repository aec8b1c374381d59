package app.net.api

import app.common.PrefsStore
import app.config.AppConstants

class ApiManager {

    private var service: Any? = null

    fun <T> createService(clazz: Class<T>, baseUrl: String): T {
        // The service is built once, on the first call for the main host. Calls with any other
        // base URL return the cached service.
        return if (baseUrl == AppConstants.ApiHost.baseUrl) {
            if (service == null) {
                synchronized(ApiManager::class.java) {
                    // a base URL saved in preferences takes precedence over the default host
                    val baseUrlStr = PrefsStore().getString("BASE_URL_KEY", AppConstants.ApiHost.baseUrl) ?: ""
                    service = app.network.ApiManager.init(baseUrlStr).getRetrofit()!!.create(MerchantApi::class.java)
                }
            }
            service as T
        } else {
            service as T
        }
    }

    companion object {
        var instance = ApiManager()
    }
}
