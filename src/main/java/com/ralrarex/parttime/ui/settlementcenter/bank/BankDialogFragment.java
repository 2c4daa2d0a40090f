/*
 * Shows a full-screen dialog for picking an account bank from a list requested from the server.
 * onCreateDialog inflates and binds the layout, sets up the list, adapter and search box, and then
 * starts the request. The adapter starts with an empty list and receives the server data later
 * through setBanks. Each edit in the search box runs the adapter's filter. Tapping a bank forwards
 * its short name and name to the OnBankSelectedListener, if one is set, and closes the dialog. If
 * the request fails, the title becomes a tap-to-retry control.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.BankInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class BankDialogFragment extends DialogFragment {

    /**
     * The three views below are bound in onCreateDialog and nulled again in onDestroyView.
     */
    @BindView(R.id.bank_list_title)
    TextView mBankListTitle;
    @BindView(R.id.bank_list)
    RecyclerView mBankList;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    /**
     * Set by ButterKnife.bind in onCreateDialog and released in onDestroyView.
     */
    private Unbinder unbinder;
    private BankAdapter adapter;
    /**
     * Empty until the request succeeds, so the adapter has a list to show from the start.
     */
    private List<BankInfo.DataEntity> banks = new ArrayList<>();
    /**
     * Cleared in onDetach, so a caller must set it again after the fragment is re-attached.
     */
    private OnBankSelectedListener listener;

    public static BankDialogFragment newInstance() {
        BankDialogFragment fragment = new BankDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceStatue) {
        super.onCreate(savedInstanceStatue);
        getArguments();
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is non-null here because onCreateDialog has already built the dialog.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(
            new ColorDrawable(getResources().getColor(R.color.background))
        );

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT in both directions makes the dialog fill the screen. The new parameters
        // take effect when they are written back on the next line.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceStatue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View dialogView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_bank_list, null
        );
        // Binding must come before initViews, which uses all three bound fields.
        unbinder = ButterKnife.bind(this, dialogView);
        builder.setView(dialogView);
        // initViews must run before loadBankList, because onResponse calls setBanks on the adapter
        // that initViews creates.
        initViews();

        loadBankList();

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener keeps the fragment from holding a reference to its caller after it
        // detaches.
        this.listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views. onError checks mBankListTitle for null to catch a response
        // that arrives after this point.
        unbinder.unbind();
    }

    public void setOnBankSelectedListener(OnBankSelectedListener listener) {
        this.listener = listener;
    }

    private void initViews() {

        mBankListTitle.setText("请选择开户行");
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mBankList.setLayoutManager(lm);
        // Adds a 2-pixel gap above every row except the first, drawn in light gray.
        mBankList.addItemDecoration(new ListItemDecoration());

        adapter = new BankAdapter();
        // On first creation banks is still empty. The real data arrives through onResponse.
        adapter.setBanks(banks);

        adapter.setOnBankClickListener(new BankAdapter.OnBankClickListener() {

            @Override
            public void onBankClick(String shortName, String name) {
                if (BankDialogFragment.this.listener != null) {
                    BankDialogFragment.this.listener.onBankSelected(shortName, name);
                }
                // The dialog closes on any tap, whether or not a listener is set.
                BankDialogFragment.this.dismiss();
            }

        });

        mBankList.setAdapter(adapter);

        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters with the whole current text. Clearing the box restores the
                // full list.
                adapter.getFilter().filter(s);
            }
        });
    }

    private void loadBankList() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.post()
                .url("http://api.service.example/v4/account/bank-list")
                .params(params)
                .build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<BankInfo>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onResponse(BankInfo response, int id) {
                        // A response without data leaves the current list unchanged.
                        if (response.getData() == null) {
                            return;
                        }

                        banks = response.getData();
                        // setBanks also reapplies any query typed while the request was in flight.
                        adapter.setBanks(banks);
                    }

                    // On failure the title shows an error, and tapping it requests the list again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null title means onDestroyView has already unbound the views, so the
                        // UI is left alone.
                        if (mBankListTitle == null) {
                            return;
                        }
                        mBankListTitle.setText("开户行加载失败，点击重试");
                        mBankListTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener removes itself first, so further taps cannot start
                                // another request while this one is running.
                                v.setOnClickListener(null);
                                mBankListTitle.setText("请选择开户行");
                                loadBankList();
                            }
                        });
                    }
                });
    }

    private class ListItemDecoration extends RecyclerView.ItemDecoration {

        public ListItemDecoration() {
            super();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Position 0 gets no top gap, and every later row is pushed down 2 pixels.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.top = 0;
            } else {
                outRect.top = 2;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // The whole canvas is painted light gray before the rows are drawn. The 2-pixel gaps
            // between rows let that gray show through as dividers.
            c.drawColor(Color.LTGRAY);
        }
    }

    /**
     * Receives the chosen bank's short name and name before the dialog closes.
     */
    public interface OnBankSelectedListener {

        void onBankSelected(String shortName, String name);

    }
}
