// Stand-in for the Weibo SDK's single message (SDK not served by any registry), under the names the
// callers use: a is its media object.
package com.sina.weibo.sdk.api;

public class a_2 {

    public ImageObject a;
}
