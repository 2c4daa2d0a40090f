/*
 * Shows, adds and edits the user's bank card: holder name, bank, bank province, bank city, card
 * number and ID number. On create it fetches the saved card, fills the six inputs and picks a
 * mode: with every input filled the screen opens read-only with an edit label, otherwise it opens
 * editable with a commit label. The editMode flag is shared by the click handler, updateEditState
 * and the submit callback, and validateInput both checks the inputs and moves focus to the first
 * empty one. A successful submit returns to read-only mode and can announce itself by broadcast.
 */
package com.ralrarex.parttime.ui.mine;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.BankCardBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyBankCardActicity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.et_name)
    EditText mEtName;

    @BindView(R.id.et_bank_province)
    EditText mEtBankProvince;
    @BindView(R.id.et_bank_city)
    EditText mEtBankCity;

    @BindView(R.id.et_bank)
    EditText mEtBank;
    @BindView(R.id.et_card)
    EditText mEtCard;
    @BindView(R.id.tv_CD_card)
    TextView mTvCDCard;
    @BindView(R.id.et_CD_card)
    EditText mEtCDCard;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.tv_bank_province)
    TextView mTvBankProvince;
    @BindView(R.id.tv_bank_city)
    TextView mTvBankCity;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_bank)
    TextView mTvBank;

    /**
     * Card from the last successful load; only fillBankCardInfo reads it, and that method is only
     * called after this has been set to non-null data.
     */
    private BankCardBean.DataEntity bankCard;
    /**
     * 是否为修改银行卡信息界面，默认为查看模式。
     */
    private boolean editMode = false;
    /**
     * Read once from the need_send_broadcast intent extra, false when the extra is absent; when
     * true, a successful submit sends the bank_had_perfect broadcast.
     */
    private boolean needSendBroadcast;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        // Views must be bound before initViews and loadBankCard, since both use the bound fields.
        ButterKnife.bind(this);

        initViews();
        loadBankCard();
    }


    /**
     * 加载银行卡信息
     */
    private void loadBankCard() {

        // The dialog opened here is closed in the callback's onAfter below.
        showLoadingDialog();
        String url = "https://api.service.example/v1/user/get-bank";

        OkHttpUtils.getHeadBuilder()
                .url(url)
                .build()
                .execute(new JsonCallback<BankCardBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(BankCardBean response, int id) {
                        // A null response or null data leaves the form and the mode unchanged.
                        if (response != null && response.getData() != null) {
                            bankCard = response.getData();
                            fillBankCardInfo();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the error layout is shown; its retry button calls loadBankCard
                        // again.
                        mLlLoadError.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * 填充银行卡内容
     */
    private void fillBankCardInfo() {

        // The title says "add" only when all six saved values are empty; a single filled value
        // selects the "my bank card" title instead.
        if (TextUtils.isEmpty(bankCard.getCard_username()) && TextUtils.isEmpty(bankCard.getCard_no())
                && TextUtils.isEmpty(bankCard.getId_no()) && TextUtils.isEmpty(bankCard.getCard_bank())
                && TextUtils.isEmpty(bankCard.getBank_province()) && TextUtils.isEmpty(bankCard.getBank_city())) {

            mTvActivityTitle.setText(R.string.text_add_bank_card);
        } else {
            mTvActivityTitle.setText(R.string.text_my_bank_card);
        }

        mEtName.setText(bankCard.getCard_username());
        mEtCard.setText(bankCard.getCard_no());
        mEtCDCard.setText(bankCard.getId_no());
        mEtBank.setText(bankCard.getCard_bank());
        mEtBankProvince.setText(bankCard.getBank_province());
        mEtBankCity.setText(bankCard.getBank_city());

        // With showMessage false, validation only decides the mode: all six filled gives read-only
        // with the edit label, any empty input gives edit mode with the commit label, and focus
        // has already moved to the first empty input. Example: the server returns no city, so
        // editMode becomes true and mEtBankCity holds focus.
        if (validateInput(false)) {
            mTvCommit.setText(R.string.text_bianji);

        } else {
            mTvCommit.setText(R.string.text_commit);
            editMode = true;
        }

        // Applies editMode to the six inputs, including focus and keyboard when they are editable.
        updateEditState();

    }


    private void initViews() {
        mIvLeftTitleButton.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mErrorBtnRetry.setOnClickListener(this);

        mTvActivityTitle.setText(R.string.text_my_bank_card);

        needSendBroadcast = getIntent().getBooleanExtra("need_send_broadcast", false);

    }

    @Override
    public void onClick(View v) {
        if (!isValidClick(v)) return;

        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.error_btn_retry:
                // Hides the error view before reloading; a new failure makes it visible again
                // through onError.
                mLlLoadError.setVisibility(View.GONE);
                loadBankCard();
                break;
            case R.id.tv_commit:
                // The commit button has two roles chosen by editMode: in edit mode it submits,
                // otherwise it switches the form into edit mode.
                if (editMode) {
                    // Re-applies the editable state before submitting; submitBankCard's own
                    // validation then moves focus to the first empty input if there is one.
                    updateEditState();
                    submitBankCard();

                } else {
                    editMode = true;
                    // Called only for its focus side effect: it moves focus to the first empty
                    // input, so updateEditState below focuses the name field only when none is
                    // empty.
                    validateInput(false);
                    updateEditState();
                    mTvCommit.setText(R.string.text_commit);
                }
                break;
        }

    }

    /**
     * 根据模式切换结果
     */
    private void updateEditState() {

        // Every input follows editMode, so read-only mode shows the values without letting them
        // change.
        mEtBank.setEnabled(editMode);
        mEtCDCard.setEnabled(editMode);
        mEtName.setEnabled(editMode);
        mEtCard.setEnabled(editMode);
        mEtBankProvince.setEnabled(editMode);
        mEtBankCity.setEnabled(editMode);
        if (editMode) {
            /**
             * 全部已填写时聚焦到开户名末尾；否则由校验聚焦到第一个空输入框。
             */
            if (validateInput(false)) {
                mEtName.requestFocus();
                mEtName.setSelection(mEtName.getText().length());

            }
            // The soft keyboard is shown in edit mode whichever input ended up with focus.
            showSoftInput();
        }

    }

    /**
     * 提交已填写的银行卡信息到服务器。
     */
    private void submitBankCard() {
        /**
         * 进行输入有效性验证，如果没有通过，聚焦错误输入框并提示错误。
         */
        if (!validateInput(true)) {
            return;
        }
        showLoadingDialog();
        String url = "https://api.service.example/v1/user/set-bank";
        // Sends the text of each input as typed; only emptiness is checked before this point.
        Map<String, String> params = new HashMap<>();

        // The keys match the field names read back through the card's getters, such as id_no for
        // getId_no and card_no for getCard_no.
        params.put("id_no", mEtCDCard.getText().toString());
        params.put("card_no", mEtCard.getText().toString());
        params.put("card_username", mEtName.getText().toString());
        params.put("card_bank", mEtBank.getText().toString());
        params.put("bank_province", mEtBankProvince.getText().toString());
        params.put("bank_city", mEtBankCity.getText().toString());

        OkHttpUtils
                .getHeadBuilder()
                .url(url)
                .params(params)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        // Only status 200 counts as success: the form goes back to read-only with
                        // the edit label, and the title switches to "my bank card" because a saved
                        // card is no longer an add.
                        if (response != null && response.getStatus() == 200) {
                            mTvCommit.setText(R.string.text_bianji);
                            editMode = false;
                            updateEditState();

                            mTvActivityTitle.setText(R.string.text_my_bank_card);
                            Toast.makeText(ContextHolder.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            // The broadcast is sent only when the launching intent asked for it.
                            if (needSendBroadcast) {
                                Intent intent = new Intent();
                                intent.setAction("bank_had_perfect");
                                sendBroadcast(intent);
                            }
                        } else if (response != null) {
                            // Any other status shows the server's message and leaves the form
                            // editable so the user can correct it and submit again.
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });

    }

    /**
     * 验证用户输入是否合法，同时在第一个错误输入处焦点，给出错误提示。
     *
     * @param showMessage 是否显示错误，在初始化界面时，不需要显示错误提示
     */
    private boolean validateInput(boolean showMessage) {

        // Checks run in a fixed order, name, bank, province, city, card number, ID number; the
        // first empty input gets focus and, if showMessage is true, its own toast, and later
        // inputs are not checked. Example: name and bank filled but province empty gives focus to
        // mEtBankProvince and returns false.
        if (TextUtils.isEmpty(mEtName.getText())) {
            if (showMessage) {
                Toast.makeText(ContextHolder.getContext(), "请输入开户名！", Toast.LENGTH_SHORT).show();
            }
            // setFocusable(true) before requestFocus lets the input take focus even if it had been
            // made unfocusable.
            mEtName.setFocusable(true);
            mEtName.requestFocus();
            return false;

        }

        if (TextUtils.isEmpty(mEtBank.getText())) {
            if (showMessage) {
                Toast.makeText(ContextHolder.getContext(), "请输入开户行名称！", Toast.LENGTH_SHORT).show();
            }
            mEtBank.setFocusable(true);
            mEtBank.requestFocus();
            return false;

        }

        if (TextUtils.isEmpty(mEtBankProvince.getText())) {
            if (showMessage) {
                Toast.makeText(ContextHolder.getContext(), "请输入开户行省份！", Toast.LENGTH_SHORT).show();

            }
            mEtBankProvince.setFocusable(true);
            mEtBankProvince.requestFocus();
            return false;

        }

        if (TextUtils.isEmpty(mEtBankCity.getText())) {
            if (showMessage) {
                Toast.makeText(ContextHolder.getContext(), "请输入开户行城市！", Toast.LENGTH_SHORT).show();

            }
            mEtBankCity.setFocusable(true);
            mEtBankCity.requestFocus();
            return false;

        }

        if (TextUtils.isEmpty(mEtCard.getText())) {
            if (showMessage) {
                Toast.makeText(ContextHolder.getContext(), "请输入银行卡号！", Toast.LENGTH_SHORT).show();

            }
            mEtCard.setFocusable(true);
            mEtCard.requestFocus();
            return false;

        }

        if (TextUtils.isEmpty(mEtCDCard.getText())) {
            if (showMessage) {
                Toast.makeText(ContextHolder.getContext(), "请输入身份证号！", Toast.LENGTH_SHORT).show();

            }
            mEtCDCard.setFocusable(true);
            mEtCDCard.requestFocus();
            return false;

        }
        // Reached only when all six inputs hold text; focus is left where it was.
        return true;
    }


}
