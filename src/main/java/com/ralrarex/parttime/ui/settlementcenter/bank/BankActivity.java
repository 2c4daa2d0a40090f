/*
 * Loads the user's bank account details from the server and shows them either read-only or as an
 * editable form, then submits changes. The flow starts when onCreate binds the views and calls
 * initViews, which registers for EventBus, wires the listeners and calls loadBankInfo. The
 * response replaces bankInfo and bankStatus, and showBankInfo copies them into the views and picks
 * read-only or edit mode from the status flags. In edit mode the bank, province and city pickers
 * fill both the visible text and the hidden bankShortName, provinceId and cityId.
 * checkFormComplete gates the action button, and a successful submit reloads the data and
 * broadcasts an event. A password-update event also triggers a reload, and the title's right
 * button opens SmssActivity to set or change the withdrawal password.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.ToastUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.BankCardInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 更换开户银行
@Route(path = "/mine/bank")
public class BankActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_left_title_button)
    ImageView      	mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView       	mTvActivityTitle;
    @BindView(R.id.iv_right_title_button)
    ImageView      	mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView       	mTvRightTitleButton;
    @BindView(R.id.tv_bank)
    TextView       	mTvBank;
    @BindView(R.id.et_bank_branch)
    EditText       	mEtBankBranch;
    @BindView(R.id.tv_bank_province)
    TextView       	mTvBankProvince;
    @BindView(R.id.tv_bank_city)
    TextView       	mTvBankCity;
    @BindView(R.id.et_bank_card_no)
    EditText       	mEtBankCardNo;
    @BindView(R.id.buttom_line)
    TextView        mButtomLine;
    @BindView(R.id.rl_title)
    RelativeLayout  mRlTitle;
    @BindView(R.id.error_btn_retry)
    Button          mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout    mLlLoadError;
    @BindView(R.id.iv_bank_arrow)
    ImageView       mIvBankArrow;
    @BindView(R.id.iv_province_arrow)
    ImageView       mIvProvinceArrow;
    @BindView(R.id.iv_city_arrow)
    ImageView       mIvCityArrow;
    @BindView(R.id.bank_operate)
    TextView        mBankOperate;
    @BindView(R.id.et_account_name)
    EditText        mEtAccountName;

    /**
     * Starts as an empty instance so showBankInfo can read its getters even when the server omits
     * bank_info; a non-null server object replaces it wholesale.
     */
    private BankCardInfo.DataEntity.BankInfoEntity bankInfo   = new BankCardInfo.DataEntity.BankInfoEntity();
    /**
     * Its flags decide the right title button text, read-only versus edit mode, and whether the
     * missing-name dialog appears; like bankInfo it is replaced only by a non-null server object.
     */
    private BankCardInfo.DataEntity.BankStatusEntity bankStatus = new BankCardInfo.DataEntity.BankStatusEntity();
    /**
     * Submitted as bank_name instead of the visible text in mTvBank; set from bankInfo in
     * showBankInfo or from the bank picker callback.
     */
    private String bankShortName = "";    //所选银行行别
    /**
     * Province and city ids are what submitBankInfo sends, not the displayed names; choosing a
     * different province clears cityId to empty so a new city must be picked.
     */
    private String provinceId;
    private String cityId;
    /**
     * True enables the inputs and makes the picker TextViews respond; false is read-only, with the
     * action button labelled 修改.
     */
    private boolean editable;


    /**
     * Launches the screen with no extras; all data comes from loadBankInfo.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BankActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank);
        // Binding must happen before initViews, which dereferences every bound field.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The guard keeps the same subscriber from being registered twice if initViews runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIvLeftTitleButton.setOnClickListener(this);


        mTvActivityTitle.setText("我的银行卡");

        mTvRightTitleButton.setTextColor(ContextHolder.getColor(R.color.text_color_208af6));

        mTvBank.setOnClickListener(this);
        mTvBankProvince.setOnClickListener(this);
        mTvBankCity.setOnClickListener(this);

        // Only the three EditTexts get watchers; the picker-backed TextViews call
        // checkFormComplete from their selection callbacks instead. Programmatic setText in
        // showBankInfo also fires these watchers.
        mEtAccountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                checkFormComplete();
            }
        });

        mEtBankBranch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                checkFormComplete();
            }
        });

        mEtBankCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                checkFormComplete();
            }
        });

        mTvRightTitleButton.setOnClickListener(this);
        mBankOperate.setOnClickListener(this);

        // Stays disabled until showBankInfo or checkFormComplete decides otherwise.
        mBankOperate.setEnabled(false);

        loadBankInfo();
    }

    private void loadBankInfo() {
        // The loading dialog is closed in onAfter, which runs after both success and error.
        showLoadingDialog();

        HashMap<String, String> params = new HashMap<>();

        OkHttpUtils
                .post()
                .url("https://api.service.example/v4/account/bank-info")
                .params(params)
                .build()
                .execute(new JsonCallback<BankCardInfo>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the error panel is shown; its retry hides the panel and
                        // repeats the whole load, including the loading dialog.
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLlLoadError.setVisibility(View.GONE);
                                loadBankInfo();
                            }
                        });
                    }

                    @Override
                    public void onResponse(BankCardInfo response, int id) {
                        // Each part is replaced only when non-null, so previous or default values
                        // survive a partial response; with no data at all a toast is shown but the
                        // current values are still rendered.
                        if (response.getData() != null) {
                            if (response.getData().getBank_info() != null) {
                                bankInfo = response.getData().getBank_info();
                            }
                            if (response.getData().getBank_status() != null) {
                                bankStatus = response.getData().getBank_status();
                            }
                        } else {
                            Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                        }

                        showBankInfo();
                    }
                });
    }

    private void showBankInfo() {
        // These setText calls fire the watchers, so checkFormComplete may toggle mBankOperate
        // here; the status check further down runs afterwards and has the final say on the button.
        mEtAccountName.setText(bankInfo.getCard_username());
        mTvBank.setText(bankInfo.getBank_name());
        mEtBankBranch.setText(bankInfo.getBank_branch());
        mTvBankProvince.setText(bankInfo.getBank_province());
        mTvBankCity.setText(bankInfo.getBank_city());
        mEtBankCardNo.setText(bankInfo.getCard_no());
        bankShortName = bankInfo.getBank_short_name();
        provinceId = bankInfo.getBank_province_id();
        cityId = bankInfo.getBank_city_id();

        if (bankStatus.has_card_withdraw_password()) {
            mTvRightTitleButton.setText("修改提现密码");
        } else {
            mTvRightTitleButton.setText("设置提现密码");
        }

        // The dialog cannot be cancelled and finishes the activity on confirm; meanwhile this
        // method keeps running and still applies the edit state.
        if (!bankStatus.has_card_user_name()) {
            // 姓名为空，弹出提示后退出
            showIncompleteInfoDialog();
        }

        // Complete info gives read-only mode with an enabled 修改 button; incomplete info opens edit
        // mode with the button disabled until checkFormComplete passes.
        if (bankStatus.is_info_perfect()) {
            editable = false;
            mBankOperate.setEnabled(true);
        } else {
            editable = true;
            mBankOperate.setEnabled(false);
        }
        updateEditState();
    }

    private void updateEditState() {
        if (editable) {
            mEtAccountName.setEnabled(true);
            // The cursor goes to the index equal to the space-stripped length, e.g. text "abc"
            // puts it at 3, the end.
            mEtAccountName.setSelection(mEtAccountName.getText().toString().replace(" ", "").length());

            mIvBankArrow.setVisibility(View.VISIBLE);
            mEtBankBranch.setEnabled(true);
            mEtBankBranch.setSelection(mEtBankBranch.getText().toString().replace(" ", "").length());
            mIvProvinceArrow.setVisibility(View.VISIBLE);
            mIvCityArrow.setVisibility(View.VISIBLE);

            mEtBankCardNo.setEnabled(true);
            mEtBankCardNo.setSelection(mEtBankCardNo.getText().toString().replace(" ", "").length());
            mBankOperate.setText("提交");
        } else {
            // The picker TextViews stay clickable in read-only mode, but onClick ignores them
            // while editable is false.
            mEtAccountName.setEnabled(false);

            mIvBankArrow.setVisibility(View.GONE);
            mEtBankBranch.setEnabled(false);
            mIvProvinceArrow.setVisibility(View.GONE);
            mIvCityArrow.setVisibility(View.GONE);

            mEtBankCardNo.setEnabled(false);
            mBankOperate.setText("修改");
        }
    }

    /**
     * Returns true only when all six visible values are non-empty after removing spaces and the
     * three hidden ids are set. For example, a province name shown with an empty provinceId still
     * fails. It also sets the button's enabled state as a side effect.
     */
    private boolean checkFormComplete() {
        String inputBankName = mEtAccountName.getText().toString().replace(" ", "");
        String inputBank = mTvBank.getText().toString().replace(" ", "");
        String inputBranch = mEtBankBranch.getText().toString().replace(" ", "");
        String inputProvice = mTvBankProvince.getText().toString().replace(" ", "");
        String inputCity = mTvBankCity.getText().toString().replace(" ", "");
        String inputCardNo = mEtBankCardNo.getText().toString().replace(" ", "");

        if (TextUtils.isEmpty(inputBankName)
                || TextUtils.isEmpty(inputBank)
                || TextUtils.isEmpty(bankShortName)
                || TextUtils.isEmpty(inputBranch)
                || TextUtils.isEmpty(inputProvice)
                || TextUtils.isEmpty(provinceId)
                || TextUtils.isEmpty(inputCity)
                || TextUtils.isEmpty(cityId)
                || TextUtils.isEmpty(inputCardNo)) {
            mBankOperate.setEnabled(false);
            return false;
        }
        mBankOperate.setEnabled(true);
        return true;
    }

    /**
     * Shown when the status says the card holder name is missing; the only button closes both the
     * dialog and this screen.
     */
    private void showIncompleteInfoDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("温馨提示");
        confirmDialog.setMessageText("您的开户信息为空，请立即联系工作人员，完善该信息");
        confirmDialog.setCancelable(false);
        confirmDialog.setCancelVisibility(View.GONE);
        confirmDialog.setConfirmText(R.string.text_sure);
        confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        confirmDialog.show();
    }

    // 处理点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;

            case R.id.tv_bank:
                // Picker taps do nothing outside edit mode.
                if (editable) {
                    BankDialogFragment bankDialog = BankDialogFragment.newInstance();
                    bankDialog.setOnBankSelectedListener(new BankDialogFragment.OnBankSelectedListener() {
                        @Override
                        public void onBankSelected(String shortName, String bankName) {
                            mTvBank.setText(bankName);
                            bankShortName = shortName;
                            checkFormComplete();
                        }
                    });
                    bankDialog.show(getSupportFragmentManager(), "bank_list");
                }
                break;

            case R.id.tv_bank_province:
                if (editable) {
                    // The province picker is created with arguments 0 and "0"; the city picker
                    // below uses 1 and the current provinceId.
                    ProvinceOrCityDialogFragment province = ProvinceOrCityDialogFragment.newInstance(0, "0");
                    province.setListener(new ProvinceOrCityDialogFragment.AreaPickedListener() {
                        @Override
                        public void onAreaPicked(int currentType, String areaId, String areaName) {
                            // Since && binds tighter than ||, a pick is accepted when no province
                            // is set yet or when the id is a different non-empty one. Re-picking
                            // the same province keeps the city, while a new province clears the
                            // city text and id, leaving the form incomplete until a city is
                            // chosen.
                            if (TextUtils.isEmpty(provinceId) || !provinceId.equals(areaId) && !TextUtils.isEmpty(areaId)) {
                                mTvBankProvince.setText(areaName);
                                provinceId = areaId;
                                mTvBankCity.setText("");
                                cityId = "";
                                checkFormComplete();
                            }
                        }
                    });
                    province.show(getSupportFragmentManager(), "province_list");
                }
                break;

            case R.id.tv_bank_city:
                if (editable) {
                    // The city picker is blocked only when both the province id and the server's
                    // province name are empty.
                    if (TextUtils.isEmpty(provinceId) && TextUtils.isEmpty(bankInfo.getBank_province())) {
                        ToastUtils.showToast(ContextHolder.getContext(), "请选择省份", Toast.LENGTH_SHORT);
                        return;
                    }
                    ProvinceOrCityDialogFragment city = ProvinceOrCityDialogFragment.newInstance(1, provinceId);

                    city.setListener(new ProvinceOrCityDialogFragment.AreaPickedListener() {
                        @Override
                        public void onAreaPicked(int currentType, String areaId, String areaName) {
                            // Uses the same acceptance rule as the province pick: no city yet, or
                            // a different non-empty id.
                            if (TextUtils.isEmpty(cityId) || !cityId.equals(areaId) && !TextUtils.isEmpty(areaId)) {
                                mTvBankCity.setText(areaName);
                                cityId = areaId;
                                checkFormComplete();
                            }
                        }
                    });
                    city.show(getSupportFragmentManager(), "city_list");
                }
                break;

            case R.id.bank_operate:
                // In edit mode nothing happens unless checkFormComplete passes. In read-only mode
                // the button only switches to edit mode; it stays enabled because
                // checkFormComplete is not called until a field or pick changes.
                if (editable) {
                    if (checkFormComplete()) {
                        editable = true;
                        updateEditState();
                        submitBankInfo();
                    }
                } else {
                    editable = true;
                    updateEditState();
                }

                break;

            case R.id.tv_right_title_button:
                if (TextUtils.isEmpty(bankInfo.getMobile())) {
                    Toast.makeText(ContextHolder.getContext(), "用户手机号为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Passes 1 when a withdrawal password already exists and 0 otherwise, along
                    // with the mobile number and card holder name.
                    SmssActivity.start(this, bankStatus.has_card_withdraw_password() ? 1 : 0, bankInfo.getMobile(), bankInfo.getCard_username());
                }
                break;
        }
    }

    /**
     * Sends space-stripped input plus the hidden ids, and bank_name carries bankShortName rather
     * than the displayed bank name.
     */
    private void submitBankInfo() {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("card_username", mEtAccountName.getText().toString().replace(" ", ""));
        params.put("bank_name", bankShortName);
        params.put("bank_branch", mEtBankBranch.getText().toString().replace(" ", ""));
        params.put("bank_province", provinceId);
        params.put("bank_city", cityId);
        params.put("card_no", mEtBankCardNo.getText().toString().replace(" ", ""));

        OkHttpUtils
                .post()
                .url("https://api.service.example/v4/account/update-bank-info")
                .params(params)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {

                        // With a withdrawal password set, the server message is shown, or 提交成功
                        // when it is empty. Without one, the user is prompted and SmssActivity
                        // opens in mode 0 after 1000 ms.
                        if (bankStatus.has_card_withdraw_password()) {
                            if(TextUtils.isEmpty(response.getMessage())){
                                Toast.makeText(ContextHolder.getContext(), "提交成功",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ContextHolder.getContext(), "请设置提现密码", Toast.LENGTH_SHORT).show();
                            mUiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SmssActivity.start(BankActivity.this, 0, bankInfo.getMobile(), bankInfo.getCard_username());
                                }
                            }, 1000);
                        }
                        // Reloading resets the fields and mode from the server; the posted event
                        // lets other subscribers refresh their bank data.
                        loadBankInfo();
                        EventBus.getDefault().post(new EventBusBean("action_updata_bank"));
                    }
                });
    }

    /**
     * Runs on the main thread; when the password-update tag arrives it reloads, so the right title
     * button switches between setting and changing the password.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventBusBean busBean) {
        if (busBean == null) {
            return;
        }

        String tag = busBean.getTag();
        switch (tag) {
            case "action_updata_pwd":
                loadBankInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initViews so the destroyed activity no longer receives
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
