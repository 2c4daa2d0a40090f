/*
 * Runs one of two flows chosen by the launching intent's extras. When "outerId" is present, it
 * fetches a verification code, takes a camera photo, reads the photo bytes through
 * ImgUtils.takePictured, and submits the code, the Base64 photo, the last stored location, the
 * device id and the stored mobile number. Otherwise it shows the worker details from the extras
 * and submits them for registration. Each network call runs on a new Thread and posts its
 * ResultSdk back through mainHandler, so views are only changed on the main thread. identifyCode
 * and photoPath carry state between steps and survive recreation through the saved instance state.
 */
package com.alibaba.sdk.android.msf.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.msf.common.db.DBHandler;
import com.alibaba.sdk.android.msf.common.db.PreHandler;
import com.alibaba.sdk.android.msf.common.location.TMLocation;
import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.model.VerifyModel;
import com.alibaba.sdk.android.msf.net.top.RegisterMTopImp;
import com.alibaba.sdk.android.msf.plugin.impl.MsfServiceImpl;
import com.alibaba.sdk.android.msf.util.ImgUtils;

import java.io.File;

/**
 * MSF 验证页面。
 * 核销（MsfService.sign 打开，带 outerId/orderIds/tpid/serviceType）：先取核销码，再拍照提交核销，成功后 RESULT_OK 返回；
 * 师傅信息（MsfService.showMsf 打开，带 userName/telephone/companyName/system）：提交注册，成功后保存到本地。
 */
public class VerifyBySdkActivity extends Activity {

    /**
     * Passed to startActivityForResult and checked in onActivityResult, so only the camera result
     * is handled.
     */
    private static final int REQUEST_CAMERA = 1001;

    /**
     * Bound to the main looper so the worker threads in requestSign, identify and register can
     * hand their results back to the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView statusView;
    private Button actionButton;
    /**
     * Code returned by the sign call. It is null until a request succeeds; if it is restored after
     * recreation, no second request is made.
     */
    private String identifyCode;
    /**
     * Absolute path the camera app writes to. It is set before the camera starts and saved in
     * onSaveInstanceState, because the activity may be recreated while the camera is in front.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so each instance is added and removed exactly
        // once.
        MsfServiceImpl.addActivity(this);
        // Restores state after recreation, for example after the process was killed while the
        // camera was open. Without this, the photo path would be lost and the code requested
        // again.
        if (savedInstanceState != null) {
            identifyCode = savedInstanceState.getString("identifyCode");
            photoPath = savedInstanceState.getString("photoPath");
        }

        // 16dp converted to pixels, used for the root padding and as vertical padding around the
        // status text.
        int padding = ImgUtils.dip2px(this, 16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView infoView = new TextView(this);
        statusView = new TextView(this);
        statusView.setPadding(0, padding, 0, padding);
        actionButton = new Button(this);
        actionButton.setGravity(Gravity.CENTER);
        root.addView(infoView);
        root.addView(statusView);
        root.addView(actionButton);
        setContentView(root);

        final Intent intent = getIntent();
        // The presence of "outerId" alone picks the verification flow; any other launch takes the
        // registration branch.
        if (intent.hasExtra("outerId")) {
            infoView.setText("订单号：" + intent.getStringExtra("orderIds"));
            // A null code means a fresh start or an earlier request that never succeeded, so the
            // code is requested; otherwise the restored code is shown directly.
            if (identifyCode == null) {
                requestSign();
            } else {
                showIdentifyCode();
            }
        } else {
            // A missing extra prints as the text "null", since getStringExtra returns null and
            // string concatenation writes it out.
            infoView.setText("姓名：" + intent.getStringExtra("userName")
                    + "\n电话：" + intent.getStringExtra("telephone")
                    + "\n公司：" + intent.getStringExtra("companyName")
                    + "\n厂商：" + intent.getStringExtra("system"));
            actionButton.setText("提交");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    register();
                }
            });
        }
    }

    /** Shows the code and lets the button take the verification photo. */
    private void showIdentifyCode() {
        statusView.setText("核销码：" + identifyCode);
        actionButton.setText("拍照核销");
        // Replaces any earlier listener, including the retry listener set by requestSign on
        // failure.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Either value may be null; getString in onCreate then reads it back as null.
        outState.putString("identifyCode", identifyCode);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onDestroy() {
        MsfServiceImpl.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 取核销码（网络请求在后台线程）
     */
    private void requestSign() {
        Intent intent = getIntent();
        final IdentifyCodeReqDTO req = new IdentifyCodeReqDTO();
        // All request fields come from the intent extras; serviceType is 0 when its extra is
        // absent.
        req.setOuterId(intent.getStringExtra("outerId"));
        req.setOrderIds(intent.getStringExtra("orderIds"));
        req.setTpid(intent.getStringExtra("tpid"));
        req.setServiceType(intent.getIntExtra("serviceType", 0));
        statusView.setText("正在获取核销码...");
        // Stays disabled until the result is posted back, so a second tap cannot start a parallel
        // request.
        actionButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call, allowed here because it runs off the main thread.
                final ResultSdk<String> result = VerifyModel.getInstance().sign(req);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        actionButton.setEnabled(true);
                        if (result.isSuccess()) {
                            identifyCode = result.getObject();
                            showIdentifyCode();
                        } else {
                            // On failure the button becomes a retry that calls requestSign again,
                            // which re-reads the same extras.
                            statusView.setText(result.getErrorMessage());
                            actionButton.setText("重试");
                            actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestSign();
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * A new file named from the current time is used for each shot, so a retake never overwrites
     * the earlier picture.
     */
    private void takePhoto() {
        // Falls back to the internal cache when external storage is not available.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "msf_" + System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // If no activity can handle the capture intent, a toast is shown instead of a crash.
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and other request codes are ignored; the button keeps its takePhoto
        // listener, so the user can simply try again.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK) {
            return;
        }
        // ImgUtils receives both the result intent and the saved path. A null result ends the flow
        // without any message.
        byte[] picture = ImgUtils.takePictured(data, this, photoPath);
        if (picture == null) {
            return;
        }
        // NO_WRAP keeps the Base64 text on one line, with no newline characters inside imgStr.
        identify(Base64.encodeToString(picture, Base64.NO_WRAP));
    }

    /**
     * 提交核销：核销码 + 照片 + 最近位置 + 师傅手机号
     */
    private void identify(String imgBase64) {
        // Uses the last location stored by DBHandler rather than requesting a fresh fix.
        TMLocation location = new DBHandler(this).getLastTMLocation();
        final MsfIdentifyDTO dto = new MsfIdentifyDTO();
        dto.setIdentifyCode(identifyCode);
        dto.setImgStr(imgBase64);
        dto.setIdentifyLatitude(location.mLatitude);
        dto.setIdentifyLongitude(location.mLongitude);
        // The device's ANDROID_ID, read from secure settings.
        dto.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        // Capture time in epoch milliseconds, sent as a string.
        dto.setCtime(String.valueOf(System.currentTimeMillis()));
        String mobile = GlobalUserInfo.getMobile();
        // The mobile is only set when every character is a digit: "12345" is sent as a number,
        // while "12-34" is skipped and identifyUserMobile stays null.
        if (mobile != null && mobile.matches("\\d+")) {
            dto.setIdentifyUserMobile(Long.valueOf(mobile));
        }
        statusView.setText("正在提交核销...");
        actionButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResultSdk<String> result = VerifyModel.getInstance().identify(dto);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        actionButton.setEnabled(true);
                        if (result.isSuccess()) {
                            Toast.makeText(VerifyBySdkActivity.this, "核销成功", Toast.LENGTH_SHORT).show();
                            // The caller gets the verification code back in the result intent
                            // under "identifyCode".
                            setResult(RESULT_OK, new Intent().putExtra("identifyCode", identifyCode));
                            finish();
                        } else {
                            statusView.setText(result.getErrorMessage());
                            // Only the label changes; the listener from showIdentifyCode remains,
                            // so a tap takes a new photo into a new file.
                            actionButton.setText("重新拍照");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 提交师傅信息注册，成功后保存到本地（GlobalUserInfo.getMobile 从这里读取）
     */
    private void register() {
        Intent intent = getIntent();
        // Extras are mapped to fields as follows: telephone becomes mobile and companyName becomes
        // company.
        final MsfUserDTO user = new MsfUserDTO();
        user.setUserName(intent.getStringExtra("userName"));
        user.setMobile(intent.getStringExtra("telephone"));
        user.setCompany(intent.getStringExtra("companyName"));
        user.setSystem(intent.getStringExtra("system"));
        statusView.setText("正在提交...");
        actionButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResultSdk<?> result = new RegisterMTopImp().register(user);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        actionButton.setEnabled(true);
                        if (result.isSuccess()) {
                            // Saves the submitted user, not the server response, as JSON under
                            // KEY_USER; this is what PreHandler.getUserDTO and
                            // GlobalUserInfo.getMobile later read.
                            PreHandler.saveStringValue(VerifyBySdkActivity.this, PreHandler.KEY_USER,
                                    JSON.toJSONString(user));
                            Toast.makeText(VerifyBySdkActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // On failure the button keeps its register listener, so the same data
                            // can be submitted again.
                            statusView.setText(result.getErrorMessage());
                        }
                    }
                });
            }
        }).start();
    }
}
