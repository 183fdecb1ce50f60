/*
 * Sends the image in a ShareInfo to the Weibo client through its SDK, together with the stored
 * access token and the authorization info. share() records the info and picks the multi-message or
 * single-message request from the client's reported API level. Both paths build their media
 * through buildMessage() and end in ssoAuthorize(), which sends the request and saves any token
 * returned on completion into WeiboTokenStore. shareInfo is state that share() must set before
 * buildMessage() runs, since buildMessage() reads it directly.
 */
package com.altaren.student.shareproject.a;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.altaren.engine.base.ActivityStack;
import com.altaren.student.app.MyApplication;
import com.altaren.student.shareproject.ShareInfo;

/**
 * Singleton tied to the activity on top at the last getInstance call. It is built again when
 * another activity is on top, so authorization never runs against a closed one.
 */
public class WeiboShareManager {

    /**
     * Compared by identity in getInstance() to decide whether the singleton must be rebuilt.
     */
    private Activity activity = null;
    private IWeiboShareAPI weiboApi = null;

    private static WeiboShareManager instance = null;

    private final String appKey = "YOUR_WEIBO_APP_KEY";

    private final String redirectUrl = "https://api.weibo.com/oauth2/default.html";

    /**
     * Comma-separated permission list passed to AuthInfo together with the app key and redirect
     * URL.
     */
    private final String scope =
            "email,"
                    + "direct_messages_read,"
                    + "direct_messages_write,"
                    + "friendships_groups_read,"
                    + "friendships_groups_write,"
                    + "statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";

    /**
     * Set by share() and read by buildMessage() and buildImageObject(), so those two need share()
     * to have run first.
     */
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

    /**
     * The constructor is public, so an instance can also be built for a given activity outside
     * getInstance(); each construction registers the app with the SDK again.
     */
    public WeiboShareManager(Activity activity) {
        this.activity = activity;
        weiboApi = WeiboShareSDK.createWeiboAPI(activity, appKey);
        weiboApi.registerApp();
    }

    /**
     * Reads the saved token and sends the request with it; when no token is read, an empty
     * access-token string is passed instead.
     */
    private boolean ssoAuthorize(BaseRequest request) {
        AuthInfo authInfo = new AuthInfo(activity, appKey, redirectUrl, scope);
        Oauth2AccessToken token = WeiboTokenStore.readToken(MyApplication.getInstance());
        String accessToken = "";
        if (token != null) {
            accessToken = token.getToken();
        }
        return weiboApi.sendRequest(activity, request, authInfo, accessToken,
                new WeiboAuthListener() {
                    @Override
                    public void onComplete(Bundle values) {
                        // The returned bundle becomes a new token that is persisted, so later
                        // shares read it back; cancel and exceptions do nothing.
                        Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(values);
                        WeiboTokenStore.saveToken(MyApplication.getInstance(), newToken);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                    }
                });
    }

    private void sendMessage() {
        WeiboMultiMessage message = buildMessage();
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction id is the current time in milliseconds written as a decimal string.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        ssoAuthorize(request);
    }

    private void sendSingleMessage() {
        WeiboMessage singleMessage = new WeiboMessage();
        // An older client takes a single message; it carries the same media as buildMessage().
        singleMessage.mediaObject = buildMessage().imageObject;
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = singleMessage;
        ssoAuthorize(request);
    }

    /**
     * Wraps the ShareInfo bitmap in the SDK's image type; only buildMessage() calls it, for type
     * 1.
     */
    private ImageObject buildImageObject() {
        ImageObject object = new ImageObject();
        object.setImageObject(shareInfo.getBitmap());
        return object;
    }

    public void share(ShareInfo info) {
        shareInfo = info;

        // Without API support, or with support level 10351 or later, the sendMessage path is used.
        // Only a client supporting the API below that level uses sendSingleMessage.
        if (weiboApi.isWeiboAppSupportAPI()) {
            if (weiboApi.getWeiboAppSupportAPI() >= 10351) {
                sendMessage();
            } else {
                sendSingleMessage();
            }
        } else {
            sendMessage();
        }
    }

    /**
     * Only type 1 fills imageObject; any other type returns a message with no media set.
     */
    public WeiboMultiMessage buildMessage() {
        WeiboMultiMessage message = new WeiboMultiMessage();
        switch (shareInfo.getType()) {
            case 1:
                message.imageObject = buildImageObject();
                break;
        }
        return message;
    }
}
