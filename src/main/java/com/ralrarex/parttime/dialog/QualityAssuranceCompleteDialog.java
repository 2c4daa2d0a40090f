/*
 * Collects a quality-assurance reason and up to three photos for one work order and posts them to
 * the server. Photo picking goes through EventBus: the grid's add tile opens a picker whose choice
 * is posted with a tag that depends on type, and a received "upload_pic" event adds the photo URL
 * to the grid. The dialog registers with EventBus in init and unregisters in dismiss, so it
 * receives events only while it is open. After a successful submit it shows a toast and posts an
 * update event. One second later it slides out and, for the list flow, opens the order detail
 * screen.
 */
package com.ralrarex.parttime.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ChooseWayForPictureDialog;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.ImageGridAdapter;
import com.ralrarex.parttime.bean.NewBaseInfoBean;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class QualityAssuranceCompleteDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.gridview_pic)
    GridView mGridviewPic;
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.ll_quality_assurance)
    LinearLayout mLlQualityAssurance;
    @BindView(R.id.ll_top)
    RelativeLayout mLlTop;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;

    private String orderId;
    private String workId;
    private ImageGridAdapter pictureAdapter;
    private ChooseWayForPictureDialog pictureDialog;
    private LoadingDialog loadingDialog;
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator slideInAnimator;
    /**
     * Used for the adapter, the picker and loading dialogs, posting back to the UI thread, and
     * launching the detail screen.
     */
    private Activity activity;
    /**
     * "list" selects the list event tag and the post-submit navigation; any other value takes the
     * details path.
     */
    private String type;
    private String tag;
    private int index;

    /**
     * Keeps all order data passed in; nothing can change it after construction.
     */
    public QualityAssuranceCompleteDialog(Activity activity, String orderId, String type, String tag, int index, String workId) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        this.orderId = orderId;
        this.type = type;
        this.tag = tag;
        this.index = index;
        this.workId = workId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quality_assurance_complete);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The check avoids registering twice; EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTvConfirm.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        mLlTop.setOnClickListener(this);
        mLlQualityAssurance.setOnClickListener(this);
        pictureAdapter = new ImageGridAdapter(activity, mGridviewPic);
        // The grid accepts at most three photos.
        pictureAdapter.setMaxCount(3);
        mGridviewPic.setAdapter(pictureAdapter);

        pictureAdapter.setAddListener(new ImageGridAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                if (pictureDialog == null) {
                    pictureDialog = new ChooseWayForPictureDialog(activity);
                }
                // The listener is set again on each add click; it captures type, which stays fixed
                // for this dialog.
                pictureDialog.setOnPickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Forwards the picker choice index as a string. The tag differs so that
                        // whichever screen opened the dialog (list or details) handles the pick.
                        if ("list".equals(type)) {
                            Logger.log(" CompletePic", "CompletePic-list");
                            EventBus.getDefault().post(new EventBusBean(String.valueOf(which), "click_event"));
                        } else {
                            EventBus.getDefault().post(new EventBusBean(String.valueOf(which), "detaails_click_event"));
                            Logger.log(" CompletePic", "CompletePic-details");
                        }
                    }
                });
                pictureDialog.show();
            }
        });

        slideIn();
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void slideIn() {
        if (null == slideInAnimator) {
            // Slides the panel up from 800 px below into place and shows it when the animation
            // starts.
            slideInAnimator = ObjectAnimator.ofFloat(mLlQualityAssurance, "translationY", 800, 0);
            slideInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mLlQualityAssurance.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        slideInAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void slideOut() {
        if (null == slideOutAnimator) {
            // Height is measured on the first slideOut only, because the animator is cached and
            // reused.
            slideOutAnimator = ObjectAnimator.ofFloat(mLlQualityAssurance, "translationY", 0, mLlQualityAssurance.getMeasuredHeight());
            slideOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The animated close ends in the overridden dismiss, which also unregisters
                    // from EventBus.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        slideOutAnimator.start();
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isClickAllowed(v)) {
            return;
        }
        switch (v.getId()) {
            // Top-area taps and the cancel icon both close the dialog through the slide-out
            // animation.
            case R.id.ll_top:
            case R.id.iv_cancel:
                slideOut();
                break;
            // The panel itself consumes taps, so they do not close the dialog.
            case R.id.ll_quality_assurance:
                break;
            case R.id.tv_confirm:
                submit();
                break;
        }
    }

    private void submit() {
        // An empty reason stops the submit before any request or loading dialog.
        if (TextUtils.isEmpty(mEditText.getText())) {
            Toast.makeText(ContextHolder.getContext(), "请输入质保原因！", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("work_id", workId);
        params.put("qa_feedback", mEditText.getText().toString());
        // qa_img is sent only when at least one photo exists, as a JSON array string; two URLs "a"
        // and "b" become ["a","b"].
        ArrayList<String> picUrls = pictureAdapter.getPicUrls();
        if (picUrls.size() > 0) {
            JSONArray picArray = new JSONArray();
            for (int i = 0; i < picUrls.size(); i++) {
                picArray.put(picUrls.get(i));
            }
            params.put("qa_img", picArray.toString());
        }

        // The loading dialog is created once and reused across submits.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        PostRequestBuilder builder = OkHttpUtils.getHeadBuilder().url("https://api.example/v3/work/upload-qa-situation");
        builder.params(params)
                .build()
                .execute(new JsonCallback<NewBaseInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(NewBaseInfoBean baseInfoBean, int i) {
                        // Success means a non-null response with status 200. A null response shows
                        // nothing, and the loading dialog still closes in onAfter.
                        if (null != baseInfoBean && baseInfoBean.getStatus() == 200) {
                            // The order id is saved to preferences only on success.
                            AppPreferences.getInstance().setOrderId(orderId);
                            CustomToast customToast = new CustomToast(ContextHolder.getContext());
                            NewBaseInfoBean.BaseData baseData = baseInfoBean.getData();
                            if (baseData != null && !TextUtils.isEmpty(baseData.getTips())) {
                                // Server tips decide the toast: type 2 gets the error icon, any
                                // other type the success icon, and the HTML tips are reduced to
                                // plain text. Without tips a fixed success message is shown.
                                if (baseData.getType() == 2) {
                                    customToast.setIconResource(R.drawable.icon_error);
                                } else {
                                    customToast.setIconResource(R.drawable.icon_success);
                                }
                                customToast.setMessage(Html.fromHtml(baseData.getTips()).toString());
                            } else {
                                customToast.setMessage("提交成功,订单已完成!");
                            }
                            customToast.show();
                            EventBus.getDefault().post(new EventBusBean("updata"));
                            //延迟操作
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            slideOut();
                                            if ("list".equals(type)) {
                                                // Only the list flow opens the detail screen after
                                                // completion; the details flow just closes the
                                                // dialog.
                                                InstallOrderDetailActivity.launchForComplete(activity, workId,false);
                                            }
                                        }
                                    });

                                }
                            }, 1000);

                        } else if (null != baseInfoBean) {
                            Toast.makeText(ContextHolder.getContext(), baseInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAfter(int progress) {
                        super.onAfter(progress);
                        // Guards the dismissal in case the loading dialog is absent.
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                    }
                });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes through the same animation as the cancel icon.
        slideOut();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean event) {
        if (event == null) {
            return;
        }
        String tag = event.getTag();
        switch (tag) {
            case "upload_pic":
                String picUrl = event.getMsg();
                pictureAdapter.addPic(picUrl);
                break;

        }
    }
}
