/*
 * Stamps every outgoing request with authentication and client-identity headers before passing it
 * on. The token is read from UserSession on each call, so a login or logout affects the next
 * request without rebuilding the client.
 */
package app.network.interceptor

import android.text.TextUtils
import app.common.ChannelUtils
import app.common.DeviceUtil
import app.common.UserSession
import com.orhanobut.logger.Logger
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val builder = request.newBuilder()

        val token = UserSession.token
        // A null or empty token still sends the Authorization header, with an empty value, instead
        // of leaving it out.
        val auth = if (token != null && !TextUtils.isEmpty(token)) "Bearer $token" else ""
        // header() replaces any existing value of the same name, so these values override ones set
        // by the caller.
        builder.header("Authorization", auth)
        builder.header("User-Client-Type", "android")
        builder.header("User-App-Product", "DEMO")
        builder.header("User-Client-Uuid", DeviceUtil.getNewUniqueId())
        builder.header("OS", userAgent)
        builder.header("User-App-Version", ChannelUtils.AppVersion.getAppVersion())
        builder.header("User-Client-System", "lyf")
        val newRequest = builder.build()
        val response = chain.proceed(newRequest)
        return response
    }

    /**
     * get user Agent
     *
     * @return userAgent
     */
    private val userAgent: String
        get() {
            // Joins brand, model and OS version; brand Foo, model Bar and version 12 give
            // "Foo-Bar-Android12".
            val sb = StringBuilder()
            sb.append(DeviceUtil.getBrand())
                    .append("-")
                    .append(DeviceUtil.getModel())
                    .append("-Android")
                    .append(DeviceUtil.getOsVersion())
            return sb.toString()

        }

    /**
     * Writes every header as one "name: value" line in a single debug log entry.
     */
    private fun logHeaders(headers: Headers) {
        val siz = headers.size()
        val stringBuffer = StringBuffer()
        for (i in 0 until siz) {
            stringBuffer.append(headers.name(i) + ": " + headers.value(i))
            stringBuffer.append("\n")
        }
        Logger.d(stringBuffer.toString())
    }
}
