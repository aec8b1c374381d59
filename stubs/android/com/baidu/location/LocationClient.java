// Stand-in for the Baidu location SDK (com.baidu.lbsyun:BaiduMapSDK_Location, not served): a client that reports the
// position a run or test sets in the system property "baidu.location" ("latitude,longitude", e.g.
// -Dbaidu.location=30.5462,114.3423 or System.setProperty(LocationClient.POSITION_PROPERTY, ...)). While the property
// is unset or unreadable there is no fix, so no result reaches the listeners, like a device still searching.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    /** The system property holding the position the device "sees": "latitude,longitude" in degrees. */
    public static final String POSITION_PROPERTY = "baidu.location";

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /** The context is not needed here: the position comes from the system property. */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** Starts locating; the first result is delivered on the main thread, then one every scan span (>= 1000 ms). */
    public void start() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void restart() {
        stop();
        start();
    }

    /** Wi-Fi hot-spot detection is not available here, so no request is made. */
    public boolean requestHotSpotState() {
        return false;
    }

    private void locate() {
        if (!started) return;
        BDLocation location = BDLocation.fromPosition(System.getProperty(POSITION_PROPERTY), option.getCoorType());
        if (location != null) {
            for (BDAbstractLocationListener listener : listeners) listener.onReceiveLocation(location);
        }
        // A span under 1000 ms asks for a single fix.
        if (started && option.getScanSpan() >= 1000) handler.postDelayed(locate, option.getScanSpan());
    }
}
