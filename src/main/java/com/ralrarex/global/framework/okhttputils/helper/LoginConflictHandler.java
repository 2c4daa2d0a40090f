/*
 * Handles a login conflict on the given Handler's thread: it unbinds the push account, then may
 * show a warning dialog whose confirm action reopens login in a fresh task.
 */
package com.ralrarex.global.framework.okhttputils.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.ApiUrls;
import com.ralrarex.global.R;
import com.ralrarex.global.dialog.WarnDialog;
import com.ralrarex.global.utils.PushUtils;

public class LoginConflictHandler {
	/**
	 * @des 用户 登录冲突
	 */
	public static synchronized void showLoginConflict(Handler handler) {
		handler.post(new Runnable() {
            @Override
			public void run() {
                // Unbinding happens on every call, even when no dialog is shown.
                PushUtils.unbindPushAccount(ContextHolder.getAppContext());
				Activity activity = ContextHolder.getCurrentActivity();
				// No dialog is shown without a current activity, on an activity whose class is
				// named LoginActivity, or on one that is finishing.
				if (activity != null && !"LoginActivity".equals(activity.getClass().getSimpleName())
						&& !activity.isFinishing()) {
					WarnDialog dialog = new WarnDialog(activity);
					dialog.setTitle("账号登录异常");
					dialog.setMessageText("你的账号已在其他地方登录，请重新登录！");
					dialog.setConfirmText(R.string.text_confirm);
					dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Only a which value of 1 acts; CLEAR_TASK with NEW_TASK replaces the
							// whole task, leaving login as its root.
							if (arg1 == 1) {
								Intent intent = new Intent();
								intent.setAction(ApiUrls.loginUrl);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(intent);
							}
						}
					});
					dialog.setBackable(false);
					dialog.show();
				}
			}
		});
	}
}
