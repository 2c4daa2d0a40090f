/*
 * Shows one work order's bill detail and lets the worker confirm the bill, raise a dissent, call
 * the customer or copy the order id. createContentView binds the views, reads the arguments and
 * requests the detail; a good response fills the shared order field, then bindOrderInfo fills the
 * customer, price and tag views and calls bindBillInfo, which uses the bill's dissent status to
 * set the status area and the action buttons. bindBillInfo reports a flag and the list position
 * through OnBillStatusListener, so the listener must be set before the detail arrives. Confirm and
 * dissent submissions call loadDetail again, so every view is rebuilt from fresh server data.
 */
package com.ralrarex.parttime.ui.settlementcenter.commission;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.DissentReplyDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.global.utils.UtilsPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.InstallDetailBean;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.dialog.NetCallDialog;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.utils.PhoneUtils;
import com.ralrarex.parttime.view.UyesGoodsInfoView;
import com.ralrarex.parttime.view.new_view.HorizontalTwoTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 对账单详情
 */
public class BillOrderDetailsFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_cus_name)
    TextView mTvCusName;
    @BindView(R.id.tv_cus_mobile_text)
    TextView mTvCusMobileText;
    @BindView(R.id.tv_cus_mobile)
    TextView mTvCusMobile;
    @BindView(R.id.tv_cus_addr)
    TextView mTvCusAddr;
    @BindView(R.id.ll_user_info_container)
    LinearLayout mLlUserInfoContainer;
    @BindView(R.id.order_detail_content)
    LinearLayout mOrderDetailContent;
    @BindView(R.id.iv_direction)
    ImageView mIvDirection;
    @BindView(R.id.h_two_tv_order_price)
    HorizontalTwoTextView mHTwoTvOrderPrice;
    @BindView(R.id.h_two_tv_complain_deduction)
    HorizontalTwoTextView mHTwoTvComplainDeduction;
    @BindView(R.id.h_two_tv_compensation_fee)
    HorizontalTwoTextView mHTwoTvCompensationFee;
    @BindView(R.id.h_two_tv_order_insurance_premium)
    HorizontalTwoTextView mHTwoTvOrderInsurancePremium;
    @BindView(R.id.order_detail_qd)
    ImageView mOrderDetailQd;
    @BindView(R.id.order_detail_work_id)
    TextView mOrderDetailWorkId;
    @BindView(R.id.ll_cus_mobile)
    LinearLayout mLlCusMobile;
    @BindView(R.id.ll_settle_container)
    LinearLayout mLlSettleContainer;
    @BindView(R.id.uyes_goods_info_view)
    UyesGoodsInfoView mUyesGoodsInfoView;
    @BindView(R.id.ll_reply)
    LinearLayout mLlReply;
    @BindView(R.id.tv_reply)
    TextView mTvReply;
    @BindView(R.id.swipe_target)
    ScrollView mSwipeTarget;
    @BindView(R.id.iv_complete)
    ImageView mIvComplete;
    @BindView(R.id.tv_dissent)
    TextView mTvDissent;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.ll_status)
    LinearLayout mLlStatus;
    @BindView(R.id.tv_objection)
    TextView mTvObjection;
    @BindView(R.id.ll_objection_status)
    LinearLayout mLlObjectionStatus;
    @BindView(R.id.tv_comfirn)
    TextView mTvComfirn;
    @BindView(R.id.tv_report)
    TextView mTvReport;
    @BindView(R.id.report_time)
    TextView mReportTime;
    @BindView(R.id.ll_objection_info)
    LinearLayout mLlObjectionInfo;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.tv_default_reply)
    TextView mTvDefaultReply;
    @BindView(R.id.ll_tag)
    LinearLayout mLlTag;
    @BindView(R.id.reply_time)
    TextView mReplyTime;
    @BindView(R.id.ll_default_reply)
    LinearLayout mLlDefaultReply;
    @BindView(R.id.order_detail_copy)
    TextView mOrderDetailCopy;
    @BindView(R.id.order_detail_work_id_container)
    RelativeLayout mOrderDetailWorkIdContainer;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;

    /**
     * Last order returned by the detail request. It stays null until the first successful
     * response, and reloadIfError only rebinds the bill once it is set.
     */
    private InstallOrderBean order;
    /**
     * Key for every request this fragment sends and for the preference flag written in
     * initArguments. It comes from the "work_id" argument.
     */
    private String workId;
    /**
     * Created lazily on the first toggle and reused afterwards, so later toggles only change its
     * start and end values.
     */
    private ObjectAnimator animator;
    /**
     * Full measured height of mOrderDetailContent, taken once in bindOrderInfo. The toggle
     * animation scales this value to collapse or expand the block.
     */
    private int contentHeight;
    /**
     * Starts true because the detail block is laid out at full height. It is flipped as soon as
     * each toggle animation starts.
     */
    private boolean expanded = true;
    /**
     * Bill section of the current order, refreshed by bindBillInfo. onClick and submitCheck read
     * its dissent status to choose a dialog mode or a request URL.
     */
    private InstallOrderBean.BillInfoEntity billInfo;
    /**
     * Value of the "type" argument. bindBillInfo compares it with "income" for status 21 and with
     * "objection" for status 30.
     */
    private String type;
    /**
     * The fragment's index in its host list. It is passed back unchanged with every status
     * callback.
     */
    private int position;
    /**
     * Receives the status flag from bindBillInfo. It is set from outside through
     * setOnBillStatusListener.
     */
    private OnBillStatusListener billStatusListener;

    @Override
    public View createContentView() {
        // Inflates with a null parent, so the root view has no layout params until the base class
        // attaches it.
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_bill_order_detail, null);
        // Views must be bound before loadDetail and initListeners run, because both touch bound
        // fields.
        ButterKnife.bind(this, view);
        // Arguments are read before the request because loadDetail sends workId.
        initArguments();
        loadDetail();
        initListeners();
        return view;
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        // Bundle keys must match those used by the code that creates this fragment. A missing key
        // gives a null id or type, or position 0.
        workId = bundle.getString("work_id");
        type = bundle.getString("type");
        position = bundle.getInt("position");
        // Records that this work id has been opened by storing true under the id itself. The value
        // is written only when it is not already true.
        if (!UtilsPreferences.getInstance().getBoolean(workId, false)) {
            UtilsPreferences.getInstance().setBoolean(workId, true);
        }
    }

    @Override
    public void reloadIfError() {
        // After the base retry handling runs, an already loaded order has only its bill section
        // rebound; no new request is sent here.
        super.reloadIfError();
        if (order != null)
            bindBillInfo();
    }

    private void initListeners() {
        mTvDissent.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mLlCusMobile.setOnClickListener(this);
        // The arrow is forced visible here, whatever the layout sets, because it is the only
        // control for toggleDetailContent.
        mIvDirection.setVisibility(View.VISIBLE);
        mIvDirection.setOnClickListener(this);
        // INVISIBLE rather than GONE, so this row keeps its space in the layout while hidden.
        mLlObjectionStatus.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts the work id to the detail endpoint. A response with status 200 and data replaces order
     * and rebinds the whole screen; any other response, or a network error, shows the loading
     * layout's error state with a retry that calls this method again.
     */
    public void loadDetail() {
        Map<String, String> reqData = new ArrayMap<>();
        reqData.put("work_id", workId);
        PostRequestBuilder builder = OkHttpUtils.getHeadBuilder()
                .url("https://api.service.example/v3/work/detail");
        builder.params(reqData).build().execute(new JsonCallback<InstallDetailBean>() {

            @Override
            public void onAfter(int id) {
                // onAfter runs after both success and error, so the loading indicator shown by
                // callers such as the dissent dialog or submitCheck is always hidden here.
                super.onAfter(id);
                hideLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                    @Override
                    public void onRetry(View view) {
                        loadDetail();
                    }
                });
            }

            @Override
            public void onResponse(InstallDetailBean response, int id) {
                if (response.getStatus() == 200 && response.getData() != null) {
                    order = response.getData();
                    bindOrderInfo();
                    mLoadingLayout.showContent();
                } else {
                    // Prefers the server message, e.g. a 500 response with a message shows that
                    // text; an empty message falls back to the generic service error string.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    }
                    mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                        @Override
                        public void onRetry(View view) {
                            loadDetail();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills every order view from order. The steps run in a fixed order: the bill info is bound
     * before the content block is measured, and the adjusted price is applied last so it overrides
     * the price chosen earlier.
     */
    private void bindOrderInfo() {
        // The work id is inserted into a format string resource, so the resource must hold one
        // string placeholder.
        mOrderDetailWorkId.setText(String.format(ContextHolder.getString(R.string.item_order_work_id), order.getWork_id()));
        // With no source icon the ImageView is removed from layout rather than left empty.
        if (TextUtils.isEmpty(order.getSource_ico())) {
            mOrderDetailQd.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(order.getSource_ico(),mOrderDetailQd, false);
            mOrderDetailQd.setVisibility(View.VISIBLE);
        }
        // The copy action is wired here rather than in initListeners, so it only works once an
        // order has loaded.
        mOrderDetailCopy.setOnClickListener(this);
        mOrderDetailCopy.setVisibility(View.VISIBLE);

        String name = order.getCustomer_name();
        String mobile = order.getCustomer_mobile();
        // 抢单或终结态时隐藏客户姓名和号码
        if (order.getIs_grab() == 1 || order.getWork_status() == 500 || order.getWork_status() == 401 || order.getWork_status() == 402) {
            // Masks the name to its first character, e.g. "Alice" becomes "A**".
            if (!TextUtils.isEmpty(name) && name.length() > 0) {
                name = name.substring(0, 1).concat("**");
            }
            // Masks digits four to seven of numbers longer than eight characters, e.g.
            // "12345678901" becomes "1234****901". Numbers of eight characters or fewer are shown
            // unmasked.
            if (!TextUtils.isEmpty(mobile) && mobile.length() > 8) {
                mobile = mobile.substring(0, 4) + "****" + mobile.substring(8);
            }
            // In the masked case the mobile label is hidden and the number takes the plain text
            // color instead of the mobile link color.
            mTvCusMobileText.setVisibility(View.GONE);
            mTvCusMobile.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        } else {
            mTvCusMobileText.setVisibility(View.VISIBLE);
            mTvCusMobile.setTextColor(ContextHolder.getColor(R.color.mobile));
        }
        mTvCusName.setText(name);
        mTvCusMobile.setText(mobile);
        mTvCusAddr.setText(order.getCustomer_address());

        // The customer block is only kept for sid 16; for any other sid it is hidden, although the
        // texts above are still set.
        if (order.getSid() != 16) {
            mLlUserInfoContainer.setVisibility(View.GONE);
        }
        // 处理标签
        bindWorkStamps();
        // The goods view is given the activity and the whole order to render itself.
        mUyesGoodsInfoView.setData(getActivity(), order);

        // For sid 16 with master_type 1 the settlement block is hidden entirely; in every other
        // case it is shown with a price line.
        if (order.getSid() == 16 && order.getMaster_type() == 1) {
            mLlSettleContainer.setVisibility(View.GONE);
        } else {
            // A master_price of 1 displays a zero price; any other value is passed to the repair
            // part price format.
            if (order.getMaster_price() == 1) {
                mHTwoTvOrderPrice.setRightText(String.format(ContextHolder.getString(R.string.text_format_price), "0"));
                mLlSettleContainer.setVisibility(View.VISIBLE);
            } else {
                mHTwoTvOrderPrice.setRightText(String.format(ContextHolder.getString(R.string.text_repair_part_price), order.getMaster_price()));
                mLlSettleContainer.setVisibility(View.VISIBLE);
            }
        }

        // Each fee line shows "0" through the price format when the server sends an empty value,
        // so the row is never blank.
        if (TextUtils.isEmpty(order.getFine_fee())) {
            mHTwoTvComplainDeduction.setRightText(String.format(ContextHolder.getString(R.string.text_format_price, "0")));
        } else {
            mHTwoTvComplainDeduction.setRightText(String.format(ContextHolder.getString(R.string.text_format_price, order.getFine_fee())));
        }
        if (TextUtils.isEmpty(order.getIndemnify_fee())) {
            mHTwoTvCompensationFee.setRightText(String.format(ContextHolder.getString(R.string.text_format_price, "0")));
        } else {
            mHTwoTvCompensationFee.setRightText(String.format(ContextHolder.getString(R.string.text_format_price, order.getIndemnify_fee())));
        }
        if(TextUtils.isEmpty(order.getPremium())){
            mHTwoTvOrderInsurancePremium.setRightText(String.format(ContextHolder.getString(R.string.text_format_price, "0")));
        }else {
            mHTwoTvOrderInsurancePremium.setRightText(String.format(ContextHolder.getString(R.string.text_format_price, order.getPremium())));
        }

        // Bound before measuring so the bill views are already in their final state.
        bindBillInfo();
        // AT_MOST 2000 lets the block size itself up to 2000 px in each direction. The measured
        // height is saved for the collapse animation.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST);
        mOrderDetailContent.measure(widthMeasureSpec, heightMeasureSpec);
        contentHeight = mOrderDetailContent.getMeasuredHeight();

        // An adjusted price from the bill replaces the order price shown above; an empty one keeps
        // the earlier text.
        if (billInfo != null && !TextUtils.isEmpty(billInfo.getAdjusted_price())) {
            mHTwoTvOrderPrice.setRightText(String.format(ContextHolder.getString(R.string.text_format_price), billInfo.getAdjusted_price()));
        }
    }

    /**
     * 绑定订单标签
     */
    private void bindWorkStamps() {
        // Rebuilds the tag row from scratch on every bind. removeAllViews only runs when tags
        // exist; an empty or null list just hides the row.
        List<InstallOrderBean.WorkStampListEntity> tags = order.getWork_stamp();
        if (tags != null && tags.size() > 0) {
            mLlTag.removeAllViews();
            // 显示
            for (int i = 0; i < tags.size(); i++) {
                mLlTag.addView(createStampView(mLlTag.getContext(), tags.get(i)));
            }
            mLlTag.setVisibility(View.VISIBLE);
        } else {
            // 隐藏
            mLlTag.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one tag chip: 10 dp side padding, 5 dp vertical padding, 13 sp text and a 10 dp right
     * margin that separates it from the next chip.
     */
    private View createStampView(Context context, InstallOrderBean.WorkStampListEntity tag) {
        String stamp = tag.getName();

        TextView textView = new TextView(context);
        int hPadding = ContextHolder.dp2px(10);
        int vPadding = ContextHolder.dp2px(5);
        textView.setPadding(hPadding, vPadding, hPadding, vPadding);
        textView.setGravity(Gravity.CENTER);

        // A server color is parsed with Color.parseColor and paired with white text; with no color
        // the chip uses the yellow background and dark text.
        if (!TextUtils.isEmpty(tag.getColor())) {
            textView.setBackgroundColor(Color.parseColor(tag.getColor()));
            textView.setTextColor(ContextHolder.getColor(R.color.white));
        } else {
            textView.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
            textView.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        }
        textView.setText(stamp);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = hPadding;
        layoutParams.setMargins(0, 0, margin, 0);
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    /**
     * Shows the status area for the bill's dissent status. A null bill hides the objection and
     * button rows and reports false. Statuses 1 and 2 report true; statuses 0, 20, 21, 30 and 31
     * report false. Any other status changes no view and sends no report.
     */
    private void bindBillInfo() {
        billInfo = order.getBill_info();
        String modify_desc = null;

        if (billInfo == null) {
            mLlObjectionInfo.setVisibility(View.GONE);
            mLlStatus.setVisibility(View.GONE);
            billStatusListener.onBillStatusChanged(false, position);
        } else {
            int status = billInfo.getDissent_status();
            // The description is preferred as the dissent reason; when it is empty the dissent
            // item is shown instead.
            if (!TextUtils.isEmpty(billInfo.getDissent_desc())) {
                modify_desc = "异议原因：" + billInfo.getDissent_desc();
            } else {
                modify_desc = "异议原因：" + billInfo.getDissent_item();
            }

            switch (status) {
                // Status 0 enables both buttons and hides the completion stamp and the objection
                // info.
                case 0:
                    mLlObjectionInfo.setVisibility(View.GONE);
                    updateStatusButtons(true);
                    mIvComplete.setVisibility(View.GONE);
                    billStatusListener.onBillStatusChanged(false, position);
                    break;
                // Status 1 shows the confirm stamp and keeps the buttons visible but disabled.
                case 1:
                    mLlObjectionInfo.setVisibility(View.GONE);
                    mIvComplete.setVisibility(View.VISIBLE);
                    mIvComplete.setImageResource(R.drawable.icon_confirm);
                    updateStatusButtons(false);
                    billStatusListener.onBillStatusChanged(true, position);
                    break;
                // Status 2 shows the reported dissent with the default reply row instead of a
                // result, and disables the buttons.
                case 2:
                    mLlObjectionInfo.setVisibility(View.VISIBLE);
                    mReportTime.setText(billInfo.getAdd_time());
                    mTvReport.setText(modify_desc);
                    mLlReply.setVisibility(View.GONE);
                    mLlDefaultReply.setVisibility(View.VISIBLE);
                    mIvComplete.setVisibility(View.VISIBLE);
                    mIvComplete.setImageResource(R.drawable.icon_dissent);
                    updateStatusButtons(false);
                    billStatusListener.onBillStatusChanged(true, position);
                    break;
                case 20: // 已确认
                    // Hides the whole button row, so no confirm or dissent action is possible for
                    // this status.
                    mLlStatus.setVisibility(View.GONE);
                    mLlObjectionInfo.setVisibility(View.GONE);
                    mIvComplete.setVisibility(View.VISIBLE);
                    mIvComplete.setImageResource(R.drawable.icon_already_confirm);
                    billStatusListener.onBillStatusChanged(false, position);
                    break;
                case 21:
                    mLlStatus.setVisibility(View.GONE);
                    mIvComplete.setVisibility(View.VISIBLE);
                    // The stamp depends on the list type: "income" shows the dissent stamp and any
                    // other type shows the confirmed stamp.
                    if ("income".equals(type))
                        mIvComplete.setImageResource(R.drawable.icon_dissent);
                    else
                        mIvComplete.setImageResource(R.drawable.icon_already_confirm);
                    mLlObjectionInfo.setVisibility(View.VISIBLE);
                    mReportTime.setText(billInfo.getAdd_time());
                    mTvReport.setText(modify_desc);
                    mLlDefaultReply.setVisibility(View.GONE);
                    // The result block is only filled when the platform sent a handling note;
                    // otherwise the reply row is hidden.
                    if (!TextUtils.isEmpty(billInfo.getDeal_desc())) {
                        bindDissentResult();
                    } else {
                        mLlReply.setVisibility(View.GONE);
                    }
                    billStatusListener.onBillStatusChanged(false, position);
                    break;
                case 30:
                    mLlObjectionInfo.setVisibility(View.VISIBLE);
                    mReportTime.setText(billInfo.getAdd_time());
                    mTvReport.setText(modify_desc);
                    mLlReply.setVisibility(View.GONE);
                    mLlDefaultReply.setVisibility(View.VISIBLE);
                    mIvComplete.setVisibility(View.VISIBLE);
                    mIvComplete.setImageResource(R.drawable.icon_dissent);
                    // Only the "objection" list keeps the buttons, and they are shown disabled;
                    // other lists hide the row.
                    if ("objection".equals(type)) {
                        updateStatusButtons(false);
                    } else {
                        mLlStatus.setVisibility(View.GONE);
                    }
                    billStatusListener.onBillStatusChanged(false, position);
                    break;
                case 31: // 平台处理异议,待确认
                    mIvComplete.setVisibility(View.VISIBLE);
                    mIvComplete.setImageResource(R.drawable.icon_dissent);
                    // The buttons are enabled here; with this status submitCheck posts to the
                    // dissent confirm endpoint instead of the bill check endpoint.
                    updateStatusButtons(true);
                    mLlObjectionInfo.setVisibility(View.VISIBLE);
                    mReportTime.setText(billInfo.getAdd_time());
                    mTvReport.setText(modify_desc);
                    bindDissentResult();
                    mLlDefaultReply.setVisibility(View.GONE);
                    billStatusListener.onBillStatusChanged(false, position);
                    break;
            }
        }

    }

    /**
     * Writes the platform's decision into the reply row. An empty handling time clears the time
     * text instead of leaving an older value.
     */
    private void bindDissentResult() {
        mLlReply.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(billInfo.getDeal_time())) {
            mReplyTime.setText("");
        } else {
            mReplyTime.setText(billInfo.getDeal_time());
        }
        // The adjust price flag, the extra payment and the note are joined on separate lines, with
        // the amount followed by the yuan unit.
        String dissent_result = "异议处理结果：\n是否调整订单金额：" + billInfo.getIs_update_price()
                + "\n补发金额：" + billInfo.getDissent_price() + "元\n备注："
                + billInfo.getDeal_desc();
        mTvReply.setText(dissent_result);
    }

    /**
     * Always makes the button row visible, then either enables both buttons or disables them and
     * greys them out. Callers that need the row hidden set GONE themselves.
     */
    public void updateStatusButtons(boolean enable) {
        mLlStatus.setVisibility(View.VISIBLE);
        if (enable) {
            mTvConfirm.setBackgroundResource(R.drawable.selector_text_status);
            mTvConfirm.setEnabled(true);
            mTvDissent.setTextColor(ContextHolder.getColor(R.color.text_color_3));
            mTvDissent.setEnabled(true);
        } else {
            mTvConfirm.setBackgroundResource(R.drawable.shahe_gray_5);
            mTvConfirm.setEnabled(false);
            mTvDissent.setTextColor(ContextHolder.getColor(R.color.text_color_9));
            mTvDissent.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped by ClickUtils before any handling.
        if (!ClickUtils.isClickAllowed(v))
            return;

        switch (v.getId()) {
            case R.id.iv_direction: {
                toggleDetailContent();
                break;
            }
            case R.id.ll_cus_mobile:
                // Calling is only possible when the order is not a grabbed order. A number that
                // contains "*" goes through the server call request in callCustomer; a plain
                // number opens the phone dialog with that number.
                String mobile = order.getCustomer_mobile();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(ContextHolder.getContext(), "号码为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (order.getIs_grab() != 1) {
                    if (mobile.contains("*")) {
                        callCustomer();
                    } else {
                        PhoneUtils.showCallDialog(getActivity(), order.getCustomer_mobile());
                    }
                }
                break;
            case R.id.order_detail_copy:
                // The work id is copied when present, otherwise the order id. The success toast is
                // shown in both cases.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (!TextUtils.isEmpty(order.getWork_id())) {
                    cmb.setText(order.getWork_id());
                } else {
                    cmb.setText(order.getOrder_id());
                }
                Toast.makeText(ContextHolder.getContext(), "复制成功!", Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_confirm:
                // Confirm always passes result 1; submitCheck may ignore it for a status 31 bill.
                submitCheck(1);
                break;
            case R.id.tv_dissent:
                // The dissent button does nothing until a bill has been bound.
                if (billInfo == null)
                    return;

                DissentReplyDialog dialog = null;
                // Status 0 opens the dialog in mode 0 with a plain prompt. Any other status opens
                // mode 1 with the earlier report time and description appended to the prompt.
                if (billInfo.getDissent_status() == 0) {
                    dialog = new DissentReplyDialog(getActivity(), 0, "请详细描述原因", workId, billInfo.getDissent_item());
                } else {
                    String dissent_desc = "请详细描述原因\n反馈原因：　" + billInfo.getAdd_time()
                            + "\n" + billInfo.getDissent_desc();
                    dialog = new DissentReplyDialog(getActivity(), 1, dissent_desc, workId, billInfo.getDissent_item());
                }
                // After a dissent is submitted the loading view is shown and the detail is
                // reloaded; loadDetail's onAfter hides the loading view again.
                dialog.setOnDissentListener(new DissentReplyDialog.OnDissentSubmitListener() {
                    @Override
                    public void onDissentSubmitted() {
                        showLoading();
                        loadDetail();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Asks the server to place the call for this order, with is_az set to "1". Status 200 opens
     * the success call dialog; any other status or a network error opens the failure dialog, whose
     * retry comes back here.
     */
    private void callCustomer() {
        Map<String, String> p = new HashMap<String, String>();
        p.put("is_az", "1");
        p.put("order_id", order.getOrder_id());
        PostRequestBuilder builder = OkHttpUtils.getHeadBuilder()
                .url("https://api.service.example/v3/work/call-phone");
        builder.params(p).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onResponse(BaseInfoBean response, int id) {
                if (response.getStatus() == 200) {
                    NetCallDialog dialog = new NetCallDialog(getActivity(), true);
                    dialog.show();
                } else {
                    showCallFailedDialog();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showCallFailedDialog();
            }
        });
    }

    /** The failure dialog, whose retry sends the call request again. */
    private void showCallFailedDialog() {
        NetCallDialog callDialog = new NetCallDialog(getActivity(), false);
        callDialog.setCallback(new NetCallDialog.NetCallCallback() {
            @Override
            public void onRetry() {
                callCustomer();
            }
        });
        callDialog.show();
    }

    /**
     * Animates the detail block between open and closed over 500 ms. The animated alpha value
     * doubles as the progress: it also scales the height and rotates the arrow.
     */
    private void toggleDetailContent() {
        // The animator is built once and targets the content view's alpha property.
        if (animator == null) {
            animator = new ObjectAnimator();
            animator.setTarget(mOrderDetailContent);
            animator.setProperty(View.ALPHA);
        }
        // When open it runs 1 to 0, otherwise 0 to 1.
        if (expanded) {
            animator.setFloatValues(1.0f, 0.0f);
        } else {
            animator.setFloatValues(0.0f, 1.0f);
        }
        animator.setDuration(500);
        // Each frame sets height to contentHeight times the value, e.g. 600 px at 0.5 gives 300
        // px, and rotates the arrow from 90 degrees closed to 270 degrees open.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();

                ViewGroup.LayoutParams params = mOrderDetailContent.getLayoutParams();
                params.height = (int) (contentHeight * fraction);
                mOrderDetailContent.setLayoutParams(params);
                mIvDirection.setRotation(90.0f + fraction * 180.0f);
            }
        });
        animator.start();

        // The flag flips at once, so a tap while the animation runs picks the opposite direction.
        expanded = !expanded;
    }


    /**
     * Sends the bill decision for this work id. A status 31 bill goes to the dissent confirm
     * endpoint with type and dissent_type set to "1", and the argument is ignored; any other
     * status goes to the bill check endpoint with the argument as result. It reads billInfo, so a
     * bill must already be bound.
     */
    public void submitCheck(int type) {
        Map<String, String> req = new HashMap<>();
        req.put("work_id", workId);
        String url = null;
        if (billInfo.getDissent_status() == 31) {
            url = "https://api.service.example/v3/bill-dissent/confirm";
            req.put("type","1");
            req.put("dissent_type", "1");
        } else {
            url = "https://api.service.example/v3/bill/check-work";
            req.put("result", String.valueOf(type));
        }
        showLoading();
        PostRequestBuilder builder = OkHttpUtils.getHeadBuilder().url(url);
        builder.params(req).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(BaseInfoBean response, int id) {
                // On success the detail is reloaded, and its callback hides the loading view. An
                // EventBus event is posted so that other screens can refresh their objection data.
                if (response.getStatus() == 200) {
                    Toast.makeText(ContextHolder.getContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                    loadDetail();
                    EventBus.getDefault().post(new EventBusBean("action_updata_objection_confirm"));
                } else {
                    // A failed status shows the server message, or the generic error when it is
                    // empty, and hides the loading view because no reload follows.
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    hideLoading();
                }
            }
        });
    }


    /**
     * Must be called before the detail loads, since bindBillInfo calls the listener without
     * checking it.
     */
    public void setOnBillStatusListener(OnBillStatusListener listener) {
        this.billStatusListener = listener;
    }

    /**
     * Host callback giving the flag that bindBillInfo chose for the bill status, and the
     * fragment's position.
     */
    public interface OnBillStatusListener {
        void onBillStatusChanged(boolean newState, int position);
    }
}
