// Stand-in for the Weibo SDK's single message (SDK not served by any registry), under the name the
// callers use.
package com.sina.weibo.sdk.api;

public class a_2 {
}
