/*
 * Home screen for workers whose stored master role is neither 2 nor 3. initPage forwards roles 2
 * and 3 to NewMainActivity with the same intent, and sends users without an access token to login;
 * in both cases this activity finishes. Otherwise it wires the notify button and a three-column
 * tab grid, loads the banner after a one-second delay, loads the tab list, subscribes to events
 * and binds the push account. The response to the first tab request starts MainService, whose
 * plan-notice and notification results come back through the onEvent subscribers as dialogs.
 * onEventBus turns tagged broadcasts into dialogs.
 */
package com.ralrarex.parttime.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.bean.NotificationNewBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.dialog.NotificationDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.mine.resident_point.ResidentPointManageActivity;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.MainTabAdapter;
import com.ralrarex.parttime.bean.BannerBean;
import com.ralrarex.parttime.bean.MainTabBean;
import com.ralrarex.parttime.bean.PlanNoticeBean;
import com.ralrarex.parttime.dialog.NewGuideDialog;
import com.ralrarex.parttime.dialog.NotifyDialog;
import com.ralrarex.parttime.dialog.WorkPlanDialog;
import com.ralrarex.parttime.ui.login.LoginActivity;
import com.ralrarex.parttime.utils.AliPushUtils;
import com.ralrarex.parttime.utils.H5Router;
import com.ralrarex.parttime.view.new_view.BannerView;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新主页
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_notify_count)
    TextView mTvNotifyCount;
    @BindView(R.id.rl_notify)
    RelativeLayout mRlNotify;
    @BindView(R.id.banner)
    BannerView mBannerView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadinglayout;

    private int[] tabTitleResIds = {R.string.text_install, R.string.text_maintain_repair};
    private int tabIndex = 0;

    private MainTabAdapter tabAdapter;
    private List<MainTabBean.DataEntity> tabList;
    private List<BannerBean.DataEntity> bannerList;

    /**
     * Launches this screen with a plain intent; initPage may still redirect it elsewhere before
     * any view is set up.
     */
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        // Binding must come before initPage, because initViews and the loaders' callbacks read the
        // bound view fields.
        ButterKnife.bind(this);
        initPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The role check runs before the token check, so roles 2 and 3 are forwarded even without a
     * token. Each redirect returns early, so a finished activity sets up no views and sends no
     * requests.
     */
    public void initPage() {
        // 先判断角色
        if (AppPreferences.getInstance().getMasterRole() == 2 || AppPreferences.getInstance().getMasterRole() == 3) {
            // Reusing getIntent keeps its extras and flags for the new screen; only the target
            // class changes.
            Intent intent = getIntent();
            intent.setClass(this, NewMainActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Only a null token counts as logged out here; an empty token passes on to the normal
        // setup.
        if (AppPreferences.getInstance().getAccessToken() == null) {
            LoginActivity.start(this);
            finish();
            return;
        }
        initViews();
        loadBanner();
        // Passing true makes this call, and only this one, start MainService once the tab response
        // arrives.
        loadTabs(true);
        useEventBus();
        AliPushUtils.bindUserAccount(getApplicationContext());
        showMessageGuide();
    }

    /**
     * 显示消息通知指导
     */
    private void showMessageGuide() {
        // The flag defaults to true, so the guide appears on the first launch; once cleared, it is
        // not shown again for this preferences store.
        if (AppPreferences.getInstance().getBoolean("message_notify", true)) {
            new NewGuideDialog(this, R.layout.guide_message_notidy).show();
            AppPreferences.getInstance().setBoolean("message_notify", false);
        }
    }

    /**
     * 加载Banner
     */
    private void loadBanner() {
        // The banner request is deferred by 1000 ms on the UI handler, so it is sent after the tab
        // request that initPage issues next.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.getHeadBuilder()
                        .url("https://api.jobs.example/v3/index/banner")
                        .tag(this)
                        .build()
                        .execute(new JsonCallback<BannerBean>() {

                            @Override
                            public void onResponse(BannerBean response, int id) {
                                // Only a 200 status replaces bannerList. Other statuses and errors
                                // leave the previous banner in place.
                                if (response.getStatus() == 200) {
                                    bannerList = response.getData();
                                    updateBanner();
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }
                        });
            }
        }, 1000);
    }

    /**
     * 加载Tab
     *
     * @param startMainService
     */
    private void loadTabs(final boolean startMainService) {
        OkHttpUtils.getHeadBuilder()
                .url("https://api.jobs.example/v3/index/info")
                .tag(this)
                .build()
                .execute(new JsonCallback<MainTabBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The retry reloads both banner and tabs but passes false, so a retry
                        // never starts MainService.
                        mLoadinglayout.showError(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View v) {
                                loadBanner();
                                loadTabs(false);
                            }
                        });
                    }

                    @Override
                    public void onResponse(MainTabBean response, int id) {
                        if (response.getStatus() == 200) {
                            tabList = response.getData();
                            updateTabAdapter();
                        }
                        // Content is shown for any parsed response, even a non-200 status that
                        // left the grid unchanged.
                        mLoadinglayout.showContent();
                        if (startMainService) {
                            MainService.startService(MainActivity.this);
                        }
                    }
                });
    }

    private void updateTabAdapter() {
        tabAdapter.setEntities(tabList);
    }

    private void updateBanner() {
        mBannerView.setData(bannerList);
    }

    private void initViews() {
        mRlNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Router.openH5(AppConfig.buildUrl(AppConfig.getH5Host() + "/notify-center.html"), "通知中心");
            }
        });

        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        tabAdapter = new MainTabAdapter(this, 1);
        mRecyclerview.setAdapter(tabAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mRecyclerview is already set by binding in onCreate, so this reload also runs on the
        // first resume. That sends a second tab request beside initPage's, with false so
        // MainService is not started twice.
        if (mRecyclerview != null) {
            loadTabs(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showConfirmDialog2(String message) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle(R.string.tips);
        confirmDialog.setMessageText(message);
        confirmDialog.setMessageTextSize(18);
        confirmDialog.setConfirmText(R.string.immediately_set);
        // Only the confirm button is shown, and setBackable(false) is applied as well, so the
        // dialog stays until a button is pressed.
        confirmDialog.setCancelVisibility(View.GONE);
        confirmDialog.setBackable(false);
        confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a which of 1 opens resident point management; other values do nothing here.
                if (which == 1) {
                    ResidentPointManageActivity.start(MainActivity.this);
                }
            }
        });
        confirmDialog.show();
    }

    @Override
    protected void onEventBus(EventBusBean bean) {
        super.onEventBus(bean);
        // Tags are matched by exact string after the base class has handled the event; unmatched
        // tags are ignored.
        switch (bean.getTag()) {
            case "action_notify":
                // 显示推送广播
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    NotifyDialog notifyDialog = new NotifyDialog(this, bean.getMsg());
                    notifyDialog.show();
                }
                break;
            case "action_resident_point":
                showConfirmDialog2(bean.getMsg());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanNoticeBean planNoticeBean) {
        if (planNoticeBean == null) {
            return;
        }
        // Only plan types 1 and 2 open a WorkPlanDialog. MainService posts any response that has
        // data, so the type filtering happens here.
        if (planNoticeBean.getData().getType() != 1 && planNoticeBean.getData().getType() != 2) {
            return;
        }
        new WorkPlanDialog(this, planNoticeBean).show();
    }

    /**
     * 接受新推送的通知
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationNewBean bean) {
        if (bean == null) {
            return;
        }
        // MainService posts this event only for a notice with a non-zero id.
        NotificationDialog notifyDialog = new NotificationDialog(this, R.style.dialog,bean.getData().getNotice());
        notifyDialog.setCanceledOnTouchOutside(false);
        Window window = notifyDialog.getWindow();
        if (window!=null){
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // With centre gravity, a y of 200 shifts the dialog 200 pixels below the screen
            // centre.
            layoutParams.y = 200;
            window.setAttributes(layoutParams);
        }

        // Events can arrive while the activity is finishing, when showing a dialog would fail, so
        // it is skipped then.
        if (!isFinishing()){
            notifyDialog.show();
        }
    }

}
