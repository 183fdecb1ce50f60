// Stand-in for the Weibo SDK's authorization listener (SDK not served by any registry), under the
// names the callers use: a(Bundle) complete, a() cancel, a(WeiboException) error.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface c {

    void a(Bundle values);

    void a();

    void a(WeiboException e);
}
