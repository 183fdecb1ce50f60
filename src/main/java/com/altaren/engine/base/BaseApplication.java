/*
 * Application base that publishes itself as a static instance in onCreate, initializes NoHttp with
 * its logging off, and hands out one shared NoHttp request queue created on first use. getInstance
 * returns null until onCreate has run.
 */
package com.altaren.engine.base;

import android.app.Application;

import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.altaren.engine.utils.AppInfoUtil;

/**
 *  Application
 *  
 */

public abstract class BaseApplication extends Application {
	private static BaseApplication instance;
	private static RequestQueue requestQueue = null;

	public static synchronized BaseApplication getInstance() {
		return instance;
	}


	public RequestQueue getRequestQueue() {
		// lazy initialize the request queue, the queue instance will be
		// created when it is accessed for the first time
		if (requestQueue == null) {
			synchronized (BaseApplication.class) {
				if (requestQueue == null) {
					// Needs NoHttp.initialize from onCreate to have run first.
					requestQueue = NoHttp.newRequestQueue();
				}
			}
		}

		return requestQueue;
	}



	public boolean isMainProcess() {
		// An app's default process is named after its package, so the app's other processes return
		// false.
		return getPackageName().equals(AppInfoUtil.getProcessName(this));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		NoHttp.initialize(this);
		Logger.setTag("NoHttp");
		Logger.setDebug(false);
	}
}
