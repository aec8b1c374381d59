/*
 * Builds Retrofit objects on an OkHttp client with long timeouts, header and logging interceptors,
 * a scalars converter and an RxJava2 call adapter. One RetrofitClient is shared through the
 * companion. getOrCreate stores its URL in a companion field that createRetrofit reads, so the URL
 * from the latest getOrCreate call is the one each new Retrofit uses.
 */
package app.net.api

import app.network.interceptor.HeaderInterceptor
import app.network.interceptor.LoggingInterceptor
import com.privatia.framework.network.interceptor.NotLogin
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitClient private constructor() {

    private var retrofit: Retrofit? = null
    /**
     * Applied alike to connect, write and read.
     */
    private val timeoutSeconds: Long = 300L

    /**
     * Each call builds a fresh client and Retrofit and replaces the stored one.
     */
    fun createRetrofit(): Retrofit? {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(LoggingInterceptor().addErrorCodeListener(NotLogin()))
            .build()

        retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .build()
        return retrofit
    }

    companion object {
        var baseUrl: String = ""
        @Volatile
        var instance: RetrofitClient? = null

        fun getOrCreate(baseUrl: String): RetrofitClient {
            this.baseUrl = baseUrl
            if (instance == null) {
                synchronized(RetrofitClient::class) {
                    // Checked again inside the lock so two threads that both saw null still create
                    // one instance.
                    if (instance == null) {
                        instance = RetrofitClient()
                    }
                }
            }
            return instance!!
        }
    }
}
