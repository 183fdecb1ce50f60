// Stand-in for the Weibo SDK's base share request (SDK not served by any registry), under the
// names the callers use: a is the transaction id.
package com.sina.weibo.sdk.api.share;

public abstract class b {

    public String a;
}
