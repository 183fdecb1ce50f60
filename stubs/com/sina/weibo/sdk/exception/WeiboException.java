// Stand-in for the Weibo SDK's exception type (SDK not served by any registry).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
