// Stand-in for the Weibo SDK's share API factory (SDK not served by any registry), under the name
// the callers use: a(context, appKey) makes the share API.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class j {

    public static d a(Context context, String appKey) {
        return new d();
    }
}
