/*
 * Collects a text feedback message and posts it as the single content parameter. start launches
 * the screen and stores the application context in a static field. onClick sends the back arrow to
 * finish and the commit button to submitFeedback. On success a centered custom toast appears and
 * the screen closes one second later.
 */
package com.ralrarex.parttime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText feedbackInput;
    /**
     * Only start() sets this static context, and it holds the application context rather than
     * the caller.
     */
    private static Context appContext;

    /**
     * Starts the activity from the given context, after storing that context's application
     * context.
     */
    public static void start(Context context) {
        appContext = context.getApplicationContext();
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
    }

    /**
     * Looks up the views by id, so it must run after setContentView.
     */
    public void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_activity_title);
        View back = findViewById(R.id.iv_left_title_button);
        feedbackInput = (EditText) findViewById(R.id.et_feedback);
        View commit = findViewById(R.id.tv_commit);
        title.setText(R.string.title_activity_feedback);
        back.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike commit, the back arrow is not gated by isValidClick.
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_commit:
                if (isValidClick(v)) {
                    submitFeedback();
                }
                break;
        }
    }

    private void submitFeedback() {
        String feedback = feedbackInput.getText().toString();
        // Only a zero-length message is rejected; a message of only spaces is sent.
        if (feedback.isEmpty()) {
            Toast.makeText(this, R.string.tip_must_input_feedback, Toast.LENGTH_SHORT).show();
        } else {
            // Capacity 1 matches the single content entry.
            Map<String, String> params = new HashMap<>(1);
            params.put("content", feedback);
            // The dialog opens before the request is queued and is closed in onAfter, not in
            // onSuccess.
            showLoadingDialog();
            OkHttpUtils.post().url("http://api.example/v1/user/feedback").params(params)
                    .build().enqueue(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void data, int requestIid) {
                    //提示提交成功
                    View view = LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.toast_custom_layout, null);
                    ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                    TextView tv_prompt = (TextView) view.findViewById(R.id.tv_msg);
                    iv_icon.setImageResource(R.drawable.icon_ok);
                    tv_prompt.setText("提交成功");
                    // The layout is inflated with the activity, while the toast itself is built on
                    // the application context.
                    Toast toast = new Toast(FeedbackActivity.this.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(view);
                    toast.show();
                    // Waits 1000 ms so the toast is seen before the screen closes.
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }

                @Override
                public void onAfter(int requestId) {
                    super.onAfter(requestId);
                    closeLoadingDialog();
                }

                @Override
                public void onError(Call call, Exception e, int requestId) {

                }
            });
        }
    }
}
