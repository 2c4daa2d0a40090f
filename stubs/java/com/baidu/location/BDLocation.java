/*
 * Stand-in for com.baidu.location.BDLocation (Baidu location SDK, not served): one location fix.
 * A fix without a position carries Double.MIN_VALUE for both coordinates, as the SDK does.
 */
package com.baidu.location;

public class BDLocation {
    /** GPS 定位结果 */
    public static final int TypeGpsLocation = 61;
    /** 无法获取有效定位依据 */
    public static final int TypeCriteriaException = 62;
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;
    /** 离线定位结果 */
    public static final int TypeOffLineLocation = 66;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private int locType = TypeCriteriaException;
    private String time;
    private Address address = new Address.Builder().build();

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    /**
     * The value is stored, but no getter here returns it, while the SDK's BDLocation gives it back
     * through getTime().
     */
    public void setTime(String time) {
        this.time = time;
    }

    /** 详细地址，没有地址信息时为 null */
    public String getAddrStr() {
        if (address == null || address.address == null || address.address.length() == 0) {
            return null;
        }
        return address.address;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddr(Address address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "BDLocation{latitude=" + latitude + ", longitude=" + longitude + ", radius=" + radius
                + ", locType=" + locType + ", addr=" + getAddrStr() + "}";
    }
}
