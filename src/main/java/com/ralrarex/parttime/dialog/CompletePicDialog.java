/*
 * Shows a bottom sheet in which a worker attaches completion photos and, when required, enters a
 * verification code, then posts the completion to the server. Setup happens in stages: the
 * constructor stores the ids and flags and asks for storage read permission at once, while
 * onCreate binds the views and initViews registers the dialog on the default EventBus, wires the
 * listeners and slides the panel in. Picture picking runs through EventBus: choosing a way posts a
 * click event, and a later upload_pic event adds the image path to the grid adapter.
 * updateTaskInfo should be called before commit, because submit reads the task, order and status
 * fields it sets. The cancel icon, the back key and a successful submit close the dialog through
 * hidePanel, whose animation ends in dismiss, which unregisters from EventBus and hides the
 * keyboard.
 */
package com.ralrarex.parttime.dialog;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ChooseWayForPictureDialog;
import com.ralrarex.global.dialog.WarnDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.ImageGridAdapter;
import com.ralrarex.parttime.bean.NewBaseInfoBean;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.view.CountdownButton;
import com.ralrarex.parttime.view.NewVerificationCodeInput;

import io.reactivex.functions.Consumer;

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

/**
 * The dialog is its own click listener, so one onClick switch handles the cancel, help and commit
 * views.
 */
public class CompletePicDialog extends Dialog implements View.OnClickListener {

    /**
     * Serves as the context for the child dialogs, the permission request and the keyboard
     * service, and provides the UI thread used after a successful submit.
     */
    private final Activity activity;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.ll_verification_code)
    LinearLayout mLlVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView mTvVerificationCode;
    @BindView(R.id.gridview_pic)
    GridView mGridviewPic;
    @BindView(R.id.ll_add_pic_container)
    LinearLayout mLlAddPicContainer;
    @BindView(R.id.ll_complete_pic)
    LinearLayout mLlCompletePic;
    @BindView(R.id.iv_help)
    ImageView mIvHelp;
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.ll_commit)
    LinearLayout mLlCommit;
    @BindView(R.id.btn_countdown)
    CountdownButton mBtnCountdown;
    @BindView(R.id.verificationCodeInput)
    NewVerificationCodeInput mVerificationCodeInput;
    /**
     * Built in initViews. submit reads its picture URLs, and onEvent appends paths to it.
     */
    private ImageGridAdapter picAdapter;
    private ChooseWayForPictureDialog pictureDialog;
    /**
     * Both animators are created lazily on first use and reused for later calls.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Compared against 16 in isPicHidden. When equal, the picture section is hidden and no
     * pictures are sent.
     */
    private int pageType;
    private String orderId, workId;
    private int workStatus;
    /**
     * When true and workId is non-empty, the code row is shown and submit refuses to send until
     * the code input is complete.
     */
    private boolean verifyRequired;
    private String taskId;
    /**
     * Set by the code input's complete listener and sent as verify_code. Reset to an empty string
     * after a successful submit.
     */
    private String verifyCode;
    private WarnDialog warnDialog;
    /**
     * When set, a successful submit closes the panel and calls this listener, instead of posting
     * the refresh event and launching the detail screen.
     */
    private FinishListener finishListener;
    /**
     * Compared to "list" to choose the event tag for picture picking and to decide whether the
     * order detail opens after success.
     */
    private final String source;

    public CompletePicDialog(Activity context, String source, String workId, boolean verifyRequired, int type) {
        // The translucent, title-less theme keeps the activity visible behind the sliding panel.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.source = source;
        activity = context;
        this.workId = workId;
        this.verifyRequired = verifyRequired;
        this.pageType = type;
        // Runs as soon as the dialog object is constructed, before it is shown. A denial only
        // shows a toast and does not stop the dialog.
        requestStoragePermission();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_complete_pic);
        ButterKnife.bind(this);
        initViews();
    }

    private void requestStoragePermission() {
        RxPermissions permissions = new RxPermissions(activity);
        // requestEach emits one Permission per requested name. The rationale flag separates a
        // plain denial from one where the system will no longer prompt; that second case gets the
        // message pointing to permission settings.
        permissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (!permission.granted) {
                            if (permission.shouldShowRequestPermissionRationale) {
                                Toast.makeText(ContextHolder.getContext(), "需要文件读写权限！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), "需要文件读写权限,请前往权限管理授权后打开！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private boolean isPicHidden() {
        return pageType == 16;
    }

    /**
     * 设置任务id 工单id 订单id 订单状态
     *
     * @param taskId
     * @param workId
     * @param orderId
     * @param workStatus  订单状态
     */
    public void updateTaskInfo(final String taskId, final String workId, final String orderId, final int workStatus) {
        // Overwrites the workId passed to the constructor. This also changes what the countdown
        // button reads through getPhone and which endpoint submit uses. workStatus stays 0 until
        // this method is called.
        this.taskId = taskId;
        this.orderId = orderId;
        this.workId = workId;
        this.workStatus = workStatus;
    }

    private void initViews() {
        // The guard avoids EventBus's error when the same subscriber is registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Same condition that submit uses to demand a complete code, so the check only applies
        // while the row is visible.
        if (verifyRequired && !TextUtils.isEmpty(workId)) {
            mLlVerificationCode.setVisibility(View.VISIBLE);
        } else {
            mLlVerificationCode.setVisibility(View.GONE);
        }


        warnDialog = new WarnDialog(activity);
        warnDialog.setConfirmText(R.string.text_i_know);

        warnDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                warnDialog.dismiss();
            }
        });
        mBtnCountdown.setUseWorkId(true);
        // getPhone returns the workId field each time it is called, so the button always reads the
        // current work id. The two countdown hooks do nothing.
        mBtnCountdown.setPhoneNumVerify(new CountdownButton.VerifyCallback() {
            @Override
            public String getPhone() {
                return workId;
            }

            @Override
            public void onCountdownFinished() {

            }

            @Override
            public void onCountdownNearEnd() {

            }
        });

        mLlTop.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        mLlCommit.setOnClickListener(this);
        mIvHelp.setOnClickListener(this);
        mTvHelp.setOnClickListener(this);

        picAdapter = new ImageGridAdapter(activity, mGridviewPic);
        mGridviewPic.setAdapter(picAdapter);
        // Each tap on the add cell reuses one ChooseWayForPictureDialog but sets a new pick
        // listener on it. That listener posts the chosen option index over EventBus, with a tag
        // that differs by source.
        picAdapter.setAddListener(new ImageGridAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                if (null == pictureDialog) {
                    pictureDialog = new ChooseWayForPictureDialog(activity);
                }
                pictureDialog.setOnPickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ("list".equals(source)) {
                            Logger.log(" CompletePic","CompletePic-list");
                            EventBus.getDefault().post(new EventBusBean(String.valueOf(which), "click_event"));
                        } else {
                            EventBus.getDefault().post(new EventBusBean(String.valueOf(which), "detaails_click_event"));
                            Logger.log(" CompletePic","CompletePic-details");
                        }
                    }
                });
                pictureDialog.show();
            }
        });

        // verifyCode is updated only when the input reports completion. Until then it keeps its
        // previous value.
        mVerificationCodeInput.setOnCompleteListener(new NewVerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                CompletePicDialog.this.verifyCode = content;
            }
        });

        // Type 16 removes the picture section, and submit then skips the picture check and the
        // finish_pics parameter.
        if (isPicHidden()) {
            mLlAddPicContainer.setVisibility(View.GONE);
        }
        // Starting the slide-in here makes the panel animate in as soon as the dialog is created.
        showPanel();

        // Two-color, top-to-bottom gradient with a 17dp radius for the countdown button. The
        // commit button below uses the same colors with a 24dp radius.
        GradientDrawable countButtonDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#FAD930"), Color.parseColor("#FFB900")});
        countButtonDrawable.setCornerRadius(ContextHolder.dpToPx(17));
        mBtnCountdown.setBackground(countButtonDrawable);

        GradientDrawable drawable = new GradientDrawable();
        // setCornerRadii takes x and y radii in pairs, in the order top-left, top-right,
        // bottom-right, bottom-left.
        int radius = ContextHolder.dpToPx(15);
        // only the top corners are rounded
        drawable.setCornerRadii(new float[]{radius, radius, radius,radius, 0, 0, 0, 0});
        drawable.setColor(ContextHolder.getColor(R.color.white));
        mLlCompletePic.setBackground(drawable);

        GradientDrawable commitDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#FAD930"), Color.parseColor("#FFB900")});
        commitDrawable.setCornerRadius(ContextHolder.dpToPx(24));
        mLlCommit.setBackground(commitDrawable);
    }


    @TargetApi(14)
    public void showPanel() {
        if (null == showAnimator) {
            // Slides the panel from 800 pixels below its place up to 0. The offset is fixed and is
            // not derived from the panel's height.
            showAnimator = ObjectAnimator.ofFloat(mLlCompletePic, View.TRANSLATION_Y, 800, 0);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mLlCompletePic.setVisibility(View.VISIBLE);
                    // The cancel icon stays gone while the panel slides and reappears at the end,
                    // so it cannot be tapped mid-animation.
                    mIvCancel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIvCancel.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // An animator that has already started is not started again, so repeated calls do not
        // disturb a running slide.
        if (!showAnimator.isStarted()) {
            showAnimator.start();
        }
    }

    @TargetApi(14)
    public void hidePanel() {
        if (null == hideAnimator) {
            // The end offset is the panel height measured when this animator is first built. Later
            // calls reuse that value even if the panel's height has since changed.
            hideAnimator = ObjectAnimator.ofFloat(mLlCompletePic, View.TRANSLATION_Y, 0, mLlCompletePic.getMeasuredHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIvCancel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Dismissing at the end of the slide is what unregisters the EventBus
                    // subscriber and hides the keyboard.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        hideAnimator.start();
    }


    @Override
    public void onClick(View appearedView) {
        // Returns early when ClickUtils.isClickAllowed refuses this view, so none of the cases
        // below run for that click.
        if(!ClickUtils.isClickAllowed(appearedView)) {
            return;
        }
        switch (appearedView.getId()) {
            case R.id.iv_cancel:
                hidePanel();
                break;
            case R.id.iv_help:
                // Both help views share one WarnDialog, so each case sets the title visibility and
                // message gravity again rather than relying on the state left by the other case.
                warnDialog.setTitleVisibility(View.GONE);
                warnDialog.setMessageGravity(Gravity.LEFT | Gravity.START);
                warnDialog.setMessageText(R.string.text_hexiao_tip);
                warnDialog.show();
                break;
            case R.id.tv_help:
                warnDialog.setTitleVisibility(View.VISIBLE);
                warnDialog.setTitle(R.string.text_hexiao_title);
                warnDialog.setMessageGravity(Gravity.CENTER);
                warnDialog.setMessageText(R.string.text_no_hexiao_tip);
                warnDialog.show();
                break;
            case R.id.ll_commit:
                submit();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Unregistering after the superclass dismiss keeps later upload_pic events away from a
        // closed dialog. Hiding the keyboard afterwards clears any keyboard the code input may
        // have raised.
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideKeyboard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean event) {
        if (null == event) {
            return;
        }
        switch (event.getTag()) {
            case "upload_pic":
                String bitmapPath = event.getMsg();
                picAdapter.addPic(bitmapPath);
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        if(picAdapter == null) {
            Toast.makeText(ContextHolder.getContext(), "数据有误，请联系技术部！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks the input widget's own completeness rather than the verifyCode field.
        if (verifyRequired && !TextUtils.isEmpty(workId) && !mVerificationCodeInput.isComplete()) {
            Toast.makeText(ContextHolder.getContext(), "请填写核销码", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Pictures are required unless the type hides them. The URLs are sent as one JSON array
        // string; for example, two URLs a and b become ["a","b"].
        if (!isPicHidden()) {

            ArrayList<String> picUrls = picAdapter.getPicUrls();
            if (picUrls.size() == 0) {
                Toast.makeText(ContextHolder.getContext(), "请至少上传一张完工图片", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < picUrls.size(); i++) {
                jsonArray.put(picUrls.get(i));
            }
            String picUrlPararms = jsonArray.toString();
            params.put("finish_pics", picUrlPararms);
            Logger.log("pic", picUrlPararms);
        }
        // verify_code is sent only together with work_id. It carries the entered code when
        // verification is required, and otherwise a fixed value.
        if (!TextUtils.isEmpty(workId)) {
            params.put("work_id", workId);
            if (verifyRequired) {
                params.put("verify_code", verifyCode);
            } else {
                params.put("verify_code", "1111");
            }
        }
        if (!TextUtils.isEmpty(taskId)) {
            params.put("task_id", taskId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        // work_status is always sent, as "0" when updateTaskInfo was never called.
        params.put("work_status", "" + workStatus);


        String url = "https://api.worker.example/v2/task/finish-task";
        // A non-empty workId switches the request to the work-finishing endpoint. Otherwise the
        // task-finishing endpoint is used.
        if (!TextUtils.isEmpty(workId)) {
            url = "https://api.worker.example/v3/work/finish-work";
        }
        OkHttpUtils
                .getHeadBuilder()
                .url(url)
                .params(params)
                .build()
                .execute(new JsonCallback<NewBaseInfoBean>() {
                    @Override
                    public void onSuccess(NewBaseInfoBean bean, int id) {
                        // Only status 200 counts as success. Any other status shows the server's
                        // message in a toast.
                        if (bean != null && bean.getStatus() == 200) {
                            // Stores the sent status and order id in AppPreferences after the
                            // server accepts the completion.
                            AppPreferences.getInstance().setOrderStatus(workStatus);
                            AppPreferences.getInstance().setOrderId(orderId);

                            CustomToast toast = new CustomToast(ContextHolder.getContext());
                            NewBaseInfoBean.BaseData data = bean.getData();
                            // Server tips, if present, replace the default success text. Type 2
                            // picks the error icon and any other type picks the success icon.
                            // Html.fromHtml(...).toString() drops the markup, so the toast shows
                            // plain text.
                            if(data != null && !TextUtils.isEmpty(data.getTips())) {
                                if (data.getType() == 2) {
                                    toast.setIconResource(R.drawable.icon_error);
                                } else {
                                    toast.setIconResource(R.drawable.icon_success);
                                }
                                toast.setMessage(Html.fromHtml(data.getTips()).toString());
                            } else {
                                toast.setMessage("核销成功,订单已完成!");
                            }

                            toast.show();
                            // Clears both the input and the stored code, so a reused dialog does
                            // not resend the old code.
                            mVerificationCodeInput.clear();
                            verifyCode = "";
                            // With a listener, the panel closes at once and the method returns
                            // before the refresh event and the delayed close below.
                            if (finishListener != null) {
                                hidePanel();
                                finishListener.onFinish();
                                return;
                            }
                            // Without a listener, the updata event is posted at once, and the
                            // panel closes one second later.
                            EventBus.getDefault().post(new EventBusBean("updata"));
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Cancelling the Timer inside its only task lets the Timer's
                                    // thread end. The UI work is posted back to the activity's
                                    // main thread because TimerTask runs on the Timer's own
                                    // thread.
                                    timer.cancel();
                                    CompletePicDialog.this.activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hidePanel();
                                            // The order detail opens only when the dialog was
                                            // started from the list.
                                            if ("list".equals(source)) {
                                                InstallOrderDetailActivity.launchForComplete(activity, workId, false);
                                            }
                                        }
                                    });
                                }
                            }, 1000);
                        } else if (bean != null) {
                            Toast.makeText(ContextHolder.getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the focused view's window token. When no view has focus, nothing is hidden.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key runs the slide-out, which dismisses the dialog when the animation ends,
        // instead of closing it at once.
        hidePanel();
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;

    }

    /**
     * Called after a successful submit in place of the default refresh-and-navigate path; it is
     * registered through setFinishListener.
     */
    public interface FinishListener {
        void onFinish();
    }

}
