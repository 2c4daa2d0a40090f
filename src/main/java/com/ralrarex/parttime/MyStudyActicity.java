/*
 * Shows the user's study items as a grid of icons and titles, loaded from a server when the screen
 * is created. onCreate binds the views, sets up the title bar and starts loadStudyList. The
 * response callback stores the items in studyList, which StudyAdapter and the item click listener
 * both read by position. A failed request shows an error panel whose retry button hides it and
 * loads again; tapping an item opens a web page screen with that item's url and title, and the
 * left title button closes the activity.
 */
package com.ralrarex.parttime;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrarex.parttime.H5Interaction.AndroidH5Activity;
import com.ralrarex.parttime.utils.ImageOptions;
import com.ralrarex.parttime.bean.StudyInfoBean;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;

import java.util.List;

import okhttp3.Call;

public class MyStudyActicity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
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
    @Bind(R.id.gridview_study)
    GridView mGridviewStudy;
    @Bind(R.id.tv_no_study)
    TextView mTvNoStudy;
    /**
     * Assigned only from a successful response. The adapter and the click listener index into it,
     * so it holds the list the grid shows.
     */
    private List<StudyInfoBean.DataEntity> studyList;

    /**
     * Starts this screen from any context with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyStudyActicity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_study);
        // Binding must follow setContentView, because the views it looks up come from that layout.
        // It must also come before initTitleBar and the load, which both use the bound fields.
        ButterKnife.bind(this);
        initTitleBar();
        loadStudyList();
    }

    private void loadStudyList() {
        // The dialog opened here is closed only in the callback's onAfter.
        showLoadingDialog();
        OkHttpUtils.post()
                .url("http://api.service.example/v1/user/study-list")
                .build()
                .execute(new ResultCallback<StudyInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the error panel appears. Each failure sets a new retry
                        // listener, replacing the previous one.
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hiding the panel before reloading means it reappears only if the
                                // new request also fails.
                                mLlLoadError.setVisibility(View.GONE);
                                loadStudyList();
                            }
                        });
                    }

                    @Override
                    public void onResponse(StudyInfoBean response, int id) {
                        // Only a non-null response with status 200 and non-null data changes the
                        // screen. Any other outcome leaves the grid and the no-study text as they
                        // were.
                        if (response != null && response.getStatus() == 200) {
                            if (response.getData() != null) {
                                studyList = response.getData();
                                // For example, three items build a new adapter and hide the
                                // no-study text. Zero items show that text and leave any earlier
                                // adapter in place.
                                if (studyList.size() > 0) {
                                    showStudyGrid();
                                    mTvNoStudy.setVisibility(View.GONE);
                                } else {
                                    mTvNoStudy.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * The adapter and the click listener read the studyList field when they are used, so both
     * follow whichever list the last successful response stored.
     */
    private void showStudyGrid() {
        mGridviewStudy.setAdapter(new StudyAdapter());
        mGridviewStudy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StudyInfoBean.DataEntity bean = studyList.get(position);
                AndroidH5Activity.start(MyStudyActicity.this, bean.getUrl(), bean.getTitle());
            }
        });
    }

    private void initTitleBar() {

        mTvActivityTitle.setText(getString(R.string.text_study));
        mIvLeftTitleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that isValidClick rejects are ignored before any id is checked.
        if (!isValidClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            default:
                break;
        }
    }


    class StudyAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // A row is inflated only when the grid offers no recycled view. Its holder is
                // stored under the tag_holder key, so a recycled row skips the findViewById calls.
                convertView = LayoutInflater.from(MyStudyActicity.this).inflate(R.layout.item_my_study, null);
                viewHolder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.background = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                convertView.setTag(R.id.tag_holder, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.id.tag_holder);
            }
            StudyInfoBean.DataEntity bean = studyList.get(position);
            // Each call asks the shared ImageLoader for this item's icon with the app's display
            // options. The title is set on every call, so a recycled row never keeps the previous
            // item's text.
            ImageLoader.getInstance().displayImage(bean.getIcon(), viewHolder.pic, ImageOptions.getOptions());
            viewHolder.content.setText(bean.getTitle());
            return convertView;
        }

        class ViewHolder {
            ImageView pic;
            TextView content;
            LinearLayout background;
        }
    }

}
