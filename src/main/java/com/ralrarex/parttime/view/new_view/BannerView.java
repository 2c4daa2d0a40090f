/*
 * Shows a full-width image carousel whose height is two fifths of its width unless fixed. Each
 * page is an ImageView that loads its entity's image and opens the entity's URL when tapped, if it
 * has one. setData replaces the list, rebuilds the pages and dot indicators, and restarts a
 * self-reposting Runnable on the main-thread Handler that advances one page every 3 seconds. The
 * timer runs only when there are at least two entries, and is cancelled on detach and restarted on
 * attach, so at most one chain is pending.
 */
package com.ralrarex.parttime.view.new_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.bean.BannerBean;
import com.ralrarex.parttime.utils.H5Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：每 3 秒自动翻页，底部圆点指示当前页，点击打开对应的 H5 页面。
 */
public class BannerView extends FrameLayout {

    private static final long INTERVAL = 3000;

    private ViewPager mViewPager;
    private LinearLayout mDotLayout;
    private final List<BannerBean.DataEntity> mData = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run moves forward with wraparound, so with 3 pages, page 2 goes to (2 + 1) % 3 = 0 with
     * animation. It then posts itself again. With one page or none, it stops without reposting.
     */
    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size(), true);
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDotLayout = new LinearLayout(context);
        mDotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(8);
        addView(mDotLayout, dotParams);
    }

    /**
     * 高度不固定时按宽度的 2/5 显示（横幅比例）。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a height that isn't EXACTLY is replaced. For example, a 1080px width gives an exact
        // height of 1080 * 2 / 5 = 432px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 2 / 5, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(List<BannerBean.DataEntity> data) {
        // Cancelling first ensures that calling setData repeatedly never leaves two auto-scroll
        // chains running.
        mHandler.removeCallbacks(mAutoScroll);
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        // Jumps back to the first page without animation. The dots below are reset to match,
        // because no page-change callback is relied on here.
        mViewPager.setCurrentItem(0, false);

        mDotLayout.removeAllViews();
        // With a single banner there are no dots and no auto-scroll, so a lone image stays still.
        if (mData.size() > 1) {
            for (int i = 0; i < mData.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                mDotLayout.addView(dot, params);
            }
            updateDots(0);
            mHandler.postDelayed(mAutoScroll, INTERVAL);
        }
    }

    private void updateDots(int position) {
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mDotLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, so dp(6) at density 2.75 gives 16.5 + 0.5 = 17px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps the attach callback from adding a second chain when one is
        // already pending.
        mHandler.removeCallbacks(mAutoScroll);
        if (mData.size() > 1) {
            mHandler.postDelayed(mAutoScroll, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it doesn't keep posting page changes while the view is off the
        // window.
        mHandler.removeCallbacks(mAutoScroll);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据更新后重新生成每一页
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The entity is captured per page, so each image's click handler opens the URL of the
            // banner it shows. Entries with an empty URL ignore the tap.
            final BannerBean.DataEntity entity = mData.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(entity.getImg(), imageView, false);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(entity.getUrl())) {
                        H5Router.openH5(AppConfig.buildUrl(entity.getUrl()), "");
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
