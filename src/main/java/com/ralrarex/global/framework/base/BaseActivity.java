/*
 * Base for the app's activities, supplying shared lifecycle plumbing that subclasses extend
 * through empty hook methods. onCreate locks portrait and registers a network listener that
 * forwards changes to onNetChange; onDestroy removes it, unregisters from EventBus, dismisses the
 * three dialogs and drops pending handler messages. Events posted on the default EventBus reach
 * onEventBus on the main thread only after useEventBus has registered the activity. Messages sent
 * through the sendUiMessage family reach handleUiMessage via a handler that holds the activity
 * weakly. Loading, confirm and warn dialogs are each created on first show and reused afterwards,
 * with close methods clearing their listeners.
 */
package com.ralrarex.global.framework.base;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.R;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.dialog.WarnDialog;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.NetWorkUtil;
import com.ralrarex.global.view.SwipeBackLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FragmentActivity {
    private static final int REQUEST_APP_PERMISSION_SETTING = 109;

    /**
     * Resolved from the runtime class, so each subclass logs under its own simple name rather than
     * BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Each dialog field stays null until its first show call creates it; the same instance is then
     * reused and reconfigured on every later show.
     */
    protected ConfirmDialog mConfirmDialog;
    protected LoadingDialog mLoadingDialog;
    protected WarnDialog mWarnDialog;
    private LoadingLayout mLoadingLayout;
    /**
     * Set true in onStart and false in onStop, so isShowing() reports whether the activity is
     * currently visible.
     */
    private boolean isShowing;
    private SwipeBackLayout swipeBackLayout;
    private ImageView ivShadow;
    private PermissionChecker mPermissionChecker;
    private float x;
    private float y;
    private boolean background = false;

    /**
     * True only while registered through useEventBus; closeEventBus checks it, so it will not
     * unregister a registration made some other way.
     */
    private boolean useEventBus;
    private boolean mIsFirst;

    /**
     * Registers this activity so onEvent starts receiving EventBusBean posts; the isRegistered
     * check makes repeated calls return early instead of registering again.
     */
    public void useEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        useEventBus = true;
        EventBus.getDefault().register(this);
    }

    /**
     * Needs both the flag and a live registration; onDestroy unregisters in any case, so this is
     * only needed to stop events earlier.
     */
    public void closeEventBus() {
        if (useEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            useEventBus = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFirst = true;
        // Forces portrait for every subclass; a subclass wanting another orientation must set it
        // again after calling super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with removeNetChangeListener in onDestroy; the listener field is initialised
        // during construction, so it is non-null by the time onCreate runs.
        NetWorkUtil.addNetChangeListener(networkListener);
    }

    /**
     * Main-thread subscriber shared by all subclasses; it drops null events and hands the rest to
     * onEventBus, which subclasses override instead of declaring their own subscriber.
     */
    @SuppressWarnings({"unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean e) {
        if (e == null) {
            return;
        }
        onEventBus(e);
    }

    /**
     * Empty hook, called on the main thread for each non-null EventBusBean once useEventBus has
     * been called.
     */
    @SuppressWarnings({"unused", "EmptyMethod"})
    protected void onEventBus(EventBusBean e) {
    }

    // Swipe-back container with a shadow that fades as the page is swiped away
    private View getContainer() {
        // The shadow is added before the swipe layout so it sits beneath it; the listener sets its
        // alpha to 1 − positionScale, e.g. a progress of 0.3 gives alpha 0.7.
        RelativeLayout container = new RelativeLayout(this);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        ivShadow = new ImageView(this);
        ivShadow.setBackgroundColor(getResources().getColor(R.color.theme_black_7f));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(ivShadow, params);
        container.addView(swipeBackLayout);
        swipeBackLayout.setOnSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onSwipeProgress(float y, float positionScale) {
                // View.setAlpha exists only from API 11, hence the version check; on older
                // versions the shadow stays fully opaque.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ivShadow.setAlpha(1 - positionScale);
                }
            }
        });
        return container;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isShowing = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowing = false;
    }

    /**
     * Cleanup runs before super.onDestroy: dialogs are dismissed while the window still exists,
     * NetWorkUtil stops holding a listener that references this activity, and queued handler work
     * is cleared.
     */
    @Override
    protected void onDestroy() {
        closeLoadingDialog();
        closeConfirmDialog();
        closeWarnDialog();
        NetWorkUtil.removeNetChangeListener(networkListener);
        // Unregisters regardless of the useEventBus flag, covering any registration of this
        // object.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A null token removes every pending message and callback of this handler, so delayed
        // messages never arrive after destruction.
        mUiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Built with the no-argument Handler constructor during construction, so it is bound to the
     * Looper of the thread creating the activity; each message goes to handleUiMessage only while
     * the weak reference still resolves.
     */
    protected Handler mUiHandler = new WeakHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Skips the message once the activity has been garbage-collected.
            if (getActivity() == null || getActivity().get() == null) {
                return;
            }
            getActivity().get().handleUiMessage(msg);
        }
    };

    /**
     * Static, so it carries no implicit reference to an enclosing activity; the activity is
     * reached only through the weak reference.
     */
    private static class WeakHandler extends Handler {

        private final WeakReference<BaseActivity> activity;

        public WeakHandler(BaseActivity context) {
            activity = new WeakReference<BaseActivity>(context);
        }

        public WeakReference<BaseActivity> getActivity() {
            return activity;
        }
    }

    /**
     * Empty hook receiving every message sent through the sendUiMessage methods, on the handler's
     * thread.
     */
    protected void handleUiMessage(Message msg) {
    }

    protected void sendUiMessage(Message msg) {
        mUiHandler.sendMessage(msg);
    }

    /**
     * Delayed messages still pending at onDestroy are removed there and never reach
     * handleUiMessage.
     */
    protected void sendUiMessageDelayed(Message msg, long delayMillis) {
        mUiHandler.sendMessageDelayed(msg, delayMillis);
    }

    protected void sendEmptyUiMessage(int emptyMsgWhat) {
        mUiHandler.sendEmptyMessage(emptyMsgWhat);
    }

    protected void sendEmptyUiMessageDelayed(int emptyMsgWhat, long delayMillis) {
        mUiHandler.sendEmptyMessageDelayed(emptyMsgWhat, delayMillis);
    }

    /**
     * Posts through runOnUiThread so it can be called from worker threads; on the UI thread the
     * runnable runs at once.
     */
    public void showToast(final String mStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, mStr, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The string resource is resolved inside the runnable, on the UI thread, when the toast is
     * shown.
     */
    public void showToast(final int strResourceId) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(BaseActivity.this,
                        BaseActivity.this.getResources().getString(strResourceId),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The window token comes from the focused view; with no focused view nothing is hidden.
     */
    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Logs each change under a fixed tag, then passes the state string unchanged to the
     * onNetChange hook.
     */
    private NetWorkUtil.NetChangeListener networkListener = new NetWorkUtil.NetChangeListener() {
        @Override
        public void onChange(String netWorkState) {
            Logger.info("NetworkChangeNotify", netWorkState);
            BaseActivity.this.onNetChange(netWorkState);
        }
    };

    /**
     * Empty hook called with NetWorkUtil's state string on each network change between onCreate
     * and onDestroy.
     */
    protected void onNetChange(String netWorkState) {

    }

    /**
     * isAppOnForeground dereferences mActivityManager and mPackageName, so both must be assigned
     * before it is called.
     */
    ActivityManager mActivityManager;
    String mPackageName;
    PowerManager powerManager;

    /**
     * Asks for at most one running task, the most recent, and returns true only when its top
     * activity's package equals mPackageName; an empty list gives false.
     */
    public boolean isAppOnForeground() {

        // Checks whether the top task belongs to this application

        List<ActivityManager.RunningTaskInfo> appProcesses = mActivityManager.getRunningTasks(1);
        if(appProcesses.size()>0) {
            Logger.debug("cdss", "top Activity = "+appProcesses.get(0).topActivity.getPackageName() );
        }
        if (appProcesses.size() > 0)
            if (mPackageName.equals(appProcesses.get(0).topActivity.getPackageName())) {
                return true;
            }

        return false;
    }

    public static final boolean isScreenLocked(Context c) {
        android.app.KeyguardManager mKeyguardManager = (KeyguardManager) c
                .getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is restricting input, false when it is not.
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * toggleSoftInput flips the current keyboard state, so calling this while the keyboard is
     * already up hides it; HIDE_NOT_ALWAYS is passed as the hide flag.
     */
    protected void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected boolean isValidClick(View view) {
        return ClickUtils.isClickAllowed(view);
    }

    /**
     * Passes a null listener, which clears any back-press listener left by an earlier call.
     */
    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * Turns on dismiss-on-back for the shared loading dialog; no other show or close method
     * changes this setting, so it remains set on the reused instance afterwards.
     */
    public void showLoadingDialogCanCancel() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setDismissOnBack(true);
        // Showing is skipped while the activity is finishing, when its window may already be going
        // away; the dialog is still created and configured.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }

    }

    /**
     * Replaces the shared dialog's back-press listener, so only the most recent caller's listener
     * is kept.
     */
    protected void showLoadingDialog(DialogInterface.OnClickListener onBackClick) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setBackPressListener(onBackClick);
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void closeLoadingDialog() {
        // Acts only on a showing dialog; the listener is cleared first so the reused instance no
        // longer holds the caller's callback.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.setBackPressListener(null);
            mLoadingDialog.dismiss();
        }
    }

    public boolean loadingDialogIsShow() {
        if (null != mLoadingDialog) {
            return mLoadingDialog.isShowing();
        } else {
            return false;
        }
    }


    /**
     * Both overloads, one taking string resource ids and one taking literal text, do nothing while
     * the dialog is null, so each show method creates the dialog before calling them.
     */
    private void configConfirmDialog(int title, int contentMsg, int confirmResId, int cancelResId, DialogInterface.OnClickListener onClickListener) {

        if (mConfirmDialog != null) {
            mConfirmDialog.setTitle(title);
            mConfirmDialog.setMessageText(contentMsg);
            mConfirmDialog.setConfirmText(confirmResId);
            mConfirmDialog.setCancelText(cancelResId);
            mConfirmDialog.setOnButtonClickListener(onClickListener);
        }
    }

    private void configConfirmDialog(CharSequence title, CharSequence contentMsg, int confirmResId, int cancelResId, DialogInterface.OnClickListener onClickListener) {

        if (mConfirmDialog != null) {
            mConfirmDialog.setTitle(title);
            mConfirmDialog.setMessageText(contentMsg);
            mConfirmDialog.setConfirmText(confirmResId);
            mConfirmDialog.setCancelText(cancelResId);
            mConfirmDialog.setOnButtonClickListener(onClickListener);
        }
    }

    private void configWarnDialog(int title, int contentMsg, int brnResId, DialogInterface.OnClickListener onClickListener) {

        if (mWarnDialog != null) {
            mWarnDialog.setTitle(title);
            mWarnDialog.setMessageText(contentMsg);
            mWarnDialog.setConfirmText(brnResId);
            mWarnDialog.setOnButtonClickListener(onClickListener);
        }
    }

    private void configWarnDialog(CharSequence title, CharSequence contentMsg, int btnResId, DialogInterface.OnClickListener onClickListener) {

        if (mWarnDialog != null) {
            mWarnDialog.setTitle(title);
            mWarnDialog.setMessageText(contentMsg);
            mWarnDialog.setConfirmText(btnResId);
            mWarnDialog.setOnButtonClickListener(onClickListener);
        }
    }

    /**
     * Every show overload sets title, message, both button labels and listener, so none of these
     * carry over from a previous show.
     */
    protected void showConfirmDialog(CharSequence title, CharSequence contentMsg, int confirmResId, int cancelResId, DialogInterface.OnClickListener onClickListener) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }
        configConfirmDialog(title, contentMsg, confirmResId, cancelResId, onClickListener);
        if (!isFinishing()) {
            mConfirmDialog.show();
        }
    }

    protected void showConfirmDialog(int title, int contentMsg, int confirmResId, int cancelResId, DialogInterface.OnClickListener onClickListener) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }
        configConfirmDialog(title, contentMsg, confirmResId, cancelResId, onClickListener);
        if (!isFinishing()) {
            mConfirmDialog.show();
        }
    }

    /**
     * Uses R.string.text_confirm and R.string.text_cancel as the button labels.
     */
    public void showConfirmDialog(CharSequence title, CharSequence contentMsg, DialogInterface.OnClickListener onClickListener) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }
        configConfirmDialog(title, contentMsg, R.string.text_confirm, R.string.text_cancel, onClickListener);
        if (!isFinishing()) {
            mConfirmDialog.show();
        }
    }

    protected void showConfirmDialog(int title, int contentMsg, DialogInterface.OnClickListener onClickListener) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }
        configConfirmDialog(title, contentMsg, R.string.text_confirm,
                R.string.text_cancel, onClickListener);
        if (!isFinishing()) {
            mConfirmDialog.show();
        }
    }

    /**
     * Restores the default button labels and drops the listener before dismissing; unlike
     * closeLoadingDialog it dismisses without checking isShowing.
     */
    protected void closeConfirmDialog() {
        if (mConfirmDialog != null) {
            mConfirmDialog.setConfirmText(R.string.text_confirm);
            mConfirmDialog.setCancelText(R.string.text_cancel);
            mConfirmDialog.setOnButtonClickListener(null);
            mConfirmDialog.dismiss();
        }
    }

    protected boolean confirmDialogIsShow() {
        if (null != mConfirmDialog) {
            return mConfirmDialog.isShowing();
        }
        return false;
    }

    /**
     * The message gravity is applied only when this overload creates the dialog; since the
     * instance is reused, it then applies to later shows through every overload, and is never set
     * if another overload created the dialog first.
     */
    protected void showWarnDialog(CharSequence title, CharSequence contentMsg, int brnResId, DialogInterface.OnClickListener onClickListener) {
        if (mWarnDialog == null) {
            mWarnDialog = new WarnDialog(this);
            mWarnDialog.setMessageGravity(3);
        }
        configWarnDialog(title, contentMsg, brnResId, onClickListener);
        if (!isFinishing()) {
            mWarnDialog.show();
        }
    }

    protected void showWarnDialog(int title, int contentMsg, int brnResId, DialogInterface.OnClickListener onClickListener) {
        if (mWarnDialog == null) {
            mWarnDialog = new WarnDialog(this);
        }
        configWarnDialog(title, contentMsg, brnResId, onClickListener);
        if (!isFinishing()) {
            mWarnDialog.show();
        }
    }

    /**
     * The single button label defaults to R.string.text_confirm.
     */
    protected void showWarnDialog(CharSequence title, CharSequence contentMsg, DialogInterface.OnClickListener onClickListener) {
        if (mWarnDialog == null) {
            mWarnDialog = new WarnDialog(this);
        }
        configWarnDialog(title, contentMsg, R.string.text_confirm, onClickListener);
        if (!isFinishing()) {
            mWarnDialog.show();
        }
    }

    protected void showWarnDialog(int title, int contentMsg, DialogInterface.OnClickListener onClickListener) {
        if (mWarnDialog == null) {
            mWarnDialog = new WarnDialog(this);
        }
        configWarnDialog(title, contentMsg, R.string.text_confirm, onClickListener);
        if (!isFinishing()) {
            mWarnDialog.show();
        }
    }

    /**
     * Resets the button label to its default and clears the listener before dismissing, so the
     * reused instance starts from defaults.
     */
    protected void closeWarnDialog() {
        if (mWarnDialog != null) {
            mWarnDialog.setConfirmText(R.string.text_confirm);
            mWarnDialog.setOnButtonClickListener(null);
            mWarnDialog.dismiss();
        }
    }

    /**
     * onPause and onResume report to ErrorReporter in matching pairs; subclasses must call super
     * to keep them paired.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ErrorReporter.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ErrorReporter.onResume(this);
    }

    protected boolean warnDialogIsShow() {
        if (null != mWarnDialog) {
            return mWarnDialog.isShowing();
        }
        return false;
    }

    /**
     * Closes the loading dialog before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        closeLoadingDialog();
        super.onBackPressed();
    }

    /**
     * Looks the view up on every call and stores it in mLoadingLayout; returns null when the
     * current layout has no R.id.loading_layout, and if the cast fails the exception is printed
     * and the previously stored value is returned.
     */
    public LoadingLayout getLoadingLayout() {
        try {
            mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLoadingLayout;
    }

    public void showError() {
    }

}
