/*
 * Shows a full-screen dialog that lists provinces or cities loaded from the server for a parent
 * id. onCreate reads the type and parent id from the arguments. onCreateView binds the views,
 * builds an adapter with no rows, then starts the request. A 200 response with data fills the
 * list. Tapping a row passes the type, id and name to AreaPickedListener if one is set, then
 * dismisses the dialog, and onDetach drops the listener.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.AreaBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ProvinceOrCityDialogFragment extends DialogFragment
{
    @BindView(R.id.bank_list_title)
    TextView mBankListTitle;
    @BindView(R.id.bank_list)
    RecyclerView mBankList;


    /**
     * Stays -1 when there are no arguments, in which case initViews sets no title.
     */
    private int mType = -1;
    private AreaPickedListener mListener;
    private List<AreaBean.DataEntity> mAreas;
    /**
     * Sent as "parent_id" in the area request.
     */
    private String mProvinceId;
    private ProvinceOrCityAdapter mAdapter;

    /**
     * Type 0 means provinces and 1 means cities, matching the titles in initViews. The values are
     * passed through arguments so they survive the fragment being recreated.
     */
    public static ProvinceOrCityDialogFragment newInstance(int type, String parentId) {
        ProvinceOrCityDialogFragment fragment = new ProvinceOrCityDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("province_id", parentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type", -1);
            mProvinceId = getArguments().getString("province_id");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog exists, so its window can be styled here.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.background)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        // MATCH_PARENT in both directions makes the dialog fill the screen.
        wl.width   = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height  = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar; this must happen before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_bank_list, container);
        ButterKnife.bind(this, view);
        initViews();
        // initViews must run first, because the response handler calls mAdapter.setItems.
        loadAreas();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach a tap still dismisses the dialog, but the null check stops the callback.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 设置城市或省份被选择后的监听方法
     */
    public void setListener(AreaPickedListener listener) {
        this.mListener = listener;
    }

    private void initViews() {
        // 设置标题
        if (mType == 0) {
            mBankListTitle.setText("请选择省份");
        }
        else if (mType == 1) {
            mBankListTitle.setText("请选择城市");
        }
        // 初始化布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mBankList.setLayoutManager(manager);
        mBankList.addItemDecoration(new ListItemDecoration());
        mAdapter = new ProvinceOrCityAdapter();
        // mAreas is normally still null here, so the list starts with zero rows until loadAreas
        // answers.
        mAdapter.setItems(mAreas);
        mAdapter.setOnAreaSelectedListener(new ProvinceOrCityAdapter.AreaSelectedListener() {
            @Override
            public void onAreaSelected(String areaId, String areaName) {
                // 回调监听
                if (mListener != null) {
                    mListener.onAreaPicked(mType, areaId, areaName);
                }
                // Dismisses whether or not a listener was set.
                dismiss();
            }
        });
        mBankList.setAdapter(mAdapter);
    }

    private class ListItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The first row gets no top gap and every later row gets a 2-pixel gap.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            }
            else {
                outRect.top = 2;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Fills the RecyclerView's canvas light gray before the rows are drawn, so the 2-pixel
            // gaps appear as gray divider lines.
            c.drawColor(Color.LTGRAY);
        }
    }


    // 下载省份和城市列表
    private void loadAreas() {
        Map<String, String> params = new HashMap<>();
        params.put("parent_id", mProvinceId);
        OkHttpUtils
                .post()
                .url("http://api.service.example/v3/address/get-area")
                .params(params)
                .build()
                .execute(new JsonCallback<AreaBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ContextHolder.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(AreaBean response, int id) {
                        // A 200 response with null data leaves the list unchanged and shows
                        // nothing.
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                mAreas = response.getData();
                                mAdapter.setItems(mAreas);
                            }
                        }
                        else {
                            // Shows the server message if it has one, otherwise the generic text
                            // plus the status code.
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), "服务器返回错误：" + response.getStatus(), Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 选择省份或城市之后通过此方法进行回调
     */
    public interface AreaPickedListener {
        /**
         * 城市或省份被选择之后的回调方法
         * @param type 1城市，0省份
         * @param areaId 城市或省份的ID
         * @param areaName 城市或省份的名称
         */
        void onAreaPicked(int type, String areaId, String areaName);
    }
}
