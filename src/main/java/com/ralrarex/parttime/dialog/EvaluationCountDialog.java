/*
 * Shows a monthly summary of a user's finished orders and their rating spread, with arrows to step
 * back or forward one month at a time. onCreate finds the views, wires the clicks, sets the
 * selected month from the device calendar and requests that month's stats. Each response is first
 * checked against the month now selected; only then does parseData fill the order counts and the
 * five star rows, and it hands any task stats to the callback. The close icon and the back key
 * also go to the callback, which every one of these paths calls without a null check, so
 * setCallback must run before the dialog is shown.
 */
package com.ralrarex.parttime.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.EvaluationCountBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class EvaluationCountDialog extends Dialog implements View.OnClickListener {

    private Activity context;
    private int mLayoutId;
    /**
     * 标题
     */
    private TextView titleTextView;
    /**
     * 关闭按钮
     */
    private ImageView closeImageView;
    /**
     * 左箭头
     */
    private ImageView leftImageView;
    /**
     * 选择日期
     */
    private TextView selectDateTextView;
    /**
     * 右箭头
     */
    private ImageView rightImageView;
    /**
     * 所有单数
     */
    private TextView allSingularTextView;
    /**
     * 评价单数
     */
    private TextView evaluateTextView;
    private GridView gvStar5;
    private TextView tv5;
    private GridView gvStar4;
    private TextView tv4;
    private GridView gvStar3;
    private TextView tv3;
    private GridView gvStar2;
    private TextView tv2;
    private GridView gvStar1;
    private TextView tv1;
    /**
     * Year and month now selected (month is 1 to 12); set by initData, changed by the arrows and
     * read by the response check in getEvaluation.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * Called unconditionally by parseData, onClick and onKeyDown, so it must be set before any of
     * those run.
     */
    private EvaluationCountCallback callback;

    public void setCallback(EvaluationCountCallback callback) {
        this.callback = callback;
    }

    public EvaluationCountDialog(Activity context, int themeResId, int layoutId) {
        super(context, themeResId);
        this.context = context;
        this.mLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initView must find the views before setListener and initData use them,
        // and initData sets currentYear and currentMonth before the first request reads them.
        setContentView(mLayoutId);
        initView();
        setListener();
        initData();
        getEvaluation(currentYear, currentMonth);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        titleTextView = (TextView) findViewById(R.id.tv_title);
        closeImageView = (ImageView) findViewById(R.id.iv_close);
        leftImageView = (ImageView) findViewById(R.id.iv_left);
        selectDateTextView = (TextView) findViewById(R.id.tv_year_month);
        rightImageView = (ImageView) findViewById(R.id.iv_right);
        allSingularTextView = (TextView) findViewById(R.id.tv_all_count);
        evaluateTextView = (TextView) findViewById(R.id.tv_evaluation_count);
        gvStar5 = (GridView) findViewById(R.id.gv_star5);
        tv5 = (TextView) findViewById(R.id.tv_5);
        gvStar4 = (GridView) findViewById(R.id.gv_star4);
        tv4 = (TextView) findViewById(R.id.tv_4);
        gvStar3 = (GridView) findViewById(R.id.gv_star3);
        tv3 = (TextView) findViewById(R.id.tv_3);
        gvStar2 = (GridView) findViewById(R.id.gv_star2);
        tv2 = (TextView) findViewById(R.id.tv_2);
        gvStar1 = (GridView) findViewById(R.id.gv_star1);
        tv1 = (TextView) findViewById(R.id.tv_1);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        closeImageView.setOnClickListener(this);
        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 range the rest of the class
        // uses; January gives 0 + 1 = 1.
        currentMonth = c.get(Calendar.MONTH) + 1;
        selectDateTextView.setText(currentYear + "年" + currentMonth + "月");
    }

    /**
     * 解析评价次数数据
     */
    private void parseData(EvaluationCountBean data) {
        // If the response has no data, every view is left as it was, so the previous month's
        // figures stay on screen.
        if (data.getData() == null) {
            return;
        }
        // The task count is shown with the 单 suffix; for a count of 7 the text is "7单".
        allSingularTextView.setText(data.getData().getTask_count() + "单");

        if (data.getData().getComment() != null) {

            // 评论总数
            EvaluationCountBean.DataEntity.CommentEntity comment = data.getData().getComment();
            evaluateTextView.setText(comment.getCount() + "单");

            //评论分布
            if (data.getData().getComment().getScore_stats() != null) {
                // The score stats give one count per star level, and each row gets a fixed number
                // of lit stars: the 5-star row gets five, down to one for the 1-star row.
                showStars(data.getData().getComment().getScore_stats().get_$5(), gvStar5, tv5, 5);
                showStars(data.getData().getComment().getScore_stats().get_$4(), gvStar4, tv4, 4);
                showStars(data.getData().getComment().getScore_stats().get_$3(), gvStar3, tv3, 3);
                showStars(data.getData().getComment().getScore_stats().get_$2(), gvStar2, tv2, 2);
                showStars(data.getData().getComment().getScore_stats().get_$1(), gvStar1, tv1, 1);
            }
        }

        if (data.getData().getTask_stats() != null) {
            // Task statistics are passed to the callback instead of being drawn here.
            callback.showTaskStats(data.getData().getTask_stats());
        }
    }

    /**
     * 评价次数接口
     */
    private void getEvaluation(final int year, final int month) {
        // Year and month are sent as plain decimal strings, for example "3" for March.
        Map<String, String> params = new HashMap<>();
        params.put("year", "" + year);
        params.put("month", "" + month);
        OkHttpUtils.post().url("http://api.example/v3/user/finished-stats-by-time")
                .params(params).build()
                .execute(new JsonCallback<EvaluationCountBean>() {
                    // Failures are ignored, so the label shows the new month while the figures
                    // from the last successful response stay on screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(EvaluationCountBean response, int id) {
                        // Drops replies to requests for a month that is no longer selected; for
                        // example, if the user taps right twice quickly, the reply for the middle
                        // month arrives with month != currentMonth and is ignored, so it cannot
                        // overwrite the newer one.
                        if (year != currentYear || month != currentMonth) {
                            return;
                        }
                        parseData(response);
                    }
                });

    }

    /**
     * 展现五角星
     */
    private void showStars(int num, GridView gvStars, TextView numText, int num1) {
        // Builds five grid cells in which the first num1 cells are lit and the rest are dark; with
        // num1 = 3 the row shows three light stars and two dark ones. num only feeds the count
        // label.
        gvStars.setVisibility(View.VISIBLE);
        ArrayList<Map<String, ?>> st5bsp = new ArrayList<Map<String, ?>>();
        for (int k = 0; k < 5; k++) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            if (k < num1) {
                m.put("star_img", R.drawable.star_light);
            } else {
                m.put("star_img", R.drawable.star_dark);
            }
            st5bsp.add(m);
        }
        // SimpleAdapter puts the drawable stored under "star_img" into the iv_star image of each
        // item_grid_img cell.
        SimpleAdapter simpleAdapter = new SimpleAdapter(context,
                st5bsp, R.layout.item_grid_img, new String[]{
                "star_img"}, new int[]{R.id.iv_star});
        gvStars.setAdapter(simpleAdapter);
        numText.setText(num + "单");
    }

    public interface EvaluationCountCallback {
        void close();

        void showTaskStats(List<EvaluationCountBean.DataEntity.TaskStatsEntity> task_stats);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                callback.close();
                break;
            case R.id.iv_left:
                prevMonth();
                break;
            case R.id.iv_right:
                nextMonth();
                break;
        }
    }

    private void prevMonth() {
        // Going back from month 1 wraps to month 12 of the previous year; both fields are updated
        // before the request and the label read them.
        if (currentMonth > 1) {
            currentMonth--;
        } else {
            currentMonth = 12;
            currentYear--;
        }
        getEvaluation(currentYear, currentMonth);
        selectDateTextView.setText(currentYear + "年" + currentMonth + "月");
    }

    private void nextMonth() {
        // Going forward from month 12 wraps to month 1 of the next year.
        if (currentMonth < 12) {
            currentMonth++;
        } else {
            currentMonth = 1;
            currentYear++;
        }
        getEvaluation(currentYear, currentMonth);
        selectDateTextView.setText(currentYear + "年" + currentMonth + "月");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The callback is told to close, but the event still reaches the Dialog's own back
        // handling through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callback.close();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
