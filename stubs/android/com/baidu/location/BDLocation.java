// Stand-in for the Baidu location SDK (not served): one location result. The stand-in only knows the position it was
// given (see LocationClient), so address, POI and sensor fields are empty.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;
    public static final int USER_INDOOR_UNKNOWN = -1;
    public static final int GPS_ACCURACY_UNKNOWN = 0;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String coorType;
    private final String time;

    BDLocation(double latitude, double longitude, int locType, String coorType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.coorType = coorType;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A GPS fix at "latitude,longitude", or null when the text is missing or not a position on earth. */
    static BDLocation fromPosition(String position, String coorType) {
        if (position == null) return null;
        String[] parts = position.split(",");
        if (parts.length != 2) return null;
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) return null;
            // The given numbers are only labelled with coorType, not converted into that
            // coordinate system as the Baidu SDK does, and every fix is typed TypeGpsLocation,
            // never a network, offline or error type.
            return new BDLocation(lat, lng, TypeGpsLocation, coorType);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getTime() { return time; }

    public int getLocType() { return locType; }

    public String getLocTypeDescription() {
        switch (locType) {
            case TypeGpsLocation: return "GPS location successful!";
            case TypeNetWorkLocation: return "NetWork location successful!";
            case TypeOffLineLocation: return "Offline location successful!";
            case TypeServerError: return "NetWork location failed because baidu location service can not decrypt the request query";
            case TypeNetWorkException: return "NetWork location failed because of a network exception";
            default: return "Location failed because no location criteria were available";
        }
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getCoorType() { return coorType; }

    /** Accuracy radius in metres; not known here. */
    public float getRadius() { return 0f; }

    public String getCountryCode() { return null; }

    public String getCountry() { return null; }

    public String getProvince() { return null; }

    public String getCityCode() { return null; }

    public String getCity() { return null; }

    public String getDistrict() { return null; }

    public String getStreet() { return null; }

    public String getAddrStr() { return null; }

    public int getUserIndoorState() { return USER_INDOOR_UNKNOWN; }

    public float getDirection() { return -1f; }

    public String getLocationDescribe() { return null; }

    public List<Poi> getPoiList() { return new ArrayList<>(); }

    /**
     * The Baidu SDK reports speed and satellite count for GPS fixes, but this stub gives 0 for
     * both, even though every fix it builds is a GPS fix.
     */
    public float getSpeed() { return 0f; }

    public int getSatelliteNumber() { return 0; }

    public boolean hasAltitude() { return false; }

    public double getAltitude() { return Double.MIN_VALUE; }

    public int getGpsAccuracyStatus() { return GPS_ACCURACY_UNKNOWN; }

    /** Carrier of a network fix; none for a GPS fix. */
    public int getOperators() { return 0; }
}
