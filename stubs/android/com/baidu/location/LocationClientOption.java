// Stand-in for the Baidu location SDK (not served): the options a LocationClient runs with. The stand-in client acts
// on the scan span and coordinate type; the rest are kept as set.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean isNeedLocationDescribe;
    private boolean needDeviceDirect;
    private boolean locationNotify;
    private boolean ignoreKillProcess = true;
    private boolean isNeedLocationPoiList;
    private boolean ignoreCacheException = true;
    private boolean openGps;
    private boolean isNeedAltitude;

    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public String getCoorType() { return coorType; }

    /** Milliseconds between fixes; under 1000 means a single fix. */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public int getScanSpan() { return scanSpan; }

    public void setIsNeedAddress(boolean need) { this.isNeedAddress = need; }

    public void setIsNeedLocationDescribe(boolean need) { this.isNeedLocationDescribe = need; }

    public void setNeedDeviceDirect(boolean need) { this.needDeviceDirect = need; }

    public void setLocationNotify(boolean notify) { this.locationNotify = notify; }

    public void setIgnoreKillProcess(boolean ignore) { this.ignoreKillProcess = ignore; }

    public void setIsNeedLocationPoiList(boolean need) { this.isNeedLocationPoiList = need; }

    public void SetIgnoreCacheException(boolean ignore) { this.ignoreCacheException = ignore; }

    public void setOpenGps(boolean open) { this.openGps = open; }

    public void setIsNeedAltitude(boolean need) { this.isNeedAltitude = need; }
}
