/*
 * Builds the settings screen. It binds its views, fills in the version label, and wires a tips
 * switch that is stored in AppPreferences. In debug builds it also shows the debug-overlay switch
 * and the current server host. Clicks on the back arrow, update row and logout row go through
 * onClick, which closes the screen, starts an update check, or asks for confirmation before
 * posting a LogoutBean event. The debug switch acts only when the overlay permission check passes;
 * otherwise it snaps back to DebugManager's real state.
 */
package com.ralrarex.global.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.debugview.DebugManager;
import com.ralrarex.framework.debugview.permission.DebugPermissionHelper;
import com.ralrarex.global.R;
import com.ralrarex.global.bean.LogoutBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.utils.AppUtil;
import com.ralrarex.global.upgrade.AppUpdater;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.view.SlidingButton;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
@Route(path = "/user_center/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreate assigns these fields from the id in each annotation, so they
     * are null before that call.
     */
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
    @BindView(R.id.tv_app_version)
    TextView mTvAppVersion;
    @BindView(R.id.ll_container_update)
    LinearLayout mLlContainerUpdate;
    @BindView(R.id.ll_loginout)
    LinearLayout mLlLoginout;
    @BindView(R.id.sliding_button)
    SlidingButton mSlidingButton;
    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;
    @BindView(R.id.ll_container_debug_model)
    LinearLayout mLlContainerDebugModel;
    @BindView(R.id.tv_app_host)
    TextView mTvAppHost;
    @BindView(R.id.ll_container_host)
    LinearLayout mLlContainerHost;
    @BindView(R.id.debug_button)
    SlidingButton mDebugButton;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.line3)
    View mLine3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding finds the ids in the activity's
        // view tree. initData must come after binding, because it uses the bound fields.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        // Debug builds prefix the label, so version 2.1.0 shows as "debug：V2.1.0" instead of
        // "V2.1.0".
        String currVersion = AppUtil.getVersionName(this);
        if (ContextHolder.isDebug()) {
            mTvAppVersion.setText("debug：V" + currVersion);
        } else {
            mTvAppVersion.setText("V" + currVersion);
        }
        mTvActivityTitle.setText(R.string.text_setting);
        mIvLeftTitleButton.setOnClickListener(this);
        mLlContainerUpdate.setOnClickListener(this);
        mLlLoginout.setOnClickListener(this);
        // 包名为 com.ralrarex.osp 时隐藏操作指引
        String packageName = AppUtil.getPackageName(this);
        if ("com.ralrarex.osp".equals(packageName)) {
            mLlTips.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
        }
        // The switch starts from the stored tips flag, and each change is written back to
        // AppPreferences after the toast.
        mSlidingButton.setChecked(AppPreferences.getInstance().getTipsStatus());
        mSlidingButton.setOnCheckedChangeListener(new SlidingButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(ContextHolder.getContext(), "开启了操作指引！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ContextHolder.getContext(), "关闭了操作指引！", Toast.LENGTH_SHORT).show();
                }

                AppPreferences.getInstance().setTipsStatus(isChecked);
            }
        });

        // The long-press unlock is attached only if the inside-login flag is set when the screen
        // is built. A long press clears the flag, but the listener stays until the screen is
        // created again.
        if (AppPreferences.getInstance().isInsideLogin()) {
            mTvActivityTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AppPreferences.getInstance().setInsideLogin(false);
                    Toast.makeText(ContextHolder.getContext(), "恭喜你，解锁了app操作限制！！！", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }

        // The debug row, the host row and their two divider lines follow one rule: they are
        // visible only when ContextHolder reports a debug build.
        mLlContainerDebugModel.setVisibility(ContextHolder.isDebug() ? View.VISIBLE : View.GONE);
        mLlContainerHost.setVisibility(ContextHolder.isDebug() ? View.VISIBLE : View.GONE);
        mLine2.setVisibility(ContextHolder.isDebug() ? View.VISIBLE : View.GONE);
        mLine3.setVisibility(ContextHolder.isDebug() ? View.VISIBLE : View.GONE);
        // The switch starts from whether the overlay is showing right now, not from a stored
        // preference.
        mDebugButton.setChecked(DebugManager.getInstance().isShowing());
        mDebugButton.setOnCheckedChangeListener(new SlidingButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Without overlay permission, the switch is reset to DebugManager's actual state,
                // so the toggle does not stay flipped when nothing changed.
                if (!DebugPermissionHelper.getInstance().checkOverlayPermission(SettingActivity.this)) {
                    mDebugButton.setChecked(DebugManager.getInstance().isShowing());
                    return;
                }
                if (isChecked) {
                    DebugManager.getInstance().show();

                } else {
                    DebugManager.getInstance().hide();
                }
            }
        });
        mTvAppHost.setText("当前的环境是：" + AppPreferences.getInstance().getServerHost());

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#FAD930"), Color.parseColor("#FFB900")});
        // The corner radius is 24 dp converted to pixels for the current screen density.
        gradientDrawable.setCornerRadius(ContextHolder.dp2px(24));
        mLlLoginout.setBackground(gradientDrawable);
    }


    /**
     * Launches this screen with an explicit intent. The route annotation offers a second way in,
     * by path.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Clicks that isValidClick rejects are dropped before any id is checked.
        if (!isValidClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_left_title_button) {
            finish();
        } else if (id == R.id.ll_container_update) {

            AppUpdater.checkForUpdate(this, true);
        } else if (id == R.id.ll_loginout) {
            // Logout happens only after confirmation. When the listener receives which equal to 1,
            // a LogoutBean is posted to the default EventBus for its subscribers, and the screen
            // closes.
            showConfirmDialog("提示", "是否确认退出当前帐号?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1) {
                        EventBus.getDefault().post(new LogoutBean());
                        finish();
                    }
                }
            });

        } else if (id == R.id.ll_container_debug_model) {
            if (!DebugPermissionHelper.getInstance().checkOverlayPermission(this)) {
                return;
            }
            if (DebugManager.getInstance().isShowing()) {
                DebugManager.getInstance().hide();
            } else {
                DebugManager.getInstance().show();
            }
        }
    }
}
