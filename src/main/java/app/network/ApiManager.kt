/*
 * Builds and hands out the app's Retrofit instance. init creates the single ApiManager under
 * double-checked locking and also stores the base URL in the companion. getRetrofit then uses that
 * URL to fetch or build a Retrofit, cached by that exact string. Each new Retrofit wraps an OkHttp
 * client with 300-second timeouts and three interceptors that run in the order added: headers,
 * host rewriting, then logging and error-code checks. getInstance returns null until init has run.
 */
package app.network

import android.os.Build
import app.network.interceptor.BaseUrlInterceptor
import app.network.interceptor.HeaderInterceptor
import app.network.interceptor.LoggingInterceptor
import com.privatia.framework.network.interceptor.NotLogin
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ApiManager private constructor(baseUrl: String) {


    companion object {

        /**
         * Volatile so a thread that skips the lock in init still sees a fully constructed
         * instance.
         */
        @Volatile
        private var instance: ApiManager? = null
        /**
         * The constructor argument is not stored as a property, so this companion value is the
         * base URL every instance method reads.
         */
        private var baseUrl = ""
        fun getInstance(): ApiManager? {
            return instance
        }

        fun setInstance(instance: ApiManager?) {
            this.instance = instance
        }
        /**
         * The base URL is overwritten on every call, even when the instance already exists, so a
         * later init with another URL makes getRetrofit build or return a different Retrofit.
         */
        fun init(baseUrl:String): ApiManager {
            setBaseUrl(baseUrl)
            if (instance == null) {
                synchronized(ApiManager::class) {
                    if (instance == null) {
                        setInstance(ApiManager(baseUrl))
                    }
                }
            }
            return instance!!
        }
        fun getBaseUrl(): String {
            return baseUrl
        }

        fun setBaseUrl(baseUrl: String) {
            this.baseUrl = baseUrl
        }
    }

    private val timeoutSeconds = 300L
    private var retrofitCache = hashMapOf<String, Retrofit>()
    private var retrofit: Retrofit? = null

    fun getRetrofitCache(): HashMap<String, Retrofit> {
        return retrofitCache
    }

    fun setRetrofitCache(retrofitCache: HashMap<String, Retrofit>) {
        this.retrofitCache = retrofitCache
    }

    /**
     * 配置okhttp
     */
    fun getRetrofit(): Retrofit? {
        // 通过缓存获取重复的Retrofit
        if (retrofitCache[baseUrl] != null) {
            return retrofitCache[baseUrl]
        }
        // Interceptors added with addInterceptor run in this order, so LoggingInterceptor records
        // the final headers and the rewritten host.
        val client: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(BaseUrlInterceptor())
            .addInterceptor(LoggingInterceptor().addErrorCodeListener(NotLogin()))

        // On API 24 and above neither the certificate pins nor the proxy setting are applied.
        if (Build.VERSION.SDK_INT < 24) {
            val builder= CertificatePinner.Builder()
            builder.add("service.example","sha256/vPjNqvoQM9P5euex2cOxX4mZokDnoELI4/2mE8DY0iU=")
            // A wildcard pin covers one subdomain level but not the bare host, so both entries are
            // needed.
            builder.add("*.service.example","sha256/vPjNqvoQM9P5euex2cOxX4mZokDnoELI4/2mE8DY0iU=")
            client.certificatePinner(builder.build())
            client.proxy(Proxy.NO_PROXY)
        }

        var okhttpclient=client.build()
        retrofit = Retrofit.Builder()
        .client(okhttpclient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
        retrofitCache[baseUrl] = retrofit!!
        return retrofit
    }

}
