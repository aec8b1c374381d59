/*
 * Shares one lenient Gson that decodes EmptyResponse with its adapter; LoggingInterceptor parses
 * error bodies with it.
 */
package app.network.interceptor

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonHolder {
    private val gson = GsonBuilder()
        .registerTypeAdapter(EmptyResponse::class.java, EmptyResponseAdapter())
        .setLenient()
        .create()

    fun getGson(): Gson = gson
}
