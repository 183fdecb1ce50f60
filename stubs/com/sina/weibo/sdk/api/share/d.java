// Stand-in for the Weibo SDK's share API (SDK not served by any registry), under the names the
// callers use. No Weibo client behind it: c() registers nothing, a() and b() answer as an installed
// client supporting multi-part messages would, and a(activity, request, ...) answers the listener's
// a(Bundle) on the main looper with a uid and access token, and returns true.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.c;

public class d {

    d() {
    }

    public boolean c() {
        return true;
    }

    public boolean a() {
        return true;
    }

    public int b() {
        return 10351;
    }

    /**
     * Keeps the given token when there is one.
     */
    public boolean a(Activity activity, b request, a_2 authInfo, String token, final c listener) {
        final Bundle values = new Bundle();
        values.putString("uid", "1000000001");
        values.putString("access_token", token == null || token.length() == 0 ? "weibo-stand-in-token" : token);
        values.putString("refresh_token", "");
        values.putString("expires_in", "86400");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(values);
                }
            }
        });
        return true;
    }
}
