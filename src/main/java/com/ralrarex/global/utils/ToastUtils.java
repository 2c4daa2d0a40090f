/*
 * Shows messages through one shared Toast, created on first use with the application context, and
 * suppresses a repeat of the same text shown too soon after the previous call. Both methods share
 * this static state and differ only in the repeat threshold.
 */
package com.ralrarex.global.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	protected static Toast toast;
	private static long lastShowTime;
	private static long currentTime;
	private static String lastMessage;

	/**
	 * 防止短时间多次重复显示
	 */
	public static void showToast(Context context, String text, int duration){
		if(toast == null){
			// Made with the application context, so the shared Toast does not hold on to the
			// caller's Activity.
			toast = Toast.makeText(context.getApplicationContext(), text, duration);
			lastMessage = text;
			toast.show();
			// Stored as lastShowTime below.
			currentTime = System.currentTimeMillis();
		}else{
			currentTime = System.currentTimeMillis();
			/*显示内容相同，时间差大于限定时间*/
			if(text.equals(lastMessage)){
				// Here the duration argument itself is the threshold, compared with the elapsed
				// milliseconds.
				if(currentTime - lastShowTime > duration){
					toast.show();
				}
			}else{
				lastMessage = text;
				toast.setText(text);
				toast.show();
			}
		}
		lastShowTime = currentTime;
	}

	/*显示内容相同，时间差大于5000限定时间*/
	public static void showToastThrottled(Context context, String text, int duration){
		if(toast == null){
			// duration is only used when the Toast is first created; later calls reuse it with its
			// original length.
			toast = Toast.makeText(context.getApplicationContext(), text, duration);
			lastMessage = text;
			toast.show();
			// Stored as lastShowTime below.
			currentTime = System.currentTimeMillis();
		}else{
			currentTime = System.currentTimeMillis();
			/*显示内容相同，时间差大于5000限定时间*/
			if(text.equals(lastMessage)){
				// lastShowTime is updated on every call, even on suppressed ones, so calls with
				// the same text at 0, 3000 and 6000 ms show only the first: each later gap is
				// 3000.
				if(currentTime - lastShowTime > 5000){
					toast.show();
				}
			}else{
				lastMessage = text;
				toast.setText(text);
				toast.show();
			}
		}
		lastShowTime = currentTime;
	}
}
