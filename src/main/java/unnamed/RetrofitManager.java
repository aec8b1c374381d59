/*
 * Creates and caches Retrofit service proxies with RxJava 2 call adapters and a Gson converter. A
 * single OkHttpClient backs most services; it has a 60 s timeout, the User-Agent interceptor and
 * the shared in-memory cookie jar. buildService looks the requested configuration up in
 * serviceCache by a ServiceKey, and only on a miss does it build a new Retrofit and possibly a new
 * client.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    public static volatile RetrofitManager instance;
    /**
     * Maps each full configuration to its service proxy; entries are never removed.
     */
    public HashMap<RetrofitManager.ServiceKey, Object> serviceCache = new HashMap();
    public OkHttpClient client;

    /**
     * Double-checked lazy creation guarded by the class lock, with the volatile field publishing
     * the finished instance.
     */
    public static RetrofitManager getInstance() {
        if(instance == null) {
            synchronized(RetrofitManager.class) {
                if(instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }

        return instance;
    }

    public RetrofitManager() {
        this.client = this.newClientBuilder(60000L).build();
    }

    public <T> T createService(Class<T> serviceClass, String baseUrl) {
        // No extra converter, no interceptor and the default 60 s, so these services share the one
        // client.
        return this.buildService(serviceClass, baseUrl, (Converter.Factory)null, (Interceptor)null, 60000L);
    }

    // Services are cached per configuration
    public final <T> T buildService(@NonNull Class<T> serviceClass, @NonNull String baseUrl, @Nullable Converter.Factory converterFactory, @Nullable Interceptor interceptor, long timeout) {
        // Converter factory and interceptor are compared with equals, so passing a new interceptor
        // object on each call misses the cache and builds a new service and client every time.
        RetrofitManager.ServiceKey key = new RetrofitManager.ServiceKey(serviceClass, baseUrl, converterFactory, interceptor, timeout);
        Object service = this.serviceCache.get(key);
        if(service == null) {
            // Every service starts on the shared client. A separate client is built below when an
            // interceptor is given or the timeout differs from the shared client's 60 s.
            Retrofit.Builder builder = (new Retrofit.Builder()).baseUrl(baseUrl).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(this.client);
            if(converterFactory != null) {
                // Added before Gson, so Retrofit tries the caller's converter first and falls back
                // to Gson for types it does not handle.
                builder.addConverterFactory(converterFactory);
            }
            builder.addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()));

            if(interceptor != null) {
                // An interceptor forces a dedicated client even at 60 s, built with the given
                // timeout.
                builder.client(this.newClientBuilder(timeout).addInterceptor(interceptor).build());
            } else if(timeout != 60000L) {
                builder.client(this.newClientBuilder(timeout).build());
            }

            service = builder.build().create(serviceClass);
            this.serviceCache.put(key, service);
        }

        return (T) service;
    }

    public OkHttpClient.Builder newClientBuilder(long timeout) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Connect and read timeouts both take the given value, while the write timeout keeps
        // OkHttp's default. Every client built here sends the User-Agent header and shares the
        // same cookie jar.
        return (new OkHttpClient.Builder()).addInterceptor(new UserAgentInterceptor()).connectTimeout(timeout, TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS).cookieJar(MemoryCookieJar.getInstance());
    }

    /**
     * Cache key for buildService; equals and hashCode cover the same five fields, so equal keys
     * hash alike.
     */
    public class ServiceKey {
        public String baseUrl;
        public Class serviceType;
        public Converter.Factory converterFactory;
        public Interceptor interceptor;
        public long timeout;

        public ServiceKey(Class serviceType, String baseUrl, Converter.Factory converterFactory, Interceptor interceptor, long timeout) {
            this.serviceType = serviceType;
            this.baseUrl = baseUrl;
            this.converterFactory = converterFactory;
            this.interceptor = interceptor;
            this.timeout = timeout;
        }

        public boolean equals(Object obj) {
            if(this == obj) {
                return true;
            } else if(obj != null && this.getClass() == obj.getClass()) {
                RetrofitManager.ServiceKey that = (RetrofitManager.ServiceKey)obj;
                if(this.timeout != that.timeout) {
                    return false;
                } else if(this.serviceType != null) {
                    if(!this.serviceType.equals(that.serviceType)) {
                        return false;
                    }
                } else if(that.serviceType != null) {
                    return false;
                }

                if(this.baseUrl != null) {
                    if(!this.baseUrl.equals(that.baseUrl)) {
                        return false;
                    }
                } else if(that.baseUrl != null) {
                    return false;
                }

                if(this.converterFactory != null) {
                    if(!this.converterFactory.equals(that.converterFactory)) {
                        return false;
                    }
                } else if(that.converterFactory != null) {
                    return false;
                }

                return this.interceptor != null?this.interceptor.equals(that.interceptor):that.interceptor == null;
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = this.serviceType != null?this.serviceType.hashCode():0;
            result = 31 * result + (this.baseUrl != null?this.baseUrl.hashCode():0);
            result = 31 * result + (this.converterFactory != null?this.converterFactory.hashCode():0);
            result = 31 * result + (this.interceptor != null?this.interceptor.hashCode():0);
            // Folds the 64-bit timeout into an int; for 60000 the high half is 0, so it adds
            // 60000.
            result = 31 * result + ((int)(this.timeout ^ this.timeout >>> 32));
            return result;
        }
    }
}
