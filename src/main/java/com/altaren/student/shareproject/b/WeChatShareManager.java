/*
 * Sends a ShareInfo's bitmap to the WeChat client as an image message with a thumbnail. SharePopup
 * calls shareInfo(), which sets the scene from its flag and dispatches by type to shareImage().
 * shareImage() checks the client, builds the media message with a one-fifth-size PNG thumbnail,
 * and sends it to the scene held in sessionScene.
 */
package com.altaren.student.shareproject.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.shareproject.ShareInfo;

/**
 * Singleton tied to the top activity at the last use, built again when another one is on top, so
 * a closed activity is not kept. sessionScene is state that the last shareInfo call leaves behind,
 * defaulting to timeline.
 */
public class WeChatShareManager {

    private IWXAPI api;
    private Context context;

    private static WeChatShareManager instance = null;

    private final String appId = "YOUR_WECHAT_APP_ID";

    private boolean sessionScene = false;

    public static synchronized WeChatShareManager getInstance() {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (instance == null || instance.context != topActivity) {
            instance = new WeChatShareManager(topActivity);
        }
        return instance;
    }

    private WeChatShareManager(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, appId, true);
        // Registration happens each time the singleton is created.
        api.registerApp(appId);
    }

    /**
     * The prefix is followed by the current milliseconds, e.g. prefix "img" and time 123 give
     * "img123"; a null prefix adds nothing.
     */
    private String buildTransaction(String prefix) {
        return (prefix == null ? "" : prefix) + System.currentTimeMillis();
    }

    public void shareImage(Bitmap bitmap) {
        // An installed client and API support are both required; otherwise a toast is shown and
        // nothing is sent.
        if (!(api.isWXAppInstalled() && api.isWXAppSupportAPI())) {
            ToastUtils.show("分享失败");
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        // Integer division: a 1080 x 1920 bitmap gives a 216 x 384 thumbnail, which bitmapToBytes
        // recycles after encoding, while the full bitmap stays with imageObject.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap,
                bitmap.getWidth() / 5, bitmap.getHeight() / 5, true);
        message.thumbData = BitmapUtils.bitmapToBytes(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = message;
        req.scene = sessionScene ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public void shareInfo(ShareInfo shareInfo, boolean isTimeline) {
        // Set before dispatch so shareImage() reads the scene chosen for this call; a type other
        // than 1 sends nothing but still changes the scene.
        sessionScene = !isTimeline;
        switch (shareInfo.getType()) {
            case 1:
                shareImage(shareInfo.getBitmap());
                break;
        }
    }

    public IWXAPI getApi() {
        return api;
    }
}
