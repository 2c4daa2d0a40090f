/*
 * Shows a three-tab pager of contact outcomes for one work item, filled with options fetched from
 * the server. start packs the launch values into intent extras. onCreate binds views, reads those
 * extras into fields, builds the three fragments and then sends the request. Only a status-200
 * response creates the pager adapter, which gives each fragment the launch values plus the fetched
 * data as arguments. A failed request shows an error panel whose retry button sends the request
 * again.
 */
package com.ralrarex.parttime.ui.order.contact.maintain;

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
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.ui.order.contact.maintain.fragment.ContactFailureFragement;
import com.ralrarex.parttime.ui.order.contact.maintain.fragment.ContactHinderFragment;
import com.ralrarex.parttime.ui.order.contact.maintain.fragment.ContactSucceedFragement;
import com.ralrarex.parttime.view.new_view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MaintainContactActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Launch values read in initIntentData; when an extra is absent, type becomes 1, sid becomes
	 * -1 and fromList becomes true, while workId and bookDay stay null.
	 */
	private String workId;
	private int type;
	private int sid;
	private String bookDay;
	private boolean fromList;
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
	 * Tab titles in page order; their count sets the page count, so it must match the size of
	 * fragments, which getItem indexes by the same position.
	 */
	private String[] pageTitles = {"预约成功", "预约受阻", "预约失败"};
	private ArrayList<BaseFragment> fragments;
	private ContactPagerAdapter pagerAdapter;
	/**
	 * Null until a status-200 response arrives; getItem only puts it in the arguments when it is
	 * set.
	 */
	private SubscribeBean.DataEntity subscribeData;

	public static void start(Context context, String workId, int type, String bookDay,
							 int sid,boolean fromList) {
		Intent intent = new Intent(context, MaintainContactActivity.class);
		intent.putExtra("work_id", workId);
		intent.putExtra("type", type);
		intent.putExtra("book_day", bookDay);
		intent.putExtra("from_list", fromList);
		intent.putExtra("sid", sid);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		ButterKnife.bind(this);

		// Extras and the fragment list must exist before the request, because the request sends
		// type, sid and workId, and before any page is built.
		initIntentData();
		initViews();
		loadContactOptions();
	}

	private void loadContactOptions() {
		showLoadingDialog();
		Map<String, String> map = new HashMap<>();
		map.put("type", String.valueOf(type));
		map.put("sid", String.valueOf(sid));
		map.put("work_id", workId);
		OkHttpUtils.getHeadBuilder()
				.url("http://api.service.example/v4/work/contact-options")
				.params(map)
				.build()
				.execute(new JsonCallback<SubscribeBean>() {

					@Override
					public void onAfter(int id) {
						super.onAfter(id);
						closeLoadingDialog();
					}

					@Override
					public void onResponse(SubscribeBean response, int id) {
						// Any status other than 200 leaves the pager without an adapter and only
						// shows a toast: the server message when it is not empty, and a fixed
						// error string otherwise.
						if(response.getStatus() == 200){
							mLlBg.setVisibility(View.VISIBLE);
							// Assigned before the adapter is created because getItem copies it
							// into each fragment's arguments.
							subscribeData = response.getData();
							pagerAdapter = new ContactPagerAdapter(getSupportFragmentManager());
							mViewpager.setAdapter(pagerAdapter);
							// Converts 4dp to pixels for the current density, e.g. 8 px at density
							// 2.0.
							int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
							mViewpager.setPageMargin(pageMargin);
							// With three pages, a limit of 2 on each side keeps every page alive
							// whichever one is shown.
							mViewpager.setOffscreenPageLimit(2);
							mTabs.setViewPager(mViewpager);
						}else {
							if(TextUtils.isEmpty(response.getMessage())){
								Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// Only the error panel is shown here; retry in onClick hides it and calls
						// loadContactOptions again.
						mLlLoadError.setVisibility(View.VISIBLE);
					}
				});
	}

	private void initIntentData() {
		workId = getIntent().getStringExtra("work_id");
		type = getIntent().getIntExtra("type", 1);
		bookDay = getIntent().getStringExtra("book_day");
		fromList = getIntent().getBooleanExtra("from_list",true);
		sid = getIntent().getIntExtra("sid",-1);

		fragments = new ArrayList<BaseFragment>();
		fragments.add(new ContactSucceedFragement());
		fragments.add(new ContactHinderFragment());
		fragments.add(new ContactFailureFragement());
	}

	private void initViews() {
		mTvActivityTitle.setText(R.string.text_subscribe);
		mIvLeftTitleButton.setOnClickListener(this);
		mErrorBtnRetry.setOnClickListener(this);
		// The listener is set on the tab strip, and on selection it only asks the strip to refresh
		// its tabs.
		mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				mTabs.updateTabs();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clicks that the base class's isValidClick rejects are dropped before the id is checked.
		if (!isValidClick(v))
			return;

		switch (v.getId()) {
			case R.id.iv_left_title_button:
				finish();
				break;
			case R.id.error_btn_retry:
				mLlLoadError.setVisibility(View.GONE);
				loadContactOptions();
				break;
			default:
				break;
		}
	}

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
			// The same pre-built instance is returned for a position each time, and its arguments
			// are replaced with the current launch values and subscribeData.
			BaseFragment fragment = fragments.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("work_id", workId);
			bundle.putInt("type", type);
			bundle.putBoolean("from_list", fromList);
			bundle.putString("book_day", bookDay);
			if (subscribeData != null)
				bundle.putSerializable("data", subscribeData);

			// contain_today is only added when sid is 2; for any other sid the key is absent.
			if (sid == 2) {
				bundle.putBoolean("contain_today", true);
			}
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return pageTitles.length;
		}
	}

}
