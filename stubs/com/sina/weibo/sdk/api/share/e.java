// Stand-in for the Weibo SDK's single-message share request (SDK not served by any registry),
// under the names the callers use: c is the message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.a_2;

public class e extends b {

    public a_2 c;
}
