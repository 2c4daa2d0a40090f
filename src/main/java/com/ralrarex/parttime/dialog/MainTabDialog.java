/*
 * Shows a full-screen tab picker over a blurred copy of a bitmap the caller supplies. onCreate
 * binds the views and sets up a three-column grid with its adapter. It then posts a request, and a
 * successful response fills the adapter with the tab list. Picking any tab or tapping the cancel
 * icon closes the dialog.
 */
package com.ralrarex.parttime.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.MainTabAdapter;
import com.ralrarex.parttime.bean.MainTabBean;

import java.util.List;

import net.qiujuer.genius.blur.StackBlur;

import okhttp3.Call;

public class MainTabDialog extends Dialog {
    private final Context context;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_cancle)
    ImageView mIvCancle;


    /**
     * Optional; when it is null, or if blurring throws, a fixed drawable is shown instead.
     */
    private Bitmap background;
    private MainTabAdapter adapter;
    private List<MainTabBean.DataEntity> tabList;

    public MainTabDialog(Activity context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;

    }

    public MainTabDialog(Activity context, Bitmap background) {
        this(context);
        this.background = background;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_tab);
        ButterKnife.bind(this);
        initViews();
        loadTabs();
    }

    private void initViews() {
        try {
            if (background != null) {
                Bitmap blurred = StackBlur.blurNatively(background, 30, false);
                mIvBg.setImageBitmap(blurred);
            } else {
                mIvBg.setImageResource(R.drawable.icon_mohu);
            }
        } catch (Exception e) {
            mIvBg.setImageResource(R.drawable.icon_mohu);
        }
        mRecyclerview.setLayoutManager(new GridLayoutManager(context, 3));
        // The cast relies on the grid still using the default item animator. Turning off change
        // animations makes item updates redraw in place instead of cross-fading.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerview.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        adapter = new MainTabAdapter(context, 1);
        mRecyclerview.setAdapter(adapter);
        // Every tab click only dismisses; the position is not used here.
        adapter.setOnTabClickListener(new MainTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(View v, int pos) {
                dismiss();
            }
        });
        mIvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Runs once per onCreate; the response arrives later, so the grid stays empty until
     * updateAdapter runs.
     */
    private void loadTabs() {
        OkHttpUtils.post().url("http://api.service.example/v3/index/info")
                .tag(this)
                .build()
                .execute(new JsonCallback<MainTabBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onSuccess(MainTabBean bean, int id) {
                        // Only status 200 counts as success. Any other status shows the server's
                        // message, or a generic service-error string when that message is empty.
                        if (bean.getStatus() == 200) {
                            tabList = bean.getData();
                            updateAdapter();
                        } else {
                            if (TextUtils.isEmpty(bean.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Hands the latest tabList to the adapter; it is called only from the success branch.
     */
    private void updateAdapter() {
        adapter.setEntities(tabList);
    }
}
