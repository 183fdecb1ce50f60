// Stand-in for the Weibo SDK's share API factory (SDK not served by any registry):
// createWeiboAPI(context, appKey) makes the share API.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI();
    }
}
