/*
 * Fills a ListView with orders offered for grabbing, showing each order's booking time, task,
 * address, price and distance from the saved location. getView reuses row holders kept in the row
 * tag, starts an off-thread distance calculation for the row, and wires the grab button to a POST
 * carrying the order's ids. The distance text is handed back on the UI thread and shown only if
 * the text view still belongs to the same order.
 */
package com.ralrarex.parttime.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.thread.BackgroundExecutor;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.NewRobListBean;
import com.ralrarex.parttime.bean.RobOrderInfoBean;
import com.ralrarex.parttime.utils.LocationReporter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;

public class NewRobListAdapter extends BaseAdapter {
	private Activity activity;
	private List<NewRobListBean.DataEntity.ListEntity> items;
	/**
	 * Fixed at construction, so rows measure distance from this point even if the saved location
	 * changes later.
	 */
	private LatLng currentLocation;

	/**
	 * 当前位置取自保存的经纬度（须为数字字符串），用于计算每单的距离。
	 */
	public NewRobListAdapter(Activity activity, List<NewRobListBean.DataEntity.ListEntity> items, ListView listView) {
		this.activity = activity;
		this.items = items;
		currentLocation = new LatLng(Double.parseDouble(AppPreferences.getInstance().getLat()),
				Double.parseDouble(AppPreferences.getInstance().getLng()));
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it show on the next redraw.
	 */
	public void setData(List<NewRobListBean.DataEntity.ListEntity> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The holder is stored under the tag_holder key and read back from recycled rows, so
			// each inflated row is looked up only once.
			convertView = LayoutInflater.from(ContextHolder.get()).inflate(R.layout.item_new_rob_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.tag_holder, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.tag_holder);
		}
		// mTvLine is hidden only at position 0 and shown again on every other row, including
		// recycled ones that had it hidden.
		if (position == 0) {
			holder.mTvLine.setVisibility(View.GONE);
		} else {
			holder.mTvLine.setVisibility(View.VISIBLE);
		}
		final NewRobListBean.DataEntity.ListEntity entity = items.get(position);
		// The booking block hides only when day and period are both empty; otherwise the two are
		// joined by an ideographic space.
		if (TextUtils.isEmpty(entity.getBook_day()) && TextUtils.isEmpty(entity.getBook_period())) {
			holder.mRlShangmen.setVisibility(View.GONE);
		} else {
			holder.mRlShangmen.setVisibility(View.VISIBLE);
			holder.mTvBookPeriod.setText(entity.getBook_day() + "　" + entity.getBook_period());
		}

		holder.mTvTaskName.setText(entity.getTask_info());
		holder.mTvAddr.setText(entity.getCustomer_address());
		holder.mTvPrice.setText(String.valueOf(entity.getMaster_price()));
		showDistance(entity, holder.mTvDistance);
		holder.mTvRobOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRobRequest(entity, v, position);
			}
		});

		return convertView;
	}

	/**
	 * Only non-empty ids are sent: work_id under its own name and the order id under task_id.
	 */
	private void sendRobRequest(NewRobListBean.DataEntity.ListEntity entity, View v, int position) {

		Map<String, String> map = new HashMap<>();
		if (!TextUtils.isEmpty(entity.getWork_id())) {
			map.put("work_id", entity.getWork_id());
		}
		if (!TextUtils.isEmpty(entity.getOrder_id())) {
			map.put("task_id", entity.getOrder_id());
		}
		Logger.log("work_id",map.get("work_id")+"----"+map.get("task_id"));

		OkHttpUtils.post()
				.url("http://api.jobs.example/v4/grab-work/accept")
				.params(map)
				.build()
				.execute(new JsonCallback<RobOrderInfoBean>() {

					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onSuccess(RobOrderInfoBean robOrderInfoBean, int id) {
						// Status 200 shows the success toast; any other status shows the server
						// message if there is one, otherwise nothing.
						if (robOrderInfoBean.getStatus() == 200) {
							CustomToast customToast = new CustomToast(activity);
							customToast.setMessage("抢单成功！");
							customToast.show();
						} else if (!TextUtils.isEmpty(robOrderInfoBean.getMessage())) {
							Toast.makeText(ContextHolder.get(), robOrderInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
						}

						// Posted after every response that reaches onSuccess, whatever its status;
						// a call that reaches onError posts nothing.
						EventBus.getDefault().post(new EventBusBean("rob_updata"));
					}
				});

	}



	public void showDistance(final NewRobListBean.DataEntity.ListEntity entity, final TextView tv) {
		// The tag marks which order this text view shows now; the UI-thread check below compares
		// against it, so a recycled view never gets an older row's distance.
		tv.setTag(entity);
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				LatLng dest;
				// Without stored coordinates, look the address up instead
				if (entity.getLoc_point().getLat() == 0 || entity.getLoc_point().getLng() == 0) {
					// A zero in either coordinate counts as missing; if this lookup returns null,
					// the default text stays.
					dest = LocationReporter.geocodeFirstMatch(entity.getCustomer_address());
				} else {
					dest = new LatLng(entity.getLoc_point().getLat(), entity.getLoc_point().getLng());
				}
				// Default when no destination is found, and also the cap for anything over 99 km.
				String format = "99公里";
				if (dest != null) {
					double distance = DistanceUtil.getDistance(currentLocation, dest);
					// Worked cases: 850.7 m prints 850米 (truncated, not rounded), exactly 1000 m
					// also takes the metres branch, 1500 m prints 1.50公里, and 120000 m prints
					// 99公里.
					if (distance > 1000) {
						if (distance > 99000) {
							format = "99公里";
						} else {
							DecimalFormat df = new DecimalFormat("###.00");
							format = df.format(distance / 1000) + "公里";
						}
					} else {
						format = ((int) distance) + "米";
					}
				}
				final String finalFormat = format;
				// Text views may only be changed on the UI thread, so the result goes back through
				// the activity.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (tv.getTag() == entity) {
							tv.setText(finalFormat);
						}
					}
				});

			}
		});

	}

	/**
	 * Plain holder for a ListView row; ButterKnife fills its fields from the row view in the
	 * constructor.
	 */
	static class ViewHolder {
		@BindView(R.id.iv_time)
		ImageView mIvTime;
		@BindView(R.id.tv_tohome_time)
		TextView mTvTohomeTime;
		@BindView(R.id.tv_book_period)
		TextView mTvBookPeriod;
		@BindView(R.id.tv_price)
		TextView mTvPrice;
		@BindView(R.id.tv_task_name)
		TextView mTvTaskName;
		@BindView(R.id.tv_addr)
		TextView mTvAddr;
		@BindView(R.id.tv_distance)
		TextView mTvDistance;
		@BindView(R.id.tv_rob_order)
		TextView mTvRobOrder;
		@BindView(R.id.tv_line)
		TextView mTvLine;
		@BindView(R.id.ll_all)
		LinearLayout mLlAll;
		@BindView(R.id.rl_shangmen)
		RelativeLayout mRlShangmen;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}


}
