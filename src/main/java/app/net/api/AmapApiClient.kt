/*
 * Lazily builds a MerchantApi through RetrofitClient for a fixed REST host, then hands that same
 * cached object back on later calls, cast to the requested type.
 */
package app.net.api

class AmapApiClient {

    private var service: Any? = null

    fun <T> createService(clazz: Class<T>): T {
        if (service == null) {
            synchronized(AmapApiClient::class.java) {
                service = RetrofitClient.getOrCreate("https://restapi.amap.com/v3/").createRetrofit()!!.create(MerchantApi::class.java)
            }
        }
        return service as T
    }

    companion object {
        var instance = AmapApiClient()
    }
}
