/*
 * Shows a bottom sheet of reward statistics with one page per month and slides it up when it
 * opens. onCreateView binds the views, reads the month list and start index from the arguments,
 * creates one page fragment per month, and sets up the pager and click handlers. The pager adapter
 * gives each fragment its month string, and a page change updates the month title. Cancel or a tap
 * on the background slides the sheet down and then dismisses it, and onDestroyView releases the
 * view bindings.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.view.viewpager.LazyViewPager;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.WrapContentLazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class RewardStatisticalDialog extends DialogFragment implements View.OnClickListener {


    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.viewpager)
    WrapContentLazyViewPager mViewpager;
    @BindView(R.id.iv_cancle)
    ImageView mIvCancle;
    @BindView(R.id.ll_bg)
    RelativeLayout mLlBg;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    /**
     * One fragment per month, created in readArguments and handed out by index; the list is
     * cleared first so a recreated view does not add duplicates.
     */
    private List<RewardStatisticalFragment> fragments = new ArrayList<>();
    /**
     * Index of the month shown first, taken from the "position" argument.
     */
    private int position;
    private Unbinder unbinder;
    private List<String> months;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The style is set before the dialog is built: no frame, and a translucent theme without a
        // title bar.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_reward_statistical, container);
        unbinder = ButterKnife.bind(this, inflate);

        // Order matters: readArguments fills months and fragments, which setupPager reads, and
        // both rely on the views bound just above.
        readArguments();

        setupPager();

        setClickListeners();

        return inflate;
    }

    private void setClickListeners() {
        mIvCancle.setOnClickListener(this);
        mLlBg.setOnClickListener(this);
    }

    private void readArguments() {
        fragments.clear();
        Bundle arguments = getArguments();
        // Expects a serializable list of month strings under "list" and an int under "position";
        // getInt yields 0 when that key is absent.
        months = (List<String>) arguments.getSerializable("list");
        position = arguments.getInt("position");
        Logger.log("positon", months.size() + "-" + months.get(position) + "--" + position);

        if (months != null) {
            for (int i = 0; i < months.size(); i++) {
                RewardStatisticalFragment fragment = new RewardStatisticalFragment();
                fragments.add(fragment);
            }
        }

    }

    private void setupPager() {
        // position must be a valid index into months.
        mTvMonth.setText(months.get(position));

        mViewpager.setAdapter(new MonthPagerAdapter(getChildFragmentManager()));
        // Opens on the requested month; for example, position 2 with three months shows the third
        // page.
        mViewpager.setCurrentItem(this.position);
        mViewpager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the title in step with the page the user swipes to.
                mTvMonth.setText(months.get(position));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The slide-in starts as soon as the pager and title are set up.
        showPanel();
    }




    @Override
    public void onClick(View view) {
        if(!ClickUtils.isClickAllowed(view)){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_cancle:
            case R.id.ll_bg:
                hidePanel();
                break;
        }


    }


    private class MonthPagerAdapter extends FragmentPagerAdapter {
        public MonthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses the fragment made for this index and gives it its month under "month".
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet.
            RewardStatisticalFragment fragment = fragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("month", months.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count equals the number of months read from the arguments.
            return fragments.size();
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Releases the bound views; the bindings object throws if unbind runs a second time.
        unbinder.unbind();
    }

    /**
     * 弹出动画
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void showPanel() {
        if (showAnimator == null) {
            // Translation is in pixels: the sheet starts 800 px below its resting place and rises
            // to 0, and it becomes visible when the animation starts.
            showAnimator = ObjectAnimator.ofFloat(mLlContainer, View.TRANSLATION_Y, 800f,0f);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mLlContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        showAnimator.start();
    }

    /**
     * 隐藏动画
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void hidePanel() {
        if (hideAnimator == null) {
            // Drops by the container's measured height as read when this animator is first built.
            hideAnimator = ObjectAnimator.ofFloat(mLlContainer, View.TRANSLATION_Y, 0, mLlContainer.getMeasuredHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Dismissal waits for the slide-out to finish.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        hideAnimator.start();
    }
}
