/*
 * Lets a worker view and add exception reports for an order or a work item, identified by the
 * order id and work id passed in the extras. onCreate and onNewIntent read the ids and start two
 * independent requests. loadExceptionTypes fetches the selectable exception types, picks a default
 * and decides whether input is editable. loadExceptionList fetches past reports with their replies
 * and shows them in the list. The user picks a type through a dialog, may type a remark and attach
 * up to three pictures, which are uploaded to OSS before their URLs join the grid. Committing
 * checks that the types are loaded and the selection is in range, may validate the input, asks for
 * confirmation, posts the report and then reloads the history.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.parttime.adapter.ExceptionListAdapter;
import com.ralrarex.parttime.adapter.PictureGridAdapter;
import com.ralrarex.parttime.tools.ErrorReporter;
import com.ralrarex.parttime.tools.OssUploader;
import com.ralrarex.parttime.bean.AbnormalBean;
import com.ralrarex.parttime.bean.BaseInfoBean;
import com.ralrarex.parttime.bean.OrderExceptionList;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.dialog.ChooseWayForPictureDialog;
import com.ralrarex.parttime.dialog.ConfirmDialog;
import com.ralrarex.parttime.dialog.SelectItemDialog;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;
import com.ralrarex.parttime.framework.utils.CameraUtils;
import com.ralrarex.parttime.framework.utils.ImageFileUtils;
import com.ralrarex.parttime.framework.utils.LogUtils;
import com.ralrarex.parttime.framework.utils.StoragePaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;

public class AbnormalActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AbnormalActivity.class.getSimpleName();
    private ExceptionListAdapter exceptionAdapter;
    private AbnormalBean abnormalBean;
    private SelectItemDialog selectItemDialog;
    /**
     * Once the types load, this is the same list as abnormalBean's data list, and selectedIndex
     * indexes into both.
     */
    private List<AbnormalBean.DataEntity.ListEntity> abnormalList;
    private OrderExceptionList exceptionList;
    /**
     * Position of the chosen type in the type list, or -1 for none. It is set from the server's
     * last_type or the "其他" entry when types load, and from the selection dialog.
     */
    private int selectedIndex = -1;
    /**
     * Marks that a default was found during loading. The fallback search for "其他" runs only while
     * this is still -1, which is why onNewIntent resets it.
     */
    private int defaultIndex = -1;
    /**
     * Built once from the loaded types and reused each time the dialog opens. onNewIntent clears
     * it so that a new order's types are rebuilt.
     */
    private List<SelectItemDialog.SelectItem> categoryItems;
    /**
     * Set true in onStart, on refresh and when a category is confirmed. Set false in onStop and
     * while the category dialog is open.
     */
    public static boolean isActive = false;
    private ConfirmDialog confirmDialog;
    private PictureGridAdapter pictureAdapter;
    private ChooseWayForPictureDialog pictureDialog;
    /**
     * Local path of the picture being handled: first the camera target, then the compressed file,
     * or the path picked in the gallery. It is cleared once an upload finishes or fails.
     */
    private String pendingImagePath;
    private String uploadedImageUrl;
    /**
     * Comes from the type extra, which only startForResult writes. finish uses it to decide
     * whether to open MainActivity.
     */
    private String entryType;

    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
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
    @Bind(R.id.list_abnormal)
    ListView mListAbnormal;
    @Bind(R.id.tv_category)
    TextView mTvCategory;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    @Bind(R.id.ll_commit_abnormal)
    LinearLayout mLlCommitAbnormal;
    @Bind(R.id.gridview_pic)
    GridView mGridviewPic;

    /**
     * Static copies of the ids most recently received, updated on every create and new intent so
     * they can be read without an instance.
     */
    public static String lastOrderId;
    private String orderId;
    public static String lastWorkId;
    private String workId;
    /**
     * Derived from work_status in loadExceptionTypes, and true only for statuses 2 and 3. It
     * chooses which branch of validateInput applies.
     */
    private boolean isEditable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal);

        // Binding must come before initViews, which dereferences the bound fields. With the order
        // reversed, initViews would hit null views.
        ButterKnife.bind(this);
        initViews();

        // These extra keys match the ones written by start and startForResult. The type and
        // category loads below run independently, and either may finish first.
        orderId = getIntent().getStringExtra("BundleInputKey_OrderId");
        lastOrderId = orderId;
        workId = getIntent().getStringExtra("work_id");
        lastWorkId = workId;
        entryType = getIntent().getStringExtra("type");
        //1.接收order_id,work_id参数
        if (TextUtils.isEmpty(workId) && TextUtils.isEmpty(orderId)) {
            //参数错误提示
            Toast.makeText(this, R.string.tip_invalid_argument, Toast.LENGTH_SHORT).show();
            // This calls the overridden finish below, so with no type extra an argument error also
            // opens MainActivity.
            finish();
        } else {
            //接口1获取异常项列表，作为备选项，选择完成添加异常项
            loadExceptionTypes();
            //加载异常项列表
            loadExceptionList();
        }

    }

    /**
     * Writes a type extra, so a non-empty type keeps finish from opening MainActivity. The caller
     * receives RESULT_OK after a successful submit.
     */
    public static void startForResult(int requestCode, Activity activity, String order_id, String work_id, String type) {
        Intent intent = new Intent(activity, AbnormalActivity.class);
        intent.putExtra("BundleInputKey_OrderId", order_id);
        intent.putExtra("work_id", work_id);
        intent.putExtra("type", type);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen. No type
     * extra is written here.
     */
    public static void start(Context context, String order_id, String work_id) {
        Intent intent = new Intent(context, AbnormalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BundleInputKey_OrderId", order_id);
        intent.putExtra("work_id", work_id);
        context.startActivity(intent);
    }

    /**
     * Handles new ids arriving at an existing instance. Everything derived from the old types is
     * reset before both loads restart, so the default search and the dialog items are rebuilt.
     * entryType is not re-read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        orderId = intent.getStringExtra("BundleInputKey_OrderId");
        lastOrderId=orderId;
        workId = intent.getStringExtra("work_id");
        lastWorkId=workId;

        abnormalBean = null;
        abnormalList = null;
        selectedIndex = -1;
        defaultIndex = -1;
        categoryItems = null;
        loadExceptionTypes();
        loadExceptionList();
    }

    /**
     * Routes clicks on the title buttons, commit and category to onClick. It also attaches empty
     * adapters so that both the history list and the picture grid exist before any data arrives.
     */
    private void initViews() {
        mTvActivityTitle.setText(R.string.title_activity_abnormal);
        mIvRightTitleButton.setImageResource(R.drawable.selector_refresh);

        mIvLeftTitleButton.setOnClickListener(this);
        mIvRightTitleButton.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mTvCategory.setOnClickListener(this);

        mIvRightTitleButton.setVisibility(View.VISIBLE);
        exceptionAdapter = new ExceptionListAdapter(this, new ArrayList<ExceptionListAdapter.ExceptionItem>());
        mListAbnormal.setAdapter(exceptionAdapter);

        pictureAdapter = new PictureGridAdapter(this, mGridviewPic);
        // The grid holds at most three pictures. The adapter calls onAddPicture when the user asks
        // to add another.
        pictureAdapter.setMaxCount(3);
        mGridviewPic.setAdapter(pictureAdapter);
        pictureAdapter.setOnAddPictureListener(new PictureGridAdapter.OnAddPictureListener() {
            @Override
            public void onAddPicture() {
                if (pictureDialog == null) {
                    pictureDialog = new ChooseWayForPictureDialog(AbnormalActivity.this);
                }
                // The listener is set again on each opening. A which of 0 opens the camera, 1
                // opens the picture selector, and any other value does nothing.
                pictureDialog.setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                openGallery();
                                break;
                        }
                    }
                });
                pictureDialog.show();
            }
        });
    }

    /**
     * Request code 5000 sends the returned path to the gallery branch of onActivityResult.
     */
    private void openGallery() {
        startActivityForResult(new Intent(this, PictureSelectorActivity.class), 5000);
    }

    private void takePhoto() {
        // Names the file after the current time in whole seconds, so 12345678 ms gives 12345.jpg.
        // Two photos taken in the same second therefore share a path.
        pendingImagePath = StoragePaths.imageDir
                + System.currentTimeMillis() / 1000 + ".jpg";
        // Request code 4000 sends the result to the camera branch of onActivityResult.
        CameraUtils.openCamera(this, 4000, pendingImagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored and leaves pendingImagePath as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 4000:
                // For a camera result, the photo is compressed first, and on success the
                // compressed path replaces pendingImagePath. On failure the original path passes
                // through ImageFileUtils.toLocalPath, is uploaded uncompressed, and the error is
                // reported.
                Luban.compress(this, pendingImagePath, new Luban.CompressListener() {
                    @Override
                    public void onComplete(String path) {
                        pendingImagePath = path;
                        uploadPicture();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(AbnormalActivity.this, "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                        pendingImagePath = ImageFileUtils.toLocalPath(pendingImagePath);
                        uploadPicture();
                        ErrorReporter.report(AbnormalActivity.this,throwable);
                    }
                });
                break;
            case 5000:
                // The picker returns the chosen path under this extra, and that picture is
                // uploaded without compression.
                pendingImagePath = data.getStringExtra("action_select_picture");
                uploadPicture();
                break;
        }
    }

    /**
     * Uploads pendingImagePath to OSS as JPEG and shows the loading dialog meanwhile. On success
     * the picture URL is the picture host plus the returned object key, and it is added to the
     * grid. An empty path only shows a toast and starts no upload.
     */
    private void uploadPicture() {
        if (!TextUtils.isEmpty(pendingImagePath)) {
            showLoadingDialog();
            try {
                OssUploader.upload("image/jpeg", pendingImagePath, new SaveCallback() {
                    @Override
                    public void onSuccess(String objectKey) {
                        closeLoadingDialog();
                        uploadedImageUrl = "http://pic.service.example/"
                                + objectKey;
                        LogUtils.d("test", uploadedImageUrl);
                        // runOnUiThread runs the adapter change directly when already on the UI
                        // thread and posts it otherwise.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pictureAdapter.addPicture(uploadedImageUrl);
                            }
                        });
                        pendingImagePath = null;

                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {

                    }

                    @Override
                    public void onFailure(final String objectKey, OSSException arg1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failure passes the path and the loading dialog to
                                // OssUploader.retry, on the UI thread, before the path is cleared.
                                OssUploader.retry(pendingImagePath, mLoadingDialog);
                                pendingImagePath = null;
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // If starting the upload throws, the path is cleared and the dialog closed, so the
                // next pick starts fresh.
                pendingImagePath = null;
                closeLoadingDialog();
                Toast.makeText(AppContext2.getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(AppContext2.getContext(), "图片链接失效", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the four views registered in initViews. Refresh reloads only the history, not the
     * types.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.iv_right_title_button://刷新
                isActive = true;
                loadExceptionList();
                break;
            case R.id.tv_category:
                if (isValidClick(v)) {
                    showCategoryDialog();
                }
                break;
            case R.id.tv_commit:
                if (isValidClick(v))
                    confirmCommit();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;

    }

    @Override
    protected void onStop() {
        // isActive is cleared before super.onStop, so it is false from the moment the screen
        // stops.
        isActive = false;
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEtRemark.clearFocus();
    }

    @Override
    protected void onDestroy() {
        // The selection dialog is dismissed before destruction so that it does not outlive the
        // activity's window.
        if (selectItemDialog != null)
            selectItemDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Sends only the non-empty ids and uses the v3 work-exception endpoint when a work id exists,
     * otherwise the v1 order endpoint. The loading dialog shown here is closed in onAfter.
     */
    private void loadExceptionTypes() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("no", orderId);
        }
        if (!TextUtils.isEmpty(workId)) {
            params.put("work_id", workId);
        }
        String url = TextUtils.isEmpty(workId) ? "http://api.service.example/v1/order/load-exception-type"
                : "http://api.service.example/v3/work-exception/load-exception-type";
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new ResultCallback<AbnormalBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onSuccess(AbnormalBean response, int id) {
                        if (response.getStatus() == 200) {

                            AbnormalBean.DataEntity dataEntity = response.getData();

                            //默认选中上次提交的异常项，没有则选中"其他"
                            for (int abnormalIndex = 0; abnormalIndex < response.getData().getList().size(); abnormalIndex++) {
                                if (dataEntity.getList().get(abnormalIndex).getAbn_id() == dataEntity.getLast_type()) {
                                    selectedIndex = abnormalIndex;
                                    defaultIndex = abnormalIndex;
                                    mTvCategory.setText(response.getData().getList().get(abnormalIndex).getName());
                                    break;
                                }
                            }
                            // Only if no id matched does the search fall back to the first entry
                            // named "其他", ignoring case. If neither is found, selectedIndex keeps
                            // its value, which is -1 on a first load, and commit then asks for a
                            // selection.
                            if (defaultIndex == -1) {
                                for (int abnormalIndex = 0; abnormalIndex < response.getData().getList().size(); abnormalIndex++) {
                                    if (response.getData().getList().get(abnormalIndex).getName().equalsIgnoreCase("其他")) {
                                        selectedIndex = abnormalIndex;
                                        defaultIndex = abnormalIndex;
                                        mTvCategory.setText(response.getData().getList().get(abnormalIndex).getName());
                                        break;
                                    }
                                }
                            }
                            // abnormalBean is set only here. From this point confirmCommit and
                            // showCategoryDialog treat the types as loaded, and the commit area
                            // becomes visible.
                            abnormalBean = response;
                            mLlCommitAbnormal.setVisibility(View.VISIBLE);
                            abnormalList = abnormalBean.getData().getList();

                            // Statuses 2 and 3 make input editable. Status 5 and every other value
                            // make it read-only, which switches validateInput to its other branch.
                            int work_status = response.getData().getWork_status();
                            if (work_status == 5) {
                                isEditable = false;
                            } else if (work_status == 2) {
                                isEditable = true;
                            } else if (work_status == 3) {
                                isEditable = true;
                            } else {
                                isEditable = false;
                            }

                        } else {
                            Toast.makeText(AppContext2.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Called only from the confirm dialog, after confirmCommit has checked that selectedIndex is
     * within the type list. It uses the same endpoint choice as the other requests.
     */
    private void submitException() {
        showLoadingDialog();
        AbnormalBean.DataEntity.ListEntity item = abnormalBean.getData().getList().get(selectedIndex);
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("no", orderId);
        }
        if (!TextUtils.isEmpty(workId)) {
            params.put("work_id", workId);
        }
        // The type id is sent as a decimal string, so abn_id 108 becomes "108".
        params.put("type", item.getAbn_id() + "");
        if (!TextUtils.isEmpty(mEtRemark.getText())) {
            params.put("content", mEtRemark.getText().toString());
        }

        // Picture URLs are sent as one JSON array string, such as ["u1","u2"]. With no pictures
        // the img parameter is left out.
        ArrayList<String> pictures = pictureAdapter.getSelectedPictures();
        if (pictures.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < pictures.size(); i++) {
                array.put(pictures.get(i));
            }
            params.put("img", array.toString());
        }

        String url = TextUtils.isEmpty(workId) ? "http://api.service.example/v1/order/exception-add"
                : "http://api.service.example/v3/work-exception/exception-add";
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new ResultCallback<BaseInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onSuccess(BaseInfoBean response, int id) {
                        if (response.getStatus() != 200) {
                            Toast.makeText(AppContext2.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            // On success has_img becomes 1 for the chosen type, which turns the
                            // next commit's picture requirement into a remark requirement. The
                            // remark and pictures are cleared, the caller gets RESULT_OK, and the
                            // history reloads.
                            abnormalList.get(selectedIndex).setHas_img(1);
                            mEtRemark.setText("");
                            pictureAdapter.clear();
                            AbnormalActivity.this.setResult(RESULT_OK);
                            loadExceptionList();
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
     * Runs only when sid_type is 3. In the editable case, a type other than 108 with an empty
     * preset value needs a picture while has_img is 0, and a remark once has_img is non-zero. Type
     * 108, or a type with a preset value, needs a remark.
     */
    private boolean validateInput() {
        if (isEditable) {
            if (abnormalList.get(selectedIndex).getAbn_id() != 108 &&
                    (TextUtils.isEmpty(abnormalList.get(selectedIndex).getValue()))) {
                // For example, a first report of type 102 with no preset value needs at least one
                // picture. After a successful submit sets has_img to 1, the next report of that
                // type needs a remark instead.
                if (abnormalList.get(selectedIndex).getHas_img() == 0) {

                    if (pictureAdapter.getSelectedPictures().size() == 0) {
                        Toast.makeText(AppContext2.getContext(), "请上传异常图片!", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else if(TextUtils.isEmpty(mEtRemark.getText())){
                    Toast.makeText(AppContext2.getContext(), "请填写异常信息！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (TextUtils.isEmpty(mEtRemark.getText())) {
                Toast.makeText(AppContext2.getContext(), "请填写异常信息！", Toast.LENGTH_SHORT).show();
                return false;
            }

        } else {
            // In the read-only case content is true when the remark is empty. Types 108 and 101
            // then fail with their own messages, and every other type passes.
            boolean content = TextUtils.isEmpty(mEtRemark.getText());//输入信息
            if (abnormalList.get(selectedIndex).getAbn_id() == 108
                    && content) {
                Toast.makeText(AppContext2.getContext(), "请填写异常信息！", Toast.LENGTH_SHORT).show();
                return false;
            }

            //改约异常
            if (abnormalList.get(selectedIndex).getAbn_id() == 101) {
                if (content) {
                    Toast.makeText(AppContext2.getContext(), "请填写改约日期！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fetches the report history for the non-empty ids, with setCache(false) on the request, using
     * the same endpoint choice as the type load.
     */
    private void loadExceptionList() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("no", orderId);
        }
        if (!TextUtils.isEmpty(workId)) {
            params.put("work_id", workId);
        }

        String url = TextUtils.isEmpty(workId) ? "http://api.service.example/v1/order/exception-list"
                : "http://api.service.example/v3/work-exception/exception-list";
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .setCache(false)
                .build()
                .execute(new ResultCallback<OrderExceptionList>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows the error panel. Its retry button reloads both
                        // the types and the history, so a failure of either load can be recovered
                        // from there.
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
                    public void onSuccess(OrderExceptionList response, int id) {
                        // Any response hides the error panel. Status 200 replaces the shown rows,
                        // 429 gets a specific toast, and any other status shows the server's
                        // message.
                        mLlLoadError.setVisibility(View.GONE);
                        if (response.getStatus() == 200) {
                            exceptionList = response;
                            showExceptionList(response.getData());
                        }else if(response.getStatus()==429){
                            Toast.makeText(AppContext2.getContext(), "您的刷新过于频繁,请稍后再试!",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AppContext2.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Flattens each report into one row followed by one row per reply. For example, two reports
     * with 1 and 0 replies give three rows: report, reply, report. A null list leaves the current
     * rows unchanged.
     */
    private void showExceptionList(List<OrderExceptionList.DataEntity> listEntity) {
        List<ExceptionListAdapter.ExceptionItem> hisItems;
        if (listEntity == null) {
            return;
        }
        hisItems = new ArrayList<ExceptionListAdapter.ExceptionItem>();
        for (int i = 0; i < listEntity.size(); i++) {
            OrderExceptionList.DataEntity item = listEntity.get(i);
            ExceptionListAdapter.ExceptionItem askItem = new ExceptionListAdapter.ExceptionItem();
            askItem.setReply(false);
            askItem.setImage(item.getImg());
            // The row text is the service name, followed by the description on a new line when the
            // description is non-empty.
            String content = item.getSer_name();
            if (item.getDesc() != null && !item.getDesc().isEmpty()) {
                content = content + "\n" + item.getDesc();
            }
            askItem.setContent(content);
            askItem.setTime(item.getTime());

            hisItems.add(askItem);

            if (item.getReply() != null) {
                for (int j = 0; j < item.getReply().size(); j++) {
                    OrderExceptionList.DataEntity.ReplyEntity reply = item.getReply().get(j);
                    ExceptionListAdapter.ExceptionItem answerItem = new ExceptionListAdapter.ExceptionItem();
                    answerItem.setReply(true);
                    answerItem.setContent(reply.getContent());
                    answerItem.setTime(reply.getTime());
                    hisItems.add(answerItem);
                }
            }
        }
        exceptionAdapter.setItems(hisItems);
        // Passing the row count scrolls the list to its last row.
        mListAbnormal.setSelection(mListAbnormal.getCount());
    }

    /**
     * Checks run in order: types loaded (otherwise they are requested again), list non-empty,
     * selection made, selection within range. Input is validated only when sid_type is 3, and then
     * the confirm dialog opens.
     */
    private void confirmCommit() {
        if (abnormalBean == null) {
            Toast.makeText(this, "异常项正在加载,请稍等片刻!", Toast.LENGTH_SHORT).show();
            loadExceptionTypes();
        } else if (abnormalBean.getData().getList().size() == 0) {
            Toast.makeText(this, "异常项数据有误,请联系技术部!", Toast.LENGTH_SHORT).show();
        } else if (selectedIndex == -1) {
            Toast.makeText(this, R.string.tip_must_select_abnormal, Toast.LENGTH_SHORT).show();
        } else if (selectedIndex>=abnormalBean.getData().getList().size()){
            Toast.makeText(this, "异常项数据有误,请联系技术部!", Toast.LENGTH_SHORT).show();
        } else if (abnormalBean.getData().getSid_type() != 3 || validateInput()) {
            //只有sid_type为3时才校验输入
            if (confirmDialog == null) {
                // The dialog is built once and reused. Its listener submits only when which is 1.
                confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTitle("");
                confirmDialog.setMessage(R.string.tip_confirm_to_commit_abnormal);
                confirmDialog.setMessageTextSize(18);
                confirmDialog.setMessageTextColor(AppContext2.getColor(R.color.dialog_text_color));
                confirmDialog.setConfirmText(R.string.text_confirm);
                confirmDialog.setCancelText(R.string.text_cancel);
                confirmDialog.setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            submitException();
                        }
                    }
                });
            }
            confirmDialog.show();
        }

    }

    /**
     * Creates a new dialog each time, but builds the item list only once from the loaded types.
     * Confirming stores the dialog's index, shows the type's name and fills the remark with the
     * type's preset value, replacing any text already typed.
     */
    private void showCategoryDialog() {
        if (abnormalBean == null) {
            loadExceptionTypes();
            Toast.makeText(this, "异常项正在加载，请稍等片刻!", Toast.LENGTH_SHORT).show();
        } else if (abnormalBean != null && abnormalBean.getData().getList().size() != 0) {
            selectItemDialog = new SelectItemDialog(this);
            if (categoryItems == null) {
                categoryItems = new ArrayList<SelectItemDialog.SelectItem>();
                int itemLen = abnormalBean.getData().getList().size();
                for (int i = 0; i < itemLen; i++) {
                    // Items are added in type-list order, so the dialog's indices equal positions
                    // in abnormalBean's list.
                    CategoryItem item = new CategoryItem(abnormalBean.getData().getList().get(i));
                    categoryItems.add(item);
                }
            }
            selectItemDialog.setItems(categoryItems);
            selectItemDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1) {
                        selectedIndex = selectItemDialog.getSelectedIndex();
                        // A confirmed dialog with no selection resets the label and leaves the
                        // remark untouched.
                        if (selectedIndex == -1) {
                            mTvCategory.setText("请选择异常项");
                        } else {
                            mTvCategory.setText(abnormalBean.getData().getList().get(selectedIndex).getName());
                            mEtRemark.setText(abnormalBean.getData().getList().get(selectedIndex).getValue());
                        }
                        isActive = true;
                    }
                }
            });
            selectItemDialog.setSelectedIndex(selectedIndex);
            selectItemDialog.show();
            // isActive stays false while the dialog is open and becomes true again only on
            // confirm. A cancelled dialog leaves it false until onStart or a refresh.
            isActive = false;
        } else {
            Toast.makeText(this, "数据有误,请联系技术部!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * With no type extra, MainActivity is started before finishing. This covers the back button
     * and the argument error in onCreate as well.
     */
    @Override
    public void finish() {
        if (TextUtils.isEmpty(entryType)) {
            MainActivity.start(this, true);
        }
        super.finish();
    }

    /**
     * Adapts a type entry for SelectItemDialog by copying only abn_id and name. The text shown in
     * the dialog is the name.
     */
    private static class CategoryItem extends AbnormalBean.DataEntity.ListEntity
            implements SelectItemDialog.SelectItem {
        public CategoryItem(AbnormalBean.DataEntity.ListEntity item) {
            this.setAbn_id(item.getAbn_id());
            this.setName(item.getName());
        }

        @Override
        public String getDisplayText() {
            return this.getName();
        }
    }
}
