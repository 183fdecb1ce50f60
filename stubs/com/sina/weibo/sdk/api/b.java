// Stand-in for the Weibo SDK's multi-part message (SDK not served by any registry), under the
// names the callers use: b is its image.
package com.sina.weibo.sdk.api;

public class b {

    public ImageObject b;
}
