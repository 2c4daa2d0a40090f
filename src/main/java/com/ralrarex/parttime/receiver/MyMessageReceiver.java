/*
 * Receives push notifications and pass-through messages from the Alibaba push SDK and turns each
 * payload into a PushMsg parsed from JSON. Both entry points then decide between reopening the
 * exception-order screen that is already on top and posting a system notification through
 * showNotification, and both finish by playing a sound and vibrating. showNotification picks the
 * target screen from the message's url, id and type, and for types 1 and 101 also shows a
 * draggable overlay banner. The overlay uses instance fields that must be set in the order
 * initWindowParams, showFloatingWindow, addFloatingView. The sound pool and its loaded sample id
 * are static, so every receiver instance in the process shares them.
 */
package com.ralrarex.parttime.receiver;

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

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.PushMsg;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.h5.LoadH5Activity;
import com.ralrarex.global.utils.AppConfig;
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

import java.util.List;
import java.util.Map;

/**
 * 自定义接收消息器,实现onMessage,onNotification的方法接口,
 * 处理接收到的推送通知和透传消息
 */
public class MyMessageReceiver extends MessageReceiver {

    /**
     * Shared counter used as both the pending-intent request code and the notification id; it
     * starts at 1 and goes up by one after each posted notification.
     */
    public static int notificationId = 1;


    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Every extra key and value is logged before any parsing.
        if (extraMap != null)
            for (Map.Entry<String, String> entry : extraMap.entrySet())
                Log.i("ali-push", "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
        else Log.i("ali-push", "@收到通知 && 自定义消息为空");
        Log.i("ali-push", "收到一条推送通知 ： " + title + ", summary:" + summary);
        if (null != extraMap) {
            // The payload travels inside the "url" extra as JSON placed after the text "msg=".
            String msg = extraMap.get("url");

            if (!TextUtils.isEmpty(msg) && msg.contains("msg=")) {
                // Only exactly one "msg=" with text after it is accepted, because split drops
                // trailing empty strings: "a?msg={..}" gives two parts, "a?msg=" gives one, and
                // "a?msg=x&msg=y" gives three, so the last two are ignored.
                if (msg.split("msg=").length == 2) {

                    String msg1 = msg.split("msg=")[1];

                    // Clears the notifications already posted by the push service before this
                    // class posts its own.
                    PushServiceFactory.getCloudPushService().clearNotifications();

                    try {
                        PushMsg pushMsg = new Gson().fromJson(msg1, PushMsg.class);
                        Log.i("test", msg1);
                        // While the exception-order screen is in front, an exception push (type 1
                        // or 101) whose id equals the order number or work id that screen holds
                        // restarts it with that id instead of posting a notification; any other id
                        // still gets a notification.
                        if (isAbnormalActivityOnTop(context) &&
                                (pushMsg.getType() == 1 || pushMsg.getType() == 101)) {
                            if (pushMsg.getId().equals(AbnormalActivity.sOrderNo))
                                AbnormalActivity.start(context, pushMsg.getId(), "");
                            else if (pushMsg.getId().equals(AbnormalActivity.sWorkId))
                                AbnormalActivity.start(context, "", pushMsg.getId());
                            else showNotification(context, pushMsg);
                        } else {
                            showNotification(context, pushMsg);
                        }
                    } catch (Exception e) {
                        // Parse and display failures are printed and reported, so a bad payload
                        // never propagates out of the receiver.
                        e.printStackTrace();
                        ErrorReporter.report(ContextHolder.getContext(), e);
                    }
                }

            }
            // Runs whenever extras are present, even when there was no usable payload or parsing
            // failed.
            playSoundAndVibrate(context);
        }
    }

    /**
     * 应用处于前台时通知到达回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("ali-push", "onNotificationReceivedInApp ： " +
                " : " + title + " : " + summary + "  " + extraMap +
                " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    /**
     * 透传到来调用.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i("ali-push", "收到一条推送消息 ：");
        // For pass-through messages the content itself is the PushMsg JSON, with no "msg="
        // wrapping.
        if (null != cPushMessage && null != cPushMessage.getContent()) {
            Log.i("ali-push", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
            String msgText = "收到消息:" + cPushMessage.toString();
            try {
                String s = cPushMessage.getContent();
                PushMsg pushMsg = new Gson().fromJson(s, PushMsg.class);
                Log.i("test", s);
                // Same routing as in onNotification: a matching id restarts the exception screen,
                // anything else is posted as a notification.
                if (isAbnormalActivityOnTop(context) &&
                        (pushMsg.getType() == 1 || pushMsg.getType() == 101)) {
                    if (pushMsg.getId().equals(AbnormalActivity.sOrderNo))
                        AbnormalActivity.start(context, pushMsg.getId(), "");
                    else if (pushMsg.getId().equals(AbnormalActivity.sWorkId))
                        AbnormalActivity.start(context, "", pushMsg.getId());
                    else showNotification(context, pushMsg);
                } else {
                    showNotification(context, pushMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.report(ContextHolder.getContext(), e);
            }
            Log.d("TPushReceiver", msgText);
        }
        // Unlike onNotification, sound and vibration run even when the message or its content is
        // null.
        playSoundAndVibrate(context);
    }

    /**
     * 通知打开回调
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i("ali-push", "onNotificationOpened ： " +
                " : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 通知被清除回调
     *
     * @param messageId 推送时消息的id
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i("ali-push", "onNotificationRemoved ： " + messageId);
    }

    /**
     * 无跳转动作的通知被点击时回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("ali-push", "onNotificationClickedWithNoAction ： " +
                " : " + title + " : " + summary + " : " + extraMap);
    }


    private void playSoundAndVibrate(Context context) {

        // load is asynchronous, so the first play waits for the completion callback. The sample
        // is loaded once and reused on later calls.
        if (loadedSoundId != 0) {
            // Arguments are full left and right volume, priority 0, no loop (play once) and normal
            // rate.
            getSoundPool().play(loadedSoundId, 1, 1, 0, 0, 1);
        } else {
        // A zero loadedSoundId means nothing has finished loading yet, because SoundPool sample
        // ids are non-zero.
        final int soundId = getSoundPool().load(ContextHolder.getContext(), R.raw.raw, 1);
        // Setting the listener replaces any listener set before, so only the most recent load's
        // callback plays.
        getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedSoundId = soundId;
                getSoundPool().play(soundId, 1, 1, 0, 0, 1);
            }
        });
        }

        final Vibrator systemService = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // One pass through the pattern takes 100 + 400 + 100 + 400 = 1000 ms, so the one-second
        // cancel below stops it after about two buzzes.
        long[] patter = {100, 400, 100, 400}; // 停止 开启 停止 开启
        if (null != systemService) {
            systemService.vibrate(patter, 1); // 从下标1开始循环震动, 1秒后取消

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    systemService.cancel();
                }
            }, 1000);
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the receiver; it runs both the vibration cancel and the overlay timeout.
     */
    Handler handler = new Handler();

    /**
     * Builds the tap intent and posts a system notification for one message; the intent is chosen
     * in this order: a non-empty url, then an empty or null id (chosen by type), then an id
     * present (exception screen for types 1 and 101, order detail for the rest).
     */
    private void showNotification(Context context, PushMsg pushMsg) {
        final Intent intent;
        int type = pushMsg.getType();
        // A url wins over every type and id: the page opens with the address expanded by
        // AppConfig.buildUrl.
        if (!TextUtils.isEmpty(pushMsg.getUrl())) {
            intent = new Intent(context, LoadH5Activity.class);
            intent.putExtra("url", AppConfig.buildUrl(pushMsg.getUrl()));
            intent.putExtra("title", pushMsg.getTitle());
        } else {
            if (null == pushMsg.getId() || "".equals(pushMsg.getId())) {
                switch (type) {
                    // Settlement types also show a confirm dialog over the current screen at once,
                    // besides the notification that opens the settlement center.
                    case 35:
                    case 37:
                    case 371:
                        intent = new Intent(context, NewSettlementCenterActivity.class);
                        showSettlementConfirmDialog(pushMsg.getTitle(), pushMsg.getText());
                        break;
                    case 5:
                    case 105:
                        // A master type of 2 opens the order list on the "待抢单" tab; every other
                        // master type opens the main screen.
                        if (AppPreferences.getInstance().getMasterType() == 2) {
                            intent = new Intent(context, OrderListActivity.class);
                            intent.putExtra("type", "待抢单");
                        } else {
                            intent = new Intent(context, MainActivity.class);
                        }
                        break;
                    case 3:
                    case 103:
                        intent = new Intent(context, AndroidH5Activity.class);
                        intent.putExtra("url", pushMsg.getUrl());
                        intent.putExtra("title", pushMsg.getTitle());
                        break;
                    default:
                        intent = new Intent(context, MainActivity.class);
                        break;
                }
            } else {
                // Type 1 passes the id as the order number and type 101 passes it as the work id,
                // so the exception screen reads a different extra for each.
                if (type == 1 || type == 101) {
                    // These three calls must run in this order: the params and window manager must
                    // exist before the touch handler and addView use them.
                    initWindowParams(context);
                    showFloatingWindow(context, pushMsg);
                    addFloatingView();
                    intent = new Intent(context, AbnormalActivity.class);
                    if (type == 1)
                        intent.putExtra("BundleInputKey_OrderId", pushMsg.getId());
                    else intent.putExtra("work_id", pushMsg.getId());
                } else {
                    intent = new Intent(context, InstallOrderDetailActivity.class);
                    intent.putExtra("work_id", pushMsg.getId());
                    intent.putExtra("title", pushMsg.getTitle());
                    intent.putExtra("text", pushMsg.getText());
                }
            }
        }
        // NEW_TASK is needed because the activity is started from a receiver context rather than
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Pending intents that differ only in extras match each other, so the request code is the
        // notification id, keeping each notification's extras its own.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final Notification notification;

        // Builder.build() exists from Jelly Bean on; older releases use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification.Builder(context).setContentTitle(pushMsg.getTitle())
                    .setContentText(pushMsg.getText()).setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_launcher).build();
        } else {
            notification = new Notification.Builder(context).setContentTitle(pushMsg.getTitle())
                    .setContentText(pushMsg.getText()).setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.ic_launcher).setWhen(System.currentTimeMillis()).getNotification();
        }
        // Plain assignment replaces any flags the builder set, leaving only auto-cancel, so a tap
        // dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The message id is the tag and the counter the numeric id; for example the first
        // notification uses tag id and number 1, and the counter then becomes 2.
        notificationManager.notify(pushMsg.getId(), notificationId++, notification);
    }

    private void showSettlementConfirmDialog(String title, String text) {
        // The dialog is skipped when there is no top activity, when it is finishing, or when it is
        // the settlement center, splash or login screen; these are matched by simple class name.
        final Activity topActivity = ContextHolder.getTopActivity();
        if (null == topActivity ||
                "NewSettlementCenterActivity".equals(topActivity.getClass().getSimpleName()) ||
                topActivity.isFinishing() ||
                "SplashActivity".equals(topActivity.getClass().getSimpleName()) ||
                "LoginActivity".equals(topActivity.getClass().getSimpleName())) {
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(topActivity);
        dialog.setTitle(title);
        dialog.setMessageText(text);
        dialog.setConfirmText("立即核对");
        dialog.setCancelText("稍后查看");
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a button index of 1 opens the settlement center; any other index just
                // closes the dialog.
                if (which == 1)
                    NewSettlementCenterActivity.start(topActivity);
            }
        });
        dialog.show();
    }

    /**
     * Returns true only when the front task's top activity belongs to this package and has the
     * exception screen's full class name.
     */
    public boolean isAbnormalActivityOnTop(Context mContext) {
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mContext.getPackageName();
        // Asking for one task returns at most the most recent task, and an empty list falls
        // through to false.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList.size() > 0) {
            Logger.log("top Activity = " + taskList.get(0).topActivity.getPackageName());
            Logger.log("test", taskList.get(0).topActivity.getPackageName());
            if (packageName.equals(taskList.get(0).topActivity.getPackageName())) {
                Logger.log("test", taskList.get(0).topActivity.getClassName());
                if (taskList.get(0).topActivity.getClassName()
                        .equals("com.ralrarex.parttime.ui.order.abnormal.AbnormalActivity")) {
                    Logger.log("test", "yes");
                    return true;
                }
            }

        }
        Logger.log("test", "no");
        return false;
    }

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    /**
     * Builds fresh overlay parameters and fetches the window manager on each call, overwriting the
     * previous values.
     */
    private void initWindowParams(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取初始的布局位置参数
        layoutParams = new WindowManager.LayoutParams();
        // A toast-type window that cannot take focus floats over other apps without taking key
        // input from the screen below.
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 设置动画
        layoutParams.windowAnimations = R.style.AnimationFade;
        layoutParams.format = 1;
        // Anchored to the left and top, so layoutParams.x measures how far the banner is shifted
        // from the left edge.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 设置悬浮窗口长宽数据
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }


    /**
     * Holds only the latest banner; a new message replaces this reference.
     */
    private PopupView floatingView;

    /**
     * Last screen x of the finger, shared with the touch handler so both move and release read the
     * same value.
     */
    float rawX;

    private void showFloatingWindow(final Context context, final PushMsg pushMsg) {

        floatingView = new PopupView(context);
        floatingView.setTitle(pushMsg.getTitle());
        floatingView.setContent(pushMsg.getText());

        // The banner removes itself after 5000 ms unless a tap or swipe has removed it already.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeFloatingView();
            }
        }, 5000);

        // 点击打开异常单页面, 横向滑动超过一定距离则关闭悬浮窗
        floatingView.setOnTouchListener(new View.OnTouchListener() {
            // Finger position inside the banner at touch-down, used as the offset between the
            // finger and the banner's left edge.
            float startX;
            float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyMessageReceiver.this.rawX = event.getRawX();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Keeps the touched point under the finger: touching at 300 and dragging
                        // to screen x 550 puts the banner at x = 250.
                        layoutParams.x = (int) (rawX - startX);
                        windowManager.updateViewLayout(floatingView, layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Less than 5 px between the screen x and the touch-down offset counts as
                        // a tap; type 1 opens by order number and other types by work id.
                        if (Math.abs(MyMessageReceiver.this.rawX - startX) < 5) {
                            if (pushMsg.getType() == 1)
                                AbnormalActivity.start(context, pushMsg.getId(), "");
                            else AbnormalActivity.start(context, "", pushMsg.getId());
                            removeFloatingView();
                        } else {
                            layoutParams.x = (int) (rawX - startX);
                            windowManager.updateViewLayout(floatingView, layoutParams);
                            // A release more than 200 px from the start, such as 250 in the
                            // example above, dismisses the banner; shorter drags leave it where it
                            // was dropped.
                            if (Math.abs(MyMessageReceiver.this.rawX - startX) > 200)
                                removeFloatingView();
                        }
                        break;
                    default:
                        break;
                }
                // Every touch event is consumed, so no other handler on the banner sees them.
                return true;
            }
        });
    }

    private void addFloatingView() {
        try {
            windowManager.addView(floatingView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the window manager when adding fails turns the later timeout and touch
            // removal into no-ops.
            windowManager = null;
        }
    }

    private void removeFloatingView() {
        // A null window manager marks the banner as already removed, so the second of a tap and a
        // timeout does nothing.
        if (null != windowManager) {
            windowManager.removeView(floatingView);
            windowManager = null;
        }
    }

    private static SoundPool soundPool;
    /**
     * Id of the notification sample once its load has completed, or 0 until then; shared across
     * receiver instances.
     */
    private static int loadedSoundId;

    /**
     * Created lazily once per process, with at most 2 streams playing at a time.
     */
    public SoundPool getSoundPool() {
        // Double-checked locking: the class lock is taken only while the pool is still null, and
        // the second check stops two threads from both creating one.
        if (soundPool == null) {
            synchronized (MyMessageReceiver.class) {
                if (soundPool == null) {
                    // From Lollipop on, the pool is configured through builders with the music
                    // stream type; older releases use the legacy constructor on the system stream.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        SoundPool.Builder builder = new SoundPool.Builder();
                        //传入音频数量
                        builder.setMaxStreams(2);
                        //AudioAttributes是一个封装音频各种属性的方法
                        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                        //设置音频流的合适的属性
                        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                        //加载一个AudioAttributes
                        builder.setAudioAttributes(attrBuilder.build());
                        soundPool = builder.build();
                    } else {
                        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
                    }
                }
            }
        }
        return soundPool;
    }
}
