package com.alibaba.sdk.android.msf.plugin;

import android.app.Activity;

import com.alibaba.sdk.android.callback.FailureCallback;

/**
 * The requestCode overload of sign returns the page result to the caller's onActivityResult. The
 * other overload only starts the page.
 */
public interface MsfService {
	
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
	public void showMsf(Activity activity, MsfParam param,
			FailureCallback callback);
	

	/**
	 * 关闭所有的MSF页面
	 * 
	 */
	public void closeMsf();

	/**
	 * 注册回调
	 * 
	 * @param msfCallback
	 */
	public void registerCallback(MsfCallback msfCallback);

	/**
	 * 商品列表核销接口
	 * @param activity 开发者传入的Activity
	 * @param outerId 商家的ID
	 * @param orderIds 订单号
	 * @param tpid 传给验证页面的tpid
	 * @param serviceType 业务类型
	 */
	void sign(Activity activity, String outerId, String orderIds, String tpid, int serviceType);

	/**
	 * 商品列表核销接口
	 * @param activity 开发者传入的Activity
	 * @param outerId 商家的ID
	 * @param orderIds 订单号
	 * @param tpid 传给验证页面的tpid
	 * @param serviceType 业务类型
	 * @param requestCode 开发者自定义的请求码
	 */
	void sign(Activity activity, String outerId, String orderIds, String tpid, int serviceType, int requestCode);

}
