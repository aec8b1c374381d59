package app.net.api

import app.network.interceptor.HeaderInterceptor
import app.network.interceptor.LoggingInterceptor
import com.privatia.framework.network.interceptor.NotLogin
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import v.u_2
import v.z.a.h_2

class RetrofitClient private constructor() {

    private var retrofit: u_2? = null
    /**
     * This one timeout, 300 seconds, applies to connect, write and read.
     */
    private val timeoutSeconds: Long = 300L

    fun createRetrofit(): u_2? {
        // Each call builds a new client and replaces the stored retrofit, and it uses the baseUrl
        // current at that moment.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(LoggingInterceptor().addErrorCode(NotLogin()))
            .build()

        retrofit = u_2.b()
            .j(okHttpClient)
            .b(v.a0.b.c.f())
            .a(h_2.d())
            .c(baseUrl)
            .f()
        return retrofit
    }

    companion object {
        var baseUrl: String = ""
        @Volatile
        var instance: RetrofitClient? = null

        fun getOrCreate(baseUrl: String): RetrofitClient {
            // The shared baseUrl is overwritten on every call, even when the instance already
            // exists.
            this.baseUrl = baseUrl
            // Double-checked locking on the @Volatile instance ensures only one RetrofitClient is
            // created.
            if (instance == null) {
                synchronized(RetrofitClient::class) {
                    if (instance == null) {
                        instance = RetrofitClient()
                    }
                }
            }
            return instance!!
        }
    }
}
