/*
 * Shows order details one per page in a ViewPager, either a single order for a given work id or a
 * swipeable list of orders from a paged bill. readIntent builds one fragment per order before
 * initViews installs the adapter. The fragments list, the orders list and the position field are
 * shared by the adapter, the page listener, the arrow buttons and the fragments' status callback.
 * When the user nears the end of the loaded orders, the next bill page is fetched and appended as
 * new fragments. A pair of arrows fades in while dragging and fades out afterward, and closing
 * through finish reports result 4099 to the caller.
 */
package com.ralrarex.parttime.ui.settlementcenter.commission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.BillListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BillOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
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
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.rl_bg)
    RelativeLayout mRlBg;
    @BindView(R.id.rl_turn_page)
    RelativeLayout mRlTurnPage;

    private OrderPagerAdapter pagerAdapter;
    /**
     * One fragment per page, with the list index equal to the page index; the adapter, clicks and
     * results all index into it, so in list mode it must stay the same length as orders.
     */
    private List<BillOrderDetailsFragment> fragments = new ArrayList<>();
    /**
     * Orders of the bill loaded so far; null in single-work mode, where only one fragment exists.
     */
    private List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity> orders;
    private int currentPage;  // last loaded page of the bill work list
    private String billId;
    /**
     * Paging info from the list screen; null in single-work mode, which turns off loading further
     * pages.
     */
    private BillListBean.DataEntity.PageEntity pageEntity;
    /**
     * Passed unchanged into every fragment's arguments.
     */
    private String type;

    /**
     * Launches for result with request code 4098. Passing a non-empty workId shows just that work,
     * and the order list, paging and position values are then ignored.
     */
    public static void start(Activity activity,
                             String workId,
                             List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity> orders,
                             int currentPage,
                             BillListBean.DataEntity.PageEntity pageEntity,
                             int position,
                             String billId,
                             String type) {
        Intent intent = new Intent(activity, BillOrderDetailsActivity.class);
        intent.putExtra("work_id", workId);
        intent.putExtra("data", (Serializable) orders);
        intent.putExtra("current_page", currentPage);
        intent.putExtra("page", pageEntity);
        intent.putExtra("position", position);
        intent.putExtra("bill_id", billId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 4098);

    }

    /**
     * Index of the page on screen; written by onPageSelected and the arrow buttons, read by the
     * fade listeners and the status callback.
     */
    private int position;
    private String workId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_order_details);
        ButterKnife.bind(this);

        // Fragments must exist before initViews sets the adapter, since getCount reads the
        // fragments list.
        readIntent();
        initViews();
    }

    /**
     * Fades the arrow overlay out over 4 s. At the start each arrow shows unless the user is at
     * that end: no left arrow on page 0 and no right arrow on the last page. At the end both are
     * set GONE, so they stop taking clicks once invisible.
     */
    private void fadeOutTurnPage() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        animation.setDuration(4000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (position == 0) {
                    mIvLeft.setVisibility(View.GONE);
                } else {
                    mIvLeft.setVisibility(View.VISIBLE);
                }
                if (position == fragments.size() - 1) {
                    mIvRight.setVisibility(View.GONE);
                } else {
                    mIvRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvLeft.setVisibility(View.GONE);
                mIvRight.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRlTurnPage.startAnimation(animation);
    }

    /**
     * Fades the arrows in over 1 s with the same edge rules; nothing hides them at the end, so
     * they stay until the next fade-out.
     */
    private void fadeInTurnPage() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (position == 0) {
                    mIvLeft.setVisibility(View.GONE);
                } else {
                    mIvLeft.setVisibility(View.VISIBLE);
                }
                if (position == fragments.size() - 1) {
                    mIvRight.setVisibility(View.GONE);
                } else {
                    mIvRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRlTurnPage.startAnimation(animation);
    }

    private void readIntent() {
        Intent intent = getIntent();
        workId = intent.getStringExtra("work_id");
        type = intent.getStringExtra("type");
        // Single-work mode builds one page; orders, pageEntity and billId stay null, and position
        // stays 0.
        if (!TextUtils.isEmpty(workId)) {
            addFragment();
            return;
        }

        pageEntity = (BillListBean.DataEntity.PageEntity) intent.getSerializableExtra("page");
        position = intent.getIntExtra("position", 0);
        currentPage = intent.getIntExtra("current_page", 0);
        billId = intent.getStringExtra("bill_id");

        // List mode expects a non-null data extra, and each order gets its own fragment in the
        // same order.
        orders = (List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity>) intent.getSerializableExtra("data");
        for (int i = 0; i < orders.size(); i++) {
            addFragment();
        }
    }

    private void initViews() {
        mTvActivityTitle.setText(R.string.text_order_details);
        mTvRightTitleButton.setText(R.string.text_undo);
        mTvRightTitleButton.setTextColor(ContextHolder.getColor(R.color.mobile));
        mTvRightTitleButton.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(pagerAdapter);
        // Opens on the order the user picked in the list. Set before the listener, so opening
        // loads the next page only once, in the check below.
        mViewpager.setCurrentItem(position);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                BillOrderDetailsActivity.this.position = position;
                // Single-work mode has no paging info, so only the position is tracked.
                if (pageEntity == null) return;
                // Prefetches when the user lands exactly three from the end, e.g. page 17 of 20
                // loaded orders, as long as more bill pages remain. currentPage is raised before
                // the request so it names the page being fetched.
                if (position == orders.size() - 3
                        && currentPage < pageEntity.getPageCount()) {
                    currentPage++;
                    loadNextPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging (1) fades the arrows in and settling (2) fades them out; an idle state
                // also fades them out when the page is at either end.
                if (state == 1) {
                    fadeInTurnPage();
                } else if (state == 2 || position == 0 || position == fragments.size() - 1) {
                    fadeOutTurnPage();
                }
            }
        });
        mIvLeftTitleButton.setOnClickListener(this);

        if (pageEntity != null) {
            // Uses >= so that opening anywhere in the last three also loads, e.g. position 8 of 10
            // orders, since 8 >= 7.
            if (position >= orders.size() - 3 && currentPage < pageEntity.getPageCount()) {
                currentPage++;
                loadNextPage();
            }
        }

        if (TextUtils.isEmpty(workId)) {
            // List mode starts with a fade-out, so the arrows show briefly on opening; single-work
            // mode skips this because it has only one page.
            fadeOutTurnPage();
        }
    }

    /**
     * 加载下一页的订单数据
     */
    private void loadNextPage() {
        // Requests page currentPage of the bill's work list. A non-200 status or an empty page
        // changes nothing, and only a transport error steps currentPage back so the same page can
        // be requested again.
        Map<String, String> params = new HashMap<>();
        params.put("bill_id", billId);
        params.put("page", String.valueOf(currentPage));
        OkHttpUtils.get().url("https://api.ptj.example/v3/bill/bill-work-list").params(params).build().execute(new JsonCallback<BillListBean>() {
            @Override
            public void onResponse(BillListBean response, int id) {
                if (response.getStatus() == 200) {
                    List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity> data = response.getData().getList().getData();
                    if (data.size() > 0) {
                        appendOrders(data);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                currentPage--;
            }
        });
    }

    /**
     * Orders and fragments grow together so their indexes stay aligned; after the adapter is
     * notified, the pager is set back to position so the user stays on the page they were viewing.
     */
    private void appendOrders(List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity> data) {
        orders.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            addFragment();
        }
        pagerAdapter.notifyDataSetChanged();
        mViewpager.setCurrentItem(position);
    }

    /**
     * Creates an empty fragment; its arguments are filled only when the adapter asks for it in
     * getItem.
     */
    private void addFragment() {
        BillOrderDetailsFragment fragment = new BillOrderDetailsFragment();
        fragment.setOnBillStatusListener(new BillOrderDetailsFragment.OnBillStatusListener() {
            @Override
            public void onBillStatusChanged(boolean isWait, int pos) {
                // Fragments report with their own index, so only the page on screen controls the
                // undo button and a neighbor loading in the background cannot change it.
                if (pos == position) {
                    if (isWait) {
                        mTvRightTitleButton.setVisibility(View.VISIBLE);
                    } else {
                        mTvRightTitleButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        fragments.add(fragment);
    }

    @Override
    public void onClick(View v) {
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_right_title_button:
                // The undo button acts on the pager's current item and asks that fragment to
                // submit check 0.
                BillOrderDetailsFragment billOrderDetailsFragment = fragments.get(mViewpager.getCurrentItem());
                billOrderDetailsFragment.submitCheck(0);
                break;
            case R.id.iv_left:
                // The arrows update position first and then move the pager; onPageSelected then
                // writes the same value again.
                if (position > 0) {
                    mViewpager.setCurrentItem(--position);
                }
                break;
            case R.id.iv_right:
                // orders is null in single-work mode, so the right arrow never moves there.
                if (orders != null && orders.size() > (position + 1)) {
                    mViewpager.setCurrentItem(++position);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Goes through finish so this path also sets the 4099 result.
        finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Sets 4099 with an empty intent on every exit that goes through finish, whatever the user
        // did on the pages.
        setResult(4099, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 4101 result reloads the detail of the page currently on screen.
        if (resultCode == 4101) {
            BillOrderDetailsFragment billOrderDetailsFragment = fragments.get(mViewpager.getCurrentItem());
            billOrderDetailsFragment.loadDetail();
        }
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Reuses the prebuilt fragment and sets its arguments: type, page index, and the order's
         * own work id in list mode or the shared workId in single-work mode.
         */
        @Override
        public Fragment getItem(int position) {
            BillOrderDetailsFragment fragment = fragments.get(position);
            Bundle args = new Bundle();
            args.putString("type", type);
            args.putInt("position", position);
            if (TextUtils.isEmpty(workId)) {
                args.putString("work_id", orders.get(position).getWork_id());
            } else {
                args.putString("work_id", workId);
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * Does not call the superclass, so fragments scrolled out of range stay attached and keep
         * their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
