/*
 * Robolectric calls onSetupApplicationState before each test's application is built. If an earlier
 * application instance exists, its queue's cancelAll drops the requests still pending.
 */
package com.altaren.test;

import com.altaren.engine.base.BaseApplication;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's app is set up, drops the last test's requests still on their way: the request queue
 * outlives the app that sent them.
 */
public class DropLastRequests implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (BaseApplication.getInstance() != null) {
            BaseApplication.getInstance().getRequestQueue().cancelAll();
        }
    }
}
