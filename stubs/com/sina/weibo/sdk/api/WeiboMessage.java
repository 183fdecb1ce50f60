// Stand-in for the Weibo SDK's single message (SDK not served by any registry).
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public ImageObject mediaObject;
}
