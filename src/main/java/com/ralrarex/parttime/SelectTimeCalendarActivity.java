/*
 * Hosts SelectTimeCalendarFragment, where the next appointment or second-visit time is chosen.
 * start packs the work id, a JSON time string, a completion count and a serializable reason entity
 * into the intent. onCreate reads these back and hands them to the fragment's newInstance. The
 * confirm button delegates to the fragment's submitSelection, and the fragment sets the title
 * through onFragmentInteraction. The back key is consumed with a toast, so the screen cannot be
 * left with back.
 */
package com.ralrarex.parttime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.Fragment.SelectTimeCalendarFragment;
import com.ralrarex.parttime.bean.GetBlockBean;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.framework.base.BaseActivity;

public class SelectTimeCalendarActivity extends BaseActivity implements View.OnClickListener, SelectTimeCalendarFragment.OnFragmentInteractionListener {
    @Bind(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @Bind(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @Bind(R.id.button_confirm)
    Button mButtonConfirm;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.fl_container)
    FrameLayout mFlContainer;
    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @Bind(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @Bind(R.id.buttom_line)
    TextView mButtomLine;

    private String workId;
    private GetBlockBean.DataEntity.ReasonListEntity reasonEntity;
    private SelectTimeCalendarFragment calendarFragment;
    private String jsonTime;
    private int completeNum;

    /**
     * The reason entity travels in a Bundle through putSerializable, so its type must stay
     * Serializable; completeTime is stored under "complete_num".
     */
    public static void start(Context packageContext , String workId , GetBlockBean.DataEntity.ReasonListEntity item, String jsTimeStr,int completeTime){
        Intent intent = new Intent(packageContext,SelectTimeCalendarActivity.class);
        intent.putExtra("work_id",workId);
        intent.putExtra("json_time",jsTimeStr);
        intent.putExtra("complete_num",completeTime);
        Bundle bundle =new Bundle();
        bundle.putSerializable("reason_entity",item);
        intent.putExtras(bundle);
        packageContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time_calendar);
        ButterKnife.bind(this);
        workId = getIntent().getStringExtra("work_id");
        reasonEntity= (GetBlockBean.DataEntity.ReasonListEntity) getIntent().getSerializableExtra("reason_entity");
        jsonTime=getIntent().getStringExtra("json_time");
        // Becomes -1 when the caller passed no "complete_num" extra.
        completeNum =getIntent().getIntExtra("complete_num",-1);

        initCalendarFragment();

    }

    private void initCalendarFragment() {


        // Hides the left title button, leaving the confirm button as the only control here that
        // acts on the screen.
        mIvLeftTitleButton.setVisibility(View.GONE);

        mButtonConfirm.setOnClickListener(this);

        // Looking up the "time_calendar" tag reuses a fragment the FragmentManager restored after
        // recreation. A new one is created and added only when none exists, which avoids stacking
        // two fragments in fl_container.
        calendarFragment =
                (SelectTimeCalendarFragment) getSupportFragmentManager().findFragmentByTag("time_calendar");

        if (calendarFragment == null){
            calendarFragment = SelectTimeCalendarFragment.newInstance(workId , reasonEntity,jsonTime,completeNum);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container,calendarFragment,"time_calendar");
            transaction.commit();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_confirm://确定
                // calendarFragment is assigned during onCreate, before any click can be delivered,
                // so it is set here.
                calendarFragment.submitSelection();
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the activity never finishes through back; other
        // keys fall through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(AppContext2.getContext(), "请先选择下次预约或二次上门时间！", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the fragment to replace the title text shown in the activity's title bar.
     */
    @Override
    public void onFragmentInteraction(String activityTitle) {
        mTvActivityTitle.setText(activityTitle);
    }
}
