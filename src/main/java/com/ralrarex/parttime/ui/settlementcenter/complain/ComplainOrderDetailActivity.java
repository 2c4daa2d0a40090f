/*
 * Shows one complaint record. The id passed in the intent is posted to the complaint-detail
 * endpoint, the returned entry is stored in orderDetail, and its values are written into five text
 * views. onCreate binds the views with ButterKnife before initView reads the extra, wires the back
 * button and starts the load, so the bound fields are set before any request runs. A failed
 * request reveals the error panel, and its retry button hides the panel and starts the same load
 * again.
 */
package com.ralrarex.parttime.ui.settlementcenter.complain;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralrarex.parttime.bean.ComplainOrderDetailBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ComplainOrderDetailActivity extends BaseActivity
		implements View.OnClickListener {

	@BindView(R.id.buttom_line)
	TextView              mButtomLine;
	@BindView(R.id.error_btn_retry)
	Button                mErrorBtnRetry;
	@BindView(R.id.iv_left_title_button)
	ImageView             mIvLeftTitleButton;
	@BindView(R.id.iv_right_title_button)
	ImageView             mIvRightTitleButton;
	@BindView(R.id.tv_activity_title)
	TextView              mTvActivityTitle;
	@BindView(R.id.tv_right_title_button)
	TextView              mTvRightTitleButton;
	@BindView(R.id.rl_title)
	RelativeLayout        mRlTitle;
	@BindView(R.id.ll_load_error)
	LinearLayout          mLlLoadError;
	/**
	 * Detail fields that showOrderDetail fills from the work id, comment time, master name, fine
	 * fee and fine reason of the response.
	 */
	@BindView(R.id.complain_order_detail_id)
	TextView              mComplainOrderDetailId;
	@BindView(R.id.complain_order_detail_date)
	TextView              mComplainOrderDetailDate;
	@BindView(R.id.complain_order_detail_master)
	TextView              mComplainOrderDetailMaster;
	@BindView(R.id.complain_order_detail_indemnity)
	TextView              mComplainOrderDetailIndemnity;
	@BindView(R.id.complain_order_detail_remark)
	TextView              mComplainOrderDetailRemark;

	/**
	 * Read once from the "supply_bill_id" extra and sent as the "id" parameter on every load,
	 * retries included.
	 */
	private String                          supplyBillId;
	/**
	 * Stays null until a response with status 200 carries data; a later failed load keeps the
	 * earlier value.
	 */
	private ComplainOrderDetailBean.DataEntity orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain_order_detail);
		// butterknife
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		supplyBillId = getIntent().getStringExtra("supply_bill_id");
		// listener
		mIvLeftTitleButton.setOnClickListener(this);
		// text
		mTvActivityTitle.setText("客诉详情");
		// data
		loadOrderDetail();
	}

	private void loadOrderDetail() {
		showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		params.put("id", supplyBillId);
		OkHttpUtils.post().url("http://api.service.example/v3/bill-fine/complain-detail")
				   .params(params).build()
				   .execute(new JsonCallback<ComplainOrderDetailBean>() {
					   // Runs once the request has finished, to close the dialog opened at the
					   // start of loadOrderDetail.
					   @Override
					   public void onAfter(int id) {
						   super.onAfter(id);
						   closeLoadingDialog();
					   }

					   @Override
					   public void onError(Call call, Exception e, int id) {
						   Toast.makeText(ContextHolder.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
						   // 网络加载失败，设置控件可见性
						   mLlLoadError.setVisibility(View.VISIBLE);
						   // 设置监听，让用户可以重新加载
						   mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
							   @Override public void onClick(View v) {
								   // 设置控件可见性
								   mLlLoadError.setVisibility(View.GONE);
								   // 请求失败，则重新请求
								   loadOrderDetail();
							   }
						   });
					   }

					   @Override
					   public void onResponse(ComplainOrderDetailBean response, int id) {
						   // Status 200 stores the data. Any other status shows the server
						   // message, or the numeric status when the message is empty; for
						   // example, a 500 with no message shows the error prefix followed by
						   // 500.
						   if (response.getStatus() == 200) {
							   if (response.getData() != null) {
								   if (response.getData() != null) {
									   orderDetail = response.getData();
								   }
							   }
						   } else if (TextUtils.isEmpty(response.getMessage())) {
							   Toast.makeText(ContextHolder.getContext(),
											  "服务器返回错误：" + response.getStatus(), Toast.LENGTH_SHORT)
									.show();
						   } else {
							   Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						   }
						   // Called for every status. It writes nothing while orderDetail is still
						   // null, so a first load that fails leaves the fields blank.
						   showOrderDetail();
					   }
				   });
	}

	private void showOrderDetail() {
		if (orderDetail != null) {
			mComplainOrderDetailId.setText(orderDetail.getWork_id());
			mComplainOrderDetailDate.setText(orderDetail.getComment_time());
			mComplainOrderDetailMaster.setText(orderDetail.getMaster_name());
			mComplainOrderDetailIndemnity.setText(orderDetail.getFine_fee());
			mComplainOrderDetailRemark.setText(orderDetail.getFine_reason());
		}
	}

	/**
	 * Only the title-bar back button is registered with this listener, and it closes the screen.
	 */
	@Override public void onClick(View v) {
		if (v.getId() == R.id.iv_left_title_button) {
			finish();
		}
	}
}
