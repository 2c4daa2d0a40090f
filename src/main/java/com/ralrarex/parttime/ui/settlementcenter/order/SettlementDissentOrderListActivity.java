/*
 * Screen where a user raises a dissent against a work order: it shows the work id and price passed
 * in, loads the dissent reasons from the server, lets one be picked and posts it with optional
 * text. onCreate binds the views, and initViews reads the extras and attaches an adapter while
 * items is still null, so the list starts empty. loadDissentOptions then fills items and refreshes
 * the adapter. selectedIndex is shared by the adapter, the row click listener and submitDissent. A
 * successful submit sets result 4101, posts an EventBus event and closes the screen.
 */
package com.ralrarex.parttime.ui.settlementcenter.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.DissentItemsBean;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SettlementDissentOrderListActivity extends BaseActivity implements View.OnClickListener{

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
    @BindView(R.id.tv_work_id)
    TextView mTvWorkId;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.listview)
    NoScrollListView mListview;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    private MyAdapter adapter;
    /**
     * -1 means no reason has been chosen, and submitDissent refuses to send in that state;
     * otherwise it is the position of the last clicked row.
     */
    private int selectedIndex = -1;
    private String workId;
    /**
     * Stays null until the options request succeeds; getCount reports zero rows while it is null.
     */
    private List<DissentItemsBean.DataEntity> items;

    /**
     * Starts this screen for a result with request code 4100, so the caller can receive the 4101
     * result set after a successful submit; initViews reads the "work_id" and "price" extras back.
     */
    public static void start(Activity activity,String workId,String price){
        Intent intent = new Intent(activity,SettlementDissentOrderListActivity.class);
        intent.putExtra("work_id",workId);
        intent.putExtra("price",price);
        activity.startActivityForResult(intent,4100);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_dissent);
        // Binding must happen before initViews, which uses the bound view fields straight away.
        ButterKnife.bind(this);
        initViews();

        // Runs after initViews so that adapter already exists when setupListView calls
        // notifyDataSetChanged on it.
        loadDissentOptions();

    }

    private void loadDissentOptions() {
        // The dialog is closed in onAfter, not in the response or error branches below.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("http://api.example/v3/bill-dissent/options")
                .build()
                .execute(new JsonCallback<DissentItemsBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(DissentItemsBean response, int id) {
                        // Only status 200 replaces items. Any other status keeps the current list
                        // and toasts the server message, or a generic service-error text when the
                        // message is empty.
                        if (response.getStatus() == 200) {
                            items = response.getData();
                            setupListView();
                        } else {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            } else { // nocontent or error
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error panel is shown here; its retry button hides it again and calls
                        // this method once more.
                        mLlLoadError.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The click listener is attached on each successful load. A click stores the row position and
     * redraws the list so getView moves the selected icon to that row.
     */
    private void setupListView() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedIndex = i;
                adapter.notifyDataSetChanged();
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void initViews() {

        workId = getIntent().getStringExtra("work_id");
        String price =  getIntent().getStringExtra("price");
        mTvWorkId.setText(workId);
        // Null or empty price shows "￥0.00"; otherwise ".00" is appended to the text as given,
        // e.g. "120" shows "￥120.00".
        if (TextUtils.isEmpty(price)) {
            mTvPrice.setText("￥0.00");
        } else {
            mTvPrice.setText("￥".concat(price).concat(".00"));
        }
        mTvActivityTitle.setText(R.string.text_dissent);

        mIvLeftTitleButton.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mErrorBtnRetry.setOnClickListener(this);

        adapter = new MyAdapter();
        mListview.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {

        // Clicks that isValidClick rejects are dropped before any branch runs.
        if (!isValidClick(view)){
            return;
        }

        switch (view.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;

            case R.id.tv_commit:
                submitDissent();
                break;

            case R.id.error_btn_retry:
                // The panel is hidden before reloading, so it comes back only if the new request
                // also fails.
                mLlLoadError.setVisibility(View.GONE);
                loadDissentOptions();
                break;
        }

    }

    private void submitDissent() {
        // Trimming makes text of only spaces count as empty in the option check below.
        String desc = mEtDesc.getText().toString().trim();
        // Asks the user to pick a reason first and sends nothing.
        if (selectedIndex == -1) {
            Toast.makeText(ContextHolder.getContext(),"请选择异议原因！",Toast.LENGTH_SHORT).show();
            return;
        }
        // item 999 needs a written description
        if (items.get(selectedIndex).getId() == 999 && TextUtils.isEmpty(desc)) {
            Toast.makeText(ContextHolder.getContext(),"请先填写异议内容！",Toast.LENGTH_SHORT).show();
            return;
        }
        // Form fields: work_id from the intent, result fixed at "2", desc (may be empty), and
        // dissent_item, the chosen option's numeric id as text, e.g. id 3 gives "3".
        Map<String, String> map = new HashMap<String, String>();
        map.put("work_id", workId);
        map.put("result","2");
        map.put("desc",desc);
        map.put("dissent_item",String.valueOf(items.get(selectedIndex).getId()));
        Logger.log("test",map.get("work_id")+"----"+map.get("result")+"----"+
                map.get("desc")+"----"+map.get("dissent_item")+"----");
        showLoadingDialog();
        OkHttpUtils.
                post().url("http://api.example/v3/bill/check-work")
                .params(map)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        if (response.getStatus() == 200) {
                            Toast.makeText(ContextHolder.getContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                            Intent statusIntent = new Intent();
                            statusIntent.putExtra("updata", true);
                            // Hands the caller of start() result code 4101 with "updata" set to
                            // true, and the EventBus post informs any subscriber to that action
                            // name.
                            SettlementDissentOrderListActivity.this.setResult(4101, statusIntent);
                            EventBus.getDefault().post(new EventBusBean("action_updata_objection_confirm"));
                            finish();
                        } else {
                            if (TextUtils.isEmpty(response.getMessage())) { // no content
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else { // other errors
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Holds no data of its own: it reads the activity's items and selectedIndex directly, and
     * getItemId simply returns the position.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled. A new row is inflated and bound once and its holder is stored
            // under R.id.tag_holder; a reused row fetches that holder back instead of looking up
            // views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_other_dissent_fee, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(R.id.tag_holder,holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.tag_holder);
            }
            DissentItemsBean.DataEntity dataEntity = items.get(position);
            // The icon is set in both cases, so a recycled row that last showed the selected
            // position does not keep the selected icon.
            if (position == selectedIndex ) {
                holder.mIvCheck.setImageResource(R.drawable.icon_select_pre);
            } else {
                holder.mIvCheck.setImageResource(R.drawable.icon_select_nor);
            }
            holder.mTvDesc.setText(dataEntity.getDesc());
            return convertView;
        }

        /**
         * Its three fields are filled when the constructor calls ButterKnife.bind on the row view.
         */
        public class ViewHolder {
            @BindView(R.id.iv_check)
            ImageView mIvCheck;
            @BindView(R.id.tv_desc)
            TextView mTvDesc;
            @BindView(R.id.ll_item)
            LinearLayout mLlItem;

            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }

        }
    }
}
