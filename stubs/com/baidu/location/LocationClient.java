// Stand-in for Baidu location's client (a device service; SDK not served by any registry).
// start() reports one fix, on the main looper, to each listener still registered while the client
// is still started: its city is the system property "location.city", and when that property is
// not set the fix fails (getCity() null). The client stays started until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;
    /**
     * Counts starts, so a fix posted before a stop and a new start is not reported as well.
     */
    private int starts;

    /**
     * The context is ignored here; the real client needs it to reach the location service.
     */
    public LocationClient(Context context) {
    }

    /**
     * Options are dropped here, while the real client applies them.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        final int start = ++starts;
        final BDLocation location = new BDLocation(System.getProperty("location.city"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || start != starts) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
