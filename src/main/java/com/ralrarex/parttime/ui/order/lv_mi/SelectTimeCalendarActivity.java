/*
 * Full-screen host for SelectTimeCalendarFragment, where the next appointment or second visit time
 * is chosen. start packs the work id, the reason option and the completion count into the intent;
 * onCreate reads them back. initViews adds the fragment under the tag "time_calendar" unless the
 * fragment manager already holds one. The confirm button hands off to the fragment's submit, and
 * the fragment writes back through showTip. The back key is swallowed with a toast, so the screen
 * cannot be left that way.
 */
package com.ralrarex.parttime.ui.order.lv_mi;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.GetBlockBean;
import com.ralrarex.parttime.fragment.SelectTimeCalendarFragment;

public class SelectTimeCalendarActivity extends BaseActivity implements View.OnClickListener, SelectTimeCalendarFragment.OnFragmentInteractionListener {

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
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.button_confirm)
    Button mButtonConfirm;

    private String workId;

    private SelectTimeCalendarFragment fragment;
    private GetBlockBean.DataEntity.OptionListEntity reasonEntity;
    private int completeNum;


    /**
     * reason_entity travels as a Serializable in a separate Bundle merged into the intent;
     * onCreate reads it back with getSerializableExtra.
     */
    public static void start(Context context, String workId, GetBlockBean.DataEntity.OptionListEntity reasonEntity, int completeNum) {
        Intent intent = new Intent(context, SelectTimeCalendarActivity.class);
        intent.putExtra("work_id", workId);
        intent.putExtra("complete_num", completeNum);
        Bundle bundle = new Bundle();
        bundle.putSerializable("reason_entity", reasonEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time_calendar);

        ButterKnife.bind(this);

        workId = getIntent().getStringExtra("work_id");
        reasonEntity = (GetBlockBean.DataEntity.OptionListEntity) getIntent().getSerializableExtra("reason_entity");
        // -1 marks a launch that carried no complete_num.
        completeNum = getIntent().getIntExtra("complete_num", -1);

        //初始化界面逻辑操作
        initViews();
    }

    private void initViews() {
        //左侧返回
        mIvLeftTitleButton.setVisibility(View.GONE);

        mButtonConfirm.setOnClickListener(this);
        // The tag lookup finds a fragment that the manager restored after recreation, so a new one
        // is added only when none exists; the add below uses the same tag.
        fragment = (SelectTimeCalendarFragment) getSupportFragmentManager().findFragmentByTag("time_calendar");

        if (fragment == null) {
            fragment = SelectTimeCalendarFragment.newInstance(workId, reasonEntity, completeNum);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, fragment, "time_calendar");
            transaction.commit();
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_confirm) {
           // Submission logic lives in the fragment; this button only triggers it.
           fragment.submit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default handling never sees it and the
        // activity stays open; other keys go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(ContextHolder.getContext(), "请先选择下次预约或二次上门时间！", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback from the fragment; the given text replaces the title bar text.
     */
    @Override
    public void showTip(String tip) {
        mTvActivityTitle.setText(tip);
    }
}
