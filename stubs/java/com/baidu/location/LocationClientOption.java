/*
 * Stand-in for com.baidu.location.LocationClientOption (Baidu location SDK, not served): the options
 * a LocationClient runs with. The stand-in uses scanSpan (repeat interval), isNeedAddress and
 * openGps; the others are kept for the caller.
 */
package com.baidu.location;

/**
 * Only locationMode, scanSpan and isNeedAddress are read by LocationClient; the other fields are
 * stored without effect, whereas the SDK acts on coorType, openGps and timeOut.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    int timeOut = 12000;
    boolean isNeedAddress;
    boolean openGps;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean enableSimulateGps;
    boolean isNeedLocationDescribe;
    boolean isNeedLocationPoiList;

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** 定位间隔，小于 1000 时只定位一次 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }
}
