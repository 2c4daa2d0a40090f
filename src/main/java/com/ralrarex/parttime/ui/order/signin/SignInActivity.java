/*
 * Shows a Baidu map with the customer's position and a circle for the sign-in distance limit,
 * takes the technician's location, and posts an on-site sign-in for a work order. onCreate reads
 * the intent extras first, then the distance limit from stored config, then sets up the map and
 * the location callback. Each location fix replaces the technician marker and calls
 * showDistanceStatus, which picks a normal or abnormal sign-in and enables the commit button.
 * submitSignIn posts the fix, distance and remark; on success the page shows the done layout or a
 * tip toast, and goAfterSignIn decides where to go next.
 */
package com.ralrarex.parttime.ui.order.signin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.ConfigInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.DateUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.NewBaseInfoBean;
import com.ralrarex.parttime.location.LocationHelper;
import com.ralrarex.parttime.ui.main.NewMainActivity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.utils.MMasterChecker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单签到页面
 */
@Route(path = "/order/signin")
public class SignInActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.tv_activity_title) // 标题
			TextView mTvActivityTitle;
	@BindView(R.id.iv_left_title_button) // 返回键
			ImageView mIvLeftTitleButton;
	@BindView(R.id.iv_right_title_button) // 右侧
			ImageView mIvRightTitleButton;
	@BindView(R.id.tv_right_title_button) // 右侧
			TextView mTvRightTitleButton;
	@BindView(R.id.buttom_line) // 底部的线
			TextView mButtomLine;
	@BindView(R.id.rl_title) // 标题栏
			RelativeLayout mRlTitle;
	@BindView(R.id.error_btn_retry) // 重试按钮
			Button mErrorBtnRetry;
	@BindView(R.id.ll_load_error) // 加载失败的界面
			LinearLayout mLlLoadError;
	@BindView(R.id.mTexturemap) // 百度地图视图
	TextureMapView mMTexturemap;
	@BindView(R.id.ll_reload_location) // 重新定位
			LinearLayout mLlReloadLocation;
	@BindView(R.id.tv_my_location) // 我的定位
			TextView mTvMyLocation;
	@BindView(R.id.tv_location_status) // 定位的状态（正常、异常）
			TextView mTvLocationStatus;
	@BindView(R.id.tv_loaction_addr) // 定位地址
			TextView mTvLoactionAddr;
	@BindView(R.id.et_remark) // 备注（异常备注）
			EditText mEtRemark;
	@BindView(R.id.tv_commit) // 立即签到（异常签到）
			TextView mTvCommit;
	@BindView(R.id.textView4) // 签到提示
			TextView mTextView4;
	@BindView(R.id.tv_signin_time) // 签到时间
			TextView mTvSigninTime;
	@BindView(R.id.tv_i_know) // 我知道了
			TextView mTvIKnow;
	@BindView(R.id.rl_signin_ok) // 签到完成的布局
			RelativeLayout mRlSigninOk;
	private BaiduMap baiduMap; //百度地图类
	private LatLng targetLatLng; //目标的经纬度
	private LocationHelper locationHelper; //定位辅助类
	private String workId;
	private int workStatus;
	private BDLocation currentLocation; //当前的定位点
	/**
	 * Counts fixes whose latitude and longitude are both Double.MIN_VALUE; it is reset to 0 when
	 * the count reaches 2.
	 */
	private int zeroLocationCount; //定位失败计数
	/**
	 * Picks the config entry in loadGpsLimit: 3 reads gps_limit, and any other value reads
	 * maintain_gps_limit.
	 */
	private int sidType;
	/**
	 * Checked by MMasterChecker.isTmallChannel in goAfterSignIn to decide whether the msf jump is
	 * tried.
	 */
	private String qdNo;
	/**
	 * Technician marker; it is removed before a new one is added, so at most one is on the map.
	 */
	private Overlay myLocationOverlay;
	/**
	 * Metres from the latest evaluated position to the target, set in showDistanceStatus and sent
	 * as the distance parameter.
	 */
	private double distance;
	/**
	 * Also used as the radius in metres of the customer circle, so it must hold its final value
	 * before drawCustomerOverlay runs.
	 */
	private int signDistanceLimit = 2000; // 签到距离限制，默认为2000
	/**
	 * Starts true, so a remark counts as required until a fix is evaluated; submitSignIn sends
	 * type 2 when true and 1 when false.
	 */
	private boolean abnormal = true; // 异常签到
	private String errorTips; // 异常签到提示语
	private int configStatus; // 师傅角色分类
	private String tpId; //天猫安装订单：三方工单号
	private String orderId; //天猫安装订单：客户工单号
	private String relationNo; //天猫安装订单：关联单号
	private int tmallServiceType; //天猫安装订单：服务类型type
	private String address;

	/**
	 * Packs the order data into the extras that initData reads back; the target goes in as a
	 * parcelable under "latlng".
	 */
	public static void start(Context context, LatLng target, String workId, int status, int sidType, String qdNo,
			String tpId, String orderId, String relationNo, int tmallServiceType) {
		Intent intent = new Intent(context, SignInActivity.class);
		intent.putExtra("latlng", target);
		intent.putExtra("work_id", workId);
		intent.putExtra("status", status);
		intent.putExtra("sid_type", sidType);
		intent.putExtra("qd_no", qdNo);
		intent.putExtra("tp_id", tpId); //天猫安装订单使用
		intent.putExtra("order_id", orderId); //天猫安装订单使用
		intent.putExtra("relation_no", relationNo); //天猫安装订单使用
		intent.putExtra("tmall_service_type", tmallServiceType); //天猫安装订单使用
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
		ButterKnife.bind(this);
		// The order matters: loadGpsLimit branches on the sidType that initData reads, and initMap
		// draws the circle with the signDistanceLimit that loadGpsLimit sets.
		initData();
		loadGpsLimit();
		initMap();
	}

	private void loadGpsLimit() {
		// 读取签到距离限制配置
		configStatus = AppPreferences.getInstance().getMasterRole();
		ConfigInfoBean config = AppPreferences.getInstance().getConfig();
		if (config != null && config.getData() != null && config.getData().getOrder() != null) {
			ConfigInfoBean.DataBean.OrderBean.GpsLimitEntity gpsLimitBean;
			if (sidType == 3) {
				gpsLimitBean = config.getData().getOrder().getGps_limit();
			} else {
				gpsLimitBean = config.getData().getOrder().getMaintain_gps_limit();
			}
			// No entry for this type, or status "0", keeps the defaults: a 2000 m limit and no error tips.
			if (gpsLimitBean == null || "0".equals(gpsLimitBean.getStatus())) {
				return;
			}
			if (!TextUtils.isEmpty(gpsLimitBean.getError_tips())) {
				errorTips = gpsLimitBean.getError_tips();
			}
			// An empty or "0" distance keeps the current limit; for example "500" gives a 500 m
			// limit and a 500 m circle.
			if (!TextUtils.isEmpty(gpsLimitBean.getDistance()) && Integer.parseInt(gpsLimitBean.getDistance()) != 0) {
				signDistanceLimit = Integer.parseInt(gpsLimitBean.getDistance());
			}
		}
	}

	private void initData() {
		Intent intent = getIntent();
		String lat = intent.getStringExtra("lat");
		String lng = intent.getStringExtra("lng");
		// String "lat"/"lng" extras are used only when both are non-empty; otherwise the
		// parcelable "latlng" extra is used.
		boolean isHasLatLng = !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng);
		if (isHasLatLng) {
			LatLng originLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
			targetLatLng = originLatLng;
		} else {
			targetLatLng = getIntent().getParcelableExtra("latlng");
		}
		// Without any target in the intent, the stored preference coordinates are used
		// unconverted; a target from the intent goes through LocationHelper.convertCoordinate.
		if (targetLatLng == null) {
			targetLatLng = new LatLng(Double.parseDouble(AppPreferences.getInstance().getLat()),
					Double.parseDouble(AppPreferences.getInstance().getLng()));
		} else {
			targetLatLng = LocationHelper.convertCoordinate(targetLatLng); // 坐标转换
		}
		workId = getIntent().getStringExtra("work_id");
		workStatus = getIntent().getIntExtra("status", 0);
		sidType = getIntent().getIntExtra("sid_type", 0);
		qdNo = getIntent().getStringExtra("qd_no");
		tpId = getIntent().getStringExtra("tp_id");
		orderId = getIntent().getStringExtra("order_id");
		relationNo = getIntent().getStringExtra("relation_no");
		tmallServiceType = getIntent().getIntExtra("tmall_service_type", 0);
		// The commit button stays disabled until showDistanceStatus has evaluated a fix.
		setCommitEnabled(false);
		mTvActivityTitle.setText("上门签到");
		mLlReloadLocation.setOnClickListener(this);
		mIvLeftTitleButton.setOnClickListener(this);
		mTvIKnow.setOnClickListener(this);
		mTvCommit.setOnClickListener(this); // 立即签到
	}

	/**
	 * Enabled gives a top-to-bottom yellow gradient, and disabled gives a flat gray fill; both use
	 * 24 dp corners.
	 */
	public void setCommitEnabled(boolean enabled) {
		mTvCommit.setEnabled(enabled);
		if (enabled) {
			GradientDrawable bgYellow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
					Color.parseColor("#FAD930"), Color.parseColor("#FFB900") });
			bgYellow.setCornerRadius(ContextHolder.dpToPx(24));
			mTvCommit.setBackground(bgYellow);
		} else {
			GradientDrawable bgYellow = new GradientDrawable();
			bgYellow.setCornerRadius(ContextHolder.dpToPx(24));
			bgYellow.setColor(ContextHolder.getColor(R.color.gray));
			mTvCommit.setBackground(bgYellow);
		}
	}

	private void initMap() {
		// 初始化地图
		showLoadingDialog();
		// Lets the back key dismiss the loading dialog while no fix has arrived.
		mLoadingDialog.setDismissOnBack(true);
		baiduMap = mMTexturemap.getMap();
		baiduMap.setMyLocationEnabled(true);
		// Zoom is clamped between 6 and 18, and the next line starts the view at 13.
		baiduMap.setMaxAndMinZoomLevel(18, 6);
		if (targetLatLng != null) {
			drawCustomerOverlay();
		}
		MapStatusUpdate targetUpdate = MapStatusUpdateFactory.zoomTo(13.0f);
		baiduMap.animateMapStatus(targetUpdate);

		locationHelper = new LocationHelper(ContextHolder.getContext());
		locationHelper.setCallback(new LocationHelper.LocationCallback() {
			@Override
			public void onLocationReceived(BDLocation bdLocation) {
				Logger.debug("test", Thread.currentThread().getName() + "");
				currentLocation = bdLocation;
				double latitude = bdLocation.getLatitude();
				double longitude = bdLocation.getLongitude();
				Logger.log("address:" + bdLocation.getAddrStr());
				Logger.log("address11:" + bdLocation.getAddress().address);
				Logger.log("type:" + bdLocation.getLocType());
				// A fix with both coordinates at Double.MIN_VALUE is counted. The first one
				// continues as a normal fix. The second one stops location, resets the count and
				// shows the permission toast, and no marker is drawn for it.
				if (latitude == Double.MIN_VALUE && longitude == Double.MIN_VALUE) {
					zeroLocationCount++;
					if (zeroLocationCount == 2) {
						zeroLocationCount = 0;
						locationHelper.stop();
						Toast.makeText(ContextHolder.getContext(), "定位权限被关闭，请授权后重试！", Toast.LENGTH_SHORT).show();
						closeLoadingDialog();
						return;
					}
				}
				// Location stops after each accepted fix; the reload button calls start() again.
				locationHelper.stop();
				address = bdLocation.getAddrStr();
				// When the fix carries no address, reverse geocoding is requested. updateLocation
				// still runs now with the empty address, and onAddressResolved later re-evaluates
				// the status with the resolved text.
				if (TextUtils.isEmpty(address)) {
					locationHelper.reverseGeocode(bdLocation);
				}

				updateLocation();
			}

			// Uses currentLocation, which relies on onLocationReceived having stored a fix before
			// the geocode result arrives.
			@Override
			public void onAddressResolved(String address) {
				SignInActivity.this.address = address;
				showDistanceStatus(
						new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), SignInActivity.this.address);
			}
		});
	}

	private void updateLocation() {
		// 更新地址覆盖物以及地图状态
		final BDLocation bdLocation = currentLocation;
		Logger.log("test", bdLocation.getRadius() + "");
		if (myLocationOverlay != null) {
			myLocationOverlay.remove();
			myLocationOverlay = null;
		}
		LatLng currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
		// With no target at all, the first fix becomes the target and the customer overlay is
		// drawn there, so the distance is 0 and the sign-in is normal.
		if (targetLatLng == null) {
			targetLatLng = currentLatLng;
			drawCustomerOverlay();
		}
		// Outside the limit uses the ic_master_loc icon, and at or inside the limit uses
		// ic_master_loc_1.
		BitmapDescriptor myBitmap = DistanceUtil.getDistance(currentLatLng, targetLatLng) > signDistanceLimit
				? BitmapDescriptorFactory.fromResource(R.drawable.ic_master_loc)
				: BitmapDescriptorFactory.fromResource(R.drawable.ic_master_loc_1);
		OverlayOptions locationOption = new MarkerOptions().position(currentLatLng).icon(myBitmap);
		myLocationOverlay = baiduMap.addOverlay(locationOption);
		// 更新地图状态
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(currentLatLng);
		baiduMap.animateMapStatus(msu);
		showDistanceStatus(currentLatLng, address);
	}

	/**
	 * Adds the customer marker and a filled circle of radius signDistanceLimit metres around
	 * targetLatLng in one addOverlays call.
	 */
	private void drawCustomerOverlay() {
		// 绘制客户标记
		List<OverlayOptions> options = new ArrayList<>();
		BitmapDescriptor customerBitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_cus_loc);
		options.add(new MarkerOptions().position(targetLatLng).icon(customerBitmap));
		options.add(new CircleOptions().fillColor(0x99fbf2bf).center(targetLatLng).stroke(new Stroke(3, 0xffffd940))
				.radius(signDistanceLimit));
		baiduMap.addOverlays(options);
	}

	private void showDistanceStatus(LatLng currentLatLng, String address) {
		// 展示距离情况
		distance = DistanceUtil.getDistance(currentLatLng, targetLatLng);
		Logger.log("distance:" + distance);
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(ContextHolder.dpToPx(12));

		// Only a distance strictly greater than the limit is abnormal; exactly 2000 m with the
		// default limit counts as normal.
		if (distance > signDistanceLimit) {
			abnormal = true;
			mTvCommit.setText("异常签到");
			mEtRemark.setHint("必填");
			bg.setColor(ContextHolder.getColor(R.color.red_ff4d4d));
			mTvLocationStatus.setText("异常");

			// Reassigns the parameter only, so the field sent in submitSignIn keeps the unsuffixed
			// text.
			address = TextUtils.isEmpty(address) ? "暂未获取到地址(回传签到地址)" : address + "(回传签到地址)";
			mTvLoactionAddr.setText(address);

			// Over 1000 m shows kilometres with two decimals, so 1534.7 m becomes "1.53公里". Over
			// 99000 m is capped at "99公里". Otherwise the metres are truncated, so 856.9 m shows
			// "856米".
			DecimalFormat decimalFormat = new DecimalFormat("###.00");
			if (distance > 1000) {
				if (distance > 99000) {
					mTvMyLocation.setText("99公里");
				} else {
					String distanceStr = decimalFormat.format(distance / 1000);
					mTvMyLocation.setText(distanceStr + "公里");
				}
			} else {
				mTvMyLocation.setText("" + (int) (distance) + "米");
			}
		} else {
			abnormal = false;
			mEtRemark.setHint("选填");
			mTvCommit.setText("立即签到");
			bg.setColor(ContextHolder.getColor(R.color.yellow_fbd82e));
			mTvLocationStatus.setText("正常");
			address = TextUtils.isEmpty(address) ? "暂未获取到地址" : address;
			mTvLoactionAddr.setText("" + address);
		}

		mTvLocationStatus.setBackground(bg);
		// Each evaluation re-enables commit and closes the loading dialog opened by initMap or by
		// the reload click.
		setCommitEnabled(true);
		closeLoadingDialog();
	}

	@Override
	public void finish() {
		// Releases the location helper on every finish() path, including the back button and
		// goAfterSignIn.
		if (locationHelper != null) {
			locationHelper.release();
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Clicks rejected by isValidClick are ignored.
		if (!isValidClick(v)) return;
		switch (v.getId()) {
			case R.id.iv_left_title_button:
				finish();
				break;
			case R.id.ll_reload_location:
				showLoadingDialog();
				if (locationHelper != null) {
					// Commit is disabled until the next fix reaches showDistanceStatus again.
					setCommitEnabled(false);
					locationHelper.start();
				}
				break;
			case R.id.tv_commit:
				submitSignIn();
				break;
			case R.id.tv_i_know:
				goAfterSignIn();
				break;
		}
	}

	private void goAfterSignIn() {
		// 角色为 2 或 3 时返回首页
		if (configStatus == 2 || configStatus == 3) {
			showLoadingDialog();
			Toast.makeText(ContextHolder.getContext(), "签到成功～", Toast.LENGTH_SHORT).show();
			mUiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					closeLoadingDialog();
					NewMainActivity.start(SignInActivity.this);
					finish();
				}
			}, 1500);
		} else {
			if (MMasterChecker.isTmallChannel(qdNo)) {
				EventBus.getDefault().post(new EventBusBean(workId, "action_finish_msf_work_id"));
				if (MMasterChecker.checkMMasterVersion(SignInActivity.this)) { //版本满足要求时通过msf协议跳转
					String destUrl = "msf://identify?outId=" + orderId + "&tpId=" + tpId + "&serviceType=" + tmallServiceType;
					Logger.log("msf", "destUrl1:" + destUrl);
					InstallOrderDetailActivity.launchWithMsfUrl(SignInActivity.this, workId, destUrl);
				}
			}
			finish();
		}
	}

	private void submitSignIn() {
		// No request is sent before a fix has been stored.
		if (currentLocation == null) {
			Toast.makeText(ContextHolder.getContext(), "正在定位，请稍后！", Toast.LENGTH_SHORT).show();
			return;
		}
		String remark = mEtRemark.getText().toString();
		// An abnormal sign-in needs a non-blank remark; the remark is sent untrimmed, and only
		// when it is non-empty.
		if (abnormal && TextUtils.isEmpty(remark.trim())) {
			Toast.makeText(ContextHolder.getContext(), "请填写异常原因!", Toast.LENGTH_SHORT).show();
			return;
		}
		showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		params.put("work_id", workId);
		params.put("work_status", String.valueOf(workStatus));
		params.put("type", String.valueOf(abnormal ? 2 : 1));
		params.put("longitude", String.valueOf(currentLocation.getLongitude()));
		params.put("latitude", String.valueOf(currentLocation.getLatitude()));
		params.put("distance", String.valueOf(distance));
		params.put("cus_lat", String.valueOf(targetLatLng.latitude));
		params.put("cus_lng", String.valueOf(targetLatLng.longitude));
		// Sends the address field from the last fix or geocode, without the suffix added for
		// display.
		if (!TextUtils.isEmpty(address)) {
			params.put("address", address); // 地址
		}
		if (!TextUtils.isEmpty(remark)) {
			params.put("remark", remark);
		}
		Logger.log("params", params.get("work_id") + "---" + params.get("work_status") + "---" + params.get("type")
				+ "---" + params.get("longitude") + "---" + params.get("latitude"));
		OkHttpUtils
				.postHead()
				.url("http://api.example/v3/work/set-workstatus")
				.params(params)
				.build()
				.execute(new JsonCallback<NewBaseInfoBean>() {
					@Override
					public void onAfter(int id) {
						// Closes the loading dialog shown before the request was built.
						super.onAfter(id);
						closeLoadingDialog();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onSuccess(NewBaseInfoBean response, int id) {
						if (response.getStatus() == 200) {
							EventBus.getDefault().post(new EventBusBean("updata"));
							NewBaseInfoBean.BaseData baseData = response.getData();
							if (baseData == null || TextUtils.isEmpty(baseData.getTips())) {
								//成功处理
								String signinTime = DateUtils.currentHourMinute();
								mTvSigninTime.setText(signinTime); // 设置签到时间
								mRlSigninOk.setVisibility(View.VISIBLE); // 签到成功的布局
							} else {
								//自定义Toast
								CustomToast customToast = new CustomToast(ContextHolder.getContext());
								// Type 2 tips get the error icon, and other types get the success
								// icon; the HTML is stripped to plain text before display.
								if (baseData.getType() == 2) {
									customToast.setIconResource(R.drawable.icon_error);
								} else {
									customToast.setIconResource(R.drawable.icon_success);
								}
								customToast.setMessage(Html.fromHtml(baseData.getTips()).toString());
								customToast.show();
								// After a tip toast, the page moves on through goAfterSignIn after
								// 1 s without the done layout.
								mUiHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										goAfterSignIn();
									}
								}, 1000L);
							}
						} else {
							// Other statuses show the server message, or a generic service-error
							// string when the message is empty.
							if (TextUtils.isEmpty(response.getMessage())) {
								Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each lifecycle callback is forwarded to the map view so it pauses, resumes and frees its
		// resources with the activity.
		mMTexturemap.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMTexturemap.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMTexturemap.onDestroy();
	}

}
