/*
 * Base for the app's activities, which override its no-op hooks. onCreate locks portrait, caches
 * the activity manager and package name, and registers a network listener that forwards to
 * onNetChange. A handler holding the activity weakly passes queued messages to handleUiMessage.
 * Loading, confirm and warn dialogs are each created on first use and reconfigured on every show.
 * onDestroy dismisses them, removes the network listener, drops queued handler messages and leaves
 * EventBus only if useEventBus registered it.
 */
package com.ralrarex.parttime.framework.base;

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

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.report.ErrorReporter;
import com.ralrarex.parttime.bean.EventBusBean;
import com.ralrarex.parttime.dialog.ConfirmDialog;
import com.ralrarex.parttime.dialog.LoadingDialog;
import com.ralrarex.parttime.dialog.WarnDialog;
import com.ralrarex.parttime.framework.utils.ClickFilter;
import com.ralrarex.parttime.framework.utils.LogUtils;
import com.ralrarex.parttime.framework.utils.NetWorkUtil;
import com.ralrarex.parttime.view.SwipeBackLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Taken from the runtime subclass, so each subclass logs under its own simple name.
	 */
	protected final String TAG = getClass().getSimpleName();
	/**
	 * Null until onCreate runs; calling isAppOnForeground before then throws NullPointerException.
	 */
	ActivityManager mActivityManager;
	PowerManager powerManager;
	String mPackageName;
	protected ConfirmDialog mConfirmDialog;
	protected WarnDialog mWarnDialog;
	protected LoadingDialog mLoadingDialog;
	private SwipeBackLayout swipeBackLayout;
	private ImageView ivShadow;
	/**
	 * Set only when useEventBus performed the registration, so closeEventBus and onDestroy
	 * unregister only what this class registered.
	 */
	private boolean useEventBus;
	private float x;
	private float y;

	/**
	 * Subclasses call this to opt in to EventBus. The isRegistered check prevents a second
	 * registration. If the activity was already registered elsewhere, the flag stays false and
	 * this class never unregisters it.
	 */
	public void useEventBus() {

		if (!EventBus.getDefault().isRegistered(this)) {

			useEventBus = true;
			EventBus.getDefault().register(this);
		}

	}

	public void closeEventBus() {

		if (useEventBus) {

			if (EventBus.getDefault().isRegistered(this)) {

				EventBus.getDefault().unregister(this);
				useEventBus = false;
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsFirst = true;
		mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		mPackageName = getPackageName();
		// Every subclass is fixed to portrait unless it sets another orientation after calling
		// super.onCreate.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must stay paired with removeListener in onDestroy, or the listener, which refers to this
		// activity, stays registered after the activity is gone.
		NetWorkUtil.addListener(networkListener);
	}

	/**
	 * Delivered on the main thread, and only while registered. Null events are filtered out before
	 * reaching the onEventBus hook.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBusBean eventBusBean) {

		if (eventBusBean != null)
			onEventBus(eventBusBean);

	}

	protected void onEventBus(EventBusBean eventBusBean) {

	}

	/**
	 * Builds a RelativeLayout with a full-size translucent shadow under a SwipeBackLayout dragged
	 * from the left edge. The shadow fades as the drag advances: a scrollPercent of 0.3 gives an
	 * alpha of 0.7.
	 */
	private View getContainer() {

		RelativeLayout layout = new RelativeLayout(this);
		swipeBackLayout = new SwipeBackLayout(this);
		swipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.LEFT);
		ivShadow = new ImageView(this);
		ivShadow.setBackgroundColor(getResources().getColor(R.color.theme_black_7f));
		layout.addView(ivShadow, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// Added after the shadow, so it draws on top of it.
		layout.addView(swipeBackLayout);
		swipeBackLayout.setOnSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {

			@Override
			public void onViewPositionChanged(float progress, float scrollPercent) {

				// View.setAlpha exists only from API 11, so older devices keep the shadow fully
				// opaque.
				if (Build.VERSION.SDK_INT >= 11) {

					ivShadow.setAlpha(1 - scrollPercent);
				}
			}
		});
		return layout;
	}

	/**
	 * True between onStart and onStop, that is, while the activity is visible.
	 */
	private boolean isShowing;
	private boolean mIsFirst;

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

	@Override
	protected void onDestroy() {

		// Dialogs are dismissed before super.onDestroy, while their window still belongs to a live
		// activity.
		closeLoadingDialog();
		closeConfirmDialog();
		closeWarnDialog();
		NetWorkUtil.removeListener(networkListener);
		// A null token removes every pending callback and message, so handleUiMessage is not
		// called after destruction.
		mUiHandler.removeCallbacksAndMessages(null);
		if (useEventBus) {

			if (EventBus.getDefault().isRegistered(this)) {

				EventBus.getDefault().unregister(this);
			}

		}
		super.onDestroy();
	}

	public void showError() {

	}

	private boolean background = false;

	/**
	 * Logs the new network type, then hands it to the onNetChange hook for subclasses.
	 */
	private NetWorkUtil.NetworkChangeListener networkListener = new NetWorkUtil.NetworkChangeListener() {
		@Override
		public void onNetworkChanged(final String netType) {
			LogUtils.info("NetworkChangeNotify", netType);

			onNetChange(netType);
		}
	};

	protected void onNetChange(String netType) {

	}

	/**
	 * Runs on the thread that created mUiHandler, which is the thread that built the activity.
	 */
	protected void handleUiMessage(Message msg) {

	}

	/**
	 * Forwards a message only while the weak reference still resolves to an activity.
	 */
	protected Handler mUiHandler = new WeakActivityHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (getActivityRef() != null && getActivityRef().get() != null)
				getActivityRef().get().handleUiMessage(msg);
		}
	};

	/**
	 * These four helpers post to mUiHandler, so the messages arrive at handleUiMessage in queue
	 * order.
	 */
	protected void sendUiMessage(Message msg) {
		mUiHandler.sendMessage(msg);
	}

	protected void sendUiMessageDelayed(Message msg, long delayMillis) {
		mUiHandler.sendMessageDelayed(msg, delayMillis);
	}

	protected void sendEmptyUiMessage(int what) {
		mUiHandler.sendEmptyMessage(what);
	}

	protected void sendEmptyUiMessageDelayed(int what, long delayMillis) {
		mUiHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	/**
	 * runOnUiThread lets this be called from any thread; it runs at once when already on the UI
	 * thread.
	 */
	public void showToast(final String msg) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showToast(final int msgId) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The resource id is resolved inside the runnable, on the UI thread.
				Toast.makeText(BaseActivity.this, getResources().getString(msgId), Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so nothing is hidden when no view has
		// focus.
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 判断当前应用程序是否在前台运行
	 */
	public boolean isAppOnForeground() {

		// Asks for at most one task, the top one, and reports foreground when that task's top
		// activity belongs to this package.
		List<ActivityManager.RunningTaskInfo> appProcesses = mActivityManager.getRunningTasks(1);
		if (appProcesses.size() > 0) {
			LogUtils.debug("cdss", "top Activity = " + appProcesses.get(0).topActivity.getPackageName());
			if (mPackageName.equals(appProcesses.get(0).topActivity.getPackageName()))
				return true;
		}
		return false;
	}

	public static final boolean isScreenLocked(Context c) {
		// True while the keyguard restricts input, as on a locked screen.
		return ((KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
	}

	public boolean isShowing() {

		return isShowing;
	}

	protected void showSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// This toggles the keyboard, so calling it while the keyboard is open may hide it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected boolean isValidClick(View v) {
		return ClickFilter.isValidClick(v);
	}

	public void showLoadingDialog() {

		// Shows with no back listener.
		showLoadingDialog(null);
	}

	/**
	 * Lets the back key dismiss the dialog. The other show paths never reset this flag, so it
	 * stays set on the shared dialog.
	 */
	public void showLoadingDialogCanCancel() {

		if (mLoadingDialog == null)
			mLoadingDialog = new LoadingDialog(this);

		mLoadingDialog.setDismissOnBack(true);

		// Showing a dialog for a finishing activity would attach a window to an activity that is
		// going away, so the show is skipped.
		if (!isFinishing())
			mLoadingDialog.show();

	}

	protected void showLoadingDialog(DialogInterface.OnClickListener backListener) {

		if (mLoadingDialog == null)
			mLoadingDialog = new LoadingDialog(this);
		// Set on every show, so a null listener here replaces one left by an earlier call.
		mLoadingDialog.setBackListener(backListener);

		if (!isFinishing())
			mLoadingDialog.show();

	}

	public void closeLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			// Dropping the listener before dismissing releases the caller's callback, even though
			// the dialog object is kept.
			mLoadingDialog.setBackListener(null);
			mLoadingDialog.dismiss();
		}
	}

	public boolean loadingDialogIsShow() {
		return mLoadingDialog != null ? mLoadingDialog.isShowing() : false;
	}

	/**
	 * Does nothing when the dialog is null, so every caller creates the dialog first.
	 */
	private void configConfirmDialog(int titleId, int msgId, int confirmId,
									 int cancelId, DialogInterface.OnClickListener l) {
		if (mConfirmDialog != null) {
			mConfirmDialog.setTitle(titleId);
			mConfirmDialog.setMessage(msgId);
			mConfirmDialog.setConfirmText(confirmId);
			mConfirmDialog.setCancelText(cancelId);
			mConfirmDialog.setButtonListener(l);
		}
	}

	private void configConfirmDialog(CharSequence title, CharSequence msg,
									 int confirmId, int cancelId, DialogInterface.OnClickListener l) {
		if (mConfirmDialog != null) {
			mConfirmDialog.setTitle(title);
			mConfirmDialog.setMessage(msg);
			mConfirmDialog.setConfirmText(confirmId);
			mConfirmDialog.setCancelText(cancelId);
			mConfirmDialog.setButtonListener(l);
		}
	}

	private void configWarnDialog(int titleId, int msgId, int confirmId,
								  DialogInterface.OnClickListener l) {
		if (mWarnDialog != null) {
			mWarnDialog.setTitle(titleId);
			mWarnDialog.setMessage(msgId);
			mWarnDialog.setConfirmText(confirmId);
			mWarnDialog.setButtonListener(l);
		}
	}

	private void configWarnDialog(CharSequence title, CharSequence msg,
								  int confirmId, DialogInterface.OnClickListener l) {
		if (mWarnDialog != null) {
			mWarnDialog.setTitle(title);
			mWarnDialog.setMessage(msg);
			mWarnDialog.setConfirmText(confirmId);
			mWarnDialog.setButtonListener(l);
		}
	}

	/**
	 * Each show path follows the same order: create the dialog if missing, reconfigure it in full,
	 * then show it unless finishing. The last caller's settings win.
	 */
	protected void showConfirmDialog(CharSequence title, CharSequence msg,
									 int confirmId, int cancelId, DialogInterface.OnClickListener l) {
		if (mConfirmDialog == null)
			mConfirmDialog = new ConfirmDialog(this);
		configConfirmDialog(title, msg, confirmId, cancelId, l);
		if (!isFinishing())
			mConfirmDialog.show();
	}

	protected void showConfirmDialog(int titleId, int msgId, int confirmId,
									 int cancelId, DialogInterface.OnClickListener l) {
		if (mConfirmDialog == null)
			mConfirmDialog = new ConfirmDialog(this);
		configConfirmDialog(titleId, msgId, confirmId, cancelId, l);
		if (!isFinishing())
			mConfirmDialog.show();
	}

	/**
	 * Uses the default confirm and cancel labels.
	 */
	public void showConfirmDialog(CharSequence title, CharSequence msg,
								  DialogInterface.OnClickListener l) {
		if (mConfirmDialog == null)
			mConfirmDialog = new ConfirmDialog(this);
		configConfirmDialog(title, msg, R.string.text_confirm,
				R.string.text_cancel, l);
		if (!isFinishing())
			mConfirmDialog.show();
	}

	protected void showConfirmDialog(int titleId, int msgId,
									 DialogInterface.OnClickListener l) {
		if (mConfirmDialog == null)
			mConfirmDialog = new ConfirmDialog(this);
		configConfirmDialog(titleId, msgId, R.string.text_confirm,
				R.string.text_cancel, l);
		if (!isFinishing())
			mConfirmDialog.show();
	}

	protected void closeConfirmDialog() {
		if (mConfirmDialog != null) {
			// Restores the default labels and clears the listener so a later reuse starts from
			// defaults and no longer refers to the old callback.
			mConfirmDialog.setConfirmText(R.string.text_confirm);
			mConfirmDialog.setCancelText(R.string.text_cancel);
			mConfirmDialog.setButtonListener((DialogInterface.OnClickListener) null);
			mConfirmDialog.dismiss();
		}
	}

	protected boolean confirmDialogIsShow() {
		return mConfirmDialog != null ? mConfirmDialog.isShowing() : false;
	}

	/**
	 * The warn dialog has a single confirm button. Its show paths mirror the confirm dialog's.
	 */
	protected void showWarnDialog(CharSequence title, CharSequence msg,
								  int confirmId, DialogInterface.OnClickListener l) {
		if (mWarnDialog == null)
			mWarnDialog = new WarnDialog(this);
		configWarnDialog(title, msg, confirmId, l);
		if (!isFinishing())
			mWarnDialog.show();
	}

	protected void showWarnDialog(int titleId, int msgId, int confirmId,
								  DialogInterface.OnClickListener l) {
		if (mWarnDialog == null)
			mWarnDialog = new WarnDialog(this);
		configWarnDialog(titleId, msgId, confirmId, l);
		if (!isFinishing())
			mWarnDialog.show();
	}

	protected void showWarnDialog(CharSequence title, CharSequence msg,
								  DialogInterface.OnClickListener l) {
		if (mWarnDialog == null)
			mWarnDialog = new WarnDialog(this);
		// Defaults the single button to the confirm label.
		configWarnDialog(title, msg, R.string.text_confirm, l);
		if (!isFinishing())
			mWarnDialog.show();
	}

	protected void showWarnDialog(int titleId, int msgId,
								  DialogInterface.OnClickListener l) {
		if (mWarnDialog == null)
			mWarnDialog = new WarnDialog(this);
		configWarnDialog(titleId, msgId, R.string.text_confirm, l);
		if (!isFinishing())
			mWarnDialog.show();
	}

	protected void closeWarnDialog() {
		if (mWarnDialog != null) {
			// Restores the default label and drops the listener before dismissing.
			mWarnDialog.setConfirmText(R.string.text_confirm);
			mWarnDialog.setButtonListener((DialogInterface.OnClickListener) null);
			mWarnDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the ErrorReporter.onResume call in onResume.
		ErrorReporter.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ErrorReporter.onResume(this);
	}

	protected boolean warnDialogIsShow() {
		return mWarnDialog != null ? mWarnDialog.isShowing() : false;
	}

	/**
	 * Holds the activity only through a WeakReference, so get() may return null once the activity
	 * has been collected.
	 */
	private static class WeakActivityHandler extends Handler {
		private final WeakReference<BaseActivity> activityRef;

		public WeakActivityHandler(BaseActivity activity) {
			activityRef = new WeakReference<BaseActivity>(activity);
		}

		public WeakReference<BaseActivity> getActivityRef() {
			return activityRef;
		}
	}

	private static final int REQUEST_APP_PERMISSION_SETTING = 0x6d;

	private PermissionChecker mPermissionChecker;

}
