/*
 * Shows the orders assigned for one bill period as a list, fetched with a single GET request whose
 * bill_period parameter comes from the launching Intent. The orders field is shared: the response
 * sets it, and both the adapter and the item-click handler read it. The callback switches between
 * an error panel, the list and a no-orders hint. Tapping a row opens the order detail for that
 * row's work id, and the retry button sends the same request again.
 */
package com.ralrarex.parttime.ui.settlementcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.ralrarex.parttime.bean.PatnerAssignOrderBean;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;

import java.util.List;

import okhttp3.Call;

public class PatnerAssignOrderActivity extends BaseActivity implements View.OnClickListener {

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
  LinearLayout mLlLoadError; // 网络异常
  @BindView(R.id.listview)
  ListView mListview;
  @BindView(R.id.ll_my_order_none)
  LinearLayout mLlMyOrderNone;  // 无订单提示
  /**
   * Read from the Intent extra in initViews; it may be null if the launching Intent carried no
   * such extra.
   */
  private String billPeriod;
  /**
   * Replaced wholesale by each successful response and null until the first one, which is why
   * getCount and the click handler both check it.
   */
  private List<PatnerAssignOrderBean.DataEntity> orders;
  private MyAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceStates) {
    super.onCreate(savedInstanceStates);
    setContentView(R.layout.activity_patner_assign_order);
    ButterKnife.bind(this);
    // initViews must run before loadOrders, because the request reads billPeriod and the response
    // calls the adapter, and both are set there.
    initViews();
    loadOrders();

  }

  private void loadOrders() {
    // The dialog is closed once in onAfter below rather than separately in each branch.
    showLoadingDialog();
    OkHttpUtils.get()
        .url("http://api.service.example/v3/bill/city-partner-task")
        .addParams("bill_period", billPeriod)
        .build().execute(new JsonCallback<PatnerAssignOrderBean>() {
      @Override
      public void onAfter(int id) {
        super.onAfter(id);
        closeLoadingDialog();
      }

      @Override
      public void onError(Call call, Exception e, int i) {
        // A failure shows only the error panel, whose retry button calls loadOrders again.
        mLlLoadError.setVisibility(View.VISIBLE);
        mListview.setVisibility(View.GONE);
        mLlMyOrderNone.setVisibility(View.GONE);
      }

      @Override
      public void onResponse(PatnerAssignOrderBean bean, int i) {
        mLlLoadError.setVisibility(View.GONE);
        // The status field in the body decides success. Any value other than 200 only shows a
        // toast: the error panel is hidden, but the list and hint keep their previous visibility.
        if (bean.getStatus() == 200) {

          orders = bean.getData();
          // Example: a list of 3 entries shows 3 rows; a null or empty list shows the no-orders
          // hint instead.
          if (orders != null && orders.size() > 0) {
            // orders was just reassigned, so the adapter must be told to re-read the count and the
            // rows.
            refreshAdapter();
            mLlMyOrderNone.setVisibility(View.GONE);
            mListview.setVisibility(View.VISIBLE);
          } else {
            mLlMyOrderNone.setVisibility(View.VISIBLE);
            mListview.setVisibility(View.GONE);

          }

        } else {
          // Falls back to a fixed service-error string when the server message is null or empty.
          if (TextUtils.isEmpty(bean.getMessage())) {
            Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content,
                Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(ContextHolder.getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
  }

  private void refreshAdapter() {
    adapter.notifyDataSetChanged();
  }

  private void initViews() {
    billPeriod = getIntent().getStringExtra("bill_period");
    mTvActivityTitle.setText("城市合伙人指派订单");
    mIvLeftTitleButton.setOnClickListener(this);
    mErrorBtnRetry.setOnClickListener(this);
    adapter = new MyAdapter();
    mListview.setAdapter(adapter);
    mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The bounds check skips taps on positions that the current orders list does not hold.
        if (orders != null && i < orders.size()) InstallOrderDetailActivity.launchForComplete
            (PatnerAssignOrderActivity.this, orders.get(i).getWork_id(), false);
      }
    });
  }

  @Override
  public void onClick(View v) {
    if (!isValidClick(v)) {
      return;
    }
    int id = v.getId();
    if (id == R.id.iv_left_title_button) {
      finish();
    } else if (id == R.id.error_btn_retry) {
      loadOrders();
    }
  }

  public class MyAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      // A null orders list reports zero rows, so the list draws nothing before the first response.
      return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int i) {
      return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
      // The row id is simply the position.
      return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
        // New rows are inflated without a parent. The holder is stored under the tag_holder key so
        // that recycled rows reuse it instead of looking up their views again.
        convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_complete_order_list, null);
        holder = new ViewHolder(convertView);
        convertView.setTag(R.id.tag_holder, holder);
      } else {
        holder = (ViewHolder) convertView.getTag(R.id.tag_holder);
      }
      PatnerAssignOrderBean.DataEntity entity = orders.get(position);
      // The tv_line view is hidden on every row, whether new or recycled.
      holder.mTvLine.setVisibility(View.GONE);
      // master_price is converted with String.valueOf and inserted into the text_repair_part_price
      // format; for example, a price of 50 fills the format's placeholder with "50".
      holder.mTvPrice
          .setText(String.format(ContextHolder.getString(R.string.text_repair_part_price), String
              .valueOf(entity.getMaster_price())));
      holder.mTvWorkId.setText(entity.getWork_id());
      return convertView;
    }

    public class ViewHolder {
      @BindView(R.id.tv_work_id)
      TextView mTvWorkId;
      @BindView(R.id.tv_price)
      TextView mTvPrice;
      @BindView(R.id.tv_line)
      TextView mTvLine;

      ViewHolder(View view) {
        // ButterKnife.bind fills the three fields through
        // PatnerAssignOrderActivity$MyAdapter$ViewHolder_ViewBinding, which throws if the row
        // layout lacks any of the ids.
        ButterKnife.bind(this, view);
      }
    }

  }
}
