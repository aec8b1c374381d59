/*
 * Exposes a MerchantApi from AmapApiClient's shared instance on each property read.
 */
package app.net.api

class ApiFactory {

    object Provider {
        val api: MerchantApi get() = AmapApiClient.instance.createService(MerchantApi::class.java)
    }
}
