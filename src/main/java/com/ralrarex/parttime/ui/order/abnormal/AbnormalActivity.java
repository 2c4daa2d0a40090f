/*
 * Screen where a user files exception reports against an order or a work item and reads the thread
 * of reports and replies. The order and work ids come from intent extras, with a parsed push
 * message able to override one of them. loadExceptionTypes fetches the selectable exception
 * categories and preselects one, and loadExceptionList fetches the posted reports and renders them
 * through MessageAdapter. Text goes through a confirm dialog, while an image goes camera or
 * gallery, then compression for camera shots, then upload, then addException with the resulting
 * URL. A successful add reloads the list, and every request picks the work-exception endpoints
 * when workId is set, otherwise the order endpoints.
 */
package com.ralrarex.parttime.ui.order.abnormal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.PushMsg;
import com.ralrarex.global.dialog.ChooseWayForPictureDialog;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.utils.BitmapUtils;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.PushUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.MessageAdapter;
import com.ralrarex.parttime.bean.AbnormalBean;
import com.ralrarex.parttime.bean.OrderExceptionList;
import com.ralrarex.parttime.dialog.SelectItemDialog;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.main.NewMainActivity;
import com.ralrarex.parttime.utils.ImageUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path, so it can be opened by route as well as by the two
 * static starters.
 */
@Route(path = "/order/abnormal")
public class AbnormalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static mirror of orderId, rewritten every time the id is read from an intent or a push
     * message, so other classes can read the current order without an instance.
     */
    public static String sOrderNo;

    /**
     * Static mirror of workId, kept in step with it the same way as sOrderNo.
     */
    public static String sWorkId;

    /**
     * Set true in onStart, on refresh and on category confirm; set false in onStop and while the
     * category dialog is open.
     */
    public static boolean sInForeground;

    private static final String TAG = "AbnormalActivity";

    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;

    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;

    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;

    @BindView(R.id.et_exception_content)
    EditText mEtExceptionContent;

    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    @BindView(R.id.list_abnormal)
    ListView mListAbnormal;

    @BindView(R.id.tv_category)
    TextView mTvCategory;

    @BindView(R.id.iv_pic)
    ImageView mIvPic;

    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;

    @BindView(R.id.ll_commit_abnormal)
    LinearLayout mLlCommitAbnormal;

    @BindView(R.id.buttom_line)
    TextView mButtomLine;

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;

    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;

    /**
     * Renders the report thread; showExceptionList replaces its whole content on each successful
     * list load.
     */
    private MessageAdapter adapter;

    /**
     * Last successful exception-type response, or null until one arrives (reset in onNewIntent);
     * isSelectionValid and showCategoryDialog trigger a load when it is null.
     */
    private AbnormalBean abnormalBean;

    /**
     * Index into abnormalBean's type list of the chosen category, -1 for none; addException reads
     * the type id from this entry.
     */
    private int selectedIndex = -1;

    /**
     * Index preselected by loadExceptionTypes. It is reset only in onNewIntent, so once it is set
     * the fallback search for "其他" is skipped on later loads.
     */
    private int defaultIndex = -1;

    /**
     * Same list object as abnormalBean's data list; addException marks the selected entry as
     * having an image after a successful add.
     */
    private List<AbnormalBean.DataEntity.ListEntity> exceptionList;

    private String orderId;

    private String workId;

    /**
     * Latest successful list response; it is only stored here.
     */
    private OrderExceptionList orderExceptionList;

    /**
     * Derived from work_status on each type load: true for 2 or 3, false for any other value.
     */
    private boolean workStarted;

    private ConfirmDialog confirmDialog;

    /**
     * Dialog wrappers for each type, built lazily on first use. They are cleared only in
     * onNewIntent, so they reflect the type list that was loaded when they were built.
     */
    private List<SelectItemDialog.AbnormalItem> selectItems;

    private SelectItemDialog selectItemDialog;

    private ChooseWayForPictureDialog pictureDialog;

    private String imagePath;//拍摄的图片路径

    private String imageUrl; //上传到oss服务器返回的图片路径

    /**
     * Read only in onCreate from the "type" extra; when it is empty, finish() opens a main screen
     * before closing.
     */
    private String type;

    /**
     * Opens for a result. A non-empty jump value stops finish() from launching a main screen, and
     * RESULT_OK is set after each successful add.
     */
    public static void startForResult(int requestCode, Activity activity, String param, String id,
        String jump) {
        Intent intent = new Intent(activity, AbnormalActivity.class);
        intent.putExtra("BundleInputKey_OrderId", param);
        intent.putExtra("work_id", id);
        intent.putExtra("type", jump);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * NEW_TASK lets a non-Activity context start this screen. No "type" extra is sent, so closing
     * the screen goes to a main screen chosen by role.
     */
    public static void start(Context context, String orderId, String workId) {
        Intent intent = new Intent(context, AbnormalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BundleInputKey_OrderId", orderId);
        intent.putExtra("work_id", workId);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New ids: drop the types loaded for the earlier ids and load both again.
        orderId = intent.getStringExtra("BundleInputKey_OrderId");
        sOrderNo = orderId;
        workId = intent.getStringExtra("work_id");
        sWorkId = workId;
        // A push message overrides one id: type 1 replaces the order id, and any other type
        // replaces the work id. For example, a type 2 push with id W keeps the extra's order id
        // and uses W as the work id. Unlike onCreate, there is no empty-id check here and type is
        // left unchanged.
        PushMsg msg = PushUtils.parsePushMsg(intent);
        if (msg != null) {
            if (msg.getType() == 1) {
                orderId = msg.getId();
                sOrderNo = orderId;
            } else {
                workId = msg.getId();
                sWorkId = workId;
            }
        }
        abnormalBean = null;
        exceptionList = null;
        selectedIndex = -1;
        defaultIndex = -1;
        selectItems = null;
        loadExceptionTypes();
        loadExceptionList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal);
        // Binding must come before initView, because initView uses the bound views.
        ButterKnife.bind(this);

        initView();

        orderId = getIntent().getStringExtra("BundleInputKey_OrderId");
        sOrderNo = orderId;
        workId = getIntent().getStringExtra("work_id");
        sWorkId = workId;
        type = getIntent().getStringExtra("type");
        // Same push override as onNewIntent. A type 1 push with id X gives orderId X and keeps
        // workId from the extra.
        PushMsg msg = PushUtils.parsePushMsg(getIntent());
        if (msg != null) {
            if (msg.getType() == 1) {
                orderId = msg.getId();
                sOrderNo = orderId;
            } else {
                workId = msg.getId();
                sWorkId = workId;
            }
        }

        // Every request is keyed on "no" or "work_id", so at least one is required. Without
        // either, the screen closes, and finish() may still open a main screen because type is
        // checked there.
        if (TextUtils.isEmpty(workId) && TextUtils.isEmpty(orderId)) {
            Toast.makeText(this, R.string.tip_invalid_argument, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Both requests run at the same time, and each one shows and later closes the loading
        // dialog.
        loadExceptionTypes();
        loadExceptionList();
    }

    private void initView() {
        mTvActivityTitle.setText(R.string.title_activity_abnormal);
        mIvRightTitleButton.setImageResource(R.drawable.selector_refresh);
        mIvLeftTitleButton.setOnClickListener(this);
        mIvRightTitleButton.setOnClickListener(this);
        mIvPic.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mTvCategory.setOnClickListener(this);
        mIvRightTitleButton.setVisibility(View.VISIBLE);
        // Starts empty until the first list response arrives.
        adapter = new MessageAdapter(this, new ArrayList<>());
        mListAbnormal.setAdapter(adapter);
        // The commit button turns grey and unclickable when the text becomes empty, and active
        // when it becomes non-empty. The watcher fires only on changes, including the clear after
        // a successful add.
        mEtExceptionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length <= 0) {
                    mTvCommit.setClickable(false);
                    mTvCommit.setBackgroundResource(R.drawable.shahe_gray_5);
                } else {
                    mTvCommit.setClickable(true);
                    mTvCommit.setBackgroundResource(R.drawable.selector_text_status);
                }
            }
        });
        AppPreferences.getInstance().getMasterRole();
        mLlCommitAbnormal.setVisibility(View.GONE);
    }

    /**
     * 打开相册
     */
    private void openPictureSelector() {
        Intent intent = new Intent(this, PictureSelectorActivity.class);
        // Request code 5000 routes the gallery result to the upload path in onActivityResult.
        startActivityForResult(intent, 5000);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Path under the temp dir named by the current time in whole seconds; onActivityResult
        // reads it back for request 4000.
        imagePath =
            StoragePaths.tempDir + System.currentTimeMillis() / 1000 + ".jpg";
        // Storage and camera permissions are requested in that order before capture, and 4000 ties
        // the capture back to onActivityResult.
        MediaPermissionHelper.requestStorageThenCamera(this, 4000,
            imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed picks and captures are ignored, and nothing is uploaded.
        if (resultCode != RESULT_OK) { // -1
            return;
        }

        switch (requestCode) {
            case 4000:
                // Camera shots are compressed before upload; on success the compressed file's path
                // replaces imagePath.
                Luban.compress(this, imagePath, new Luban.CompressListener() {
                    @Override
                    public void onComplete(String lubanResult) {
                        imagePath = lubanResult;
                        uploadImage();
                    }

                    @Override
                    public void onError(Throwable tr) {
                        Toast.makeText(AbnormalActivity.this, "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                        // If compression fails, a fallback compression still produces a file to
                        // upload, and the error is reported afterwards.
                        imagePath = BitmapUtils.compressImage(imagePath);
                        uploadImage();
                        ErrorReporter.report(AbnormalActivity.this, tr);
                    }
                });

                break;
            case 5000:
                // The gallery returns a path under this extra, and it is uploaded without the
                // compression step.
                imagePath = data.getStringExtra("action_select_picture");
                uploadImage();
                break;
        }
    }

    /**
     * 上传图片到oss服务器
     */
    private void uploadImage() {
        // An empty path shows a toast instead of starting an upload.
        if (!TextUtils.isEmpty(imagePath)) {
            showLoadingDialog();
            try {
                // Upload to OSS under a jpeg content type; the callbacks below handle the result.
                ImageUploader.uploadFile("image/jpeg", imagePath, new SaveCallback() {

                    @Override
                    public void onSuccess(final String objectKey) {
                        closeLoadingDialog();
                        // The public URL is the fixed host plus the returned object key. It is
                        // posted to addException on the UI thread because that method touches
                        // views.
                        imageUrl = "https://pic.service.example/" + objectKey;
                        Logger.log("test", imageUrl);
                        AbnormalActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The 1 marks the text as an image URL, so it is sent as "img".
                                addException(1, imageUrl);
                            }
                        });
                        imagePath = null;
                    }

                    @Override
                    public void onFailure(String objectKey, OSSException e) {
                        AbnormalActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the upload is handed to ImageUploader.uploadImage
                                // with the loading dialog. imagePath is read before it is cleared
                                // in the same runnable.
                                ImageUploader.uploadImage(imagePath, mLoadingDialog);
                                imagePath = null;
                            }
                        });
                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {
                    }
                });
            } catch (Exception e) {
                // Catches exceptions thrown while starting the upload. It clears the path and
                // dialog so the next pick starts fresh.
                imagePath = null;
                closeLoadingDialog();
                Toast.makeText(ContextHolder.getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(ContextHolder.getContext(), "图片链接失效", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_commit:
                // Commit and category clicks go through BaseActivity's isValidClick first.
                if (isValidClick(view)) {
                    commitException();
                }
                break;
            case R.id.tv_category:
                if (isValidClick(view)) {
                    showCategoryDialog();
                }
                break;
            case R.id.iv_pic:
                // An image is filed under the selected type, so a valid loaded selection is
                // required before choosing a picture.
                if (isSelectionValid()) {
                    showPictureChooser();
                }
                break;
            case R.id.iv_right_title_button:
                // Refresh reloads only the report list, not the types.
                sInForeground = true;
                loadExceptionList();
                break;
        }
    }

    /**
     * 显示图片获取方式：拍照、从相册选取
     */
    private void showPictureChooser() {
        // The dialog is created once and reused, and the listener is set again on each show.
        // Option 0 is camera and option 1 is gallery.
        if (pictureDialog == null) {
            pictureDialog = new ChooseWayForPictureDialog(this);
        }

        pictureDialog.setOnPickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        openPictureSelector();
                        break;
                }
            }
        });

        pictureDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        sInForeground = true;
    }

    @Override
    protected void onStop() {
        sInForeground = false;
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEtExceptionContent.clearFocus();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the category dialog before the window goes away.
        if (selectItemDialog != null) {
            selectItemDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 获取异常项
     */
    private void loadExceptionTypes() {
        // Sends whichever ids are non-empty and uses the work-exception endpoint when workId is
        // set.
        showLoadingDialog();
        Map<String, String> kv = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            kv.put("no", orderId);
        }
        if (!TextUtils.isEmpty(workId)) {
            kv.put("work_id", workId);
        }
        OkHttpUtils.post().url(
            TextUtils.isEmpty(workId) ? "https://api.service.example/v1/order/load-exception-type"
                : "https://api.service.example/v3/work-exception/load-exception-type").params(kv)
            .build().execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<AbnormalBean>() {

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs after both success and failure, so the dialog closes either way.
                closeLoadingDialog();
            }

            // Failures are ignored here, so abnormalBean keeps its previous value, which may be
            // null.
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(final AbnormalBean response, int id) {
                switch (response.getStatus()) {
                    case 200:
                        AbnormalBean.DataEntity data = response.getData();
                        // Prefers the entry whose abn_id equals last_type. For example, ids [3, 7,
                        // 9] with last_type 7 give index 1. Without a match it falls back to the
                        // first entry named "其他" ignoring case, and otherwise leaves both indices
                        // as they were.
                        for (int index = 0; index < response.getData().getList().size(); index++) {
                            if (data.getList().get(index).getAbn_id() == data.getLast_type()) {
                                selectedIndex = index;
                                defaultIndex = index;
                                mTvCategory.setText(response.getData().getList().get(index).getName());
                                break;
                            }
                        }
                        if (defaultIndex == -1) {
                            for (int index = 0; index < response.getData().getList().size(); index++) {
                                if (response.getData().getList().get(index).getName().equalsIgnoreCase("其他")) {
                                    selectedIndex = index;
                                    defaultIndex = index;
                                    mTvCategory.setText(response.getData().getList().get(index).getName());
                                    break;
                                }
                            }
                        }
                        // Stored after the preselection. selectItems is not rebuilt here.
                        abnormalBean = response;
                        exceptionList = abnormalBean.getData().getList();
                        // Status 2 or 3 means the work has started; 5 and every other value mean
                        // it has not.
                        int status = response.getData().getWork_status();
                        if (status == 5) {
                            workStarted = false;
                        } else if (status == 2) {
                            workStarted = true;
                        } else if (status == 3) {
                            workStarted = true;
                        } else {
                            workStarted = false;
                        }
                        break;
                    default:
                        // A non-200 status shows the server message and keeps the previous
                        // abnormalBean.
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                }
            }
        });
    }

    /**
     * 提交异常信息
     */
    private void addException(int type, String text) {
        // Requires a loaded abnormalBean and an in-range selectedIndex. Both call paths run
        // isSelectionValid first, the image path before the picture chooser opens.
        showLoadingDialog();
        AbnormalBean.DataEntity.ListEntity selectItem = abnormalBean.getData().getList()
            .get(selectedIndex);
        Map<String, String> kv = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            kv.put("no", orderId);
        }
        if (!TextUtils.isEmpty(workId)) {
            kv.put("work_id", workId);
        }
        // The type id is sent as its decimal string.
        kv.put("type", selectItem.getAbn_id() + "");
        // type 1 sends the text as "img" (an uploaded URL); any other value sends it as "content".
        if (type == 1) {
            kv.put("img", text);
        } else {
            kv.put("content", text);
        }
        OkHttpUtils.post().url(
            TextUtils.isEmpty(workId) ? "https://api.service.example/v1/order/exception-add"
                : "https://api.service.example/v3/work-exception/exception-add").params(kv)
            .build().execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<BaseInfoBean>() {

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                closeLoadingDialog();
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(BaseInfoBean response, int id) {
                switch (response.getStatus()) {
                    case 200:
                        // On success the entry is marked as having an image and the input is
                        // cleared, which also greys out commit. RESULT_OK tells a startForResult
                        // caller that something was filed, and the list reloads to show the new
                        // report.
                        exceptionList.get(selectedIndex).setHas_img(1);
                        mEtExceptionContent.setText("");
                        setResult(Activity.RESULT_OK);
                        loadExceptionList();
                        break;
                    default:
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * 获取异常列表
     */
    private void loadExceptionList() {
        showLoadingDialog();
        Map<String, String> kv = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            kv.put("no", orderId);
        }
        if (!TextUtils.isEmpty(workId)) {
            kv.put("work_id", workId);
        }
        // Same endpoint choice as the type request. handleError(false) is set on this request
        // only, and failures surface through onError below.
        OkHttpUtils.post().url(
            TextUtils.isEmpty(workId) ? "https://api.service.example/v1/order/exception-list"
                : "https://api.service.example/v3/work-exception/exception-list").params(kv)
            .handleError(false).build().execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<OrderExceptionList>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                closeLoadingDialog();
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // Shows the error panel. Retry reloads both types and list, and the listener is
                // set again on each error.
                mLlLoadError.setVisibility(View.VISIBLE);
                mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadExceptionTypes();
                        loadExceptionList();
                    }
                });
            }

            @Override
            public void onResponse(OrderExceptionList response, int id) {
                // Any parsed response hides the error panel, whatever its status.
                mLlLoadError.setVisibility(View.GONE);
                switch (response.getStatus()) {
                    case 200:
                        orderExceptionList = response;
                        showExceptionList(response.getData());
                        break;
                    // 429 means refreshes are coming too fast, and a fixed message is shown
                    // instead of the server's.
                    case 429:
                        Toast.makeText(ContextHolder.getContext(), "您的刷新过于频繁,请稍后再试!",
                            Toast.LENGTH_SHORT)
                            .show();
                        break;
                    default:
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(),
                            Toast.LENGTH_SHORT)
                            .show();
                        break;
                }
            }
        });
    }

    /**
     * 显示异常列表
     */
    private void showExceptionList(List<OrderExceptionList.DataEntity> message) {
        // A null list leaves the thread unchanged. Each report becomes a right-side item, followed
        // by its replies as left-side items in order.
        if (message != null) {
            List<MessageAdapter.MessageItem> messageItems = new ArrayList<>();
            for (int i = 0; i < message.size(); i++) {
                OrderExceptionList.DataEntity dataEntity = message.get(i);
                MessageAdapter.MessageItem messageItem = new MessageAdapter.MessageItem();
                messageItem.setLeft(false);
                messageItem.setImages(dataEntity.getImg());
                // The text is ser_name, then child_name and desc on new lines when they are
                // non-empty. For example, "A", "B" and empty desc give "A\nB".
                String text = dataEntity.getSer_name();
                if (dataEntity.getChild_name() != null
                    && !dataEntity.getChild_name().isEmpty()) {
                    text += "\n" + dataEntity.getChild_name();
                }

                if (dataEntity.getDesc() != null && !dataEntity.getDesc().isEmpty()) {
                    text += "\n" + dataEntity.getDesc();
                }
                messageItem.setContent(text);
                messageItem.setTime(dataEntity.getTime());
                messageItems.add(messageItem);
                if (dataEntity.getReply() == null) {
                    continue;
                }
                for (int j = 0; j < dataEntity.getReply().size(); j++) {
                    OrderExceptionList.DataEntity.ReplyEntity replyEntity =
                        dataEntity.getReply()
                            .get(j);
                    MessageAdapter.MessageItem replyMessageItem = new MessageAdapter.MessageItem();
                    replyMessageItem.setLeft(true);
                    replyMessageItem.setContent(replyEntity.getContent());
                    replyMessageItem.setTime(replyEntity.getTime());
                    messageItems.add(replyMessageItem);
                }
            }
            // Replaces all items, then selects the last position to scroll to the newest message.
            adapter.setMessages(messageItems);
            mListAbnormal.setSelection(mListAbnormal.getCount());
        }
    }

    /**
     * 检查异常项是否已加载并已选择
     */
    private boolean isSelectionValid() {
        // Checks run in order: loaded (starting a load if not), non-empty, something selected,
        // index in range. The range check catches a selectedIndex left from a longer earlier list.
        if (abnormalBean == null) {
            Toast.makeText(this, "异常项正在加载,请稍等片刻!", Toast.LENGTH_SHORT).show();
            loadExceptionTypes();
            return false;
        }
        if (abnormalBean.getData().getList().size() == 0) {
            Toast.makeText(this, "异常项数据有误,请联系技术部!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (selectedIndex == -1) {
            Toast.makeText(this, R.string.tip_must_select_abnormal, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (selectedIndex >= abnormalBean.getData().getList().size()) {
            Toast.makeText(this, "异常项数据有误,请联系技术部!", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 提交异常内容
     */
    private void commitException() {

        if (!isSelectionValid()) {
            return;
        }

        // Only the trimmed text is checked for emptiness; the confirm action sends the untrimmed
        // text.
        String content = mEtExceptionContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写异常内容!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Built once and reused. Button 1 is confirm, and the text is read when confirm is
        // pressed, so edits made while the dialog is open are sent.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTitle("");
            confirmDialog.setMessageText(R.string.tip_confirm_to_commit_abnormal);
            confirmDialog.setMessageTextSize(18.0F);
            confirmDialog
                .setMessageColor(ContextHolder.getColor(R.color.dialog_text_color));
            confirmDialog.setConfirmText(R.string.text_confirm);
            confirmDialog.setCancelText(R.string.text_cancel);
            confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 1:
                            addException(0,
                                mEtExceptionContent.getText().toString());
                            break;
                    }
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * 显示异常项选择对话框
     */
    private void showCategoryDialog() {
        if (abnormalBean == null) {
            loadExceptionTypes();
            Toast.makeText(this, "异常项正在加载，请稍等片刻!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (abnormalBean != null && abnormalBean.getData().getList().size() == 0) {
            Toast.makeText(this, "数据有误,请联系技术部!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new dialog is made on each open; the field keeps the latest so onDestroy can dismiss
        // it.
        selectItemDialog = new SelectItemDialog(this);

        if (selectItems == null) {
            selectItems = new ArrayList<>();
            int size = abnormalBean.getData().getList().size();
            for (int index = 0; index < size; index++) {
                AbnormalTypeItem item =
                    new AbnormalTypeItem(abnormalBean.getData().getList().get(index));
                selectItems.add(item);
            }
        }

        selectItemDialog.setItems(selectItems);
        selectItemDialog.setOnConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 1:
                        // Confirm with -1 resets the label. Otherwise the label shows the type
                        // name and the input is overwritten with that type's value text.
                        selectedIndex = selectItemDialog.getSelectedIndex();
                        if (selectedIndex == -1) {
                            mTvCategory.setText("请选择异常项");
                        } else {
                            mTvCategory.setText(
                                abnormalBean.getData().getList().get(selectedIndex)
                                    .getName());
                            mEtExceptionContent.setText(
                                abnormalBean.getData().getList().get(selectedIndex)
                                    .getValue());
                        }
                        sInForeground = true;
                        break;
                }
            }
        });
        // Preselects the current choice and clears sInForeground while the dialog is open.
        selectItemDialog.setSelectedIndex(selectedIndex);
        selectItemDialog.show();
        sInForeground = false;
    }

    @Override
    public void finish() {
        // With no "type" extra (the start() path, a route or a push), a role 1 user goes to
        // MainActivity and any other role to NewMainActivity. This also runs when onCreate closes
        // on missing ids.
        if (TextUtils.isEmpty(type)) {
            int role = AppPreferences.getInstance().getMasterRole();
            if (role == 1) {
                MainActivity.start(this);
            } else {
                NewMainActivity.start(this);
            }
        }
        super.finish();
    }

    /**
     * Adapts a type entry for SelectItemDialog. Only abn_id and name are copied, and the label is
     * the name.
     */
    private static class AbnormalTypeItem extends AbnormalBean.DataEntity.ListEntity implements
        SelectItemDialog.AbnormalItem {

        public AbnormalTypeItem(AbnormalBean.DataEntity.ListEntity item) {
            setAbn_id(item.getAbn_id());
            setName(item.getName());
        }

        @Override
        public String getLabel() {
            return getName();
        }
    }

}
