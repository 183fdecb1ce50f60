// Stand-in for the Weibo SDK's share API (SDK not served by any registry). No Weibo client behind
// it: registerApp() registers nothing, isWeiboAppSupportAPI() and getWeiboAppSupportAPI() answer as
// an installed client supporting multi-part messages would, and sendRequest(activity, request, ...)
// answers the listener's onComplete(Bundle) on the main looper with a uid and access token, and
// returns true.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class IWeiboShareAPI {

    IWeiboShareAPI() {
    }

    public boolean registerApp() {
        return true;
    }

    public boolean isWeiboAppSupportAPI() {
        return true;
    }

    public int getWeiboAppSupportAPI() {
        return 10351;
    }

    /**
     * Keeps the given token when there is one.
     */
    public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                               final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", "1000000001");
        values.putString("access_token", token == null || token.length() == 0 ? "weibo-stand-in-token" : token);
        values.putString("refresh_token", "");
        values.putString("expires_in", "86400");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(values);
                }
            }
        });
        return true;
    }
}
