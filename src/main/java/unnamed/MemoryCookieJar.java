/*
 * Keeps cookies in memory per host for OkHttp, and every client shares them through one static
 * instance. Saving merges incoming cookies into the host's list by name, and loading returns only
 * those not yet expired. Both methods lock the jar, since OkHttp may call them from several
 * threads.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class MemoryCookieJar implements CookieJar {
    public static MemoryCookieJar getInstance() {
        return MemoryCookieJar.SingletonHolder.getInstance();
    }

    /**
     * Keyed by host name alone, so path and domain attributes play no part in which cookies are
     * sent.
     */
    public final HashMap<String, List<Cookie>> cookies;

    public MemoryCookieJar() {
        this.cookies = new HashMap();
    }

    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List cookiesStr = (List)this.cookies.get(url.host());
        if(cookiesStr != null && cookiesStr.size() != 0) {
            // Incoming cookies replace stored ones with the same name
            ArrayList newCookies = new ArrayList(cookiesStr);
            Iterator responseCookies = cookies.iterator();

            while(responseCookies.hasNext()) {
                Cookie s = (Cookie)responseCookies.next();
                Iterator storedCookies = newCookies.iterator();

                while(storedCookies.hasNext()) {
                    Cookie cookie = (Cookie)storedCookies.next();
                    // Only the first stored cookie of that name is removed before the new one is
                    // appended; e.g. stored a=1, b=2 with incoming b=3, c=4 gives a=1, b=3, c=4.
                    if(TextUtils.equals(s.name(), cookie.name())) {
                        newCookies.remove(cookie);
                        break;
                    }
                }

                newCookies.add(s);
            }

            this.cookies.put(url.host(), newCookies);
        } else {
            // With nothing stored for the host, the incoming list itself is kept.
            this.cookies.put(url.host(), cookies);
        }

    }

    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = (List)this.cookies.get(url.host());
        // Returns the unexpired stored cookies, or a fresh empty list for an unknown host.
        ArrayList<Cookie> valid = new ArrayList<Cookie>();
        if(cookies != null) {
            long now = System.currentTimeMillis();
            for(Cookie cookie : cookies) {
                // Expired cookies are only skipped here; they stay in the map.
                if(cookie.expiresAt() > now) {
                    valid.add(cookie);
                }
            }
        }
        return valid;
    }

    public static class SingletonHolder {
        public static MemoryCookieJar instance = new MemoryCookieJar();

        public SingletonHolder() {
        }

        public static MemoryCookieJar getInstance() {
            return instance;
        }
    }
}
