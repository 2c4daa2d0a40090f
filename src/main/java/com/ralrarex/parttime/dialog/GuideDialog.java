/*
 * Runs a tap-through onboarding overlay across a row of tabs. At each step one tab's cover is made
 * transparent while the others are tinted translucent gray, and a guide image is shifted under the
 * active tab. The step counter drives nextStep. The rob tab is shown only when the stored master
 * type is 2; in that case the guide has three taps instead of two, and the tab width used for the
 * image offset is a quarter of the screen width instead of a third.
 */
package com.ralrarex.parttime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.framework.utils.ScreenUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;

public class GuideDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tv_guide_tohome)
    TextView mTvGuideTohome;
    @BindView(R.id.tv_guide_contact)
    TextView mTvGuideContact;
    @BindView(R.id.tv_guide_rob)
    TextView mTvGuideRob;
    @BindView(R.id.iv_guide)
    ImageView mIvGuide;
    @BindView(R.id.ll_all)
    RelativeLayout mLlAll;
    private Context context;

    /**
     * Number of taps handled so far: 0 means the first (to-home) highlight is on screen.
     */
    private int step = 0;
    /**
     * Set once in initViews from the master type and read again in nextStep.
     */
    private boolean robEnabled;
    /**
     * Width of one tab in pixels; on a 1080 px wide screen it is 270 when the rob tab is shown and
     * 360 when it is not.
     */
    private int guideOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mLlAll.setOnClickListener(this);
        mTvGuideTohome.setBackgroundColor(ContextHolder.getColor(R.color.transparent));
        mTvGuideContact.setBackgroundColor(ContextHolder.getColor(R.color.background_gray_translucent_60));
        if (AppPreferences.getInstance().getMasterType() == 2) {
            robEnabled = true;
            mTvGuideRob.setBackgroundColor(ContextHolder.getColor(R.color.background_gray_translucent_60));
            mTvGuideRob.setVisibility(View.VISIBLE);
            guideOffset = ScreenUtils.getScreenWidth(context) / 4;
        } else {
            robEnabled = false;
            mTvGuideRob.setVisibility(View.GONE);
            guideOffset = ScreenUtils.getScreenWidth(context) / 3;
        }
        // The starting left padding is half a tab width, for example 360 / 2 = 180 px without the
        // rob tab.
        mIvGuide.setPadding(guideOffset / 2, 0, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils.isClickAllowed rejects are ignored and do not advance the step.
        if (!ClickUtils.isClickAllowed(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_all:
                nextStep();
                break;
        }
    }

    /**
     * 根据当前步骤显示对应的新手引导页面
     */
    private void nextStep() {
        // Without the rob tab: tap 1 (step 0) highlights contact and tap 2 (step 1) dismisses.
        // With the rob tab: tap 1 highlights contact, tap 2 highlights rob and tap 3 (default)
        // dismisses.
        switch (step) {
            case 0:
                mTvGuideTohome.setBackgroundColor(ContextHolder.getColor(R.color.background_gray_translucent_60));
                mTvGuideContact.setBackgroundColor(ContextHolder.getColor(R.color.transparent));
                if (robEnabled) {
                    mTvGuideRob.setBackgroundColor(ContextHolder.getColor(R.color.background_gray_translucent_60));
                }
                mIvGuide.setImageResource(R.drawable.icon_guide_contact);
                mIvGuide.setPadding(guideOffset, 0, 0, 0);
                break;
            case 1:
                if (robEnabled) {
                    mTvGuideTohome.setBackgroundColor(ContextHolder.getColor(R.color.background_gray_translucent_60));
                    mTvGuideContact.setBackgroundColor(ContextHolder.getColor(R.color.background_gray_translucent_60));
                    mTvGuideRob.setBackgroundColor(ContextHolder.getColor(R.color.transparent));
                    mIvGuide.setImageResource(R.drawable.icon_guide_rob);
                    mIvGuide.setPadding(guideOffset, 0, 0, 0);
                } else {
                    dismiss();
                }
                break;
            default:
                dismiss();
        }
        // The counter also advances on the tap that dismisses.
        step++;
    }

    /**
     * The context is kept because initViews needs it to read the screen width.
     */
    public GuideDialog(Context context) {
        super(context);
        this.context = context;
    }
}
