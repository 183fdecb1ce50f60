package com.altaren.student.shareproject.a;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.c;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.share.d;
import com.sina.weibo.sdk.api.share.e;
import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.j;
import com.sina.weibo.sdk.exception.WeiboException;
import com.altaren.engine.base.ActivityStack;
import com.altaren.student.app.MyApplication;
import com.altaren.student.shareproject.ShareInfo;

/**
 * Singleton tied to the activity on top at the last getInstance call. It is built again when
 * another activity is on top, so authorization never runs against a closed one.
 */
public class WeiboShareManager {

    private Activity activity = null;
    private d weiboApi = null;

    private static WeiboShareManager instance = null;

    private final String appKey = "YOUR_WEIBO_APP_KEY";

    private final String redirectUrl = "https://api.weibo.com/oauth2/default.html";

    private final String scope =
            "email,"
                    + "direct_messages_read,"
                    + "direct_messages_write,"
                    + "friendships_groups_read,"
                    + "friendships_groups_write,"
                    + "statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";

    private ShareInfo shareInfo;

    /**
     * The top activity is looked up on every call; a new one replaces the instance.
     */
    public static synchronized WeiboShareManager getInstance() {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (instance == null || instance.activity != topActivity) {
            instance = new WeiboShareManager(topActivity);
        }
        return instance;
    }

    public WeiboShareManager(Activity activity) {
        this.activity = activity;
        weiboApi = j.a(activity, appKey);
        weiboApi.c();
    }

    /**
     * Sends the request with the stored access token, or "" when none can be read. On success the
     * returned bundle replaces the stored token. Cancel and error are ignored, and callers discard
     * the result.
     */
    private boolean ssoAuthorize(com.sina.weibo.sdk.api.share.b request) {
        a_2 authInfo = new a_2(activity, appKey, redirectUrl, scope);
        b token = WeiboTokenStore.readToken(MyApplication.getInstance2());
        String accessToken = "";
        if (token != null) {
            accessToken = token.b();
        }
        return weiboApi.a(activity, request, authInfo, accessToken,
                new c() {
                    @Override
                    public void a(Bundle values) {
                        b newToken = b.a(values);
                        WeiboTokenStore.saveToken(MyApplication.getInstance2(), newToken);
                    }

                    @Override
                    public void a() {
                    }

                    @Override
                    public void a(WeiboException e) {
                    }
                });
    }

    private void sendMessage() {
        com.sina.weibo.sdk.api.b message = buildMessage();
        f request = new f();
        // The transaction id is the current millis, so two requests in the same millisecond share
        // an id.
        request.a = String.valueOf(System.currentTimeMillis());
        request.c = message;
        ssoAuthorize(request);
    }

    private void sendTextMessage() {
        com.sina.weibo.sdk.api.a_2 textObject = new com.sina.weibo.sdk.api.a_2();
        // An older client takes a single message; it carries the same media as buildMessage().
        textObject.a = buildMessage().b;
        e request = new e();
        request.a = String.valueOf(System.currentTimeMillis());
        request.c = textObject;
        ssoAuthorize(request);
    }

    private ImageObject buildImageObject() {
        ImageObject object = new ImageObject();
        object.a(shareInfo.getBitmap());
        return object;
    }

    /**
     * Stores info before sending because buildMessage and buildImageObject read the field, not a
     * parameter.
     */
    public void share(ShareInfo info) {
        shareInfo = info;

        // If weiboApi.a() is false, or b() is at least 10351, the sendMessage path is used. Only a
        // true a() with a lower b() uses sendTextMessage.
        if (weiboApi.a()) {
            if (weiboApi.b() >= 10351) {
                sendMessage();
            } else {
                sendTextMessage();
            }
        } else {
            sendMessage();
        }
    }

    /**
     * Only type 1 attaches media (the bitmap as an image). Any other type returns a message
     * without a media object.
     */
    public com.sina.weibo.sdk.api.b buildMessage() {
        com.sina.weibo.sdk.api.b message = new com.sina.weibo.sdk.api.b();
        switch (shareInfo.getType()) {
            case 1:
                message.b = buildImageObject();
                break;
        }
        return message;
    }
}
