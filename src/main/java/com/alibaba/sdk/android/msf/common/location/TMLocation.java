/*
 * Holds one location reading in public fields that callers fill in directly. toJSONData writes
 * only the fields that hold a value into a JSONObject, including a nested status object. equals
 * and hashCode both look only at accuracy, latitude and longitude, so readings at the same point
 * with the same accuracy count as equal.
 */
package com.alibaba.sdk.android.msf.common.location;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TMLocation {

    /**
     * toString gives the short tag, such as "gps" or "lbs", that toJSONData writes as the
     * "provider" value.
     */
    public static enum Provider {
        GPS_PROVIDER("gps"), NETWORK_PROVIDER("network"), MIXED_PROVIDER("lbs");

        private Provider(String p) {
            provide = p;
        }

        private String provide;

        public String toString() {
            return provide;
        }
    }

    /**
     * When null, toJSONData leaves out the "status" object entirely.
     */
    public TMLocationStatus mStatus;

    public Provider mProvider;

    public double mLatitude;

    public double mLongitude;

    public double mAccuracy;

    public double mAltitude;

    public double mBearing;

    // 行政编码
    public String mAreaCode;

    // 所在省
    public String mProvince;

    // 所在市
    public String mCityName;

    public String mCityCode;

    // 所在区
    public String mDistrict;

    // 当前建筑
    public String mPoiName;
    public String mPoiId;

    // 当前地址:
    public String mAddress;

    // 当前街道:
    public String mRoad;

    /**
     * Numbers equal to 0 and null or empty strings count as unset and are left out, so a latitude
     * of exactly 0.0 produces no "latitude" key. mCityCode and mPoiId are not written.
     */
    public JSONObject toJSONData() {
        JSONObject data = null;
        try {
            data = new JSONObject();
            JSONObject status = new JSONObject();
            if (mStatus != null) {
                status.put("code", mStatus.mErrorCode);
                status.put("msg", mStatus.mErrorMessage);
                data.put("status", status);
            }

            if (mProvider != null) {
                data.put("provider", mProvider.toString());
            }
            if (mLatitude != 0) {
                data.put("latitude", mLatitude);
            }
            if (mLongitude != 0) {
                data.put("longitude", mLongitude);
            }
            if (mAccuracy != 0) {
                data.put("accuracy", mAccuracy);
            }
            if (mAltitude != 0) {
                data.put("altitude", mAltitude);
            }
            if (mBearing != 0) {
                // The bearing is written under the key "heading".
                data.put("heading", mBearing);
            }
            if (!TextUtils.isEmpty(mAreaCode)) {
                data.put("areaCode", mAreaCode);
            }
            if (!TextUtils.isEmpty(mProvince)) {
                data.put("province", mProvince);
            }
            if (!TextUtils.isEmpty(mCityName)) {
                data.put("city", mCityName);
            }
            if (!TextUtils.isEmpty(mDistrict)) {
                data.put("district", mDistrict);
            }
            if (!TextUtils.isEmpty(mPoiName)) {
                data.put("poiName", mPoiName);
            }
            if (!TextUtils.isEmpty(mAddress)) {
                data.put("address", mAddress);
            }
            if (!TextUtils.isEmpty(mRoad)) {
                data.put("road", mRoad);
            }
        } catch (JSONException e) {
            // On a JSONException the caller gets null, not a partly filled object.
            data = null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * For a null or non-TMLocation argument, this falls back to Object identity, which gives
     * false.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof TMLocation))
            return super.equals(obj);

        TMLocation other = (TMLocation) obj;
        // Compared with ==, so 0.0 matches -0.0 but NaN never matches itself. When the three
        // values differ, only the same instance is equal.
        if (this.mAccuracy == other.mAccuracy && this.mLatitude == other.mLatitude && this.mLongitude == other.mLongitude)
            return true;
        else
            return super.equals(obj);
    }

    /**
     * Built from accuracy, latitude and longitude, with 0.0 and -0.0 hashing alike, to agree
     * with equals.
     */
    public int hashCode() {
        int result = hashOf(mAccuracy);
        result = 31 * result + hashOf(mLatitude);
        result = 31 * result + hashOf(mLongitude);
        return result;
    }

    private static int hashOf(double value) {
        long bits = Double.doubleToLongBits(value + 0.0);
        // Folds the high and low 32 bits into one int, the same way Double.hashCode does.
        return (int) (bits ^ (bits >>> 32));
    }
}
