/*
 * Shows one allowance bill: a summary line, a row for each allowance, its confirmation state, and
 * any dissent with its reply. The screen also sends the user on to raise or answer a dissent.
 * onCreate binds the views, initViews reads bill_id and fromType, and loadBill fetches the bill.
 * On a 200 response it stores bill and calls showBill, which sets the status bar, stamp image and
 * dissent/reply sections from check_status, the first dissent entry, its deal status and fromType.
 * The objection button either opens DissentReplyDialog or starts OtherDissentFeeActivity, and both
 * paths end in another loadBill, so showBill reruns on views an earlier run already set.
 */
package com.ralrarex.parttime.ui.settlementcenter.otherFee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.dialog.DissentReplyDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.BillAllowanceBean;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OtherFeeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.tv_order_desc)
    TextView mTvOrderDesc;
    @BindView(R.id.listview)
    NoScrollListView mListview;
    @BindView(R.id.tv_objection)
    TextView mTvObjection;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.ll_my_order_none)
    LinearLayout mLlMyOrderNone;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.ll_dissent)
    LinearLayout mLlDissent;
    @BindView(R.id.tv_dissent_result)
    TextView mTvDissentResult;
    @BindView(R.id.tv_dissent_time)
    TextView mTvDissentTime;
    @BindView(R.id.tv_dissent_object)
    TextView mTvDissentObject;
    @BindView(R.id.ll_reply)
    LinearLayout mLlReply;
    @BindView(R.id.tv_reply_time)
    TextView mTvReplyTime;
    @BindView(R.id.tv_reply)
    TextView mTvReply;
    @BindView(R.id.tv_default_reply)
    TextView mTvDefaultReply;
    @BindView(R.id.ll_status)
    LinearLayout mLlStatus;
    @BindView(R.id.iv_confirm)
    ImageView mIvConfirm;
    private String billId;
    /**
     * Replaced on each 200 response and read only by showBill.
     */
    private BillAllowanceBean.DataEntity bill;
    /**
     * Compared with "main" in showBill and onClick; any other value, including a missing extra
     * (null), takes the non-main branches.
     */
    private String fromType;

    /**
     * A plain startActivity: this screen returns no result to its caller.
     */
    public static void start(Context context, String billId, String fromType) {
        Intent intent = new Intent(context, OtherFeeActivity.class);
        intent.putExtra("bill_id", billId);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_fee);

        ButterKnife.bind(this);

        initViews();

        loadBill();
    }

    /**
     * Fetches the bill for billId and closes the loading dialog in onAfter. A non-200 status or a
     * transport error hides the content block ll_bg and shows the empty layout; only the non-200
     * case toasts. On a reload after a dissent, a failure therefore hides the bill that was shown
     * before.
     */
    private void loadBill() {
        showLoadingDialog();
        OkHttpUtils.getHeadBuilder().
                url("https://api.service.example/v3/bill/allowance")
                .addParams("bill_id", billId)
                .build()
                .execute(new JsonCallback<BillAllowanceBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(BillAllowanceBean o, int id) {
                        if (o.getStatus() == 200) {
                            mLlBg.setVisibility(View.VISIBLE);
                            mLlMyOrderNone.setVisibility(View.GONE);
                            bill = o.getData();
                            showBill();
                        } else {
                            mLlBg.setVisibility(View.GONE);
                            mLlMyOrderNone.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(o.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string
                                        .text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), o.getMessage(), Toast
                                        .LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLlBg.setVisibility(View.GONE);
                        mLlMyOrderNone.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showBill() {
        // Replaces the plain title set in initViews with the bill period followed by that same
        // string.
        String title = bill.getBill_period() + ContextHolder.getString(R.string.text_other_fee);
        mTvActivityTitle.setText(title);

        // Example: total_count 3 and total_fee 120.5 give "合计3项，收入总额120.5元".
        StringBuffer sb = new StringBuffer();
        sb.append("合计")
                .append(bill.getTotal_count())
                .append("项，收入总额")
                .append(bill.getTotal_fee())
                .append("元");
        mTvOrderDesc.setText(sb.toString());

        // Each allowance becomes one map with key "data" holding "key：value" (for example key A
        // and value 20 give "A：20"), and SimpleAdapter puts it into tv_item of item_text.
        List<BillAllowanceBean.DataEntity.AllowanceInfoEntity>
                entities = bill.getAllowance_info();
        List<Map<String, Object>> listData= new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            BillAllowanceBean.DataEntity.AllowanceInfoEntity  entity= entities.get(i);
            map.put("data", entity.getKey().concat("：").concat(entity.getValue()));
            listData.add(map);
        }
        mListview.setAdapter(new SimpleAdapter(this, listData, R.layout.item_text, new String[]{"data"}, new int[]{R.id.tv_item}));

        // check status 10: bill not yet confirmed
        if (bill.getCheck_status()==10){
            mTvConfirm.setVisibility(View.GONE);
        }else {
            mTvConfirm.setVisibility(View.VISIBLE);
        }

        // the bill's objection comes with it (nothing else fills dissentInfo)
        dissentInfo = bill.getDissent_info() == null || bill.getDissent_info().isEmpty() ? null : bill.getDissent_info().get(0);
        // A missing dissent and one with empty text are handled alike: the dissent section hides,
        // and check status alone picks between the action bar (status 10) and the
        // already-confirmed stamp.
        if (dissentInfo==null||TextUtils.isEmpty(dissentInfo.getDissent_desc())){
            mLlDissent.setVisibility(View.GONE);
            if (bill.getCheck_status()==10){
                mLlStatus.setVisibility(View.VISIBLE);
                mIvConfirm.setVisibility(View.GONE);
            }else {
                mLlStatus.setVisibility(View.GONE);
                mIvConfirm.setImageResource(R.drawable.icon_already_confirm);
                mIvConfirm.setVisibility(View.VISIBLE);

            }
        }else {
            // A dissent exists: its text and time always show, and deal_status and deal_desc then
            // choose the reply area, the stamp and the button states.
            mLlDissent.setVisibility(View.VISIBLE);
            mTvDissentResult.setText(dissentInfo.getDissent_desc());
            mTvDissentTime.setText(dissentInfo.getAdd_time());

            StringBuffer sbObject = new StringBuffer();

            mTvDissentObject.setText(sbObject.toString());
            // Deal status "10", or an empty reply, shows the default reply text and the dissent
            // stamp. When the bar is visible (main path or status 10), confirm gets the grey
            // background and objection the grey text color, and both buttons are disabled.
            if ("10".equals(dissentInfo.getDeal_status())||TextUtils.isEmpty(dissentInfo.getDeal_desc())){
                mLlReply.setVisibility(View.GONE);
                mTvDefaultReply.setVisibility(View.VISIBLE);
                mIvConfirm.setImageResource(R.drawable.icon_dissent);
                mIvConfirm.setVisibility(View.VISIBLE);
                if ("main".equals(fromType)||bill.getCheck_status()==10){
                    mLlStatus.setVisibility(View.VISIBLE);
                    mTvConfirm.setBackgroundResource(R.drawable.shahe_gray_5);
                    mTvConfirm.setEnabled(false);
                    mTvObjection.setTextColor(ContextHolder.getColor(R.color.text_color_9));
                    mTvObjection.setEnabled(false);
                }else {
                    mLlStatus.setVisibility(View.GONE);
                }

            }else {
                if (TextUtils.isEmpty(dissentInfo.getDeal_desc())){
                    mLlReply.setVisibility(View.GONE);
                    mTvDefaultReply.setVisibility(View.GONE);
                }else {
                    // The reply joins deal_desc, the adjust-price description and the adjustment
                    // amount on three lines, for example "…\n是否调整订单金额：X\n调整金额：5元".
                    mLlReply.setVisibility(View.VISIBLE);
                    mTvDefaultReply.setVisibility(View.GONE);
                    String reply = dissentInfo.getDeal_desc()+"\n"+"是否调整订单金额："+dissentInfo.getIs_update_price_desc()+"\n调整金额："+dissentInfo.getUpdate_price() +"元";
                    mTvReply.setText(reply);
                    mTvReplyTime.setText(dissentInfo.getDeal_time());
                }

                // Deal status "20" hides the stamp. On the main path or at status 10 it re-enables
                // both buttons with their normal styling, which undoes a disable left on these
                // views by an earlier showBill run. Any other status shows the confirmed stamp and
                // hides the bar.
                if ("20".equals(dissentInfo.getDeal_status())) {
                    mIvConfirm.setVisibility(View.GONE);
                    if ("main".equals(fromType)||bill.getCheck_status()==10){
                        mLlStatus.setVisibility(View.VISIBLE);
                        mTvConfirm.setBackgroundResource(R.drawable.selector_text_status);
                        mTvConfirm.setEnabled(true);
                        mTvObjection.setTextColor(ContextHolder.getColor(R.color.text_color_3));
                        mTvObjection.setEnabled(true);
                    }else {
                        mLlStatus.setVisibility(View.GONE);
                    }
                } else {
                    mLlStatus.setVisibility(View.GONE);
                    mIvConfirm.setImageResource(R.drawable.icon_already_confirm);
                    mIvConfirm.setVisibility(View.VISIBLE);
                }
            }

        }
    }
    /**
     * The first entry of the bill's dissent list, or null; onClick reads it to choose between the
     * reply dialog and the selection screen.
     */
    private BillAllowanceBean.DataEntity.DissentInfoEntity dissentInfo;
    /**
     * The plain title shown here stays until showBill replaces it with one that includes the bill
     * period.
     */
    private void initViews() {
        billId = getIntent().getStringExtra("bill_id");
        fromType = getIntent().getStringExtra("fromType");
        mTvActivityTitle.setText(R.string.text_other_fee);

        mIvLeftTitleButton.setOnClickListener(this);
        mTvObjection.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_confirm:
                showLoading();
                break;
            case R.id.tv_objection:
                // On the "main" path with a dissent, its time, text and items seed the reply
                // dialog, and a submit there reloads the bill.
                if ("main".equals(fromType) && dissentInfo != null){
                    // The dialog text is a prompt line, then the dissent time after a label and an
                    // ideographic space, then the dissent text on its own line.
                    StringBuffer sb = new StringBuffer();
                    sb.append("请详细描述原因\n")
                            .append("反馈原因：\u3000")
                            .append(dissentInfo.getAdd_time())
                            .append("\n")
                            .append(dissentInfo
                            .getDissent_desc());

                    DissentReplyDialog dialog = new DissentReplyDialog(this, 1,
                            sb.toString(), billId,dissentInfo.getDissent_item());
                    dialog.setOnDissentListener(
                            new DissentReplyDialog.OnDissentSubmitListener() {
                                @Override
                                public void onDissentSubmitted() {
                                    loadBill();
                                }
                            });
                    dialog.show();
                }else {
                    // Taken when fromType is not "main" or there is no dissent: the selection
                    // screen opens with request code 4102, and its 4103 result reloads the bill
                    // through onActivityResult.
                    OtherDissentFeeActivity.start(this,billId);
                }

                break;
        }
    }

    private void showLoading() {
        showLoadingDialog();
    }
    /**
     * Only resultCode is checked, not requestCode, so any activity started for a result here that
     * returns 4103 triggers a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4103: dissent submitted in OtherDissentFeeActivity
        if (resultCode==4103){
            loadBill();
        }
    }
}
