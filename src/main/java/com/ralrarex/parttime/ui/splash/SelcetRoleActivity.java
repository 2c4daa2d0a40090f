/*
 * Lets the user pick one of three roles by tapping an image, saves that role in AppPreferences and
 * opens the matching home screen. The stored role is what SplashActivity reads on later launches
 * to skip this screen, so the numbers written here must match its routing: 1 leads to
 * MainActivity, and 2 or 3 lead to NewMainActivity.
 */
package com.ralrarex.parttime.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.binding.ServiceCardBinding;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.main.NewMainActivity;

public class SelcetRoleActivity extends BaseActivity implements View.OnClickListener {

    private ServiceCardBinding binding;

    /**
     * Opens the role picker from any Context; SplashActivity calls it when no role or access token
     * is stored and web role selection is off.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SelcetRoleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_role);
        setClickListeners();
    }

    private void setClickListeners() {
        binding.homeworkImage.setOnClickListener(this);
        binding.maintainImage.setOnClickListener(this);
        binding.cookImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that ClickUtils rejects, so a quick double tap cannot store the role twice
        // or start two home screens.
        if (!ClickUtils.isClickAllowed(v)) return;
        switch (v.getId()) {
            case R.id.iv_homework://家务是新版的首页
                AppPreferences.getInstance().setMasterRole(2);
                // Each branch stores the role before starting the next screen and then finishes
                // this one, so pressing back does not return to the picker.
                NewMainActivity.start(this);
                finish();
                break;

            case R.id.iv_maintain://维修是老版的首页
                AppPreferences.getInstance().setMasterRole(1);
                MainActivity.start(this);
                finish();
                break;

            // Role 3 shares the new home screen with role 2; only the stored number differs.
            case R.id.iv_cook:
                AppPreferences.getInstance().setMasterRole(3);
                NewMainActivity.start(this);
                finish();
                break;
        }
    }
}
