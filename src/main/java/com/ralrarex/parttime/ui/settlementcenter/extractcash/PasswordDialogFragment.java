/*
 * Dialog that shows a withdrawal amount and collects a six-character password whose length drives
 * six indicator views. newInstance stores the amount in the arguments bundle, onCreate reads it
 * into mAmount, and onCreateView binds the views and runs initInput, which formats the amount and
 * installs a TextWatcher. After each edit the watcher copies the text into mInputPassword,
 * updateDots shows one indicator per character, and when the length is six checkComplete passes
 * the text to the listener. The caller sets the listener through setListener, and onDetach drops
 * it.
 */
package com.ralrarex.parttime.ui.settlementcenter.extractcash;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;

public class PasswordDialogFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "mount";// 提现金额

    private PasswordCompleteListener listener;

    /**
     * mInputPassword mirrors the whole EditText content after each edit; mAmount stays null if the
     * fragment was created without arguments.
     */
    private String mAmount, mInputPassword = "";

    @BindView(R.id.pwd_extract_cash_mount)
    TextView mPwdExtractCashMount;
    @BindView(R.id.pwd_service_fee)
    TextView mPwdServiceFee;
    @BindView(R.id.pwd_service_fee_container)
    LinearLayout mPwdServiceFeeContainer;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.pwd_one)
    FrameLayout mPwdOne;
    @BindView(R.id.pwd_two)
    FrameLayout mPwdTwo;
    @BindView(R.id.pwd_three)
    FrameLayout mPwdThree;
    @BindView(R.id.pwd_four)
    FrameLayout mPwdFour;
    @BindView(R.id.pwd_five)
    FrameLayout mPwdFive;
    @BindView(R.id.pwd_six)
    FrameLayout mPwdSix;


    public PasswordDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The amount goes through the arguments bundle so it is still available when the system
     * recreates the fragment through the empty constructor.
     */
    public static PasswordDialogFragment newInstance(String amount) {
        PasswordDialogFragment fragment = new PasswordDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default string is used when the key is absent or maps to null.
            mAmount = getArguments().getString(ARG_PARAM1, "错误");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragment_password, container, false);
        // Binding comes before initInput, which reads and writes the bound fields.
        ButterKnife.bind(this, v);
        initInput();
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A listener set earlier does not survive detaching, so a dialog that is attached again
        // needs setListener once more.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setListener(PasswordCompleteListener listener) {
        this.listener = listener;
    }

    private void initInput() {
        mPwdExtractCashMount.setText(String.format(ContextHolder.getString(R.string.text_format_price), mAmount));
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full current text is stored rather than the change alone, so deleting
                // characters lowers the count as well.
                mInputPassword = s.toString();
                updateDots();
            }
        });
    }

    private void updateDots() {
        // Example: text "123" gives 3, so the first three indicators become visible and the other
        // three are hidden.
        int digit = mInputPassword.toCharArray().length;
        mPwdOne.setVisibility(digit >= 1 ? View.VISIBLE : View.INVISIBLE);
        mPwdTwo.setVisibility(digit >= 2 ? View.VISIBLE : View.INVISIBLE);
        mPwdThree.setVisibility(digit >= 3 ? View.VISIBLE : View.INVISIBLE);
        mPwdFour.setVisibility(digit >= 4 ? View.VISIBLE : View.INVISIBLE);
        mPwdFive.setVisibility(digit >= 5 ? View.VISIBLE : View.INVISIBLE);
        mPwdSix.setVisibility(digit >= 6 ? View.VISIBLE : View.INVISIBLE);
        // The check runs after the indicators are updated, so the sixth one is already visible
        // when the listener fires.
        checkComplete(digit);
    }

    private void checkComplete(int digit) {
        // This fires on any edit that leaves the length at six, so replacing one character of a
        // full entry fires it again.
        if (digit == 6) {
            listener.onComplete(mInputPassword);
        }
    }

    /**
     * onComplete receives the entire entered text, which is six characters long when called from
     * checkComplete.
     */
    public interface PasswordCompleteListener {
        void onComplete(String password);
    }
}
