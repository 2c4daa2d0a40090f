/*
 * Shows one order's details from the server and lets the user accept it. onCreate binds views,
 * reads the work id, order id and optional distance from the launching intent, then posts to the
 * detail endpoint. A status 200 reply is kept in orderDetail and rendered into text rows, a goods
 * list in picture or plain layout, and a price. The distance comes from the intent or is computed
 * on a background thread. The rob button posts the accept request, and a rob_updata event goes to
 * the default EventBus when the button is hidden by rendering or when an accept reply arrives.
 */
package com.ralrarex.parttime;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrarex.parttime.utils.LocationReporter;
import com.ralrarex.parttime.utils.ImageOptions;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.bean.OrderDetailsBean;
import com.ralrarex.parttime.bean.RobOrderInfoBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.thread.BackgroundExecutor;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.parttime.view.MessageDialog;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 抢单详情
 */

public class RobOrderDetailActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Bound fields keep default access so the binder in the same package can assign them. They are
     * null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.tv_copy)
    TextView mTvCopy;

    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;

    @Bind(R.id.tv_order_id)
    TextView mTvOrderId;
    @Bind(R.id.tv_cus_name_text)
    TextView mTvCusNameText;
    @Bind(R.id.tv_cus_name)
    TextView mTvCusName;
    @Bind(R.id.tv_service_addr_text)
    TextView mTvServiceAddrText;
    @Bind(R.id.tv_service_addr)
    TextView mTvServiceAddr;
    @Bind(R.id.tv_shangmen_time_text)
    TextView mTvShangmenTimeText;
    @Bind(R.id.tv_shangmen_time)
    TextView mTvShangmenTime;


    @Bind(R.id.tv_distance_text)
    TextView mTvDistanceText;
    @Bind(R.id.tv_distance)
    TextView mTvDistance;

    @Bind(R.id.tv_beizhu_text)
    TextView mTvBeizhuText;
    @Bind(R.id.tv_beizhu)
    TextView mTvBeizhu;

    @Bind(R.id.tv_commercial_tenant_remark_text)
    TextView mTvCommercialTenantRemarkText;
    @Bind(R.id.tv_commercial_tenant_remark)
    TextView mTvCommercialTenantRemark;


    @Bind(R.id.tv_customer_remark_text)
    TextView mTvCustomerRemarkText;
    @Bind(R.id.tv_customer_remark)
    TextView mTvCustomerRemark;


    @Bind(R.id.ll_service_project)
    LinearLayout mLlServiceProject;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.tv_rob_order)
    TextView mTvRobOrder;
    /**
     * Wraps the detail content. It is shown after a 200 reply and hidden on a failed or non-200
     * one.
     */
    @Bind(R.id.ll_bg)
    LinearLayout mLlBg;
    @Bind(R.id.ll_service_addr)
    LinearLayout mLlServiceAddr;
    @Bind(R.id.ll_distance)
    LinearLayout mLlDistance;
    @Bind(R.id.ll_beizhu)
    LinearLayout mLlBeizhu;
    @Bind(R.id.ll_shangmen)
    LinearLayout mLlShangmen;
    @Bind(R.id.ll_commercial_tenant_remark)
    LinearLayout mLlCommercialTenantRemark;
    @Bind(R.id.ll_customer_remark)
    LinearLayout mLlCustomerRemark;

    /**
     * Set only by a 200 detail reply and read by rendering, the copy button, robOrder and
     * calculateDistance, so those paths need a reply to have arrived.
     */
    private OrderDetailsBean.DataEntity orderDetail;
    /**
     * workId and orderId come from the intent and either may be empty; only non-empty ones are
     * sent with the detail request.
     */
    private String workId;
    private String orderId;

    /**
     * Scratch references that createServiceItemView repoints at the newest plain service row so
     * showGoodsList can fill it. After the loop they refer to the last row.
     */
    private TextView taskNameView;
    private TextView categoryView;
    private TextView propertyView;
    private TextView priceView;

    /**
     * Preformatted distance from the intent. calculateDistance writes its result into its own
     * local variable, so this field keeps the intent value.
     */
    private String distance;

    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @Bind(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @Bind(R.id.buttom_line)
    TextView mButtomLine;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @Bind(R.id.ll_load_error)
    LinearLayout mLlLoadError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_order_detail);
        // ButterKnife.bind must follow setContentView so the required lookups find the layout's
        // views. initViews must precede loadData because it reads the ids the request sends.
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    private void loadData() {
        requestOrderDetail();
    }

    /**
     * Called from loadData, the retry button and a rejected accept. With both ids empty the
     * request carries no parameters. The loading dialog shown here is closed in onAfter.
     */
    private void requestOrderDetail() {
        showLoadingDialog();
        Map<String,String> map = new HashMap<>();
        if(!TextUtils.isEmpty(workId)) {
            map.put("work_id", workId);
        }
        if(!TextUtils.isEmpty(orderId)) {
            map.put("order_id", orderId);
        }
        OkHttpUtils
                .post()
                .url("http://api.service.example/v3/work/detail")
                .params(map)
                .build()
                .execute(new JsonCallback<OrderDetailsBean>() {
                    // onAfter closes the loading dialog for both outcomes. onError therefore only
                    // swaps the content area for the error view.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLlBg.setVisibility(View.GONE);
                        mLlLoadError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(OrderDetailsBean response, int id) {

                        // Only status 200 fills the screen. Any other status hides the content and
                        // toasts the server message if it has one, leaving the error view as it
                        // was.
                        if (response.getStatus() == 200) {
                            mLlBg.setVisibility(View.VISIBLE);
                            orderDetail = response.getData();
                            showOrderDetail();
                        } else {
                            mLlBg.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }

    private void showOrderDetail() {
        // Prefers the intent's work id and falls back to the reply's order_id; e.g. an empty work
        // id and order_id A1 shows A1.
        if(TextUtils.isEmpty(workId)) {
            mTvOrderId.setText(orderDetail.getOrder_id());
        } else {
            mTvOrderId.setText(workId);
        }
        mTvCusName.setText(orderDetail.getCustomer_name());
        mTvServiceAddr.setText(orderDetail.getCustomer_address());
        // A caller-supplied distance is shown as is. Without one, calculateDistance fills
        // mTvDistance later from the background.
        if(TextUtils.isEmpty(distance)) {
            calculateDistance();
        } else {
            mTvDistance.setText(distance);
        }

        //上门时间
        if (!TextUtils.isEmpty(orderDetail.getBook_period())) {
            mTvShangmenTime.setText(orderDetail.getBook_period());
            mTvShangmenTime.setVisibility(View.VISIBLE);
        } else {
            // Hides only the time value; the mLlShangmen row with its label stays, unlike the
            // remark rows below, which hide the whole row.
            mTvShangmenTime.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(orderDetail.getDesc())) {
            mLlBeizhu.setVisibility(View.GONE);
        } else {
            mLlBeizhu.setVisibility(View.VISIBLE);
            mTvBeizhu.setText(orderDetail.getDesc());
        }


        if(TextUtils.isEmpty(orderDetail.getMerchant_remark())) {
            mLlCommercialTenantRemark.setVisibility(View.GONE);
        }else {
            mLlCommercialTenantRemark.setVisibility(View.VISIBLE);
            mTvCommercialTenantRemark.setText(orderDetail.getMerchant_remark());
        }

        if(TextUtils.isEmpty(orderDetail.getUser_remark())) {
            mLlCustomerRemark.setVisibility(View.GONE);
        }else{
            mLlCustomerRemark.setVisibility(View.VISIBLE);
            mTvCustomerRemark.setText(orderDetail.getUser_remark());
        }


        //服务项目列表
        mLlServiceProject.removeAllViews();
        // The rows were cleared just above, so a reload after retry or a failed accept does not
        // duplicate them. show_goods_pics equal to 1 selects picture rows; any other value gives
        // plain rows.
        if (orderDetail.getShow_goods_pics() == 1) {//图文模式
            showGoodsWithPictures();
        } else {//商品数据模式
            showGoodsList();
        }
        mTvPrice.setText("￥" + orderDetail.getMaster_price());

        // Only assign status 2 or 3 keeps the rob button visible. Any other status hides it and
        // posts rob_updata on the default EventBus.
        if(orderDetail.getAssign_status() == 2 ||
                orderDetail.getAssign_status() == 3) {
            mTvRobOrder.setVisibility(View.VISIBLE);
        } else {
            //隐藏抢单按钮
            mTvRobOrder.setVisibility(View.GONE);
            EventBusBean messageBean = new EventBusBean("rob_updata");
            EventBus.getDefault().post(messageBean);
        }
    }

    private void initViews() {
        mTvActivityTitle.setText(R.string.text_order_details);
        mIvLeftTitleButton.setOnClickListener(this);
        mTvRobOrder.setOnClickListener(this);
        // These keys match those written by start(). A missing extra gives null, which the
        // TextUtils.isEmpty checks treat like an empty string.
        distance = getIntent().getStringExtra("distance");
        workId = getIntent().getStringExtra("work_id");
        orderId = getIntent().getStringExtra("order_id");
        mTvCopy.setOnClickListener(this);
        mErrorBtnRetry.setOnClickListener(this);
    }


    /**
     * Adds one picture row per goods entry, and an empty list adds none. Only the first row shows
     * the task name, so it appears once above the group.
     */
    private void showGoodsWithPictures() {
        List<OrderDetailsBean.DataEntity.GoodsInstallEntity> goodsList = orderDetail.getGoods_list();
        for (int i = 0; i < goodsList.size(); i++) {
            final OrderDetailsBean.DataEntity.GoodsInstallEntity goodsEntity = goodsList.get(i);
            // This refers to the same element as goodsEntity, which is final so the click listener
            // below can capture it.
            OrderDetailsBean.DataEntity.GoodsInstallEntity goodsInstallEntity = goodsList.get(i);
            View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_pic_install, null);
            TextView taskName = (TextView) view.findViewById(R.id.tv_task_name);
            TextView categoryName = (TextView) view.findViewById(R.id.tv_category_name);
            TextView propertyName = (TextView) view.findViewById(R.id.tv_property_name);
            TextView num = (TextView) view.findViewById(R.id.tv_num);
            ImageView pic = (ImageView) view.findViewById(R.id.iv_good);
            mLlServiceProject.addView(view);
            if (i == 0) {
                taskName.setVisibility(View.VISIBLE);
                taskName.setText(orderDetail.getTaskname());
            } else {
                taskName.setVisibility(View.GONE);
            }
            categoryName.setText(goodsEntity.getCategory_name());
            propertyName.setText(goodsEntity.getProperty_name());
            num.setText("x" + goodsEntity.getNum());
            // The image and its tap-to-enlarge listener are set only when the entry has a picture
            // URL. Otherwise the ImageView keeps the layout's content and has no listener.
            if(!TextUtils.isEmpty(goodsInstallEntity.getGoods_pic())) {
                ImageLoader.getInstance().displayImage(goodsInstallEntity.getGoods_pic(), pic, ImageOptions.getOptions());
                pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ImgDialog dialog = new ImgDialog(RobOrderDetailActivity.this, R.style.dialog_evaluation,
                                R.layout.dialog_img, goodsEntity.getGoods_pic());
                        dialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {

                            @Override
                            public void onImgClicked() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }
        }
    }

    /**
     * createServiceItemView must run before the set calls because it repoints the shared view
     * fields at the new row. The quantity goes into the row's tv_price view with an x prefix, e.g.
     * num 3 shows x3.
     */
    private void showGoodsList() {
        List<OrderDetailsBean.DataEntity.GoodsInstallEntity> goodsList = orderDetail.getGoods_list();
        for (int i = 0; i < goodsList.size(); i++) {
            OrderDetailsBean.DataEntity.GoodsInstallEntity goodsInstallEntity = goodsList.get(i);
            View view = createServiceItemView();
            mLlServiceProject.addView(view);

            if (i == 0) {
                taskNameView.setVisibility(View.VISIBLE);
                taskNameView.setText(orderDetail.getTaskname());
            } else {
                taskNameView.setVisibility(View.GONE);
            }
            categoryView.setText(goodsInstallEntity.getCategory_name());
            propertyView.setText(goodsInstallEntity.getProperty_name());
            priceView.setText("x" + goodsInstallEntity.getNum());
        }
    }

    @Override
    public void onClick(View v) {
        if(isValidClick(v)) {
            switch (v.getId()) {
                case R.id.iv_left_title_button:
                    finish();
                    break;
                case R.id.tv_copy:
                    ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the reply's work id when it has one, otherwise its order id. This
                    // reads orderDetail, so it needs a detail reply.
                    if (!TextUtils.isEmpty(orderDetail.getWork_id())) {
                        cm.setText(orderDetail.getWork_id());
                    } else {
                        cm.setText(orderDetail.getOrder_id());
                    }
                    Toast.makeText(this,"复制成功!",Toast.LENGTH_LONG).show();
                    break;
                case R.id.tv_rob_order:
                    robOrder();
                    break;
                case R.id.error_btn_retry:
                    // The content reappears only if the new reply has status 200.
                    mLlLoadError.setVisibility(View.GONE);
                    requestOrderDetail();
                    break;
            }
        }
    }

    /**
     * 抢单
     */
    private void robOrder() {
        showLoadingDialog();

        // Sends the intent's work id when it is non-empty, otherwise the reply's work id if a
        // reply arrived; e.g. an empty intent id and reply work id W1 sends W1. With no reply, the
        // empty intent value itself is sent.
        OkHttpUtils
                .post()
                .url("http://api.service.example/v1/task/accept")
                .addParams("work_id", TextUtils.isEmpty(workId) && orderDetail != null ? orderDetail.getWork_id() : workId)
                .build()
                .execute(new JsonCallback<RobOrderInfoBean>() {
                    // A transport error only closes the dialog: no toast, no reload and no event.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(RobOrderInfoBean robOrderInfoBean, int id) {
                        closeLoadingDialog();
                        // On 200 the button is hidden locally. On any other status the server
                        // message is toasted and the details reloaded, and showOrderDetail then
                        // sets the button from the new assign status. Either way rob_updata is
                        // posted after.
                        if (robOrderInfoBean.getStatus() == 200) {
                            MessageDialog dialog = new MessageDialog(RobOrderDetailActivity.this);
                            dialog.setMessage("抢单成功！");
                            dialog.show();
                            mTvRobOrder.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(ContextHolder.getContext(), robOrderInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                            requestOrderDetail();
                        }
                        EventBusBean messageBean = new EventBusBean("rob_updata");
                        EventBus.getDefault().post(messageBean);
                    }
                });
    }


    /**
     * Inflates a plain service row with no parent and, as a side effect, stores its four text
     * views in the shared fields. Each row must be filled before the next is created.
     */
    public View createServiceItemView() {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_install_service, null);
        taskNameView = (TextView) view.findViewById(R.id.tv_task_name);
        categoryView = (TextView) view.findViewById(R.id.tv_category_name);
        propertyView = (TextView) view.findViewById(R.id.tv_property_name);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        return view;
    }

    /**
     * 计算与该订单之间的大概距离
     */
    public void calculateDistance() {
        // The computation runs on BackgroundExecutor, and the final setText is posted with
        // runOnUiThread because Android views must be changed on the main thread.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The user's position is parsed from AppPreferences latitude and longitude
                // strings; Double.parseDouble throws on text that is not a number.
                LatLng p1 = new LatLng(Double.parseDouble(AppPreferences.getInstance().getLatitude()), Double.parseDouble(AppPreferences.getInstance().getLongitude()));//我的地址
                LatLng p2;//目的地址
                // A zero latitude or longitude counts as no stored point, so the customer address
                // is geocoded instead. A null result shows 99公里.
                if(orderDetail.getLoc_point().getLat() == 0 || orderDetail.getLoc_point().getLng() == 0) {
                    p2 = LocationReporter.geocodeFirstMatch(orderDetail.getCustomer_address());
                } else {
                    p2 = new LatLng(orderDetail.getLoc_point().getLat(), orderDetail.getLoc_point().getLng());
                }

                String distance;
                if(p2 != null) {
                    double meter = DistanceUtil.getDistance(p1, p2);
                    DecimalFormat decimalFormat = new DecimalFormat("###.00");
                    // Over 99000 m is capped at 99公里. Over 1000 m gives kilometres with two
                    // decimals, e.g. 2345.6 m gives 2.35公里. Otherwise whole metres are truncated,
                    // e.g. 873.9 m gives 873米, and exactly 1000 m gives 1000米.
                    if(meter > 1000){
                        if(meter > 99000)
                            distance = "99公里";
                        else
                            distance =  decimalFormat.format(meter / 1000) + "公里";
                    } else {
                        distance = (int) meter + "米";
                    }
                } else {
                    distance = "99公里";
                }
                final String show_distance = distance;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvDistance.setText(show_distance);
                    }
                });
            }
        });
    }

    /**
     * Launch helper taking orderId, workId, distance in that order. It writes the extra keys that
     * initViews reads.
     */
    public static void start(Context context, String orderId,String workId,String distance) {
        Intent intent = new Intent(context, RobOrderDetailActivity.class);
        intent.putExtra("work_id",workId);
        intent.putExtra("order_id",orderId);
        intent.putExtra("distance", distance);
        context.startActivity(intent);
    }
}
