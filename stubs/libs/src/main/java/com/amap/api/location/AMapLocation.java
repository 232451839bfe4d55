// Stand-in for the AMap location SDK's AMapLocation: a fix (an android Location) with its address and error code.
package com.amap.api.location;

import android.location.Location;
import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    /** No location service on this host: every request ends with this code. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;

    private int errorCode;
    private String errorInfo = "";
    private String address;
    private String province;
    private String city;
    private String district;

    public AMapLocation(String provider) {
        super(provider);
    }

    public static AMapLocation noFix() {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = ERROR_CODE_FAILURE_LOCATION;
        location.errorInfo = "no location service";
        return location;
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }

    public AMapLocException getAMapException() {
        return new AMapLocException(errorCode, errorInfo);
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", city=" + city
                + ", district=" + district + ", address=" + address + "}";
    }
}
