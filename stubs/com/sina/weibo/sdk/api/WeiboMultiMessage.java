// Stand-in for the Weibo SDK's multi-part message (SDK not served by any registry).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public ImageObject imageObject;
}
