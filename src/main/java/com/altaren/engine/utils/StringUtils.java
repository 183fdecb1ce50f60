/*
 * Helpers for strings, lists, resource strings and MD5 hashing; the resource lookup needs the
 * BaseApplication instance to exist.
 */
package com.altaren.engine.utils;

import com.altaren.engine.base.BaseApplication;

import java.security.MessageDigest;
import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * MD5, 32 位小写十六进制
     */
    public static String hash(String str) {
        try {
            StringBuilder hex = new StringBuilder();
            // The text is hashed as UTF-8 bytes. Each signed byte is masked to 0..255 and printed
            // as two hex digits, which always gives 32 lowercase characters; a byte of -1 becomes
            // ff.
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked exceptions, and the NullPointerException from a null input, all come out as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
