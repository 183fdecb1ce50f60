/*
 * A HashMap of request parameters. It starts with device type, app version, and the saved token
 * and city from the default preference store. getUrl appends the entries to a prefix as a query
 * string.
 */
package com.altaren.engine.utils;

import com.altaren.engine.base.BaseApplication;

import java.util.HashMap;

public class ParamUtil extends HashMap<String, Object> {

    public ParamUtil() {
        this.put("yoki_device_type", "2");
        this.put("yoki_app_version", AppInfoUtil.getVersionName(BaseApplication.getInstance()));
        // Token and city fall back to a single space when nothing is saved.
        this.put("yoki_token", PrefsHelper.getDefault().get("token", " "));
        this.put("yoki_city", PrefsHelper.getDefault().get("city", " "));

    }

    public String getUrl(String urlPrefix) {

        StringBuffer buffer = null;
        // HashMap iteration order is unspecified, so the order of parameters in the URL can differ
        // from one map to another.
        for (String key : this.keySet()) {
            // Each value is added through toString. For example, prefix "/items" with a=1 and b=2
            // gives "/items?a=1&b=2" in iteration order.
            String value = this.get(key).toString();

            // The first entry gets "?" and every later entry gets "&".
            if (buffer == null) {
                buffer = new StringBuffer();
                buffer.append("?");
            } else {
                buffer.append("&");
            }

            buffer.append(key).append("=").append(value);
        }

        return urlPrefix + buffer.toString();
    }

}
