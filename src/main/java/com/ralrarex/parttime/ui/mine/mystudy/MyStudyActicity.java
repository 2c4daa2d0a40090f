/*
 * Shows the signed-in user's study items as a grid of icon-and-title cells, and opens the tapped
 * item's page in an in-app web view. onCreate binds the views, sets up the title bar, then starts
 * loadStudyList. That request's callback fills studyList and only then attaches the adapter, so
 * the adapter always reads a list the response has already set. A failed request reveals the error
 * layout, whose retry button hides it and runs the same request again.
 */
package com.ralrarex.parttime.ui.mine.mystudy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.StudyInfoBean;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;

import java.util.List;

import okhttp3.Call;

/**
 * The route path lets the ARouter navigator open this screen by path; start(Context) opens it by
 * explicit class instead.
 */
@Route(path = "/mine/my_study")
public class MyStudyActicity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.gridview_study)
    GridView mGridviewStudy;
    @BindView(R.id.tv_no_study)
    TextView mTvNoStudy;

    /**
     * Holds the data list from the last successful response and stays null until then; both the
     * adapter and the item-click handler index into it by grid position.
     */
    private List<StudyInfoBean.DataEntity> studyList;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyStudyActicity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_study);
        ButterKnife.bind(this);
        initView();
        loadStudyList();
    }

    private void loadStudyList() {
        // The dialog is closed in onAfter, which the callback runs after either onError or
        // onResponse, so it does not outlive a failed call.
        showLoadingDialog();

        OkHttpUtils.getHeadBuilder()
                .url("http://api.example/v1/user/study-list")
                .build()
                .execute(new JsonCallback<StudyInfoBean>() {
                    @Override
                    public void onAfter(int i) {
                        super.onAfter(i);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The retry listener is attached here rather than in initView, so the
                        // button only acts after a failure. Each retry hides the error layout
                        // before re-requesting, so the layout reappears only if the new call also
                        // fails.
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLlLoadError.setVisibility(View.GONE);
                                loadStudyList();
                            }
                        });
                    }

                    @Override
                    public void onResponse(StudyInfoBean studyInfoBean, int i) {
                        // Only a non-null body with status 200 and non-null data changes the
                        // screen; anything else leaves the views as they were. A non-empty list
                        // rebuilds the grid and hides the empty-state text, while an empty list
                        // shows that text and keeps any grid already set.
                        if (studyInfoBean != null) {
                            if (studyInfoBean.getStatus() == 200) {
                                if (studyInfoBean.getData() != null) {
                                    studyList = studyInfoBean.getData();

                                    if (studyList.size() > 0) {
                                        setupGridView();
                                        mTvNoStudy.setVisibility(View.GONE);
                                    } else {
                                        mTvNoStudy.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                });
    }

    /**
     * Each call installs a fresh adapter over the current studyList. The click handler looks up
     * the entity at the tapped position and passes its URL and title to the web view screen.
     */
    private void setupGridView() {
        mGridviewStudy.setAdapter(new MyStudyAdapter());
        mGridviewStudy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StudyInfoBean.DataEntity entity = studyList.get(position);
                AndroidH5Activity.launch(MyStudyActicity.this, entity.getUrl(), entity.getTitle());
            }
        });
    }

    private void initView() {
        mTvActivityTitle.setText(getString(R.string.text_study));
        mIvLeftTitleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by isValidClick are dropped; only the left title button is handled, and
        // it closes the screen.
        if (!isValidClick(v)) return;

        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
        }
    }

    /**
     * Serves studyList to the grid, one cell per entry, with the position used as the item id.
     */
    class MyStudyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return studyList.size();
        }

        @Override
        public Object getItem(int position) {
            return studyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new cell is inflated only when the grid offers none to recycle, and its ViewHolder is
         * stored under the tag_holder key so a recycled cell skips the findViewById lookups. Icon
         * and title are rebound on every call, because a recycled cell still shows the entry it
         * held before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MyStudyActicity.this).inflate(R.layout.item_my_study, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.background = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                convertView.setTag(R.id.tag_holder, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.tag_holder);
            }

            StudyInfoBean.DataEntity entity = studyList.get(position);
            ImageLoader.loadImage(entity.getIcon(), holder.icon, false);
            holder.content.setText(entity.getTitle());

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView content;
            LinearLayout background;
        }
    }

}
