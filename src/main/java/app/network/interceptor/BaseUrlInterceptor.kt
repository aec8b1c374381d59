/*
 * Redirects each request to the host stored in preferences under BASE_URL_KEY, keeping path and
 * query. With no stored value, or a matching host, the request passes through unchanged.
 */
package app.network.interceptor

import app.common.PrefsStore
import java.net.URI
import okhttp3.Interceptor
import okhttp3.Response

internal class BaseUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val baseUrl = PrefsStore().getString("BASE_URL_KEY", "")
        if (baseUrl.isNullOrEmpty()){
            return chain.proceed(request)
        }
        val baseUri = URI.create(baseUrl)

        val original = request.url()

        var newPort = baseUri.port
        if (newPort == -1) {
            newPort = if (baseUri.scheme == "https") 443 else 80
        }

        // Only the host is compared, so a differing scheme or port alone does not trigger a
        // rewrite.
        if (original.host() == baseUri.host){
            return chain.proceed(request)
        }

        val url = original.newBuilder().scheme(baseUri.scheme).host(baseUri.host).port(newPort).build()
        request = request.newBuilder().url(url).build()

        val response = chain.proceed(request)
        return response
    }
}
