/*
 * Wraps one location client with a lazily built default configuration, listener registration and
 * start/stop control. The constructor creates the client and applies createDefaultOption.
 * setCustomOption swaps in another configuration and stops the client first, after which start
 * must be called again. Only the constructor, start and stop synchronize on lock; the other
 * methods call the client directly.
 */
package h.d.a.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper
{
    public LocationClient client = null;

    public LocationClientOption customOption;

    public LocationClientOption defaultOption;

    public Object lock;

    /**
     * lock is a new per-instance object and client is still null at this point, so the null check
     * always passes and the block does not coordinate between instances.
     */
    public LocationHelper(Context _currentActivity)
    {
        lock = new Object();

        synchronized (lock)
        {
            if (client == null)
            {
                this.client = new LocationClient(_currentActivity);//声明LocationClient类实例并配置定位参数
                this.client.setLocOption(createDefaultOption());
            }
        }
    }

    /**
     * Builds the option once and caches it in defaultOption, so later calls return the same object
     * and any change made to it is shared with the client that uses it.
     */
    public LocationClientOption createDefaultOption()
    {
        if (this.defaultOption == null)
        {
            this.defaultOption = new LocationClientOption();

            this.defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式为高精度

            this.defaultOption.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型

            this.defaultOption.setScanSpan(10000);//可选，设置发起定位请求的间隔

            this.defaultOption.setIsNeedAddress(true);//可选，设置是否需要地址信息

            this.defaultOption.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息

            this.defaultOption.setNeedDeviceDirect(false);//可选，设置是否需要设备方向

            this.defaultOption.setLocationNotify(false);//可选，设置是否当GPS有效时按照1S1次频率输出GPS结果

            this.defaultOption.setIgnoreKillProcess(true);//可选，设置在stop的时候不杀死定位进程

            this.defaultOption.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息

            this.defaultOption.setIsNeedLocationPoiList(true);//可选，是否需要周边POI信息

            this.defaultOption.SetIgnoreCacheException(false);//可选，设置是否忽略缓存异常

            this.defaultOption.setOpenGps(true);//可选，设置是否开启Gps定位

            this.defaultOption.setIsNeedAltitude(false);//可选，设置定位时是否需要海拔信息
        }

        return this.defaultOption;
    }

    /**
     * Creates an empty option on first use without applying it to the client; it takes effect only
     * when passed to setCustomOption.
     */
    public LocationClientOption getCustomOption()
    {
        if (this.customOption == null)
        {
            this.customOption = new LocationClientOption();
        }

        return this.customOption;
    }

    public boolean isStarted()
    {
        return this.client.isStarted();
    }

    public void restart()
    {
        if (this.client != null)
        {
            this.client.restart();
        }
    }

    /**
     * Returns false only for a null listener, which is not registered.
     */
    public boolean registerListener(BDAbstractLocationListener _listener)
    {
        boolean isRegister = false;

        if (_listener != null)
        {
            this.client.registerLocationListener(_listener);
            isRegister = true;
        }
        return isRegister;
    }

    public boolean requestHotSpot()
    {
        return this.client.requestHotSpotState();
    }

    /**
     * A null option is rejected with false. A running client is stopped and not restarted, so
     * location updates pause until start is called.
     */
    public boolean setCustomOption(LocationClientOption _option)
    {
        if (_option != null)
        {
            if (this.client.isStarted())
            {
                this.client.stop();
            }

            this.customOption = _option;
            this.client.setLocOption(this.customOption);
            return true;
        }
        return false;
    }

    public void start()
    {
        synchronized (lock)
        {
            // Checking isStarted while holding lock keeps two concurrent start calls from both
            // starting the client; stop guards the same way.
            if (this.client != null && !this.client.isStarted())
            {
                this.client.start();
            }
        }
    }

    public void stop()
    {
        synchronized (lock)
        {
            if (this.client != null && this.client.isStarted())
            {
                this.client.stop();
            }
        }
    }

    public void unregisterListener(BDAbstractLocationListener _listener)
    {
        if (_listener != null)
        {
            this.client.unRegisterLocationListener(_listener);
        }
    }
}
