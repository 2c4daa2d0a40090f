/*
 * Binds install orders from the inherited orderList into rows of a new-order list and routes taps
 * on a row's controls through the single onClick. onBindViewHolder fills the text and builds
 * rounded or gradient backgrounds. It shows sign-in only for work status 202 and hides the SOP
 * controls for master role 3. It then tags each clickable view with its row position so onClick
 * can look the order up again. Distance is computed off the UI thread by showDistance against the
 * inherited currentLatLng and is written back only if the row still shows the same order. Calling
 * a customer uses the order's private number or first fetches a number from the server.
 */
package com.ralrarex.parttime.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.thread.BackgroundExecutor;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.bean.MobileBean;
import com.ralrarex.parttime.binding.BaseOrderToHomeBinding;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.signin.SignInActivity;
import com.ralrarex.parttime.utils.DrawableUtils;
import com.ralrarex.parttime.utils.H5Router;
import com.ralrarex.parttime.utils.LocationReporter;
import com.ralrarex.parttime.utils.MapNavigator;
import com.ralrarex.parttime.utils.PhoneUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The type New order list adapter.
 *
 */
public class NewOrderListAdapter extends InstallOrderListAdapter {
    /**
     * Instantiates a new New order list adapter.
     *
     * @param activity the activity
     */
    public NewOrderListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_* attributes from the item layout
        // are not applied.
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_new_order_list, null);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        // orderList comes from the superclass; position is trusted to be within it at bind time.
        final InstallOrderBean order = orderList.get(position);

        orderViewHolder.binding.tvWorkId.setText(String.format(ContextHolder.getString(R.string.text_order_workId), order.getWork_id()));
        orderViewHolder.binding.tvCusMobile.setText(order.getCustomer_mobile());
        orderViewHolder.binding.tvCustomerName.setText(order.getCustomer_name());
        orderViewHolder.binding.tvCustomerAddress.setText(order.getCustomer_address());

        GradientDrawable addressDrawable = new GradientDrawable();
        addressDrawable.setStroke(1, ContextHolder.getColor(R.color.red_ff4d4d));
        addressDrawable.setCornerRadius(ContextHolder.dp2px(13));
        orderViewHolder.binding.tvAddressTag.setBackground(addressDrawable);
        orderViewHolder.binding.ivNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapNavigator.getInstance().navigate(activity, order.getCustomer_address());
            }
        });

        // The inherited helper receives the navigation text and the address tag so it can attach
        // its own address behaviour to them.
        bindAddressActions(order, orderViewHolder.binding.tvNavigation, orderViewHolder.binding.tvAddressTag);

        orderViewHolder.binding.tvBookPeriod.setText("上门时间 ".concat(order.getBook_period()));
        GradientDrawable solidDrawable = new GradientDrawable();
        solidDrawable.setColor(ContextHolder.getColor(R.color.yellow_fbd82e));
        GradientDrawable roundDrawable = DrawableUtils.roundCorners(solidDrawable, 0, 0, ContextHolder.dp2px(5), ContextHolder.dp2px(5));
        orderViewHolder.binding.tvServiceType.setBackground(roundDrawable);
        orderViewHolder.binding.tvServiceType.setText(order.getGoods_service_type());

        InstallOrderBean.TaskInfoData taskInfo = order.getTask_info();
        if (taskInfo != null) {
            orderViewHolder.binding.tvServiceItem.setText("服务项目：".concat(taskInfo.getProperty_name()));
        }

        // Empty or null values show the placeholder "待完善", and the key area below follows the same
        // rule.
        String familyArea = TextUtils.isEmpty(order.getFamily_area()) ? "待完善" : order.getFamily_area();
        orderViewHolder.binding.tvFamilyArea.setText("家庭面积：".concat(familyArea));

        String keyArea = TextUtils.isEmpty(order.getKey_area()) ? "待完善" : order.getKey_area();
        orderViewHolder.binding.tvKeyArea.setText("重点打扫：".concat(keyArea));

        // The stored coordinates are strings, and parseDouble throws if they are null or not
        // numeric.
        double lat = Double.parseDouble(AppPreferences.getInstance().getLat());
        double lng = Double.parseDouble(AppPreferences.getInstance().getLng());
        // The order object is kept as the tag so the asynchronous distance result can check that
        // this row was not rebound meanwhile.
        orderViewHolder.binding.tvDistance.setTag(order);
        // A zero or Double.MIN_VALUE coordinate is treated as no location fix yet, so no distance
        // is computed and "正在计算" is shown.
        if (lng == 0 || lat == 0 || lng == Double.MIN_VALUE || lat == Double.MIN_VALUE) {
            orderViewHolder.binding.tvDistance.setText("正在计算");
        } else {
            showDistance(order, orderViewHolder.binding.tvDistance);
        }

        GradientDrawable giveOrderDrawable = new GradientDrawable();
        giveOrderDrawable.setStroke(1, ContextHolder.getColor(R.color.yellow_ffb900));
        giveOrderDrawable.setCornerRadius(ContextHolder.dp2px(16));
        orderViewHolder.binding.tvCallCustomer.setBackground(giveOrderDrawable);
        orderViewHolder.binding.tvAbnormalFeedback.setBackground(giveOrderDrawable);

        {
            // Only status 202 shows the sign-in button. Other statuses use GONE so it takes no
            // space.
            if (order.getWork_status() == 202) {
                orderViewHolder.binding.tvSignIn.setVisibility(View.VISIBLE);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-337616, -18176});
                gradientDrawable.setCornerRadius(ContextHolder.dp2px(16));
                orderViewHolder.binding.tvSignIn.setBackground(gradientDrawable);
            } else {
                orderViewHolder.binding.tvSignIn.setVisibility(View.GONE);
            }
        }

        {
            // INVISIBLE rather than GONE keeps the layout positions of the neighbouring views
            // unchanged.
            if (AppPreferences.getInstance().getMasterRole() == 3) {
                orderViewHolder.binding.ivSopSpeak.setVisibility(View.INVISIBLE);
                orderViewHolder.binding.tvSopTips.setVisibility(View.INVISIBLE);
            } else {
                orderViewHolder.binding.ivSopSpeak.setVisibility(View.VISIBLE);
                orderViewHolder.binding.tvSopTips.setVisibility(View.VISIBLE);
            }
        }


        // Every view handled by onClick carries its row position as an Integer tag, which onClick
        // casts back to int.
        orderViewHolder.binding.tvCallCustomer.setTag(position);
        orderViewHolder.binding.tvAbnormalFeedback.setTag(position);
        orderViewHolder.binding.tvSopTips.setTag(position);
        orderViewHolder.binding.tvSignIn.setTag(position);
        orderViewHolder.binding.tvCusMobile.setTag(position);
        orderViewHolder.binding.tvNavigation.setTag(position);
        orderViewHolder.binding.ivCall.setTag(position);
        orderViewHolder.binding.clContainer.setTag(position);

        orderViewHolder.binding.ivSopSpeak.setTag(position);

        // The adapter itself is the listener, and onClick tells the views apart by id.
        orderViewHolder.binding.tvCallCustomer.setOnClickListener(this);
        orderViewHolder.binding.tvAbnormalFeedback.setOnClickListener(this);
        orderViewHolder.binding.tvSopTips.setOnClickListener(this);
        orderViewHolder.binding.tvSignIn.setOnClickListener(this);

        orderViewHolder.binding.tvCusMobile.setOnClickListener(this);
        orderViewHolder.binding.tvNavigation.setOnClickListener(this);
        orderViewHolder.binding.ivCall.setOnClickListener(this);
        orderViewHolder.binding.clContainer.setOnClickListener(this);
        orderViewHolder.binding.ivSopSpeak.setOnClickListener(this);
    }

    /**
     * Opens the contact-clients page for the order.
     *
     * @param order the order
     */
    public void dialCustomerMobile(InstallOrderBean order) {
        // Opens the H5 contact page rather than dialing directly. The work id is appended with a
        // leading "&" to whatever AppConfig.buildUrl returns.
        StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.getH5Host()).append("/contact-clients.html");
        String url = AppConfig.buildUrl(sb.toString());

        url = url.concat("&id=".concat(order.getWork_id()));
        H5Router.openH5(url, "");
    }

    private void showDistance(final InstallOrderBean order, final TextView tvDistance) {
        // Geocoding and distance calculation run on the background executor, and only the final
        // text is posted to the UI thread.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final LatLng latLng;
                // A stored coordinate below 1 counts as missing, so the customer address is
                // geocoded instead.
                if (order.getLoc_point().getLat() < 1 || order.getLoc_point().getLng() < 1) {
                    latLng = LocationReporter.geocodeFirstMatch(order.getCustomer_address());
                } else {
                    latLng = new LatLng(order.getLoc_point().getLat(), order.getLoc_point().getLng());
                }
                // The resolved point is kept on the order, and the sign-in branch of onClick later
                // passes it to SignInActivity.
                order.setLatLng(latLng);
                final double distance = DistanceUtil.getDistance(latLng, currentLatLng);
                DecimalFormat df = new DecimalFormat("###.00");
                final String text;
                // Over 1000 m the value is shown in kilometres with two decimals, and anything
                // over 99000 m is capped. For example, 1534 m gives 1.534 km, formatted as
                // "距离1.53公里". At or below 1000 m it is truncated to whole metres, so 850.7 m gives
                // "距离850米".
                if (distance > 1000) {
                    if (distance > 99000) {
                        text = "距离99公里";
                    } else {
                        Double tar = distance / 1000;
                        text = "距离" + df.format(tar) + "公里";
                    }
                } else {
                    text = "距离" + (int) distance + "米";
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reference comparison with the tag set in onBindViewHolder drops results
                        // for a row that has since been rebound to another order.
                        if (tvDistance.getTag() == order) {
                            tvDistance.setText(text);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(final View view) {
        // Taps that ClickUtils rejects, such as rapid repeats, are ignored.
        if (orderList != null && !ClickUtils.isClickAllowed(view)) {
            return;
        }
        // The position comes from the tag set at bind time. The list may have shrunk since then,
        // hence the bounds check.
        int position = (int) view.getTag();
        if (orderList.size() <= position) {
            return;
        }
        final InstallOrderBean bean = orderList.get(position);
        switch (view.getId()) {
            case R.id.iv_call:
            case R.id.tv_call_customer:
            case R.id.tv_cus_mobile: {
                String privateNumber = bean.getPrivate_number();
                // Without a private number, the mobile number is requested from the server by
                // work_id. A non-empty number opens the call dialog, and an empty result shows a
                // retry toast.
                if (TextUtils.isEmpty(privateNumber)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("work_id", bean.getWork_id());
                    OkHttpUtils.getHeadBuilder()
                            .url("https://api.service.example/v4/work/get-mobile")
                            .params(params)
                            .build()
                            .execute(new JsonCallback<MobileBean>() {
                                @Override
                                public void onResponse(MobileBean response, int id) {
                                    if (response.getData() != null && !TextUtils.isEmpty(response.getData().getMobile())) {
                                        String mobile = response.getData().getMobile();
                                        PhoneUtils.showCallDialog(activity, mobile);
                                    } else {
                                        Toast.makeText(ContextHolder.getContext(), "号码获取失败，请稍后重试～", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                // A failed request shows nothing to the user; only a response
                                // without a number produces the toast.
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }
                            });
                } else {
                    PhoneUtils.showCallDialog(activity, privateNumber);
                }
            }
            break;

            // Both SOP controls lead to the contact page through dialCustomerMobile.
            case R.id.iv_sop_speak:
            case R.id.tv_sop_tips:
                dialCustomerMobile(bean);
                break;

            case R.id.tv_abnormal_feedback: {
                StringBuilder sb = new StringBuilder();
                sb.append(AppConfig.getH5Host()).append("/abnormal-feedback.html");
                String url = AppConfig.buildUrl(sb.toString());
                // The feedback page receives both work_id and order_id as query parameters
                // appended after buildUrl's result.
                url = url.concat("&work_id=".concat(bean.getWork_id()));
                url = url.concat("&order_id=".concat(bean.getOrder_id()));
                AndroidH5Activity.launch(activity, url, "");
            }

            break;

            case R.id.tv_navigation:
                MapNavigator.getInstance().navigate(activity, bean.getCustomer_address());
                break;


            case R.id.tv_sign_in:
                // bean.getLatLng() holds whatever showDistance stored for this order, if it ran.
                SignInActivity.start(activity, bean.getLatLng(), bean.getWork_id(), bean.getWork_status(),
                        bean.getSid_type(), bean.getQd_no(), bean.getTpid(), bean.getOrder_id(),
                        bean.getRelation_no(), bean.getTmall_service_type()
                );

                break;
            case R.id.cl_container:
                // A tap anywhere else on the row opens the order detail with false as the last
                // argument.
                InstallOrderDetailActivity.launchForComplete(activity, bean.getWork_id(), false);
                break;

            default:
                break;
        }
    }

    /**
     * Holds the data binding for a row so onBindViewHolder can reach its views without
     * findViewById.
     */
    private class OrderViewHolder extends RecyclerView.ViewHolder {
        private BaseOrderToHomeBinding binding;

        public OrderViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
