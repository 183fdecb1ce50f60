// Stand-in for the Weibo SDK's multi-message share request (SDK not served by any registry), under
// the names the callers use: c is the message.
package com.sina.weibo.sdk.api.share;

public class f extends b {

    public com.sina.weibo.sdk.api.b c;
}
