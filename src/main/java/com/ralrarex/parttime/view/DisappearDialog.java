package com.ralrarex.parttime.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

public class DisappearDialog extends Dialog {

	int tick = 1;
	boolean running = true;
	int duration = 1000;

	private Thread timer = new DismissTimerThread(this);

	Handler handler = new DismissHandler(this);

	public DisappearDialog(Context context) {
		super(context);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void show() {
		super.show();
		// A Thread can start only once, so a second show on the same dialog
		// starts a fresh timer thread.
		if (timer.getState() != Thread.State.NEW) {
			running = true;
			timer = new DismissTimerThread(this);
		}
		timer.start();
	}

	@Override
	public void cancel() {
		this.running = false;
		super.cancel();
	}

}
