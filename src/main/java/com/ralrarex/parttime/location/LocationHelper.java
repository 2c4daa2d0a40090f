/*
 * Wraps Baidu's LocationClient to deliver repeated high-accuracy fixes and reverse-geocoded
 * addresses to one LocationCallback. The constructor registers the internal receiver and sets the
 * options but does not start; setCallback stores the callback and starts the client. Each fix is
 * logged and passed to onLocationReceived. reverseGeocode makes a one-shot GeoCoder for a given
 * fix and reports the result through onAddressResolved. After release, the client is stopped and
 * unregistered and the callback is cleared, so later results go nowhere.
 */
package com.ralrarex.parttime.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import com.ralrarex.framework.app.Logger;

import java.util.List;

/**
 * 定位辅助工具
 */
public class LocationHelper {

	/**
	 * The single client owned by this helper. The constructor creates it and never replaces it.
	 */
	private LocationClient locationClient;
	private BDAbstractLocationListener locationListener;
	private LocationCallback callback;
	
	public LocationHelper(Context context){
		locationClient = new LocationClient(context);
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);
		setupOptions();
	}

	private void setupOptions() {
		//设置属性
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		option.setScanSpan(1000);//设置发起定位请求的间隔为1000ms
		option.setIsNeedAddress(true);//需要地址信息
		option.setOpenGps(true);//使用gps
		option.setLocationNotify(true);//当gps有效时按照1S/1次频率输出GPS结果
		option.setIgnoreKillProcess(true);//stop的时候不杀死定位进程
		option.setEnableSimulateGps(false);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		
		locationClient.setLocOption(option);
	}
	
	public void setCallback(LocationCallback callback){
		this.callback = callback;
		start();
	}
	
	public void start(){
		//开启定位
		if(locationClient!=null && !locationClient.isStarted()){
			locationClient.start();
		}
	}
	
	public void stop(){
		if(locationClient!=null && locationClient.isStarted()){
			locationClient.stop();
		}
	}
	
	public void release(){
		// Stops the client before unregistering the receiver. The callback is cleared even if the
		// client or listener is missing.
		if(locationClient!=null && locationListener!=null){
			stop();
			locationClient.unRegisterLocationListener(locationListener);
		}
		callback = null;
	}
	
	private class LocationReceiver extends BDAbstractLocationListener{
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			Logger.log("location",location.getLatitude()+"  "+location.getLongitude());
			// Fixes that arrive before setCallback or after release are only logged.
			if(callback != null){
				callback.onLocationReceived(location);
			}
		}
	}
	
	/**
	 * 反地理编码，将解析出的地址回调给调用方
	 */
	public void reverseGeocode(BDLocation location){
		// 初始化一个 GeoCoder 实例
		final GeoCoder mGeoSearch = GeoCoder.newInstance();
		OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// The GeoCoder is made anew for each request and destroyed as soon as its result
				// arrives.
				mGeoSearch.destroy();
				try {
					Logger.log("LocationUtils", "error:" + result.error + ",addr:" + result.getAddress());
					String address = result.getAddress();
					// When there is no direct address, the first POI with a non-empty address is
					// reported. If none has one, the empty address falls through to the call
					// below.
					if(TextUtils.isEmpty(address)){
						List<PoiInfo> list = result.getPoiList();
						for (int i = 0; i < list.size(); i++) {
							PoiInfo info = list.get(i);

							if (!TextUtils.isEmpty(info.getAddress())) {
								if(callback!=null){
									callback.onAddressResolved(info.getAddress());
								}
								return;
							}
						}
					}
					if(callback!=null){
						callback.onAddressResolved(address);
					}
				} catch (Exception e) {
					if(callback!=null){
						callback.onAddressResolved("");
					}
				}
			}
			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {}
		};
		mGeoSearch.setOnGetGeoCodeResultListener(geoListener);
		mGeoSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
	}
	
	/**
	 * 将GCJ-02坐标系坐标转换为BD-09坐标系坐标
	 */
	public static LatLng convertCoordinate(LatLng gcjll){
		// The point is turned into a radius and angle with small sine and cosine corrections, then
		// shifted by fixed offsets. For example, (lat 0, lon 0) gives z = 0 and theta = 0.000003,
		// so the result is lat 0.006, lon 0.0065.
		double x = gcjll.longitude;
		double y = gcjll.latitude;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
		double bd_lat = z * Math.sin(theta) + 0.006;
		double bd_lon = z * Math.cos(theta) + 0.0065;
		// LatLng takes latitude first, which is why bd_lat comes before bd_lon.
		return new LatLng(bd_lat,bd_lon);
    }
	
    public interface LocationCallback{
    	public void onLocationReceived(BDLocation location);
    	public void onAddressResolved(String addr);
    }

}
