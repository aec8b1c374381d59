/*
 * Adds a User-Agent header to every request, built as Android_ then the app version name, the OS
 * release and the device model, joined by underscores.
 */
package unnamed;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
    public UserAgentInterceptor() {
    }

    public Response intercept(Chain chain) throws IOException {
        String userAgent = "Android_" + AppUtils.getAppVersionName() + "_" + Build.VERSION.RELEASE + "_" + Build.MODEL;
        Request originalRequest = chain.request();
        // addHeader appends, so a User-Agent already set on the request stays alongside this one.
        Request requestWithUserAgent = originalRequest.newBuilder().addHeader("User-Agent", userAgent).build();
        return chain.proceed(requestWithUserAgent);
    }
}
