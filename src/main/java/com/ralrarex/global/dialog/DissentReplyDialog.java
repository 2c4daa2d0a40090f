/*
 * Bottom panel for typing a dissent text and posting it to an endpoint and parameter set chosen by
 * type. A loading dialog covers the request. When the server returns status 200, the panel shows a
 * toast, notifies the listener and slides away; otherwise it shows the server's message or a
 * generic error string. The panel slides in as soon as the views are created. The close icon, a
 * tap on the top area, back and a successful submit all run the hide animation, whose end
 * dismisses the dialog.
 */
package com.ralrarex.global.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.ApiUrls;
import com.ralrarex.global.R;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DissentReplyDialog extends Dialog implements View.OnClickListener {

    ImageView closeView;
    EditText dissentEdit;
    TextView commitView;
    LinearLayout dissentLayout;
    RelativeLayout topLayout;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * Sent as work_id for types 0 and 1, and as bill_id for every other type.
     */
    private String workId;
    private String hint;
    private Context context;
    /**
     * Selects the request: 0 and 1 go to two work endpoints, and 2 or any other value goes to the
     * allowance endpoint with dissent_type 2 or 4.
     */
    private int type;
    private String itemId;
    private LoadingDialog loadingDialog;

    public interface OnDissentSubmitListener {
        void onDissentSubmitted();
    }

    private OnDissentSubmitListener listener;

    public void setOnDissentListener(OnDissentSubmitListener mListener) {
        this.listener = mListener;
    }

    public DissentReplyDialog(Context context, int type, String hint, String workId, String itemId) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.type = type;
        this.workId = workId;
        this.hint = hint;
        this.itemId = itemId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dissent_reply);
        initViews();
    }

    private void initViews() {
        closeView = (ImageView) findViewById(R.id.iv_cancel);
        dissentEdit = (EditText) findViewById(R.id.et_dissent);
        commitView = (TextView) findViewById(R.id.tv_commit);
        dissentLayout = (LinearLayout) findViewById(R.id.ll_dissent);
        topLayout = (RelativeLayout) findViewById(R.id.ll_top);
        commitView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        dissentLayout.setOnClickListener(this);
        dissentEdit.setHint(hint);
        // Runs during onCreate. It starts from a fixed 800-pixel offset rather than a measured
        // height, since the panel's size is not needed for it.
        playShowAnimation();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void playShowAnimation() {
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(dissentLayout, View.TRANSLATION_Y, 800, 0);
            showAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    dissentLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }
        showAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void playHideAnimation() {
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(dissentLayout, View.TRANSLATION_Y, 0,
                    dissentLayout.getMeasuredHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DissentReplyDialog.this.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }
        hideAnimator.start();
    }


    @Override
    public void onClick(View view) {
        // Returns early when ClickUtils rejects the click, which stops a double submit from
        // sending two requests.
        if (!ClickUtils.isClickAllowed(view))
            return;
        int i = view.getId();
        if (i == R.id.tv_commit) {
            submitDissent();
        } else if (i == R.id.iv_cancel) {
            playHideAnimation();
        } else if (i == R.id.ll_dissent) {
        } else if (i == R.id.ll_top) {
            playHideAnimation();
        }
    }

    /**
     * 提交异议
     **/
    private void submitDissent() {
        // Trimmed, so input made only of whitespace is rejected just like empty input.
        String content = dissentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(ContextHolder.getContext(), "请输入异议内容！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        String url;
        // Example: type 2, workId "B1" and itemId "7" post bill_id=B1, dissent_type=2,
        // dissent_item=7 and dissent_desc=the text to the allowance URL.
        if (type == 0) {
            url = ApiUrls.checkWorkUrl;
            params.put("work_id", workId);
            params.put("result", "2");
            params.put("dissent_type", "1");
            params.put("desc", content);
        } else if (type == 1) {
            url = ApiUrls.confirmDissentUrl;
            params.put("work_id", workId);
            params.put("type", "2");
            params.put("dissent_type", "1");
            params.put("desc", content);
        } else if (type == 2) {
            url = ApiUrls.allowanceDissentUrl;
            params.put("bill_id", workId);
            params.put("dissent_type", "2");
            params.put("dissent_item", itemId);
            params.put("dissent_desc", content);
        } else {
            url = ApiUrls.allowanceDissentUrl;
            params.put("bill_id", workId);
            params.put("dissent_type", "4");
            params.put("dissent_item", itemId);
            params.put("dissent_desc", content);
        }
        // Created on the first submit and reused for later ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        Log.d("params", workId + "---" + itemId + "---" + content + "---" + type);
        loadingDialog.show();
        OkHttpUtils.post().url(url).params(params).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onAfter(int id) {
                // The callback calls onAfter once the request finishes, so the loading dialog is
                // hidden on both success and failure.
                super.onAfter(id);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(BaseInfoBean response, int id) {
                // Only status 200 counts as success; any other status keeps the panel open so the
                // user can edit and retry.
                if (response.getStatus() == 200) {
                    Toast.makeText(ContextHolder.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onDissentSubmitted();
                    }
                    playHideAnimation();
                } else {
                    if (TextUtils.isEmpty(response.getMessage()))
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content,
                                Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back slides the panel down instead of closing at once.
        playHideAnimation();
    }
}
