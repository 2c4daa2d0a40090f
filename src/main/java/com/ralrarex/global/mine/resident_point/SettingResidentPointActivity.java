/*
 * Lets the user pick a spot on a Baidu map for one resident point entry and submits it to the
 * server. Candidate places come from three sources. The first is a keyword POI search in the
 * entry's city, run once when the map loads and again whenever the user searches. The second is a
 * nearby-POI lookup around the map centre after each user camera move, and the third is the same
 * lookup around the device location from the my-location button. On confirm, submit
 * reverse-geocodes the current map centre, and the id, address and coordinates are posted only
 * when the result lies inside the admin code passed in by the caller.
 */
package com.ralrarex.global.mine.resident_point;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.R;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.LocationHelper;
import com.ralrarex.global.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 设置常驻点页面
 */
public class SettingResidentPointActivity extends BaseActivity {

    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_search_content)
    RecyclerView mRvSearchContent;
    @BindView(R.id.iv_location_icon)
    ImageView mIvLocationIcon;
    private BaiduMap baiduMap;
    /**
     * Set just before a camera move that the code itself starts, from a list tap or a keyword
     * search. The next onMapStatusChangeFinish clears it and skips the nearby-POI lookup, so the
     * list the user is choosing from stays in place.
     */
    private boolean suppressMapSearch = false; // 是否屏蔽搜索地图
    private String city = "";
    private String district = "";
    private String residentId = "";
    private String adCode = "";
    /**
     * Null until the first camera move finishes; submit refuses to run while it is null.
     */
    private LatLng centerLatLng;
    private LocationHelper searchHelper;

    private PoiSearchListAdapter poiAdapter;

    public static void start(Context context, String city, String district, String id, String adCode) {
        Intent i = new Intent(context, SettingResidentPointActivity.class);
        i.putExtra("district", district);
        i.putExtra("city", city);
        i.putExtra("id", id);
        i.putExtra("adCode", adCode);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_resident_point);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Extras are read straight from the launching intent. If a value is absent, getStringExtra
        // returns null, which replaces the empty-string defaults above.
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        residentId = getIntent().getStringExtra("id");
        adCode = getIntent().getStringExtra("adCode");
        searchHelper = new LocationHelper(this);

        mRvSearchContent.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchContent.addItemDecoration(new SearchListSpacing());

        poiAdapter = new PoiSearchListAdapter();
        mRvSearchContent.setAdapter(poiAdapter);
        poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is set before the animation so that the resulting camera move keeps
                // this list instead of fetching nearby POIs. The tapped POI becomes the selected
                // row, and the full refresh redraws the icon on every row.
                suppressMapSearch = true;
                PoiInfo item = (PoiInfo) adapter.getData().get(position);
                poiAdapter.setSelectedUid(item.uid);
                poiAdapter.notifyDataSetChanged();
                animateMapTo(item.location.latitude, item.location.longitude);
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; any other action returns false
                // and is handled normally. The typed text is searched within the entry's city, and
                // the flag stops the camera move after a non-empty result from replacing those
                // results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    suppressMapSearch = true;
                    searchHelper.searchPoi(city, mEtSearch.getText().toString(), poiSearchResultListener);
                    hideSoftInput();
                    return true;
                }
                return false;
            }
        });

        mTvActivityTitle.setText(ContextHolder.getString(R.string.nime_setting_resident_point));

        initMap();
    }

    private void initMap() {
        baiduMap = mMapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        // Starts at zoom level 18, the same level animateMapTo uses, so moving to a POI keeps the
        // zoom unchanged.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
        baiduMap.animateMapStatus(msu);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                Logger.log("onMapStatusChangeFinish");
                LatLng latLng = null;
                try {
                    // The map centre is the point at half the view's width and height, for example
                    // (540, 960) on a 1080x1920 view, converted to coordinates. If the projection
                    // is not ready, the NullPointerException ends the callback with centerLatLng
                    // and the flag both unchanged.
                    Point point = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                    latLng = baiduMap.getProjection().fromScreenLocation(point);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                }
                centerLatLng = latLng;
                // A suppressed move still updates centerLatLng above, so submit uses the spot the
                // map moved to.
                if (suppressMapSearch) {
                    suppressMapSearch = false;
                    return;
                }

                // An ordinary drag by the user ends here and replaces the list with POIs near the
                // new centre, with no row selected.
                searchHelper.reverseGeocodePois(latLng, poiSearchCallback);
            }
        });

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // On first load, the city name joined with the district name is searched within
                // the city. The first hit selects a row and moves the map, so the screen opens on
                // the entry's district.
                searchHelper.searchPoi(city, city + district, poiSearchResultListener);
            }
        });
    }

    private void locateMe() {
        // This method only installs the callback. Each location it receives is shown on the map
        // and then used for a nearby-POI lookup that replaces the list.
        searchHelper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation bdLocation) {
                Logger.log("onLocationCallBack");
                showMyLocation(bdLocation);
                searchHelper.reverseGeocodePois(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), poiSearchCallback);
            }

            @Override
            public void onLocationFailed() {
            }
        });
    }

    private void showMyLocation(BDLocation location) {
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        // 设置定位数据
        baiduMap.setMyLocationData(locData);
        // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.color.transparent);
        // FOLLOWING mode keeps the map on the reported location. The marker is built from a
        // transparent colour resource and the accuracy circle colours are transparent, so only the
        // map movement is visible.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker);

        config.accuracyCircleFillColor = ContextHolder.getColor(R.color.transparent);
        config.accuracyCircleStrokeColor = ContextHolder.getColor(R.color.transparent);
        baiduMap.setMyLocationConfiguration(config);
    }

    /**
     * Handles keyword search results, both from the first map load and from the search box. A
     * non-empty result selects its first POI and animates the map there.
     */
    OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // 获取POI检索结果
            Logger.log("onGetPoiResult" + poiResult.error.name());
            List<PoiInfo> poiList = poiResult.getAllPoi();
            if (poiList == null || poiList.size() == 0) {
                // No camera move follows, so the flag is cleared here.
                suppressMapSearch = false;
                return;
            }
            for (PoiInfo info : poiList) {
                Logger.log(info.name + ":" + info.address);
            }
            // The first result is selected before the data is set, so the rows render with its
            // icon already marked.
            poiAdapter.setSelectedUid(poiList.get(0).uid);
            poiAdapter.setNewData(poiList);
            animateMapTo(poiList.get(0).location.latitude, poiList.get(0).location.longitude);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            // 获取Place详情页检索结果
            Logger.log("onGetPoiDetailResult");
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            Logger.log("onGetPoiIndoorResult");
        }
    };

    /**
     * Receives nearby-POI lists from user drags and from locateMe. It clears the selection, since
     * the user has chosen none of these rows, and replaces the list with whatever arrives.
     */
    LocationHelper.PoiListCallback poiSearchCallback = new LocationHelper.PoiListCallback() {
        @Override
        public void onPoiResult(List<PoiInfo> poiInfos) {
            poiAdapter.setSelectedUid("");
            poiAdapter.setNewData(poiInfos);
        }
    };

    /**
     * The animation ends in onMapStatusChangeFinish, which sets centerLatLng to this point, unless
     * the projection there is unavailable.
     */
    private void animateMapTo(double latitude, double longitude) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(latitude, longitude)).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void submit() {
        // 设置常驻点接口
        if (centerLatLng == null) {
            Toast.makeText(this, "请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        Logger.log("lat" + centerLatLng.latitude + "," + centerLatLng.longitude);
        searchHelper.reverseGeocodeResult(centerLatLng, new LocationHelper.ReverseGeoCodeCallback() {
            @Override
            public void onReverseGeoCode(ReverseGeoCodeResult geoCodeResult) {
                Logger.log("mAdCode:" + adCode + ";getAdcode:" + geoCodeResult.getAdcode());
                Logger.log("getCityCode:" + geoCodeResult.getCityCode());
                // The result's admin code, turned into text, must appear inside the code passed
                // from the list screen; otherwise the error dialog is shown and nothing is sent.
                // contains is a substring test, so the check passes wherever those digits occur in
                // the stored code.
                if (!adCode.contains(geoCodeResult.getAdcode() + "")) {
                    showSetDistrictError();
                    return;
                }
                // The posted address and coordinates come from this reverse-geocode result, not
                // from the selected list row.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", residentId);
                params.put("address", geoCodeResult.getAddress());
                params.put("lng", geoCodeResult.getLocation().longitude + "");
                params.put("lat", geoCodeResult.getLocation().latitude + "");

                // The request is tagged with this activity. On success it shows a toast and closes
                // the screen, returning to the list screen, whose onResume reloads the list. On
                // error the screen stays as it is.
                OkHttpUtils
                        .getHeadBuilder()
                        .url(AppConfig.getSetPermanentAddressUrl())
                        .params(params)
                        .tag(SettingResidentPointActivity.this)
                        .build()
                        .execute(new JsonCallback<BaseInfoBean>() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onSuccess(BaseInfoBean response, int id) {
                                ToastUtils.showToast(ContextHolder.getContext(), "设置成功", Toast.LENGTH_SHORT);
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * The message names the entry's district. The button listener does nothing of its own, so the
     * user can move the map and confirm again.
     */
    private void showSetDistrictError() {
        ConfirmDialog errorDialog = new ConfirmDialog(this);
        errorDialog.setTitle(R.string.tips_title);
        errorDialog.setMessageText(ContextHolder.getString(R.string.set_district_error_tips, district));
        errorDialog.setMessageTextSize(18.0F);
        errorDialog.setConfirmText(R.string.reset);
        errorDialog.setCancelVisibility(View.GONE);
        errorDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        errorDialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The MapView must follow the activity lifecycle, so pause and resume are forwarded to it
        // here.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Releases the helper created in initViews, after the map view has been destroyed.
        searchHelper.release();
    }

    @OnClick({R.id.iv_left_title_button, R.id.btn_comfirn, R.id.iv_my_location})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_left_title_button) {
            finish();
        } else if (i == R.id.btn_comfirn) {
            submit();
        } else if (i == R.id.iv_my_location) {
            locateMe();
        }
    }

    //列表项间隔
    public class SearchListSpacing extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Uses the same 2-pixel raw gap as the list screen, above every row except the first.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = 2;
            }
        }

    }
}
