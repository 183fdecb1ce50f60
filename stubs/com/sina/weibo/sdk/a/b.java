// Stand-in for the Weibo SDK's access token (SDK not served by any registry), under the names the
// callers use: a()/a(String) uid, b()/b(String) token, c()/c(String) refresh token, d()/a(long)
// expiry time in millis; a(Bundle) reads one from an authorization result.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b {

    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    /**
     * Reads "uid", "access_token", "refresh_token" and "expires_in" (seconds from now, as text).
     */
    public static b a(Bundle values) {
        b result = new b();
        result.a(values.getString("uid", ""));
        result.b(values.getString("access_token", ""));
        result.c(values.getString("refresh_token", ""));
        String expiresIn = values.getString("expires_in");
        if (expiresIn != null && expiresIn.length() > 0) {
            try {
                result.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
            } catch (NumberFormatException e) {
                result.a(0L);
            }
        }
        return result;
    }

    public String a() {
        return uid;
    }

    public void a(String uid) {
        this.uid = uid;
    }

    public String b() {
        return token;
    }

    public void b(String token) {
        this.token = token;
    }

    public String c() {
        return refreshToken;
    }

    public void c(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long d() {
        return expiresTime;
    }

    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
