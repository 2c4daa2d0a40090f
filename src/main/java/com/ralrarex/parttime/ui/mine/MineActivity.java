/*
 * Hosts MineFragment inside the shared activity_fragment layout and adds only a back button on top
 * of it. onCreate sets the layout, binds the views through ButterKnife, then places a new
 * MineFragment into the rl_order_list container. The binding must come first because initViews
 * uses the bound title button. Clicking that button finishes the activity.
 */
package com.ralrarex.parttime.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.fragment.MineFragment;

public class MineActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.rl_order_list)
    FrameLayout mRlOrderList;

    /**
     * Entry point for other screens; it passes no extras, so this screen needs no input.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MineActivity.class);
        context.startActivity(starter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);

        initViews();
        initData();

    }


    private void initViews() {
        // replace drops any fragment already in the container, including one restored from
        // savedInstanceState, so only the new MineFragment remains.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_order_list, new MineFragment()).commit();
        mIvLeftTitleButton.setOnClickListener(this);

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks that isValidClick rejects are ignored before the id is checked.
        if (!isValidClick(v)) return;

        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
        }
    }
}
