// Stand-in for Agora's signalling client (SDK with native libraries, not served by any registry).
// No service behind it: login answers onLoginSuccess, as the service does for a good token, and
// logout of a logged-in account answers onLogout(0), a plain logout rather than a kick (103/207).
// Callbacks arrive on the main looper. The service's own events (a kick-out from another login)
// come from the host's side: callback() hands a test or a run the kept callback.
package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AgoraAPIOnlySignal {

    private static AgoraAPIOnlySignal instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NativeAgoraAPI.CallBack callBack;
    private boolean loggedIn;

    private AgoraAPIOnlySignal() {
    }

    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new AgoraAPIOnlySignal();
        }
        return instance;
    }

    public void callbackSet(NativeAgoraAPI.CallBack callBack) {
        this.callBack = callBack;
    }

    public static NativeAgoraAPI.CallBack callback() {
        return instance == null ? null : instance.callBack;
    }

    public void login(String appId, String account, String token, final int uid, String deviceId) {
        loggedIn = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onLoginSuccess(uid, 0);
                }
            }
        });
    }

    public void logout() {
        if (!loggedIn) {
            return;
        }
        loggedIn = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onLogout(0);
                }
            }
        });
    }
}
