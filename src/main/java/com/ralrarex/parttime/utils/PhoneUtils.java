/*
 * Places phone calls either by opening the dialer or by calling directly once the CALL_PHONE
 * runtime permission is granted through RxPermissions. showCallDialog offers both choices. The
 * direct path checks a quiet-hours window from the stored config and asks for confirmation inside
 * it before directCall starts ACTION_CALL. Below API 23, directCall also registers a call-state
 * listener: if the call never rings or goes off hook, it stops listening after a delay and warns
 * about the phone permission when a SIM is present. Denied permissions end in toasts, an error
 * report or a settings dialog.
 */
package com.ralrarex.parttime.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.ConfigInfoBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.framework.utils.DateUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.PermissionSettingUtils;
import com.ralrarex.parttime.R;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

public class PhoneUtils {


    public static void showCallDialog(final Activity activity, final String phoneNumber) {
        // An empty number never reaches a dialog; a toast asks the user to contact support
        // instead.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(ContextHolder.getContext(), "电话号码为空，请联系客服！", Toast.LENGTH_SHORT).show();
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle("温馨提示");
        dialog.setMessageText("请选择拨打电话方式？");
        dialog.setConfirmText("直接拨打");
        dialog.setCancelText("跳到拨号盘");
        // Button index 1 takes the permission-checked direct call, and any other index opens the
        // dial pad.
        dialog.setOnButtonClickListener((dialogInterface, i) -> {
            if (i == 1) {
                callWithPermission(activity, phoneNumber);
            } else {
                dialNumber(activity, phoneNumber);
            }
        });
        dialog.show();
    }

    private static void dialNumber(Activity activity, String phoneNumber) {
        // ACTION_DIAL only fills in the dial pad, so this path needs no call permission.
        Intent intent = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private static void callWithPermission(final Activity activity, final String phoneNumber) {
        RxPermissions rxPermission = new RxPermissions(activity);
        // requestEach emits one Permission result per requested name, here only CALL_PHONE.
        rxPermission.requestEach(new String[]{Manifest.permission.CALL_PHONE}).
                subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        handlePermissionResult(permission);
                    }

                    public void handlePermissionResult(Permission permission) throws Exception {
                        if (permission.granted) {
                            // isOutOfAppointSkipTime returns false inside the quiet window, so the
                            // call then needs a second confirmation, and cancelling that dialog
                            // places no call.
                            if (!isOutOfAppointSkipTime()) {
                                ConfirmDialog dialog = new ConfirmDialog(activity);
                                dialog.setTitle("拨打电话提示");
                                dialog.setMessageText("每天22：00至明日7:00为免打扰用户时间，请于明日7点后在拨打");
                                dialog.setConfirmText("继续拨打");
                                dialog.setCancelText(R.string.text_cancel);
                                dialog.setOnButtonClickListener((dialogInterface, i) -> {
                                    if (i == 1) {
                                        directCall(activity, phoneNumber);

                                    }
                                });
                                dialog.show();
                            } else {
                                directCall(activity, phoneNumber);
                            }

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied while a rationale may still be shown: only a toast, and the
                            // user can try again from the first dialog.
                            Toast.makeText(ContextHolder.getContext(), "需要请求拨打电话权限!", Toast.LENGTH_SHORT).show();

                        } else {
                            // Denied without the rationale flag. Besides the toast, an error event
                            // carrying the permission name and the stored username and phone
                            // number is reported.
                            Toast.makeText(ContextHolder.getContext(), "需要请求拨打电话权限,请前往权限管理授权后打开！", Toast.LENGTH_SHORT).show();
                            HashMap<String, String> extra = new HashMap<>();
                            extra.put("error", "permission_name:" + Manifest.permission.CALL_PHONE + ";master_name:"
                                    + AppPreferences.getInstance().getUsername() + ";master_mobile:"
                                    + AppPreferences.getInstance().getUserPhoneNumber());
                            ErrorReporter.report(ContextHolder.getContext(), "event_permission_error", extra);
                        }
                    }
                });
    }

    // 拨打后若一直未接通或摘机，则提示授予拨打电话权限
    private static class CallStateListener extends PhoneStateListener {
        Activity activity;

        /**
         * Bound to the thread that creates the listener, which is where permissionHintTask later
         * runs.
         */
        Handler handler = new Handler();
        /**
         * Starts true and becomes false as soon as the call rings or goes off hook; nothing sets
         * it back.
         */
        boolean idle = true;
        Runnable permissionHintTask = new Runnable() {
            @Override
            public void run() {
                TelephonyManager telManager = (TelephonyManager) ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                // Unregisters first, then warns only if a SIM is present and the call never left
                // the idle state.
                telManager.listen(CallStateListener.this, PhoneStateListener.LISTEN_NONE);
                if (hasSimCard() && idle) {
                    Logger.log("run", "paole");
                    Toast.makeText(ContextHolder.getContext(), "该功能需要拨打电话权限,请前往权限管理授权后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        };


        public CallStateListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Logger.log("PhoneStateListener", "CALL_STATE_IDLE");
                    // Each IDLE event schedules the check 3000 ms later. If the call rings or goes
                    // off hook before then, idle is false and no toast appears.
                    handler.postDelayed(permissionHintTask, 3000);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Logger.log("PhoneStateListener", "CALL_STATE_OFFHOOK");
                    idle = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    idle = false;
                    Logger.log("PhoneStateListener", "CALL_STATE_RINGING");
                    break;
            }
        }
    }

    public static void directCall(Activity activity, final String phoneNumber) {
        try {
            Logger.log("test", "走到了打电话的地方");
            // Below API 23 the permission is granted at install time, so call state is watched
            // instead. From 23 on, the runtime permission is checked and the method returns with a
            // toast when it is missing.
            if (Build.VERSION.SDK_INT < 23) {
                TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                telManager.listen(new CallStateListener(activity), PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR);

            } else if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(ContextHolder.getContext(), "需要拨打电话权限！", Toast.LENGTH_SHORT).show();
                return;
            }

            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        } catch (Exception e) {
            // Any failure to start the call, such as a SecurityException, is reported and followed
            // by a dialog pointing to the permission settings.
            e.printStackTrace();
            ErrorReporter.report(activity, e);
            String message = "拨打电话";
            PermissionSettingUtils.showPermissionDialog(activity, Manifest.permission.CALL_PHONE, message);
        }
    }

    // 当前不在免打扰时段内（或配置无法解析）时返回true
    private static boolean isOutOfAppointSkipTime() {
        try {
            ConfigInfoBean.DataBean.AppointSkipTimeBean skipTimeBean = AppPreferences.getInstance().getConfig().getData().
                    getAppoint_skip_time();
            // A missing config entry counts as outside the window. Times are read as text split on
            // the colon.
            if (skipTimeBean != null) {
                String begin_time = skipTimeBean.getBegin();
                int begin_hour = Integer.parseInt(begin_time.split(":")[0]);
                int begin_mintut = Integer.parseInt(begin_time.split(":")[1]);

                String end_time = skipTimeBean.getEnd();
                int end_hour = Integer.parseInt(end_time.split(":")[0]);
                int end_mintut = Integer.parseInt(end_time.split(":")[1]);

                String current_time = DateUtils.format3(System.currentTimeMillis(), DateUtils.formatTime);
                int cru_hour = Integer.parseInt(current_time.split(":")[0]);
                int cru_mintut = Integer.parseInt(current_time.split(":")[1]);
                Logger.log("time", "end_hour:" + end_hour + "--begin_hour" + begin_hour + "--cru_hour" + cru_hour);
                // Only hours are compared, and the OR lets the window cross midnight. With begin
                // 22:00 and end 07:00, hours 23 and 6 both return false, while hour 12 returns
                // true.
                if (cru_hour >= begin_hour || cru_hour < end_hour) {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    public static boolean hasSimCard() {
        TelephonyManager telephonyManager = (TelephonyManager) ContextHolder.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        boolean isSimOK = false;

        // A non-empty subscriber ID is taken as the sign of an inserted SIM; null or empty means
        // none.
        String sim = telephonyManager.getSubscriberId();
        Logger.log("sim", "sim:" + sim);
        if (!TextUtils.isEmpty(sim)) {
            isSimOK = true;
        }
        return isSimOK;
    }
}
