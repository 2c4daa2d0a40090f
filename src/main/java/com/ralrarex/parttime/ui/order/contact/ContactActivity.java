/*
 * Shows a two-tab screen of contact options for a work item. start packs the work id, type,
 * origin, booking day and sid into the launching Intent, and onCreate reads them back in initData,
 * wires the title bar and tab listener in initViews, then posts the values to the contact-options
 * endpoint. When the reply has status 200, its data is kept in subscribeData, and only then is the
 * pager adapter created, so each page fragment receives that data in its arguments. A failed
 * request reveals the error layout, whose retry button hides it and posts again; a non-200 reply
 * only shows a toast.
 */
package com.ralrarex.parttime.ui.order.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.SubscribeBean;
import com.ralrarex.parttime.fragment.SubscribeFailureFragment;
import com.ralrarex.parttime.fragment.SubscribeSucceedFragement;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.view.new_view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Clicks on the back arrow and the retry button both arrive in onClick, since initViews registers
 * this activity as their listener.
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    /**
     * Stays null until a load succeeds, so the pager has no adapter while loading or after an
     * error.
     */
    private ContactPagerAdapter pagerAdapter;
    /**
     * Holds the two page fragments in tab order; getItem hands out these same instances, so index
     * 0 pairs with the first title and index 1 with the second.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * The length of this array fixes the page count through getCount, so it must match the size of
     * fragments or getItem would index past the list.
     */
    private String[] pageTitles = {"预约成功", "需再次预约的原因"};
    private String workId;
    private int type;
    /**
     * Set from a 200 reply before the adapter exists; if the reply carries no data it stays null
     * and the pages get no "data" argument.
     */
    private SubscribeBean.DataEntity subscribeData;
    private String fromType;
    private String bookDay;
    private int sid;

    /**
     * The extra keys here must match those read in initData; type and sid are read as ints, so
     * they fall back to defaults if absent.
     */
    public static void start(Context context, String workId, int type, String fromType, String bookDay, int sid) {
        Intent starter = new Intent(context, ContactActivity.class);
        starter.putExtra("work_id", workId);
        starter.putExtra("type", type);
        starter.putExtra("fromType", fromType);
        starter.putExtra("book_day", bookDay);
        starter.putExtra("sid", sid);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Binding must come before initViews and loadContactOptions, because both touch the bound
        // views.
        ButterKnife.bind(this);
        initData();
        initViews();
        loadContactOptions();
    }

    private void loadContactOptions() {
        // The dialog is closed again in onAfter of the callback below, so each retry opens and
        // closes it once.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // All values are sent as strings, e.g. a missing sid extra goes out as "-1" and a missing
        // type as "1".
        params.put("type", String.valueOf(type));
        params.put("sid", String.valueOf(sid));
        params.put("work_id", workId);
        OkHttpUtils.post().url("http://api.service.example/v3/work/contact-options").params(params).build()
                .execute(new JsonCallback<SubscribeBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                closeLoadingDialog();
            }

            @Override
            public void onResponse(SubscribeBean response, int id) {
                // Only status 200 builds the pager; any other status leaves mLlBg as it was and
                // reports the message instead.
                if (response.getStatus() == 200) {
                    mLlBg.setVisibility(View.VISIBLE);
                    subscribeData = response.getData();
                    // A new adapter is made on each success, after subscribeData is set, which is
                    // what lets getItem put the data into each fragment's arguments.
                    pagerAdapter = new ContactPagerAdapter(getSupportFragmentManager());
                    mViewpager.setAdapter(pagerAdapter);
                    // Converts 4dp to pixels for the screen density, e.g. 8 px at density 2.0,
                    // truncated by the int cast.
                    final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                    mViewpager.setPageMargin(pageMargin);
                    // With only two pages, a limit of 2 keeps both fragments alive once created.
                    mViewpager.setOffscreenPageLimit(2);
                    // The tab strip is attached after the adapter is set so it can read titles
                    // from getPageTitle.
                    mTabs.setViewPager(mViewpager);
                } else {
                    // Falls back to a generic service-error string when the server sends an empty
                    // or null message.
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the error layout is revealed here; its retry button hides it again before
                // reloading.
                mLlLoadError.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initData() {
        workId = getIntent().getStringExtra("work_id");
        // Defaults are type 1 and, below, sid -1 when the extras are absent.
        type = getIntent().getIntExtra("type", 1);
        fromType = getIntent().getStringExtra("fromType");
        bookDay = getIntent().getStringExtra("book_day");
        sid = getIntent().getIntExtra("sid", -1);
        // Fragments are created once per activity instance, before any adapter exists.
        fragments = new ArrayList<>();
        fragments.add(new SubscribeSucceedFragement());
        fragments.add(new SubscribeFailureFragment());
    }

    private void initViews() {
        mTvActivityTitle.setText(R.string.text_subscribe);
        mIvLeftTitleButton.setOnClickListener(this);
        mErrorBtnRetry.setOnClickListener(this);
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tabs are refreshed only when a page is selected; the scroll callbacks do
                // nothing.
                mTabs.updateTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class check can reject a click, in which case neither action runs.
        if (!isValidClick(v)) {
            return;
        }
        if (v.getId() == R.id.iv_left_title_button) {
            finish();
        } else if (v.getId() == R.id.error_btn_retry) {
            // Hiding the error layout first lets a second failure show it again.
            mLlLoadError.setVisibility(View.GONE);
            loadContactOptions();
        }
    }


    /**
     * Serves the preset fragments with titles from pageTitles.
     */
    private class ContactPagerAdapter extends FragmentPagerAdapter {
        public ContactPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one and gives it a fresh Bundle built
            // from the current fields each time it is asked.
            BaseFragment fragment = fragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("work_id", workId);
            bundle.putInt("type", type);
            bundle.putString("fromType", fromType);
            bundle.putString("book_day", bookDay);
            // The "data" key is present only when the load returned data.
            if (subscribeData != null) {
                bundle.putSerializable("data", subscribeData);
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Count follows the title array, so it is 2.
            return pageTitles.length;
        }
    }
}
