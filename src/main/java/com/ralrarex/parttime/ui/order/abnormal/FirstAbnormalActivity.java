/*
 * Lets the user report a problem with an order or work item: it loads the problem types from a
 * server, lets the user pick one, and either sends typed text or attaches a photo. onCreate runs
 * initViews, which reads the order number and work id from the intent, and then
 * loadExceptionTypes, which fills exceptionList. Submitting needs that list, because the selected
 * index picks the type id that is sent. A photo goes through the chooser dialog, the camera or the
 * picture selector, onActivityResult and uploadPicture, and finally submitException with the
 * uploaded image URL.
 */
package com.ralrarex.parttime.ui.order.abnormal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ChooseWayForPictureDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.BitmapUtils;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.AbnormalAdapter;
import com.ralrarex.parttime.bean.AbnormalBean;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.parttime.utils.ImageUploader;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class FirstAbnormalActivity extends BaseActivity implements View.OnClickListener {
  /**
   * The first two constants are used when no workId was passed, and the "New" pair when one was,
   * for both loading and submitting.
   */
  private static final String actionApplyAbnormal = "http://api.service.example/v1/order/exception-add";
  private static final String actionLoadAbnormal = "http://api.service.example/v1/order/load-exception-type";
  private static final String actionApplyNewAbnormal = "http://api.service.example/v3/work-exception/exception-add";
  private static final String actionLoadNewAbnormal = "http://api.service.example/v3/work-exception/load-exception-type";
  @BindView(R.id.iv_left_title_button)
  ImageView mIvLeftTitleButton;
  @BindView(R.id.tv_activity_title)
  TextView mTvActivityTitle;
  @BindView(R.id.tv_right_title_button)
  TextView mTvRightTitleButton;
  @BindView(R.id.buttom_line)
  TextView mButtomLine;
  @BindView(R.id.rl_title)
  RelativeLayout mRlTitle;
  @BindView(R.id.listview)
  NoScrollListView mListview;
  @BindView(R.id.error_btn_retry)
  Button mErrorBtnRetry;
  @BindView(R.id.ll_load_error)
  LinearLayout mLlLoadError;
  @BindView(R.id.iv_pic)
  ImageView mIvPic;
  @BindView(R.id.et_exception_content)
  EditText mEtExceptionContent;
  @BindView(R.id.tv_commit)
  TextView mTvCommit;
  @BindView(R.id.ll_abnormal)
  LinearLayout mLlAbnormal;
  @BindView(R.id.iv_right_title_button)
  ImageView mIvRightTitleButton;
  private AbnormalAdapter adapter;
  /**
   * Index into exceptionList of the type sent with a report: the matching-label entry after
   * loading, then whichever row was last tapped.
   */
  private int selectedIndex;
  private String orderNo;
  private AbnormalBean abnormalBean;
  /**
   * Stays null until a load succeeds; updateCommitState and submitException both treat null as not
   * ready.
   */
  private List<AbnormalBean.DataEntity.ListEntity> exceptionList;
  /**
   * Position of the entry whose name matches the fixed label; it is passed to the adapter and used
   * as the default selection, and stays 0 if no entry matches.
   */
  private int otherIndex;
  /**
   * Public address of the last uploaded picture, built from the storage key that the upload
   * returns.
   */
  private String pictureUrl;
  /**
   * Local file of the picture being sent: first the camera target, then the compressed output or
   * the file picked in the selector. It is reset to null once an upload is handed off.
   */
  private String picturePath;
  private ChooseWayForPictureDialog choiceDialog;
  private String workId;
  private boolean editable;

  /**
   * Opens the screen for a result with request code 4099; either id may be empty, but initViews
   * closes the screen when both are.
   */
  public static void start(Activity activity, String no, String workId) {
    Intent intent = new Intent(activity, FirstAbnormalActivity.class);
    intent.putExtra("orderId", no);
    intent.putExtra("work_id", workId);
    activity.startActivityForResult(intent, 4099);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_first_abnormal);
    ButterKnife.bind(this);
    initViews();
    loadExceptionTypes();
  }

  /**
   * Sends only the ids that are non-empty. On status 200 it stores the response, finds the label
   * entry and builds the list; any other status only shows the server message. A network error
   * shows the error panel, whose retry button hides the panel and repeats this request.
   */
  private void loadExceptionTypes() {
    Map<String, String> params = new HashMap<String, String>();
    if (!TextUtils.isEmpty(orderNo)) {
      params.put("no", orderNo);
    }
    if (!TextUtils.isEmpty(workId)) {
      params.put("work_id", workId);
    }
    OkHttpUtils
        .post()
        .url(TextUtils.isEmpty(workId) ? actionLoadAbnormal : actionLoadNewAbnormal)
        .params(params)
        .build()
        .execute(new JsonCallback<AbnormalBean>() {
          @Override
          public void onResponse(AbnormalBean response, int id) {
            if (response.getStatus() == 200) {
              abnormalBean = response;
              // Stops at the first case-insensitive match, so with duplicate labels the earliest
              // one wins.
              for (int i = 0; i < response.getData().getList().size(); i++) {
                if (response.getData().getList().get(i).getName().equalsIgnoreCase("其他")) {
                  otherIndex = i;
                  selectedIndex = otherIndex;
                  break;
                }
              }
              // This is provisional: initExceptionList ends with updateCommitState, which turns
              // clicking off again while the text box is empty.
              mTvCommit.setClickable(true);
              initExceptionList();
            } else {
              Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }
          }

          @Override
          public void onError(Call call, Exception e, int id) {
            mLlLoadError.setVisibility(View.VISIBLE);
            mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                mLlLoadError.setVisibility(View.GONE);
                loadExceptionTypes();
              }
            });
          }
        });
  }

  /**
   * Work status 2 or 3 makes editable true; 5 and every other value make it false.
   */
  private void initExceptionList() {
    int workStatus = abnormalBean.getData().getWork_status();
    if (workStatus == 5) {
      editable = false;
    } else if (workStatus == 2) {
      editable = true;
    } else if (workStatus == 3) {
      editable = true;
    } else {
      editable = false;
    }
    exceptionList = abnormalBean.getData().getList();
    adapter = new AbnormalAdapter(exceptionList, otherIndex);
    mListview.setAdapter(adapter);
    mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap both selects the row's type and replaces the text box with that entry's value,
        // which re-evaluates the commit button through the text watcher.
        selectedIndex = position;
        adapter.setSelectedPosition(position);
        mEtExceptionContent.setText(exceptionList.get(position).getValue());
      }
    });
    updateCommitState();
  }

  /**
   * 从相册选择图片
   */
  private void openPictureSelector() {
    Intent intent = new Intent(this, PictureSelectorActivity.class);
    startActivityForResult(intent, 5000);
  }

  // 拍照
  private void takePhoto() {
    // The file name is the current time in whole seconds; for example, 12345678 ms gives
    // 12345.jpg.
    picturePath = StoragePaths.tempDir + System.currentTimeMillis() / 1000 + ".jpg";
    // Requests storage and then camera permission, with 4000 as the request code that
    // onActivityResult handles when the camera returns.
    MediaPermissionHelper.requestStorageThenCamera(this,
        4000, picturePath);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed returns are ignored for both request codes.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    switch (requestCode) {
      // 拍照返回
      case 4000:
        // Compresses the photo before uploading it. If compression fails, the fallback compression
        // is used, the upload still runs, and the error is reported.
        Luban.compress(this, picturePath, new Luban.CompressListener() {
                  @Override
                  public void onComplete(String path) {
                    picturePath = path;
                    uploadPicture();
                  }

                  @Override
                  public void onError(Throwable e) {
                    Toast.makeText(ContextHolder.getContext(), "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                    picturePath = BitmapUtils.compressImage(picturePath);
                    uploadPicture();
                    ErrorReporter.report(FirstAbnormalActivity.this, e);
                  }
                }
        );
        break;
      // 相册选择返回
      case 5000:
        // The selector returns the chosen file path under this extra, and it is uploaded as is,
        // without compression.
        picturePath = data.getStringExtra("action_select_picture");
        uploadPicture();
        break;
    }
  }

  /**
   * 上传图片到阿里云
   */
  private void uploadPicture() {
    // Does nothing when no path is set. The loading dialog shown here is closed on success or by
    // the exception handler. On failure, the dialog and the path are passed to
    // ImageUploader.uploadImage.
    if (!TextUtils.isEmpty(picturePath)) {
      showLoadingDialog();
      try {
        ImageUploader.uploadFile("image/jpeg", picturePath, new SaveCallback() {
          @Override
          public void onSuccess(final String key) {
            closeLoadingDialog();
            pictureUrl = "http://pic.service.example/" + key;
            Logger.log("test", pictureUrl);
            // The submission touches views and shows a dialog, so it is posted to the UI thread;
            // type 1 sends the URL as "img" rather than "content".
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                submitException(1, pictureUrl);
              }
            });
            picturePath = null;
          }

          @Override
          public void onFailure(String key, OSSException ossException) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                ImageUploader.uploadImage(picturePath, mLoadingDialog);
                picturePath = null;

              }
            });

          }

          @Override
          public void onProgress(String key, int completedBytes, int totalBytes) {
          }
        });
      } catch (Exception e) {
        picturePath = null;
        closeLoadingDialog();
        Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Must run before loadExceptionTypes, since that request reads the orderNo and workId set here.
   * When both are empty, the screen is closed before the picture click and text listeners are
   * attached.
   */
  private void initViews() {
    orderNo = getIntent().getStringExtra("orderId");
    workId = getIntent().getStringExtra("work_id");

    mIvLeftTitleButton.setOnClickListener(this);
    mTvCommit.setOnClickListener(this);
    mTvActivityTitle.setText(R.string.text_abnormal_report);
    if (TextUtils.isEmpty(workId) && TextUtils.isEmpty(orderNo)) {
      Toast.makeText(FirstAbnormalActivity.this, R.string.tip_invalid_argument,
          Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    mIvPic.setOnClickListener(this);
    mEtExceptionContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        updateCommitState();
      }
    });
  }

  /**
   * Commit is enabled only when the text box holds text and the type list has loaded; otherwise it
   * is disabled and given the grey background.
   */
  private void updateCommitState() {
    if (!TextUtils.isEmpty(mEtExceptionContent.getText()) && exceptionList != null) {
      mTvCommit.setClickable(true);
      mTvCommit.setBackgroundResource(R.drawable.selector_text_status);
    } else {
      mTvCommit.setClickable(false);
      mTvCommit.setBackgroundResource(R.drawable.shahe_gray_5);
    }
  }

  @Override
  public void onClick(View view) {
    // Clicks that isValidClick rejects are dropped before any action runs.
    if (!isValidClick(view)) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_left_title_button:
        // The back button returns 4369 as the result code to the caller that used start.
        setResult(4369);
        finish();
        break;
      case R.id.iv_pic:
        showPictureChooser();
        break;
      case R.id.tv_commit:
        // A click with an empty text box is ignored even if the button is currently clickable.
        if (!TextUtils.isEmpty(mEtExceptionContent.getText())) {
          submitException(0, mEtExceptionContent.getText().toString());
        }
        break;
    }
  }

  private void showPictureChooser() {
    // The dialog is created once and reused, and its pick listener is set again on every show.
    if (choiceDialog == null) {
      choiceDialog = new ChooseWayForPictureDialog(this);
    }
    choiceDialog.setOnPickListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Choice 0 opens the camera and 1 opens the picture selector; any other value does
        // nothing.
        switch (which) {
          case 0:
            // 照相
            takePhoto();
            break;
          case 1:
            // 相册
            openPictureSelector();
            break;
        }
      }
    });
    choiceDialog.show();
  }

  /**
   * With type 1 the content goes under "img", and with any other value under "content". The type
   * id comes from the entry at selectedIndex.
   */
  private void submitException(int type, String content) {
    // Without a loaded list there is no type id to send, so the user is told to retry.
    if (exceptionList == null) {
      Toast.makeText(ContextHolder.getContext(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
      return;
    }
    showLoadingDialog();
    Map<String, String> params = new HashMap<String, String>();
    if (!TextUtils.isEmpty(orderNo)) {
      params.put("no", orderNo);
    }
    if (!TextUtils.isEmpty(workId)) {
      params.put("work_id", workId);
    }
    params.put("type", "" + exceptionList.get(selectedIndex).getAbn_id());

    if (type == 1) {
      params.put("img", content);
    } else {
      params.put("content", content);
    }

    OkHttpUtils
        .post()
        .url(TextUtils.isEmpty(workId) ? actionApplyAbnormal : actionApplyNewAbnormal)
        .params(params)
        .build()
        .execute(new JsonCallback<BaseInfoBean>() {
          @Override
          public void onAfter(int id) {
            super.onAfter(id);
            closeLoadingDialog();
          }

          @Override
          public void onResponse(BaseInfoBean response, int id) {
            if (response.getStatus() == 200) {
              CustomToast toast = new CustomToast(FirstAbnormalActivity.this);
              toast.setIconResource(R.drawable.icon_success);
              toast.setMessage("异常上报成功！");
              toast.show();
              // The one-second delay lets the success toast show before the update event is posted
              // and the screen closes.
              mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  EventBus.getDefault().post(new EventBusBean("updata"));
                  finish();
                }
              }, 1000);
            } else {
              Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }
          }

          @Override
          public void onError(Call call, Exception e, int id) {
          }
        });
  }
}
