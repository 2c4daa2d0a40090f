/*
 * Stand-in for com.baidu.location.BDLocationListener (Baidu location SDK, not served):
 * receives the fixes a LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
