/*
 * Receives XG push SDK callbacks and acts on them. Shown notifications are saved to
 * PushMessageStore. Pass-through text messages are parsed with Gson into PushMsg and either reopen
 * AbnormalActivity or become a system notification. Register, unregister and tag results are only
 * logged and passed to showToast. Both message paths end in playSoundAndVibrate, which shares one
 * static SoundPool and loaded sound id across receiver instances. For types 1 and 101 with an id,
 * showNotification also shows a draggable overlay, which needs initWindowParams,
 * showFloatingWindow and addFloatingView called in that order.
 */
package com.ralrarex.parttime.xg_receiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.data.dao.PushMessageStore;
import com.ralrarex.global.data.entity.PushRecord;
import com.ralrarex.global.bean.PushMsg;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.view.PopupView;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.OrderListActivity;
import com.ralrarex.parttime.ui.order.abnormal.AbnormalActivity;
import com.ralrarex.parttime.ui.settlementcenter.NewSettlementCenterActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：处理信鸽推送的类
 */
public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Static, so it keeps counting across receiver instances in the process. showNotification uses
     * the current value as both the PendingIntent request code and the notification id, then
     * increments it, so notifications do not replace one another.
     */
    public static int notificationCounter = 1;
    private static SoundPool soundPool;
    /**
     * Zero means no load has completed yet. It is set inside the load-complete callback and reused
     * on every later play.
     */
    private static int loadedSoundId;

    /**
     * Persists every shown notification first, then plays the alert. If AbnormalActivity is the
     * top activity and the notification's activity string carries the notify_parttime_abnormal
     * prefix, the remainder is PushMsg JSON. When its id matches the order number or work id the
     * page is showing, the page is restarted with that id and the just-shown notification is
     * cancelled. The user then sees the update in place instead of in the tray.
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {

        /**
         * 存储这条信息
         */
        if (context == null || result == null) {
            return;
        }
        PushRecord pushRecord = new PushRecord();
        pushRecord.setMsgId(result.getMsgId());
        pushRecord.setTitle(result.getTitle());
        pushRecord.setContent(result.getContent());
        pushRecord.setNotificationActionType(result.getNotificationActionType());
        pushRecord.setActivity(result.getActivity());
        // Local display time, formatted as year-month-day and 24-hour hour:minute:second.
        pushRecord.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        PushMessageStore.getInstance(context).save(pushRecord);

        /**
         * 播放声音和震动
         */
        playSoundAndVibrate(context);

        showToast(context, "您有1条新消息, 通知被展示 ， " + result.toString());
        Logger.log("TPushReceiver", "通知展示：" + result.toString());
        String customContent = result.getActivity();

        // 在异常上报的那个界面，处理对应的消息
        if (isAbnormalPageOnTop(context)
                && customContent.contains("xgscheme://com.xg.push/notify_parttime_abnormal?msg=")) {
            // Stripping the prefix leaves only the JSON after msg=. For example, a string ending
            // in ?msg={"id":"A1"} becomes {"id":"A1"}.
            customContent = customContent.replace("xgscheme://com.xg.push/notify_parttime_abnormal?msg=", "");
            PushMsg pushMsg = new Gson().fromJson(customContent, PushMsg.class);
            // The order number is checked first and is passed as the first argument. An id equal
            // to the work id goes in the second argument instead. A non-matching id leaves the
            // notification in the tray.
            if (pushMsg.getId() != null && pushMsg.getId().equals(AbnormalActivity.sOrderNo)) {
                AbnormalActivity.start(context, pushMsg.getId(), "");
                XGPushManager.cancelNotifaction(context, result.getNotifactionId());

            } else if (pushMsg.getId() != null && pushMsg.getId().equals(AbnormalActivity.sWorkId)) {
                AbnormalActivity.start(context, "", pushMsg.getId());
                XGPushManager.cancelNotifaction(context, result.getNotifactionId());
            }
        }
    }

    /**
     * Unregister, set-tag and delete-tag results follow the same pattern. A success or failure
     * text, with the error code on failure, is logged under TPushReceiver and handed to showToast.
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d("TPushReceiver", text);
        showToast(context, text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
        showToast(context, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
        showToast(context, text);

    }

    /**
     * Fires for both a click and a swipe-away. The action type only selects the log text, and any
     * other action type leaves the text empty. Custom content is parsed twice: once as a JSON
     * object for the "key" field and once with Gson as a PushMsg. Parse failures are reported
     * through ErrorReporter and never stop the method.
     */
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult result) {

        if (context == null || result == null) {
            return;
        }
        String text = "";
        if (result.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + result;

        } else if (result.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            text = "通知被清除 :" + result;

        }

        // 获取自定义key-value
        String customContent = result.getCustomContent();
        // Only non-empty content is parsed. org.json throws JSONException for text that is not an
        // object, which is caught and reported.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both when "key" is absent and when it holds JSON null, so
                // getString is reached only with a present, non-null value.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorReporter.report(ContextHolder.getContext(), e);
            }
        }
        Log.d("TPushReceiver", text);

        if (result != null && result.getCustomContent() != null) {
            try {
                String content = result.getCustomContent();
                PushMsg msg = new Gson().fromJson(content, PushMsg.class);
                Log.i("test", "11111");
                Log.i("test", content.toString());

            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.report(ContextHolder.getContext(), e);
            }
        }

        showToast(context, text);
    }

    /**
     * On success the SDK result carries the device token, read here into a local. On failure the
     * text includes the error code.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult result) {
        if (context == null || result == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = result + "注册成功";
            // 在这里拿token
            String token = result.getToken();
        } else {
            text = result + "注册失败，错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
        showToast(context, text);

    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Pass-through messages carry PushMsg JSON in their content. When AbnormalActivity is on
        // top and the type is 1 or 101, an id matching the page's order number or work id restarts
        // that page. Every other case, including a non-matching id, posts a system notification
        // through showNotification. Sound and vibration run after routing, whatever the outcome.
        String text = "收到消息:" + message.toString();

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // The length test skips null, empty and two-character content such as {}, which cannot
        // hold a key.
        if (customContent != null && customContent.length() > 2) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorReporter.report(ContextHolder.getContext(), e);
            }
        }

        if (message != null && message.getContent() != null) {
            try {
                String content = message.getContent();
                PushMsg msg = new Gson().fromJson(content, PushMsg.class);
                Log.i("test", content);
                if (isAbnormalPageOnTop(context)) {
                    // Types 1 and 101 are the same pair that showNotification routes to
                    // AbnormalActivity together with the overlay.
                    if (msg.getType() == 1
                            || msg.getType() == 101) {
                        if (msg.getId().equals(AbnormalActivity.sOrderNo)) {
                            AbnormalActivity.start(context, msg.getId(), "");
                        } else if (msg.getId().equals(AbnormalActivity.sWorkId)) {
                            AbnormalActivity.start(context, "", msg.getId());
                        } else {
                            showNotification(context, msg);
                        }
                    } else {
                        showNotification(context, msg);
                    }
                } else {
                    showNotification(context, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.report(ContextHolder.getContext(), e);
            }
        }
        Log.d("TPushReceiver", text);

        // 收到消息的时候播放声音和震动手机
        playSoundAndVibrate(context);

    }

    /**
     * 收到推送的时候播放声音和震动
     */
    private void playSoundAndVibrate(Context context) {
        // load() is asynchronous, so the first play is deferred to the load callback. The raw
        // sound is loaded once and reused on later calls.
        if (loadedSoundId != 0) {
            // Plays at full left and right volume, with priority 0, no loop (0) and normal rate
            // (1).
            getSoundPool().play(loadedSoundId, 1, 1, 0, 0, 1);
        } else {
        // Until the first load completes, loadedSoundId stays 0, so every call in that window
        // takes this branch and starts another load of the same raw resource.
        final int soundId = getSoundPool().load(ContextHolder.getContext(), R.raw.raw, 1);

        getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {

                // Stores the id returned by load so later calls skip loading. The callback's
                // sampleId and status are not checked.
                loadedSoundId = soundId;
                getSoundPool().play(soundId, 1, 1, 0, 0, 1);
            }
        });
        }

        // 获取系统震动服务 震动1秒钟
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops the pattern from its second element until cancelled. In practice
        // the timeline is: off 0–100 ms, on 100–500, off 500–600, on 600–1000, then the handler
        // cancels at 1000 ms. The result is two pulses of about 400 ms.
        vib.vibrate(new long[]{100, 400, 100, 400}, 1);

        // The handler was created with the receiver, so the cancel runs on the looper of the
        // thread that constructed it.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                vib.cancel();
            }
        }, 1000);

    }

    /**
     * Chooses the Intent the notification opens. Without an id, the type alone selects the screen.
     * With an id, types 1 and 101 open AbnormalActivity and also show a floating overlay: type 1
     * puts the id under BundleInputKey_OrderId, type 101 under work_id. Any other type opens
     * InstallOrderDetailActivity for that work id. Every branch assigns an Intent.
     */
    private void showNotification(Context context, PushMsg msg) {
        Intent notificationIntent = null;
        // TextUtils.isEmpty treats null and "" alike, so both take the type-only routing.
        if (TextUtils.isEmpty(msg.getId())) {
            switch (msg.getType()) {
                case 3:
                case 103:
                    notificationIntent = new Intent(context, AndroidH5Activity.class);
                    notificationIntent.putExtra("url", msg.getUrl());
                    notificationIntent.putExtra("title", msg.getTitle());
                    break;
                case 35:
                case 37:
                case 371:
                    notificationIntent = new Intent(context, NewSettlementCenterActivity.class);
                    // Besides the notification, types 35, 37 and 371 may raise an in-app confirm
                    // dialog over the current activity.
                    showConfirmDialog(msg.getTitle(), msg.getText());
                    break;
                case 5:
                case 105:
                    // User type 2 goes to the order list with the "待抢单" type extra. Every other
                    // user type goes to MainActivity.
                    if (AppPreferences.getInstance().getUserType() == 2) {
                        notificationIntent = new Intent(context, OrderListActivity.class);
                        notificationIntent.putExtra("type", "待抢单");
                    } else {
                        notificationIntent = new Intent(context, MainActivity.class);
                    }
                    break;
                default:
                    notificationIntent = new Intent(context, MainActivity.class);
                    break;
            }
        } else if (msg.getType() == 1 || msg.getType() == 101) {
            // 具体id针对某一工单
            initWindowParams(context);
            showFloatingWindow(context, msg);
            addFloatingView();

            notificationIntent = new Intent(context, AbnormalActivity.class);
            if (msg.getType() == 1) {
                notificationIntent.putExtra("BundleInputKey_OrderId", msg.getId());
            } else {
                notificationIntent.putExtra("work_id", msg.getId());
            }
        } else {
            // 具体id针对某一工单
            notificationIntent = new Intent(context, InstallOrderDetailActivity.class);
            notificationIntent.putExtra("work_id", msg.getId());
            notificationIntent.putExtra("title", msg.getTitle());
            notificationIntent.putExtra("text", msg.getText());
        }

        // NEW_TASK allows starting an activity from a non-activity context, and CLEAR_TOP brings
        // an existing instance forward instead of stacking another. The PendingIntent below uses
        // notificationCounter as its request code. Because FLAG_UPDATE_CURRENT overwrites extras
        // only for a matching request code, each notification keeps its own target.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // next create the PendingIntent object
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationCounter,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        @SuppressWarnings("deprecation")
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = null;
        // From Jelly Bean the builder's build() is used. Older versions use getNotification(), its
        // pre-API-16 counterpart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle(msg.getTitle()).setContentText(msg.getText())
                    .setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher);
            notification = builder.build();
        } else {
            @SuppressWarnings("deprecation")
            Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle(msg.getTitle()).setContentText(msg.getText())
                    .setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis());
            notification = builder.getNotification();
        }
        // Assigns rather than ORs the flag, so AUTO_CANCEL is the only flag and the notification
        // disappears when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The message id is the tag and the counter is the id. Android keys notifications on tag
        // plus id, so a fresh counter value makes each post separate. The counter is incremented
        // after use.
        manager.notify(msg.getId(), notificationCounter++, notification);
    }

    /**
     * 弹出对账对话框
     */
    private void showConfirmDialog(String title, String text) {
        // The dialog is skipped when there is no current activity, when that activity is
        // finishing, or when it is the settlement, splash or login screen. These checks compare
        // simple class names, so any class with the same simple name also matches.
        final Activity activity = ContextHolder.getCurrentActivity();
        if (activity == null) {
            return;
        }

        // 已处于对账界面时不弹出
        if ("NewSettlementCenterActivity".equals(activity.getClass().getSimpleName())) {
            return;
        }

        // 保证对话框显示在页面
        if (activity.isFinishing()) {
            return;
        }

        if ("SplashActivity".equals(activity.getClass().getSimpleName())) {
            return;
        }

        if ("LoginActivity".equals(activity.getClass().getSimpleName())) {
            return;
        }

        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(text);
        dialog.setConfirmText("立即核对");
        dialog.setCancelText("稍后查看");

        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only which equal to 1 opens the settlement centre. Any other button value does
                // nothing here.
                if (which == 1) {
                    NewSettlementCenterActivity.start(activity);
                }
            }
        });
        dialog.show();
    }

    private void showToast(final Context context, final String string) {
    }

    /**
     * Reads the top activity of the most recent task. Returns true only when that activity belongs
     * to this app's package and its class is exactly AbnormalActivity's fully qualified name. An
     * empty task list returns false.
     */
    public boolean isAbnormalPageOnTop(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String pkgName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo.size() > 0) {
            Logger.log("top Activity = "
                    + taskInfo.get(0).topActivity.getPackageName());
            Logger.log("test", taskInfo.get(0).topActivity.getPackageName());
            if (pkgName.equals(taskInfo.get(0).topActivity
                    .getPackageName())) {
                Logger.log("test", taskInfo.get(0).topActivity.getClassName());
                if (taskInfo.get(0).topActivity.getClassName().equals("com.ralrarex.parttime.ui.order.abnormal.AbnormalActivity")) {
                    Logger.log("test", "yes");
                    return true;
                }
            }
        }
        Logger.log("test", "no");
        return false;
    }

    /**
     * Created when the receiver instance is constructed and bound to that thread's looper. Used
     * for the vibration cancel and the overlay's 5-second removal.
     */
    Handler handler = new Handler();

    /**
     * Replaced on each new overlay. Removal acts on whatever view the field holds at that moment.
     */
    private PopupView floatingView;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    /**
     * Last raw screen X of any touch on the overlay, updated on every event before the switch.
     */
    float touchRawX;

    /**
     * Fills the shared windowManager and layoutParams fields. The overlay is full width and
     * content height, anchored top-left. It is not focusable, so key input still reaches the
     * window underneath.
     */
    private void initWindowParams(Context context) {
        /**
         * 设置最顶层的view
         */
        // 获取WindowManager
        windowManager = (WindowManager) context.getSystemService("window");

        // 设置LayoutParams(全局变量）相关参数
        layoutParams = new LayoutParams();
        layoutParams.type = 2005; // 系统提示类型,重要
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.windowAnimations = R.style.AnimationFade;
        layoutParams.format = 1;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    private void showFloatingWindow(final Context context, final PushMsg msg) {
        floatingView = new PopupView(context);
        floatingView.setTitle(msg.getTitle());
        floatingView.setContent(msg.getText());
        // Removal after 5000 ms is scheduled regardless of taps or swipes. removeFloatingView
        // ignores every call after the first.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                removeFloatingView();

            }
        }, 5000);
        floatingView.setOnTouchListener(new View.OnTouchListener() {
            float startX;
            float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchRawX = event.getRawX();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // getX is relative to the view, so startX is the finger's offset inside
                        // the overlay.
                        startX = event.getX();
                        startY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Raw X minus that offset keeps the same point of the overlay under the
                        // finger. Only x moves; y keeps its set value.
                        layoutParams.x = (int) (touchRawX - startX);
                        windowManager.updateViewLayout(floatingView, layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        // The test uses the same value as the new layoutParams.x, that is, where
                        // the overlay's left edge would sit. Example: startX 40 and release at raw
                        // X 42 gives 2, which counts as a tap. Release at 300 gives 260, past 200,
                        // so the overlay is dismissed. Release at 140 gives 100, which moves the
                        // overlay and leaves it showing.
                        if (Math.abs(touchRawX - startX) < 5) {
                            // Type 1 passes the id as the order number. Any other type, which is
                            // 101 on this path, passes it as the work id.
                            if(msg.getType()==1){
                                AbnormalActivity.start(context, msg.getId(),"");
                            }else{
                                AbnormalActivity.start(context, "",msg.getId());
                            }

                            removeFloatingView();
                        } else {

                            layoutParams.x = (int) (touchRawX - startX);
                            windowManager.updateViewLayout(floatingView, layoutParams);
                            if (Math.abs(touchRawX - startX) > 200) {
                                removeFloatingView();
                            }
                        }
                        break;
                }

                // Returning true consumes every event, so the rest of the gesture keeps arriving
                // here.
                return true;
            }
        });
    }

    /**
     * Must follow initWindowParams and showFloatingWindow, since both fields it reads are set
     * there.
     */
    private void addFloatingView() {
        windowManager.addView(floatingView, layoutParams);
    }

    /**
     * Clearing windowManager makes later calls no-ops, so the timer, a tap and a far swipe can all
     * call this without a second removal. A new overlay sets windowManager again in
     * initWindowParams.
     */
    private void removeFloatingView() {
        if (windowManager != null) {
            windowManager.removeView(floatingView);
            windowManager = null;
        }
    }

    /**
     * Created lazily once per process and capped at two concurrent streams. API 21 and
     * later configure the stream through AudioAttributes.
     */
    public SoundPool getSoundPool() {
        // The outer test avoids locking once the pool exists. The inner test, under the class
        // lock, keeps two racing callers from building two pools.
        if (soundPool == null) {
            synchronized (MessageReceiver.class) {
                if (soundPool == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        SoundPool.Builder builder = new SoundPool.Builder();
                        builder.setMaxStreams(2);

                        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);

                        builder.setAudioAttributes(attrBuilder.build());
                        soundPool = builder.build();
                    } else {
                        // Pre-Lollipop constructor, with two streams on the system stream and
                        // quality 5.
                        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
                    }
                }
            }
        }

        return soundPool;
    }
}
