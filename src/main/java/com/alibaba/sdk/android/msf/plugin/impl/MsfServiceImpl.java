/*
 * Launches VerifyBySdkActivity either for an MSF verification, after checking the user fields and
 * picture sizes, or for a sign flow with merchant and order ids, passing every value as Intent
 * extras. The activity list, callback and TopService live in static fields, so every instance
 * shares them. The constructor and registerCallback overwrite them, and the static getters let
 * other classes read them. Screens enter and leave the list through addActivity and
 * removeActivity, and closeMsf finishes them all.
 */
package com.alibaba.sdk.android.msf.plugin.impl;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.sdk.android.callback.FailureCallback;
import com.alibaba.sdk.android.msf.activity.VerifyBySdkActivity;
import com.alibaba.sdk.android.msf.plugin.MsfCallback;
import com.alibaba.sdk.android.msf.plugin.MsfParam;
import com.alibaba.sdk.android.msf.plugin.MsfService;
import com.alibaba.sdk.android.top.TopService;

import java.util.ArrayList;
import java.util.List;

public class MsfServiceImpl implements MsfService{

	//用来保存MSF的SDK的押平台验证页面所有的Activity
	private static List<Activity> activies = new ArrayList<Activity>();;

	// 用来回调外部的账户的参数
	private static MsfCallback callback;
    //接口管理
	private static TopService topService;

	/**
	 * Overwrites the shared static TopService, so the last instance created wins.
	 */
	public MsfServiceImpl(TopService topService){
		this.topService = topService;
	}

	/**
	 * 展示MSF验证页面
	 * 
	 * @param activity
	 *            开发者在那个Activity中显示
	 * @param param
	 *            运用来传输参数
	 * @param callback
	 *            失败回调
	 */
	@Override
	public void showMsf(Activity activity, MsfParam param,
			FailureCallback callback) {
		String name = param.getUserName();
		String phone = param.getTelephone();
		String company = param.getUserCompany();
		String system = param.getSystem();
		// Phone, name and system must each contain a non-whitespace character; company is not
		// checked.
		if(isBlank(phone) || isBlank(name) || isBlank(system)){
			// 用户名和电话，厂商都不能为空,
			callback.onFailure(0, "用户名或者联系电话不能为空");
			return;
		}
		byte[] img1=param.getImg1();
		byte[] img2=param.getImg2();
		byte[] img3=param.getImg3();
		byte[] img4=param.getImg4();
		// Null images pass; each present image must stay at or under 100 KB as computed below.
		if(isSizeTooLarge(img1) || isSizeTooLarge(img2) || isSizeTooLarge(img3) || isSizeTooLarge(img4)){
			callback.onFailure(0, "图片的尺寸太大");
			return;
		}
		Intent intent=new Intent(activity,VerifyBySdkActivity.class);
		intent.putExtra("userName", name);
		intent.putExtra("telephone", phone);
		intent.putExtra("companyName", company);
		intent.putExtra("system", system);
		intent.putExtra("img1", img1);
		intent.putExtra("img2", img2);
		intent.putExtra("img3", img3);
		intent.putExtra("img4", img4);
		intent.putExtra("useSystemCamera", param.isUseSystemCamera());
		activity.startActivity(intent);


	}
	/**
	 * 每张图片的尺寸不能超过100KB
	 * 
	 * @param bytes
	 * @return
	 */
	private boolean isSizeTooLarge(byte[] bytes) {
		if(bytes == null){
			return false;
		}
		// Integer division rounds down: 103423 bytes gives 100 and passes, while 103424 gives 101
		// and fails.
		long size = bytes.length/1024;
		return size > 100;
	}
	private boolean isBlank(String str) {
	    int strLen;
	    // Assigns strLen inside the test so the loop below reuses it; null and empty count as
	    // blank.
	    if (str == null || (strLen = str.length()) == 0) {
	        return true;
	    }
	    for (int i = 0; i < strLen; i++) {
	        if ((Character.isWhitespace(str.charAt(i)) == false)) {
	            return false;
	        }
	    }
	    return true;
	}

	/**
	 * 添加保存MSF中核心页面的Activity，以便统一关闭；超过2个时清空
	 * 
	 * @param activity
	 */
	public static void addActivity(Activity activity) {
		activies.add(activity);
		// Adding a third entry empties the whole list, including the one just added.
		if(activies.size() > 2){
			activies.clear();
		}
	}

	/**
	 * 删除保存MSF中核心页面的Activity，
	 * 
	 */
	public static void removeActivity(Activity activity) {
		activies.remove(activity);
	}

	/**
	 * 关闭所有的MSF页面，外部接口
	 * 
	 */
	@Override
	public void closeMsf() {
		for (int i = 0; i < activies.size(); i++) {
			try {
				// Each finish is tried on its own, so one failing activity does not stop the rest.
				activies.get(i).finish();
			} catch (Exception e) {
			}
		}
		// Clears afterwards so finished activities are no longer held.
		activies.clear();
	}

	@Override
	public void registerCallback(MsfCallback msfCallback) {
		// Replaces any earlier callback for all instances, since the field is static.
		this.callback = msfCallback;
	}

	public static MsfCallback getCallback() {
		return callback;
	}

	public static TopService getTopService() {
		return topService;
	}

	@Override
	public void sign(Activity activity,String outerId,String orderIds,String tpid,int serviceType){
		if (activity == null) {
			throw new IllegalArgumentException("Parameters of illegal ：activity");
		}
		// outerId and orderIds must be non-empty, while tpid may be null.
		if (outerId == null || "".equals(outerId)) {
			throw new IllegalArgumentException("Parameters of illegal ：outerId");
		}
		if (orderIds == null || "".equals(orderIds)) {
			throw new IllegalArgumentException("Parameters of illegal ：orderIds");
		}

	    Intent intent =new Intent(activity,VerifyBySdkActivity.class);
		intent.putExtra("outerId", outerId);
		intent.putExtra("orderIds", orderIds);
		intent.putExtra("tpid", tpid);
		intent.putExtra("serviceType", serviceType);
		activity.startActivity(intent);
	}

	@Override
	public void sign(Activity activity, String outerId, String orderIds, String tpid, int serviceType, int requestCode) {
		if (activity == null) {
			throw new IllegalArgumentException("Parameters of illegal ：activity");
		}
		if (outerId == null || "".equals(outerId)) {
			throw new IllegalArgumentException("Parameters of illegal ：outerId");
		}
		if (orderIds == null || "".equals(orderIds)) {
			throw new IllegalArgumentException("Parameters of illegal ：orderIds");
		}

		Intent intent =new Intent(activity,VerifyBySdkActivity.class);
		intent.putExtra("outerId", outerId);
		intent.putExtra("orderIds", orderIds);
		intent.putExtra("tpid", tpid);
		intent.putExtra("serviceType", serviceType);
		// Passes the caller's class and uses startActivityForResult, so the result comes back to
		// the caller's onActivityResult with requestCode.
		intent.putExtra("tagclass",activity.getClass());
		activity.startActivityForResult(intent, requestCode);

	}
}
