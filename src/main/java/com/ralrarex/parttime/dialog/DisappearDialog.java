/*
 * Dialog that starts disappearThread each time it is shown, if one is set, and clears the finished
 * flag when cancelled.
 */
package com.ralrarex.parttime.dialog;

import android.app.Dialog;
import android.content.Context;

public class DisappearDialog extends Dialog {
	private Thread disappearThread;
	private boolean finished;
	
	@Override
	public void show() {
		super.show();
		if (disappearThread != null) {
			disappearThread.start();
		}
	}

	@Override
	public void cancel() {
		finished = false;
		super.cancel();
	}

	protected DisappearDialog(Context context) {
		super(context);
	}
}
