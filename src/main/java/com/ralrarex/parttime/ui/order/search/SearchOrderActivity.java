/*
 * Lets the user search orders by keyword and lists the results; the from_type extra picks both the
 * endpoint and the adapter's list type, and the stored master role picks the adapter class. Search
 * history appears as tappable chips. Typing only toggles views: a search runs on the Enter key, on
 * a chip tap or on an updata event. List items drive a photo flow through EventBus: a click_event
 * starts the camera or the picture picker, onActivityResult compresses or takes the chosen file,
 * and uploadPicture posts the uploaded address back as an upload_pic event, with picturePath
 * carrying the file between these steps.
 */
package com.ralrarex.parttime.ui.order.search;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.BitmapUtils;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.InstallOrderListAdapter;
import com.ralrarex.parttime.adapter.NewOrderListAdapter;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.bean.InstallOrderListBean;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.parttime.utils.FinishWorkUtils;
import com.ralrarex.parttime.utils.ImageUploader;
import com.ralrarex.parttime.view.new_view.AutoFlowLayout;
import com.ralrarex.parttime.view.recyclerview.NewLinearLayoutManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/order/SearchOrderActivity")
public class SearchOrderActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener, View.OnTouchListener {

    @BindView(R.id.iv_clear)
    ImageView mIvClear;

    @BindView(R.id.flowlayout)
    AutoFlowLayout mFlowlayout;

    @BindView(R.id.rl_search_history)
    RelativeLayout mRlSearchHistory;

    @BindView(R.id.tv_cancle)
    TextView mTvCancle;
    @BindView(R.id.et_sousuo)
    EditText mEtSousuo;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.ll_my_order_none)
    LinearLayout mLlMyOrderNone;

    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    @BindView(R.id.tv_search_hint)
    TextView mTvSearchHint;


    @BindView(R.id.iv_search)
    ImageView mIvSearch;

    @BindView(R.id.rl_sousuo)
    RelativeLayout mRlSousuo;


    private long debounceDelay = 1 * 1000;
    /**
     * List type from the from_type extra, 0 if absent; it picks the endpoint in search() and is
     * handed to the adapter.
     */
    private int fromType;


    /**
     * Opens the search screen with a shared-element scene transition from sharedView. Like start,
     * it uses request code 4097, so the caller finds the result under that code in its
     * onActivityResult.
     */
    public static void startWithTransition(Activity activity, View sharedView, String transitionName, int fromType) {
        Intent intent = new Intent(activity, SearchOrderActivity.class);
        intent.putExtra("from_type", fromType);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, sharedView, transitionName);
        activity.startActivityForResult(intent, 4097, options.toBundle());
    }

    public static void start(Activity activity, int fromType) {
        Intent intent = new Intent(activity, SearchOrderActivity.class);
        intent.putExtra("from_type", fromType);
        activity.startActivityForResult(intent, 4097);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        // Views must be bound before init, which sets listeners on them straight away.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        init();
    }

    private void init() {
        useEventBus();
        fromType = getIntent().getIntExtra("from_type", 0);

        //获取焦点
        mEtSousuo.requestFocus();

        //左边取消
        mTvCancle.setOnClickListener(this);

        //列表和外部点击事件
        mRecyclerview.setOnTouchListener(this);
        // Touching the list or the root layout hides the keyboard; onTouch returns false so the
        // touch still scrolls or clicks as usual.
        mLlRoot.setOnTouchListener(this);

        mIvClear.setOnClickListener(this);

        // Role 1 gets InstallOrderListAdapter and any other role NewOrderListAdapter; the field is
        // typed as the former, so the latter is a subclass of it.
        if (AppPreferences.getInstance().getMasterRole() == 1) {
            orderAdapter = new InstallOrderListAdapter(this);
        } else {
            orderAdapter = new NewOrderListAdapter(this);
        }
        orderAdapter.setListType(fromType);

        layoutManager = new NewLinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerview.setAdapter(orderAdapter);

        mIvDelete.setOnClickListener(this);
        //搜索框监听
        mEtSousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text returns to the history view and hides both the result list and
                // the empty-result panel; non-empty text only shows the delete icon and starts no
                // search.
                if (s.length() <= 0) {
                    mLlMyOrderNone.setVisibility(View.GONE);
                    mRecyclerview.setVisibility(View.GONE);
                    mIvDelete.setVisibility(View.GONE);
                    mRlSearchHistory.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        // Enter in the box is handled by onKey, which starts the search.
        mEtSousuo.setOnKeyListener(this);


        // History is drawn from preferences at start, and the chips follow the order of the stored
        // list.
        showHistory(AppPreferences.getInstance().getHistorySearch());
        mFlowlayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {


                TextView v = (TextView) view;
                // keyword must be set before search(), which sends it; putting it in the box also
                // shows the delete icon through afterTextChanged.
                keyword = v.getText().toString();
                mEtSousuo.setText(keyword);

                // A tapped chip moves to the front unless it is already first; only the on-screen
                // order changes, and the stored history is left as it is.
                if (position != 0) {
                    //先删除基类的view
                    mFlowlayout.removeView(view);
                    //;然后再次添加在第一位
                    mFlowlayout.addView(view, 0);
                }
                search();
                hideKeyboard();
            }
        });
    }

    private void showHistory(List<String> historySearch) {
        // Rebuilds all chips from scratch, so passing the list returned by addHistorySearch
        // redraws the history with the new entry included.
        mFlowlayout.removeAllViews();
        for (int i = 0; i < historySearch.size(); i++) {
            TextView v = new TextView(this);
            v.setTextColor(ContextHolder.getColor(R.color.text_color_3));
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            v.setPadding(ContextHolder.dip2px(16), ContextHolder.dip2px(5), ContextHolder.dip2px(16), ContextHolder.dip2px(5));
            v.setBackgroundResource(R.drawable.shape_tv_white);
            v.setText(historySearch.get(i));
            mFlowlayout.addView(v);
        }
    }

    private void search() {
        mRlSearchHistory.setVisibility(View.GONE);
        showLoadingDialogCanCancel();

        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        // Every search asks for order_type all; only the URL varies with fromType.
        params.put("order_type", "all");

        String url = "";
        // fromType 0 and any unknown value use the contact search, 1 the work search, 2 the
        // verify-list search, and 3 to 5 share the completed-work list.
        switch (fromType) {
            case 0:
                url = "http://api.sample.example/v3/work/contact-search";
                break;
            case 1:
                url = "http://api.sample.example/v3/work/search";
                break;
            case 2:
                url = "http://api.sample.example/v3/work/verify-list-search";
                break;
            case 3:
            case 4:
            case 5:
                url = "http://api.sample.example/v3/user/completed-work-lists";
                break;
            default:
                url = "http://api.sample.example/v3/work/contact-search";
                break;
        }

        PostRequestBuilder method = OkHttpUtils.getHeadBuilder().url(url);
        // Tagging the request with this activity lets onBackPressed cancel it by that tag.
        method.params(params).tag(this).build().execute(new JsonCallback<InstallOrderListBean>() {

            @Override
            public void onResponse(InstallOrderListBean bean, int id) {
                // Only status 200 counts as success. Any other status shows the server message, or
                // a generic string when the message is empty, and then shows the empty panel.
                if (bean.getStatus() == 200) {
                    orderList = bean.getData().getData();

                    // Results replace the adapter's orders; zero results leave the adapter as it
                    // was but hide the list behind the empty panel.
                    if (orderList.size() > 0) {
                        mRecyclerview.setVisibility(View.VISIBLE);
                        mLlMyOrderNone.setVisibility(View.GONE);
                        orderAdapter.setOrders(orderList);
                    } else {
                        mRecyclerview.setVisibility(View.GONE);
                        mLlMyOrderNone.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (TextUtils.isEmpty(bean.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), ContextHolder.getString(R.string.text_service_error_content), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    mRecyclerview.setVisibility(View.GONE);
                    mLlMyOrderNone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows the empty panel with no message.
                mRecyclerview.setVisibility(View.GONE);
                mLlMyOrderNone.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The loading dialog opened at the start of search is closed here, so neither
                // onResponse nor onError closes it.
                closeLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // isValidClick from the base class decides whether this click is handled at all; a
        // rejected click does nothing.
        if (!isValidClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_clear:
                // Clears the chips and the stored history together so the two stay in step.
                mFlowlayout.clearAllViews();
                AppPreferences.getInstance().clearHistorySearch();
                break;

            case R.id.tv_cancle:
                onBackPressed();
                break;


            case R.id.iv_delete:
                // Emptying the box fires afterTextChanged, which brings back the history; then the
                // keyboard is shown for new input.
                mEtSousuo.setText("");
                showKeyboard();
                break;

        }
    }


    private void searchFromInput() {
        keyword = mEtSousuo.getText().toString();

        // Empty input shows a toast, and nothing is stored or sent. Otherwise the keyword is saved
        // to history and redrawn first, then searched.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(ContextHolder.getContext(), "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            showHistory(AppPreferences.getInstance().addHistorySearch(keyword));
            search();
            hideKeyboard();
        }
    }

    /**
     * Path of the photo being handled: set by takePhoto or by a picker result, replaced by the
     * compressed file, and set to null once an upload succeeds or fails.
     */
    private String picturePath;
    private String uploadedUrl;
    /**
     * Work id from the last action_finish_msf_work_id event; used when request 9999 returns OK.
     */
    private String workId;
    private List<InstallOrderBean> orderList;
    private InstallOrderListAdapter orderAdapter;
    private NewLinearLayoutManager layoutManager;
    /**
     * Text of the last search, set from the box or a tapped chip, and reused by the updata
     * refresh.
     */
    private String keyword;

    @Override
    protected void onEventBus(EventBusBean eventBusBean) {
        super.onEventBus(eventBusBean);
        switch (eventBusBean.getTag()) {
            case "click_event":
                // The message picks the photo source: empty counts as 0 (camera), 1 opens the
                // picker, other numbers do nothing, and text that is not a number makes parseInt
                // throw NumberFormatException.
                String view = eventBusBean.getMsg();
                if (TextUtils.isEmpty(view)) {
                    view = "0";
                }
                Logger.debug(" CompletePic", "CompletePic-main");
                switch (Integer.parseInt(view)) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        selectPicture();
                        break;
                }
                break;

            case "action_finish_msf_work_id":
                workId = eventBusBean.getMsg();
                break;

            case "updata":
                // Reruns the search with the current keyword.
                search();
                break;

            case "time_tick":
                // Each tick redraws the list only when there are results, so an empty screen is
                // left alone.
                if (orderList != null && orderList.size() > 0) {
                    Logger.debug("time_tick", "list");
                    orderAdapter.notifyDataSetChanged();
                }
                break;
        }


    }

    /**
     * 列表触摸监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        return false;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Acts only while the search box has focus. Focus moves to the root layout so the box
        // stops holding it, then the soft keyboard is hidden, and later touches find no focus in
        // the box and skip this.
        if (mEtSousuo.hasFocus()) {
            mLlRoot.setFocusable(true);
            mLlRoot.setFocusableInTouchMode(true);
            mLlRoot.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(mLlRoot.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        mEtSousuo.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtSousuo, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Hides the keyboard if the box has focus, then cancels any search still running under
        // this activity's tag before leaving, so its callback does not update a closing screen.
        if (mEtSousuo.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(mLlRoot.getWindowToken(), 0);
        }
        OkHttpUtils.getInstance().cancel(this);
        super.onBackPressed();
    }

    /**
     * 搜索按钮点击
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                // Enter is consumed on both key down and key up but searches only on down, so one
                // press runs one search; other keys fall through to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchFromInput();
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 9999 finishes the work saved from the earlier event; for every request code, any
                // result other than RESULT_OK is ignored.
                case 9999:
                    FinishWorkUtils.finishWork(workId, this);
                    break;

                case 4000:
                    //拍照
                    if (TextUtils.isEmpty(picturePath)) {
                        Toast.makeText(ContextHolder.getContext(), "图片路径有误！", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // Camera photos are compressed first, and on success the compressed path
                    // replaces picturePath. If compression fails, the user is told, a fallback
                    // compression is used instead, the upload still goes ahead and the error is
                    // reported.
                    Luban.compress(this, picturePath, new Luban.CompressListener() {
                        @Override
                        public void onComplete(String picPath) {
                            picturePath = picPath;
                            uploadPicture();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(ContextHolder.getContext(), "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                            picturePath = BitmapUtils.compressImage(picturePath);
                            uploadPicture();
                            ErrorReporter.report(SearchOrderActivity.this, e);
                        }
                    });

                    break;

                // Picker results come from the action_select_picture extra and are uploaded as
                // returned, without compression.
                case 5000:
                    //选择相册
                    picturePath = data.getStringExtra("action_select_picture");
                    uploadPicture();
                    break;
            }
        }
    }

    private void selectPicture() {
        Logger.debug(" CompletePic", "selectPic-CompletePic-main");
        Intent intent1 = new Intent(this, PictureSelectorActivity.class);
        startActivityForResult(intent1, 5000);
    }

    private void takePhoto() {
        Logger.debug(" CompletePic", "takePhoto-CompletePic-main");
        // The file name is the current time in whole seconds, so two photos taken in the same
        // second share a path. Request code 4000 matches the camera branch in onActivityResult.
        picturePath = StoragePaths.tempDir + System.currentTimeMillis() / 1000 + ".jpg";
        MediaPermissionHelper.requestStorageThenCamera(this, 4000, picturePath);
    }

    /**
     * 上传图片，成功后通过 EventBus 发送图片地址
     */
    private void uploadPicture() {

        // An empty or null path only shows a toast; no upload starts and no dialog opens.
        if (!TextUtils.isEmpty(picturePath)) {
            showLoadingDialog();

            try {
                ImageUploader.uploadFile("image/jpeg", picturePath, new SaveCallback() {
                    @Override
                    public void onSuccess(String objectKey) {
                        closeLoadingDialog();
                        // The object key is appended to a fixed picture host, and the resulting
                        // address is posted as an upload_pic event on the UI thread.
                        uploadedUrl = "http://pic.sample.example/" + objectKey;
                        Logger.debug("test", uploadedUrl);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventBusBean(uploadedUrl, "upload_pic"));
                            }
                        });
                        picturePath = null;
                    }

                    @Override
                    public void onFailure(String objectKey, OSSException e) {
                        final StringWriter writer = new StringWriter();
                        final PrintWriter printWriter = new PrintWriter(writer);
                        e.printStackTrace(printWriter);
                        Logger.debug("Exception", writer.toString());
                        e.printStackTrace();
                        // On failure the stack trace is logged, then a second upload through
                        // ImageUploader.uploadImage runs on the UI thread with the loading dialog;
                        // picturePath is cleared only after that call has read it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageUploader.uploadImage(picturePath, mLoadingDialog);
                                picturePath = null;
                            }
                        });
                    }

                    @Override
                    public void onProgress(String uniqueTag, int progress, int target) {
                    }
                });
            } catch (Exception e) {
                // 提示，并且dismiss弹出框
                picturePath = null;
                // If starting the upload throws, the path is dropped, the dialog is closed, the
                // user is told and the error is reported.
                closeLoadingDialog();
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
                ErrorReporter.report(this, e);
            }

        } else {
            Toast.makeText(ContextHolder.getContext(), "图片链接失效", Toast.LENGTH_SHORT).show();
        }
    }
}
