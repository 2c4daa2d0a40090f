/*
 * Abstract Application base that stores itself in a static field when constructed, so other code
 * can reach the running application through getInstance without holding a Context.
 */
package com.ralrarex.parttime.framework.base;

import android.app.Application;
import android.os.Handler;

import java.util.Hashtable;

public abstract class BaseApplication extends Application {
	public static BaseApplication instance; // The Single instance

	private static Hashtable<String, Object> objectCache;

	private static Handler handler = new UiHandler();

	/**
	 * Constructor
	 */
	protected BaseApplication() {
		instance = this;
		objectCache = new Hashtable<String, Object>();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public static BaseApplication getInstance() {
		// Fails fast if called before any subclass constructor has run, rather than returning
		// null.
		if (null == instance) {
			throw new IllegalStateException("Application is not created.");
		}
		return instance;
	}



}
