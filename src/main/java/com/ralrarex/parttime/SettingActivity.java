/*
 * Shows the settings screen: app version, a switch for the operation guide, an update check and
 * logout. onCreate sets the layout, binds views and runs initView, which fills the version text,
 * syncs the switch with the stored guide preference and registers listeners. Toggling the switch
 * writes the new value back to UserPrefs. A long press on the title clears the operation limit
 * when that limit was set at creation. The click handler finishes, checks for updates, or asks
 * before logging out, and start lets other screens open this one.
 */
package com.ralrarex.parttime;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.storage.UserPrefs;
import com.ralrarex.parttime.config.MyApplication;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.upgrade.Downloader;
import com.ralrarex.parttime.view.SlidingButton;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ll_container_update)
    LinearLayout mLlContainerUpdate;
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
    @Bind(R.id.tv_app_version)
    TextView mTvAppVersion;
    @Bind(R.id.ll_loginout)
    LinearLayout mLlLoginout;
    @Bind(R.id.sliding_button)
    SlidingButton mSlidingButton;
    @Bind(R.id.ll_tips)
    LinearLayout mLlTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        String versionName = MyApplication.getInstance().getPackageInfo().versionName;
        // The version name is prefixed with "V", so a version name of 2.1 shows as "V2.1".
        mTvAppVersion.setText("V" + versionName);
        mTvActivityTitle.setText(R.string.text_setting);
        mIvLeftTitleButton.setOnClickListener(this);
        mLlContainerUpdate.setOnClickListener(this);
        mLlLoginout.setOnClickListener(this);
        // The switch is set from the stored guide flag before its toggle listener is attached.
        mSlidingButton.setChecked(UserPrefs.getInstance().isShowGuide());
        mSlidingButton.setOnToggleListener(new SlidingButton.OnToggleListener() {

            @Override
            public void onToggle(boolean isOpen) {
                if (isOpen) {
                    Toast.makeText(AppContext2.getContext(), "开启了操作指引！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AppContext2.getContext(), "关闭了操作指引！", Toast.LENGTH_SHORT).show();
                }
                // The preference is written after the toast on every toggle, in either direction,
                // so the stored flag follows the switch.
                UserPrefs.getInstance().setShowGuide(isOpen);
            }
        });

        // A long press on the title lifts the operation restriction
        if (UserPrefs.getInstance().isOperationLimited()) {
            // The listener is attached only if the flag is set when the screen is built. Once
            // attached it stays for the life of this activity, and returning true consumes the
            // long press.
            mTvActivityTitle.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    UserPrefs.getInstance().setOperationLimited(false);
                    Toast.makeText(AppContext2.getContext(), "恭喜你，解锁了app操作限制！！！", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }

    }

    /**
     * Opens this screen from any context with a plain explicit intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }


    @Override
    public void onClick(View v) {
        if (!isValidClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.ll_loginout:
                showConfirmDialog("提示", "是否确认退出当前帐号?", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On this choice the stored login info is cleared first, then the login
                        // screen is started with clear-top, and this activity finishes.
                        if (which == 1) {
                            UserPrefs.getInstance().setLoginInfo(null);
                            LoginActivity.startClearTop(SettingActivity.this);
                            finish();
                        }
                    }
                });
                break;
            case R.id.ll_container_update:
                Downloader.checkUpdate(this, true);
                break;
        }
    }
}
