/*
 * Shows and edits the user's bank card details: account name, bank, province, city, card number
 * and ID number. onCreate binds the views, reads an optional broadcast flag and fetches the saved
 * details. showBankCard then fills the form and decides whether the screen opens read-only or
 * editable. The commit button works as a toggle: from read-only it unlocks the fields, and from
 * editable it validates them and posts them, and a successful reply locks them again. The editable
 * flag is the shared state that refreshEditState applies to all six inputs. validateInput both
 * checks the fields and moves focus to the first empty one.
 */
package com.ralrarex.parttime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.bean.BankCardBean;
import com.ralrarex.parttime.bean.BaseInfoBean;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyBankCardActicity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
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
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.tv_bank)
    TextView mTvBank;
    @Bind(R.id.et_bank)
    EditText mEtBank;
    @Bind(R.id.tv_card)
    TextView mTvCard;
    @Bind(R.id.et_card)
    EditText mEtCard;
    @Bind(R.id.tv_CD_card)
    TextView mTvCDCard;
    @Bind(R.id.et_CD_card)
    EditText mEtCDCard;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    @Bind(R.id.tv_bank_province)
    TextView mTvBankProvince;
    @Bind(R.id.et_bank_province)
    EditText mEtBankProvince;
    @Bind(R.id.tv_bank_city)
    TextView mTvBankCity;
    @Bind(R.id.et_bank_city)
    EditText mEtBankCity;

    /**
     * Set only when the load returns a non-null body with non-null data, and showBankCard runs
     * only after that, so it reads this without a null check.
     */
    private BankCardBean.DataEntity bankCardData;
    private boolean editable;
    /**
     * When true, a successful save sends the bank_had_perfect broadcast.
     */
    private boolean needSendBroadcast;

    /**
     * Adds no extra, so initViews reads needSendBroadcast as false.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, MyBankCardActicity.class);
        context.startActivity(intent);
    }

    /**
     * The extra key must match the one initViews reads.
     */
    public static void startWithBroadcast(Context context,boolean needSendBroadcast){
        Intent intent = new Intent(context, MyBankCardActicity.class);
        intent.putExtra("need_send_broadcast",needSendBroadcast);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, and initViews must run before
        // loadBankCard, because the load callback writes into the bound views.
        setContentView(R.layout.activity_my_bank_card);
        ButterKnife.bind(this);
        initViews();
        loadBankCard();
    }

    private void loadBankCard()
    {
        // The dialog opened here is closed in onAfter.
        showLoadingDialog();
        OkHttpUtils.newUploadRequest().url("https://api.jobs.example/v1/user/get-bank")
                .build()
                .execute(new ResultCallback<BankCardBean>()
                {
                    @Override
                    public void onAfter(int bankId) {
                        super.onAfter(bankId);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int bankId)
                    {
                    }

                    @Override
                    public void onResponse(BankCardBean bankCardBean, int bankId)
                    {
                        // A null body or null data leaves the form and title as initViews set
                        // them.
                        if(bankCardBean!=null&&bankCardBean.getData()!=null)
                        {
                            bankCardData = bankCardBean.getData();
                            showBankCard();
                        }
                    }
                });
    }

    private void showBankCard()
    {
        // True only when all six values are empty. For example, a record with just a card number
        // gives false, so the title stays on the my-bank-card text.
        boolean bankIsEmpty = TextUtils.isEmpty(bankCardData.getCard_username())
                && TextUtils.isEmpty(bankCardData.getCard_no())
                && TextUtils.isEmpty(bankCardData.getId_no())
                && TextUtils.isEmpty(bankCardData.getCard_bank())
                && TextUtils.isEmpty(bankCardData.getBank_province())
                && TextUtils.isEmpty(bankCardData.getBank_city());

        if(bankIsEmpty)
        {
            mTvActivityTitle.setText(R.string.text_add_bank_card);
        }else
        {
            mTvActivityTitle.setText(R.string.text_my_bank_card);
        }

        mEtName.setText(bankCardData.getCard_username());
        mEtCard.setText(bankCardData.getCard_no());
        mEtCDCard.setText(bankCardData.getId_no());
        mEtBank.setText(bankCardData.getCard_bank());
        mEtBankProvince.setText(bankCardData.getBank_province());
        mEtBankCity.setText(bankCardData.getBank_city());


        // The fields are judged after they have been filled. With all six filled, the form opens
        // read-only under the edit label. If, say, the city is empty, editable becomes true and
        // validateInput has already moved focus to the city field.
        if(validateInput(false))
        {
            mTvCommit.setText(R.string.text_bianji);
        }else
        {
            mTvCommit.setText(R.string.text_commit);
            editable = true;
        }

        refreshEditState();
    }

    private void initViews() {
        //标题
        mIvLeftTitleButton.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mTvActivityTitle.setText(R.string.text_my_bank_card);
        needSendBroadcast = getIntent().getBooleanExtra("need_send_broadcast",false);
    }

    @Override
    public void onClick(View v) {
        if(!isValidClick(v))
        {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_commit:
                // In edit mode, a press submits the form. The fields stay enabled until the server
                // confirms the save.
                if(editable)
                {
                    refreshEditState();
                    submitBankCard();
                }else
                {
                    editable = true;
                    // Called for its side effect of focusing the first empty field before
                    // refreshEditState decides where the cursor goes.
                    validateInput(false);
                    refreshEditState();
                    mTvCommit.setText(R.string.text_commit);
                }

                break;
            case R.id.iv_left_title_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Enables or disables all six inputs together from editable. When editable and every field is
     * filled, focus moves to the name field. Otherwise focus stays on the first empty field that
     * validateInput chose. The soft keyboard is shown whenever the form is editable.
     */
    private void refreshEditState() {
        mEtBank.setEnabled(editable);
        mEtCDCard.setEnabled(editable);
        mEtName.setEnabled(editable);
        mEtCard.setEnabled(editable);
        mEtBankProvince.setEnabled(editable);
        mEtBankCity.setEnabled(editable);

        if(editable)
        {
            if(validateInput(false))
            {
                mEtName.requestFocus();
                // Puts the cursor after the last character. A four-character name gives selection
                // index 4.
                mEtName.setSelection(mEtName.getText().length());
            }
            showSoftInput();
        }
    }

    private void submitBankCard() {
        // When a field is empty, this shows a toast for the first empty field and returns without
        // sending any request.
        if (validateInput(true)) {
            showLoadingDialog();
            // The parameter keys match the getters that showBankCard reads, so a saved card loads
            // back into the same fields.
            Map<String, String> params = new HashMap<String, String>();
            params.put("id_no", mEtCDCard.getText().toString());
            params.put("card_no", mEtCard.getText().toString());
            params.put("card_username", mEtName.getText().toString());
            params.put("card_bank", mEtBank.getText().toString());
            params.put("bank_province", mEtBankProvince.getText().toString());
            params.put("bank_city", mEtBankCity.getText().toString());

            ((PostRequestBuilder) OkHttpUtils.newUploadRequest().url("https://api.jobs.example/v1/user/set-bank"))
                    .params(params)
                    .build()
                    .execute(new ResultCallback<BaseInfoBean>() {
                        @Override
                        public void onAfter(int bankId)
                        {
                            super.onAfter(bankId);
                            MyBankCardActicity.this.closeLoadingDialog();
                        }

                        @Override
                        public void onError(Call call, Exception e, int bankId) {
                        }

                        @Override
                        public void onResponse(BaseInfoBean baseInfoBean, int bankId)
                        {
                            // Status 200 counts as success: the form is locked, and the title
                            // changes from the add-card text to the my-bank-card text.
                            if (baseInfoBean != null && baseInfoBean.getStatus() == 200) {
                                mTvCommit.setText(R.string.text_bianji);
                                editable = false;
                                refreshEditState();
                                mTvActivityTitle.setText(R.string.text_my_bank_card);
                                Toast.makeText(AppContext2.getContext(), "提交成功", Toast.LENGTH_SHORT).show();

                                if(needSendBroadcast)
                                {
                                    Intent intent = new Intent();
                                    intent.setAction("bank_had_perfect");
                                    sendBroadcast(intent);
                                }
                            } else if(baseInfoBean!=null)
                            {
                                Toast.makeText(AppContext2.getContext(), baseInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * Checks the fields in a fixed order: name, bank, province, city, card number, ID number. It
     * stops at the first empty one, shows a toast for it only when showToast is true, and focuses
     * it. It returns true only when all six are non-empty. TextUtils.isEmpty only tests for length
     * zero, so a field holding a single space passes.
     */
    private boolean validateInput(boolean showToast)
    {
        if (TextUtils.isEmpty(mEtName.getText()))
        {
            if (showToast)
            {
                Toast.makeText(AppContext2.getContext(), "请输入开户名！", Toast.LENGTH_SHORT).show();
            }
            mEtName.setFocusable(true);
            mEtName.requestFocus();
        } else if (TextUtils.isEmpty(mEtBank.getText()))
        {
            if (showToast) {
                Toast.makeText(AppContext2.getContext(), "请输入开户行名称！", Toast.LENGTH_SHORT).show();
            }
            mEtBank.setFocusable(true);
            mEtBank.requestFocus();
        } else if (TextUtils.isEmpty(mEtBankProvince.getText())) {
            if (showToast) {
                Toast.makeText(AppContext2.getContext(), "请输入开户行省份！", Toast.LENGTH_SHORT).show();
            }
            mEtBankProvince.setFocusable(true);
            mEtBankProvince.requestFocus();
        } else if (TextUtils.isEmpty(mEtBankCity.getText())) {
            if (showToast) {
                Toast.makeText(AppContext2.getContext(), "请输入开户行城市！", Toast.LENGTH_SHORT).show();
            }
            mEtBankCity.setFocusable(true);
            mEtBankCity.requestFocus();
        } else if (TextUtils.isEmpty(mEtCard.getText())) {
            if (showToast) {
                Toast.makeText(AppContext2.getContext(), "请输入银行卡号！", Toast.LENGTH_SHORT).show();
            }
            mEtCard.setFocusable(true);
            mEtCard.requestFocus();
        } else if (TextUtils.isEmpty(mEtCDCard.getText())) {
            if (showToast) {
                Toast.makeText(AppContext2.getContext(), "请输入身份证号！", Toast.LENGTH_SHORT).show();
            }
            mEtCDCard.setFocusable(true);
            mEtCDCard.requestFocus();
        }else
        {
            return true;
        }
        return false;
    }


}
