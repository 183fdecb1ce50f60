/*
 * Persists a Weibo OAuth token's uid, access token, refresh token and expiry time in one
 * SharedPreferences file, and reads them back into a fresh token object. WeiboShareManager saves a
 * token after a completed authorization and reads one before each request.
 */
package com.altaren.student.shareproject.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboTokenStore {

    public static void saveToken(Context context, Oauth2AccessToken token) {
        // A null context or token is ignored and nothing is written.
        if (context == null || token == null) {
            return;
        }
        SharedPreferences sp =
                context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putString("refresh_token", token.getRefreshToken());
        editor.putLong("expires_in", token.getExpiresTime());
        // commit() writes synchronously, blocking until the values are stored.
        editor.commit();
    }

    public static Oauth2AccessToken readToken(Context context) {
        if (context == null) {
            return null;
        }
        // A non-null context always yields a token object; keys never saved read back as empty
        // strings and an expiry of 0.
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref =
                context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        token.setUid(pref.getString("uid", ""));
        token.setToken(pref.getString("access_token", ""));
        token.setRefreshToken(pref.getString("refresh_token", ""));
        token.setExpiresTime(pref.getLong("expires_in", 0));
        return token;
    }
}
