/*
 * Shows the user's schedule days from the server in a list, lets them tick or clear every period
 * at once, and posts the chosen counts back. onCreate binds the views, wires the title, commit and
 * select-all clicks, then calls loadSchedule. A successful load stores the day list in
 * scheduleList and builds the adapter from it. toggleSelectAll writes counts into that same list,
 * and submitSchedule reads them into a nested JSON object that it posts. Both return early while
 * scheduleList is still null, so nothing happens before a load succeeds. A result dialog closes
 * the activity only when the server answers status 200.
 */
package com.ralrarex.parttime;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.ralrarex.parttime.adapter.ScheduleListAdapter;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.parttime.bean.ScheduleInfoBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.dialog.WarnDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.framework.app.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Built only in bindAdapter, in the same step that sets scheduleList, so a non-null
     * scheduleList means this is non-null too.
     */
    private ScheduleListAdapter adapter;
    private List<ScheduleInfoBean.DataEntity> scheduleList;
    /**
     * Starts false and is flipped on each select-all tap. It does not look at the counts the user
     * set row by row.
     */
    private boolean allSelected;
    
    /**
     * Starts the screen with no extras. Everything it shows comes from the network.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, ReportActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Must follow setContentView so the ids resolve, and must precede initViews, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initViews();
        loadSchedule();
    }

    private void loadSchedule()
    {
        // Closed again in onAfter of the request below.
        showLoadingDialog();
        OkHttpUtils.post().url("http://api.service.example/v1/user/list-schedule").build().execute(new JsonCallback<ScheduleInfoBean>()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
            }

            @Override
            public void onResponse(ScheduleInfoBean response, int id)
            {
                // A null body, a null list and an empty list are all handled the same way: a toast
                // appears and scheduleList keeps its earlier value, which on first load is null.
                if (response==null||response.getData()==null||response.getData().size()==0)
                {
                    Toast.makeText(ContextHolder.getContext(), R.string.text_http_error_content, Toast.LENGTH_SHORT).show();
                } else
                {
                    scheduleList = response.getData();
                    // The list is assigned first because bindAdapter hands scheduleList to the
                    // adapter.
                    bindAdapter();
                }
                
            }

            @Override
            public void onAfter(int id)
            {
                super.onAfter(id);
                // Closes the dialog that showLoadingDialog opened before the request.
                closeLoadingDialog();
            }
        });
    }
    
    private void bindAdapter()
    {
        // The adapter receives the loaded day list and the ListView it will fill.
        adapter = new ScheduleListAdapter(this, scheduleList, mListview);
        mListview.setAdapter(adapter);
    }

    private void initViews()
    {
        mTvActivityTitle.setText(R.string.text_shanggongbaobei);
        mIvLeftTitleButton.setOnClickListener(this); // 返回
        mTvCommit.setOnClickListener(this); // 提交
        mLlAllSelect.setOnClickListener(this); // 全选
    }

    @Override
    public void onClick(View v)
    {
        // Clicks that fail the base activity's isValidClick check are ignored.
        if (isValidClick(v))
        {
            switch (v.getId())
            {
            case R.id.tv_commit:
                submitSchedule();
                break;
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.ll_all_select:
                toggleSelectAll();
                break;
            default:
                break;
            }
            
        }
        
    }

    /**
     * 全选按钮切换
     */
    private void toggleSelectAll()
    {
        // 排班数据尚未加载成功时无可选内容
        if (scheduleList == null)
        {
            // Without this check, a tap before the load succeeds would loop over null and call
            // notifyDataSetChanged on a null adapter.
            return;
        }
        // For example, the first tap sets true, shows the checked icon and sets counts to 1. A
        // second tap sets false, shows the unchecked icon and sets counts back to 0.
        allSelected = !allSelected;
        if (allSelected)
        {
            mIvAllSelect.setImageResource(R.drawable.icon_checked_pre);
        } else
        {
            mIvAllSelect.setImageResource(R.drawable.icon_checked_nor);
        }
        for (int i = 0;i<scheduleList.size();i++)
        {
            ScheduleInfoBean.DataEntity d = scheduleList.get(i);
            // Days whose disabled value is 1 keep whatever counts they already had.
            if (d.getDisabled()==1) continue;
            
            for (int j = 0; j < d.getDetail().size(); j++)
            {
                ScheduleInfoBean.DataEntity.DetailEntity e = d.getDetail().get(j);
                if (allSelected)
                {
                    // Every period of each enabled day is set to 1 or to 0. Any earlier per-row
                    // choice is overwritten.
                    e.setCount(1);
                } else
                {
                    e.setCount(0);
                }
            }
        }
        // Redraws the rows so the new counts appear.
        adapter.notifyDataSetChanged();
    }

    private void submitSchedule()
    {
        // 排班数据尚未加载成功时无可提交内容
        if (scheduleList == null)
        {
            // Until a load succeeds there is nothing to submit, so no request is sent.
            return;
        }
        // The payload maps date to an object that maps period to count. For example, a day D with
        // periods P1=1 and P2=0 gives {"D":{"P1":1,"P2":0}}.
        JSONObject jsonObj = new JSONObject();
        
        try
        {
            for (int i = 0;i<scheduleList.size();i++)
            {
                ScheduleInfoBean.DataEntity d = scheduleList.get(i);
                // Disabled days are left out of the payload entirely, not sent with zero counts.
                if (d.getDisabled()==1) continue;
                JSONObject obj = new JSONObject();
                List<ScheduleInfoBean.DataEntity.DetailEntity> detail = d.getDetail();
                for (int j = 0;j<detail.size();j++)
                {
                    ScheduleInfoBean.DataEntity.DetailEntity e = detail.get(j);
                    // JSONObject.put replaces an existing key, so if a period repeats within a
                    // day, its last count wins. The same holds for a repeated date at the put
                    // below.
                    obj.put(e.getPeriod(), e.getCount());
                }
                jsonObj.put(d.getDate(), obj);
            }
        } catch (JSONException e)
        {
            // A JSONException ends the loop, and whatever entries were built before it are still
            // sent below.
            e.printStackTrace();
        }
        Logger.debug("test", jsonObj.toString());
        
        Map<String, String> params = new HashMap<>();
        // The whole nested object travels as one string form parameter named "schedule".
        params.put("schedule", jsonObj.toString());
        showLoadingDialog();
        OkHttpUtils.post().url("http://api.service.example/v1/user/add-schedule")
                .params(params).build().execute(new JsonCallback<BaseInfoBean>()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                    }
                    
                    @Override
                    public void onResponse(final BaseInfoBean response, int id)
                    {
                        WarnDialog dialog = new WarnDialog(ReportActivity.this);
                        dialog.setTitle("上工报备温馨提示");
                        // Status 200 shows the fixed success text. Any other status shows the
                        // server's own message.
                        if (response.getStatus()==200)
                        {
                            dialog.setMessageText("恭喜你,报备成功！");
                        } else
                        {
                            dialog.setMessageText(response.getMessage());
                        }
                        dialog.setConfirmText(R.string.text_confirm);
                        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                switch (which)
                                {
                                // Only which value 1 is acted on. On a non-200 status it does
                                // nothing, so the activity stays open for another try.
                                case 1:
                                    if (response.getStatus()==200)
                                    {
                                        finish();
                                    }
                                    break;
                                }
                            }
                        });
                        dialog.show();
                    }
                    
                    @Override
                    public void onAfter(int id)
                    {
                        super.onAfter(id);
                        // Runs the base handling and then closes the loading dialog opened in
                        // submitSchedule.
                        closeLoadingDialog();
                    }
                });
    }
    
    
    /**
     * The following fields are filled by the generated ReportActivity$$ViewBinder when
     * ButterKnife.bind(this) runs in onCreate, and are null until then.
     */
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
    @Bind(R.id.iv_all_select)
    ImageView mIvAllSelect;
    @Bind(R.id.ll_all_select)
    LinearLayout mLlAllSelect;
    @Bind(R.id.listview)
    ListView mListview;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
}
