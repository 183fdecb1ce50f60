// Stand-in for the Weibo SDK's base share request (SDK not served by any registry).
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
