/*
 * Builds the common header for network requests when an instance is constructed. The constructor
 * gathers device, app, channel, token, language and time values, then calls createSign last so the
 * signature covers values that are already set. The sign hashes the device type, OS string,
 * timestamp and APP_KEY joined by SPACE_TAG. The setters change single fields but never recompute
 * sign, so changing device_type, os_version or timestamp after construction leaves sign built from
 * the earlier values.
 */
package com.altaren.engine.net.entity;

import android.content.pm.PackageManager;

import com.altaren.engine.base.BaseApplication;
import com.altaren.engine.utils.AppInfoUtil;
import com.altaren.engine.utils.PrefsHelper;
import com.altaren.engine.utils.StringUtils;

import java.io.Serializable;

public class RequestData implements Serializable {
    //1.设备类型
    private String device_type = "2";
    //2.应用名称
    private String app_name = "yoki";
    //3.操作系统信息
    private String os_version;
    //4.应用版本
    private String app_version;
    //5.应用包名
    private String app_package;
    //6. channel_id
    private String channel_id;
    //7. channel
    private String channel;
    //8. token
    private String token;
    //9. lang
    private String lang;
    //10.时间戳
    private String timestamp;
    //11.签名
    private String sign;

    private static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Separator placed between each pair of fields in the string that createSign hashes.
     */
    private static final String SPACE_TAG = "_";

    public RequestData() {
        // Readable string of brand, model and OS release. It is part of the signed input, so any
        // change to its format also changes every sign.
        this.os_version = "手机品牌:" + android.os.Build.BRAND + "--" + "手机型号:" + android.os.Build.MODEL + " -:- " + "android SDK:" + android.os.Build.VERSION.RELEASE;
        this.app_version = AppInfoUtil.getVersionName(BaseApplication.getInstance());
        this.app_package = AppInfoUtil.getPackageName(BaseApplication.getInstance());
        this.channel_id = "0";
        try {
            // Channel is read from the application's manifest meta-data. If the package lookup
            // fails, the fixed fallback channel below is used instead.
            this.channel = AppInfoUtil.getApplicationInfo(BaseApplication.getInstance()).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            this.channel = "cyy";
        }
        // Default store token, or a single space when none is saved. The cast holds because
        // PrefsHelper.get returns a String when the default is a String.
        this.token = (String) PrefsHelper.getDefault().get("token", " ");
        this.lang = AppInfoUtil.getLanguage(BaseApplication.getInstance());
        // Whole seconds, not milliseconds: 12345678 ms becomes "12345".
        this.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Must stay after the timestamp assignment, because createSign reads timestamp, and
        // timestamp is null until that line runs.
        this.sign = this.createSign();
    }

    //签名 (设备类型 _ 操作系统信息 _ 时间戳 _ APP_KEY)
    private String createSign() {
        // For example, device type "2", the OS string S and timestamp "12345" hash the string
        // "2_S_12345_" followed by APP_KEY.
        return StringUtils.hash(this.device_type + SPACE_TAG + this.os_version + SPACE_TAG + this.timestamp + SPACE_TAG + APP_KEY);
    }


    public String getApp_name() {
        return app_name;
    }


    public String getApp_package() {
        return app_package;
    }


    public String getApp_version() {
        return app_version;
    }


    public String getChannel() {
        return channel;
    }


    public String getChannel_id() {
        return channel_id;
    }


    public String getDevice_type() {
        return device_type;
    }

    public String getLang() {
        return lang;
    }


    public String getOs_version() {
        return os_version;
    }


    public String getSign() {
        return sign;
    }


    public String getTimestamp() {
        return timestamp;
    }


    public String getToken() {
        return token;
    }


    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
