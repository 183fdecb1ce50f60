package com.altaren.student.shareproject.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.b;

/**
 * Stores a token's four fields under fixed keys in the "com_weibo_sdk_android" preferences file.
 * saveToken and readToken must use the same keys.
 */
public class WeiboTokenStore {

    public static void saveToken(Context context, b token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences sp =
                context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uid", token.a());
        editor.putString("access_token", token.b());
        editor.putString("refresh_token", token.c());
        editor.putLong("expires_in", token.d());
        // commit() writes synchronously before returning.
        editor.commit();
    }

    public static b readToken(Context context) {
        if (context == null) {
            return null;
        }
        // Returns null only for a null context. Missing entries come back as "" and an expiry of
        // 0.
        b token = new b();
        SharedPreferences pref =
                context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        token.a(pref.getString("uid", ""));
        token.b(pref.getString("access_token", ""));
        token.c(pref.getString("refresh_token", ""));
        // This a() call takes the long expiry. The String a() above takes uid.
        token.a(pref.getLong("expires_in", 0));
        return token;
    }
}
