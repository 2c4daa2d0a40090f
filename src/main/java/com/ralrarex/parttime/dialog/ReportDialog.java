/*
 * Shows a day's time slots and submits them as a schedule. onCreate finds the views and then
 * requests the schedule. On a usable response the first day's entry is stored in scheduleData, the
 * list adapter is attached, and the background layout is made visible. Each detail entry's count
 * decides its check icon. Commit goes ahead only if some entry has count 1, and submitting sends
 * JSON that maps the date to period-and-count pairs. On success the stored schedule days are
 * refreshed in preferences and the dialog closes.
 */
package com.ralrarex.parttime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.ScheduleInfoBean;
import com.ralrarex.parttime.utils.ScheduleUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDialog extends Dialog implements View.OnClickListener{

    /**
     * Used for the toasts shown on commit and submit; list rows and the load error toast use
     * ContextHolder's context instead.
     */
    private Context context;
    /**
     * llBg is made visible only after a usable schedule arrives; its clicks fall to the default
     * branch and cancel the dialog, while clicks on llDialog are swallowed.
     */
    private LinearLayout llBg, llDialog;

    ImageView ivCancel ;
    TextView tvTitle;
    TextView tvCommit;
    ListView lvSelectTime;

    /**
     * Only the first day from the response; null until loaded, which keeps the adapter empty and
     * commit invalid.
     */
    private ScheduleInfoBean.DataEntity scheduleData;
    private DetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        initViews();
        loadSchedule();
    }

    private void loadSchedule() {
        // On a network error nothing is shown and scheduleData stays null.
        OkHttpUtils.getHeadBuilder().url("http://api.service.example/v1/user/list-schedule").build().execute(new JsonCallback<ScheduleInfoBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(ScheduleInfoBean response, int id) {
                // Rejects a null body, an empty list, or a first entry without a date; the date
                // later becomes the key of the submitted JSON.
                if (response == null || (response != null && (response.getData() == null || response.getData().size() == 0 || response.getData().get(0).getDate() == null))) {
                    Toast.makeText(ContextHolder.getContext(), R.string.text_http_error_content, Toast.LENGTH_SHORT).show();
                    return;
                }
                scheduleData = response.getData().get(0);
                bindSchedule();
                llBg.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initViews() {
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        lvSelectTime = (ListView) findViewById(R.id.lv_select_time);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        llBg = (LinearLayout) findViewById(R.id.ll_bg);
        llDialog = (LinearLayout) findViewById(R.id.ll_dialog);
        llBg.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        llDialog.setOnClickListener(this);
        tvCommit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_commit:
                if(isSelectionValid()){
                    submitSchedule();
                }else{
                    Toast.makeText(context,"请先选择时间段",Toast.LENGTH_SHORT).show();
                }
                break;
            // Clicks inside the panel are consumed here so they never reach the default branch and
            // cancel the dialog.
            case R.id.ll_dialog:
                break;
            default:
                // Uses cancel rather than dismiss, so a registered cancel listener fires for
                // outside taps.
                cancel();
                break;
        }
    }


    /**
     * True when any detail has a count of exactly 1; 0 or any other value counts as unselected.
     * For counts 0, 1, 0 it returns true at the second entry.
     */
    public boolean isSelectionValid(){
        if(scheduleData != null && scheduleData.getDetail() != null){
            for(int i=0;i<scheduleData.getDetail().size();i++){
                ScheduleInfoBean.DataEntity.DetailEntity detailEntity = scheduleData.getDetail().get(i);
                if(detailEntity.getCount() == 1){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds an object such as {"<date>":{"<period A>":0,"<period B>":1}} from every entry,
     * selected or not, and posts it as the schedule form field.
     */
    private void submitSchedule() {
        JSONObject job = new JSONObject();
        JSONObject job1 = new JSONObject();
        try {
            for(int i=0;i<scheduleData.getDetail().size();i++){
                ScheduleInfoBean.DataEntity.DetailEntity detailEntity = scheduleData.getDetail().get(i);
                job1.put(detailEntity.getPeriod(),detailEntity.getCount());
            }
            job.put(scheduleData.getDate(),job1);
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.report(ContextHolder.getContext(), e);
        }
        Logger.log("test", job.toString());
        Map<String, String> params = new HashMap<String, String>();
        params.put("schedule", job.toString());

        OkHttpUtils.getHeadBuilder().url("http://api.service.example/v1/user/add-schedule").params(params).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(BaseInfoBean response, int id) {
                // Success is decided by the status field in the parsed body; any other value shows
                // the server's message and leaves the dialog open.
                if(response.getStatus() == 200){
                    AppPreferences.getInstance().setPhoneKeyedValue(ScheduleUtils.getCurrentScheduleDays(false));
                    Toast.makeText(context, "提交成功",Toast.LENGTH_SHORT).show();
                    dismiss();
                }else{
                    Toast.makeText(context, response.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Runs only after scheduleData is set, so the row count and the title come from the loaded
     * day.
     */
    private void bindSchedule(){
        adapter = new DetailAdapter();
        lvSelectTime.setAdapter(adapter);
        tvTitle.setText(scheduleData.getDesc());
    }

    // A Dialog needs the showing Activity as its context; the application context has no window
    // token to show in.
    protected ReportDialog(Context context) {
        super(context);
        this.context = context;
    }

    class DetailAdapter extends BaseAdapter{

        public DetailAdapter(){

        }

        @Override
        public int getCount() {
            // Zero rows until a schedule has loaded.
            if (scheduleData == null || scheduleData.getDetail() == null) return 0;
            return scheduleData.getDetail().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; getView reads entries straight from scheduleData.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_report_dialog, null);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            ImageView ivCheck = (ImageView) view.findViewById(R.id.iv_check);
            ScheduleInfoBean.DataEntity.DetailEntity detailEntity = scheduleData.getDetail().get(position);
            // A count of 0 shows the unchecked icon and any other count shows the checked one.
            if(detailEntity.getCount() == 0){
                ivCheck.setImageResource(R.drawable.icon_checked_nor);
            }else{
                ivCheck.setImageResource(R.drawable.icon_checked_pre);
            }
            tvTime.setText(detailEntity.getPeriod());
            return view;
        }
    }
}
