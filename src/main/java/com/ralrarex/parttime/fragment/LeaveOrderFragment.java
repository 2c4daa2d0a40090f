/*
 * Loads and shows the list of in-service leave tasks for one tab of the timed-out and hung-up
 * pager. A refresh, from either the swipe layout or reloadIfError, runs loadTasks, which posts a
 * request tagged with the fragment. Its response either shows the empty-state block or hands the
 * list to bindTasks, and keeps the new-order red dot in step with whether any task exists. Bus
 * events pass in the master location for the adapter and a row index to scroll to after the next
 * load. Hiding or destroying the fragment cancels requests tagged with it.
 */
package com.ralrarex.parttime.Fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.OrderListAdapter;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.bean.SimpleTaskBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.framework.app.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 超时任务，挂起任务Fragment
 */

public class LeaveOrderFragment extends BaseFragment {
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
	@Bind(R.id.ll_leave_tip)
	LinearLayout mLlLeaveTip;
	@Bind(R.id.lv_order_list)
	ListView mLvOrderList;
	@Bind(R.id.swipe_layout)
	RefreshLayout mSwipeLayout;
	@Bind(R.id.iv_img)
	ImageView mIvImg;
	@Bind(R.id.tv_no_order)
	TextView mTvNoOrder;
	@Bind(R.id.ll_my_order_none)
	LinearLayout mLlMyOrderNone;

	/**
	 * Built in initViews; the null checks below guard calls that could arrive before it exists.
	 */
	private OrderListAdapter orderAdapter;
	private List<SimpleTaskBean.DataEntity.DataTaskEntity> taskList;
	/**
	 * Row to scroll to after the next load; set by the "updata" event and reset to 0 after every
	 * bindTasks.
	 */
	private int selectedIndex;


	@Override
	public View createContentView() {

		View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_leave_order, null);
		ButterKnife.bind(this, view);
		initViews();
		// The handler installed in initViews answers refreshes with loadTasks.
		mSwipeLayout.autoRefresh();
		return view;
	}

	private void initViews() {
		mIvLeftTitleButton.setVisibility(View.GONE);
		mTvActivityTitle.setText(R.string.leave_task_tab);

		mIvImg.setImageResource(R.drawable.icon_my_order_none);
		mTvNoOrder.setText(ContextHolder.getString(R.string.text_my_order_none));

		orderAdapter = new OrderListAdapter(5, getActivity(), null);
		mLvOrderList.setAdapter(orderAdapter);

		// Load-more is off, so onLoadMore is left empty.
		mSwipeLayout.setLoadMoreEnable(false);
		mSwipeLayout.setRefreshHandler(new RefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				loadTasks();
			}

			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {

			}
		});

	}

	@Override
	public void reloadIfError() {
		super.reloadIfError();
		// Before contentView is set, a swipe refresh is requested; once it is set, the list
		// scrolls to the top and tasks load directly.
		if (mSwipeLayout != null && contentView == null)
			mSwipeLayout.autoRefresh();

		if (contentView != null) {
			mLvOrderList.setSelection(0);
			loadTasks();
		}
	}

	/**
	 * 加载任务列表
	 */
	public void loadTasks() {

		try {
			Map<String, String> map = new HashMap<>();
			map.put("status", "in_service");
			map.put("type", "leave");

			// Tagging the request with this fragment lets onInvisible and onDestroy cancel it.
			PostRequestBuilder requestBuilder = OkHttpUtils.post().url("http://api.jobs.example/v2/task/newlist").tag(this);

			requestBuilder.params(map).id(1).build().execute(new JsonCallback<SimpleTaskBean>() {
				@Override
				public void onAfter(int id) {
					super.onAfter(id);
					// Ends the refresh indicator once the call completes, whatever the outcome.
					mSwipeLayout.finishRefresh();
				}

				@Override
				public void onResponse(SimpleTaskBean simpleTaskBean, int id) {

					// A missing body, data block or list counts as no tasks: the empty state shows
					// and the adapter is cleared.
					if (simpleTaskBean == null || simpleTaskBean.getData() == null ||
							simpleTaskBean.getData().getData() == null) {
						mLlMyOrderNone.setVisibility(View.VISIBLE);
						if (orderAdapter != null)
							orderAdapter.setData(null, 0);
						return;
					}

					taskList = simpleTaskBean.getData().getData();
					if (taskList.size() != 0) {
						mLlMyOrderNone.setVisibility(View.GONE);
						// The red-dot event is posted only when the dot flag disagrees with the
						// result: a non-empty list without the dot, or an empty list with it.
						if (!AppPreferences.getInstance().hasNewOrderSpot()) {
							EventBus.getDefault().post(new EventBusBean("update_new_order_red_circle"));
						}
					} else {
						Logger.log("list", "0");
						if (AppPreferences.getInstance().hasNewOrderSpot()) {
							EventBus.getDefault().post(new EventBusBean("update_new_order_red_circle"));
						}
						mLlMyOrderNone.setVisibility(View.VISIBLE);
					}

					bindTasks(simpleTaskBean.getData());

				}

				@Override
				public void onError(Call call, Exception e, int id) {
					showErrorPage();
				}
			});
		} catch (Exception e) {
			// Errors thrown while building or sending the request show a toast, print the stack
			// and report the exception.
			Toast.makeText(ContextHolder.getContext(), "数据出错，请刷新后重试！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			ErrorReporter.report(ContextHolder.getContext(), e);
		}

	}

	private void bindTasks(SimpleTaskBean.DataEntity dataBean) {

		List<SimpleTaskBean.DataEntity.DataTaskEntity> taskLst = dataBean.getData();
		if (orderAdapter != null)
			orderAdapter.setData(taskLst, 0);

		// Scrolls only when selectedIndex is a valid row: with 3 tasks, index 2 scrolls to the
		// last row, while index 5 fails because 2 < 5 and is just reset.
		if (taskLst.size() - 1 < selectedIndex) {
			selectedIndex = 0;
		} else {
			mLvOrderList.setSelection(selectedIndex);
		}

		// Reset so a later plain refresh does not jump back to the same row.
		selectedIndex = 0;
	}

	@Override
	protected void onBusEvent(EventBusBean event) {
		if (event != null) {
			super.onBusEvent(event);
			String tag = event.getTag();
			switch (tag) {
				case "master_location":
					double longitude = event.getLatlng().longitude;
					double latitude = event.getLatlng().latitude;
					// A zero longitude or latitude is treated as no fix and ignored.
					if (orderAdapter != null && longitude != 0 && latitude != 0) {
						orderAdapter.setLocation(latitude, longitude);
						orderAdapter.notifyDataSetChanged();
					}
					break;
				case "updata":
					String str = event.getMsg();
					// An empty message means row 0.
					if (TextUtils.isEmpty(str)) {
						str = "0";
					}
					Logger.log("updata", "updata");
					selectedIndex = Integer.parseInt(str);
					// Reloading after setting selectedIndex makes bindTasks scroll to that row
					// once the list returns.
					reloadIfError();
					break;
			}
		}
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		// Cancels requests tagged with this fragment when the page becomes hidden; onDestroy does
		// the same.
		OkHttpUtils.getInstance().cancel(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		OkHttpUtils.getInstance().cancel(this);
	}
}
