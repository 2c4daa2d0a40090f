/*
 * Screen for filing an appeal on a reward. It reads the reward id, node and title from the
 * launching intent, fetches the complaint types for that node and shows them as a single-choice
 * list, and it collects a written reason and up to three pictures. Picture choice goes through
 * PictureUploadHelper via onActivityResult, and uploaded pictures come back as "upload_pic"
 * event-bus events that feed the picture grid. Submission needs a chosen type, a reason and at
 * least one picture; after success the screen closes one second later. The activity and MyAdapter
 * share complainTypes and selectedIndex.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.ImageGridAdapter;
import com.ralrarex.parttime.bean.ComplaintBean;
import com.ralrarex.parttime.utils.PictureUploadHelper;
import com.ralrarex.parttime.view.NoScrollGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ComplaintActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.rv_complain)
    RecyclerView mRvComplain;
    @BindView(R.id.et_complain_reason)
    EditText mEtComplainReason;
    @BindView(R.id.gridview_pic)
    NoScrollGridView mGridviewPic;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    private String rewardId;
    private String node;//悬赏环节，用于请求投诉类型

    private MyAdapter adapter;
    /**
     * -1 means no type is chosen, and submitComplaint refuses to send while it holds that value.
     * Tapping a row sets it to that row's position.
     */
    private int selectedIndex=-1;//当前选中投诉类型
    /**
     * Null until the type request succeeds, which is part of the submit check.
     */
    private ComplaintBean.DataEntity dataEntity;//ComplaintBean实体
    /**
     * Null before the type request succeeds, so the list shows no rows until then.
     */
    private List<ComplaintBean.DataEntity.ComplainTypesEntity> complainTypes;//投诉类型

    private ImageGridAdapter picAdapter;//投诉图片适配器
    private PictureUploadHelper imagePicker;

    /**
     * Stores the extras under the keys "id", "node" and "title", which initViews reads back. A
     * null or empty title falls back to a default heading.
     */
    public static void start(Context context,String id,String node,String title) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("node",node);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        // Binding has to happen before initViews, because initViews uses the bound views.
        ButterKnife.bind(this);
        initViews();
        bindClickListeners();

        // Runs after initViews, because the request needs node read from the intent and its
        // response refreshes the adapter created there.
        loadComplainTypes();
        // Without this registration, onEventBus would not receive the picture upload results.
        useEventBus();
    }

    //获取投诉类型
    private void loadComplainTypes()
    {
        // Sends node as a query parameter. A status of 200 stores the data and type list and
        // refreshes the screen. Any other status shows the server's message, or a generic error
        // string when that message is empty.
        OkHttpUtils.getGetBuilder()
                .url("http://backend.example/v3/order-reward/complain-type")
                .addParams("node", node)
                .build()
                .execute(new JsonCallback<ComplaintBean>() {
                    @Override
                    public void onResponse(ComplaintBean bean, int i) {
                        if(bean.getStatus()==200)
                        {
                            dataEntity = bean.getData();
                            complainTypes = dataEntity.getComplain_types();
                            refreshTips();
                        }
                        else {
                            if(TextUtils.isEmpty(bean.getMessage()))
                            {
                                Toast.makeText(ContextHolder.getContext(),R.string.text_service_error_content,Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(ContextHolder.getContext(),bean.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // A failed request leaves complainTypes null, so the list stays empty and
                    // submit keeps asking for a type.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * Hides the tip view when the tip is empty and shows it otherwise. It then notifies the
     * adapter so the rows are rebuilt from the newly stored complainTypes.
     */
    private void refreshTips() {
        if(TextUtils.isEmpty(dataEntity.getTip())){
            mTvTips.setVisibility(View.GONE);
        }else {
            mTvTips.setVisibility(View.VISIBLE);
            mTvTips.setText(dataEntity.getTip());
        }
        adapter.notifyDataSetChanged();
    }

    private void bindClickListeners() {
        mIvLeftTitleButton.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    private void initViews() {
        // The soft keyboard stays hidden when the screen opens, even though it contains an
        // EditText.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //获取传递参数
        Intent intent = getIntent();
        rewardId = intent.getStringExtra("id");
        node = intent.getStringExtra("node");
        String title = intent.getStringExtra("title");

        // With no title the heading is 申诉. Otherwise every 环节 in the passed title is replaced by
        // 申诉, and a title without it is shown unchanged.
        if(TextUtils.isEmpty(title)) {
            mTvActivityTitle.setText("申诉");
        }
        else {
            mTvActivityTitle.setText(title.replace("环节","申诉"));
        }

        //投诉类型
        mRvComplain.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        mRvComplain.setAdapter(adapter);

        //投诉图片
        picAdapter = new ImageGridAdapter(this,mGridviewPic);
        // Caps the grid at three pictures.
        picAdapter.setMaxCount(3);
        mGridviewPic.setAdapter(picAdapter);
        // setNestedScrollingEnabled exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mGridviewPic.setNestedScrollingEnabled(false);
        }
        imagePicker = new PictureUploadHelper(this);
        // The grid's add tile opens the picture chooser. Its result returns through
        // onActivityResult.
        picAdapter.setAddListener(new ImageGridAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                imagePicker.showChooseDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // A click that isValidClick rejects does nothing.
        if (!(ComplaintActivity.this.isValidClick(v))) return;

        switch (v.getId()) {
            case R.id.iv_left_title_button://返回按钮
                ComplaintActivity.this.finish();
                break;
            case R.id.tv_confirm://确定提交
                submitComplaint();
                break;
        }
    }

    //提交申诉
    private void submitComplaint() {
        // Checks run in order: the types are loaded and one is chosen, then a reason is entered,
        // then at least one picture is present. Each failure shows a toast and sends nothing.
        if(dataEntity!=null&&selectedIndex!=-1) {
            if(TextUtils.isEmpty(mEtComplainReason.getText())) {
                Toast.makeText(ContextHolder.getContext(),"请先描述申诉原因！",Toast.LENGTH_SHORT).show();
                return;
            }

            if(picAdapter == null || picAdapter.getPicUrls() == null || picAdapter.getPicUrls().size() == 0) {
                Toast.makeText(ContextHolder.getContext(),"请先添加申诉图片！",Toast.LENGTH_SHORT).show();
                return;
            }

            // The dialog is shown just before the request, and onAfter closes it on every outcome.
            showLoadingDialog();

            Map<String,String> params = new HashMap<>();
            params.put("order_reward_id",rewardId);
            // Sends the id of the selected entity, not its index. For example, selectedIndex 2
            // sends the id of the third type.
            params.put("type",complainTypes.get(selectedIndex).getId()+"");
            params.put("complain_remark",mEtComplainReason.getText().toString());
            // The picture URL list is sent as a single JSON array string.
            params.put("complain_pic",new Gson().toJson(picAdapter.getPicUrls()));

            OkHttpUtils.getPostBuilder()
                    .url("http://backend.example/v3/order-reward/add-complain")
                    .params(params)
                    .build()
                    .execute(new JsonCallback<BaseInfoBean>() {
                        @Override
                        public void onAfter(int i) {
                            super.onAfter(i);
                            closeLoadingDialog();
                        }

                        @Override
                        public void onResponse(BaseInfoBean bean, int i) {
                            if(bean.getStatus()==200)
                            {
                                CustomToast toast = new CustomToast(ComplaintActivity.this);
                                toast.setIconResource(R.drawable.icon_success);
                                toast.setMessage("提交成功！");
                                toast.show();
                                // After the success toast the screen stays open for 1000 ms, then
                                // finishes. On a non-200 status it stays open so the user can
                                // retry.
                                mUiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },1000);
                            }
                            else {
                                if(TextUtils.isEmpty(bean.getMessage()))
                                {
                                    Toast.makeText(ContextHolder.getContext(),R.string.text_service_error_content,Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    Toast.makeText(ContextHolder.getContext(),bean.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }
                    });
        }
        else {
            Toast.makeText(ContextHolder.getContext(),"请先选择申诉类型！",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to imagePicker, which handles the picture-choice results
        // started from the add tile.
        imagePicker.onPictureResult(requestCode,resultCode,data);
    }

    @Override
    protected void onEventBus(EventBusBean eventBusBean) {
        super.onEventBus(eventBusBean);
        switch (eventBusBean.getTag())
        {
            //图片上传结果
            case "upload_pic":
                // The event's message is added to the picture grid, and the grid's URL list later
                // becomes complain_pic.
                picAdapter.addPic(eventBusBean.getMsg());
                break;
        }
    }

    /**
     * One row per complaint type. It reads complainTypes and selectedIndex from the activity
     * rather than holding its own data.
     */
    class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_reward_complain, parent, false);
            RecyclerView.ViewHolder viewholder = new ViewHolder(v);
            return viewholder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder)holder;
            // Position indexes complainTypes directly; getItemCount keeps it within the list's
            // size.
            ComplaintBean.DataEntity.ComplainTypesEntity bean = complainTypes.get(position);

            // Both branches are needed because holders are recycled: a reused row must drop a
            // checked icon set for another position.
            if (position == selectedIndex) {
                viewHolder.mIvChecked.setImageResource(R.drawable.icon_select_pre);
            } else {
                viewHolder.mIvChecked.setImageResource(R.drawable.icon_select_nor);
            }

            viewHolder.mTvContent.setText(bean.getDesc());

            viewHolder.mLlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the position captured at bind time and redraws every row, so the
                    // previous selection unchecks. For example, tapping row 1 after row 3 redraws
                    // both rows.
                    selectedIndex = position;
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while the types are still unloaded, so no rows bind against a null list.
            return complainTypes == null ? 0 : complainTypes.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_checked)
            ImageView mIvChecked;
            @BindView(R.id.tv_content)
            TextView mTvContent;
            @BindView(R.id.ll_container)
            LinearLayout mLlContainer;

                public ViewHolder(View itemView) {
                super(itemView);
                // Fills mIvChecked, mTvContent and mLlContainer from the row view through the
                // generated holder binding.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
