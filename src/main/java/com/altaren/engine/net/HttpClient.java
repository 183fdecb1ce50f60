/*
 * Sends POST requests to the API through the application's shared NoHttp queue and reports results
 * to a JsonCallback. Both methods first give the callback the relative URL for logging. They then
 * fail locally with -1000 when the network is down or -3000 when the URL is empty, and map any
 * exception during building or queueing to -1100; each of these codes reaches the callback's
 * onFailure through onException. uploadFile sends the common client fields as form parameters plus
 * the file under "avatar", while postJson sends the whole RequestData as a JSON body.
 */
package com.altaren.engine.net;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.altaren.engine.base.BaseApplication;
import com.altaren.engine.net.entity.RequestData;
import com.altaren.engine.utils.LogUtil;
import com.altaren.engine.utils.NetworkUtils;
import com.altaren.engine.utils.StringUtils;

/**
 * 网络访问
 */
public class HttpClient {
    /**
     * Fetched from BaseApplication on the first request and then reused, so every HttpClient feeds
     * the same queue.
     */
    private RequestQueue requestQueue;

    /**
     * 上传文件(post)
     *
     * @param tag
     * @param what
     * @param urlStr
     * @param fileBinary
     * @param onResponseListener
     */
    public void uploadFile(String tag, int what, String urlStr, FileBinary fileBinary, JsonCallback onResponseListener) {
        // Set before any check, so even the early failures below are logged with this URL.
        onResponseListener.setUrl(urlStr);

        // 判断网络连接是否可用
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            onResponseListener
                    .onException(
                            what,
                            -1000,
                            BaseApplication.getInstance().getString(
                                    com.altaren.engine.R.string.no_internet), urlStr);
            return;
        }

        // An empty relative URL would address only the base URL itself, so it is rejected with
        // -3000 before a request is built.
        if (StringUtils.isEmpty(urlStr)) {
            onResponseListener.onException(what, -3000, BaseApplication.getInstance().getString(com.altaren.engine.R.string.generic_error), urlStr);
            return;
        }

        try {
            // The base comes from the api.base.url system property or the built-in default, and
            // urlStr is appended unchanged. With a base ending in "v2/" and urlStr "user/avatar",
            // the result ends in "v2/user/avatar", so urlStr should not start with a slash.
            String url_value = System.getProperty("api.base.url", "https://api.service.example/v2/") + urlStr;
            RequestData requestData = new RequestData();
            Request<String> request = NoHttp
                    .createStringRequest(url_value, RequestMethod.POST);
            // Requests that share a tag can be cancelled together through the queue by this sign.
            request.setCancelSign(tag);
            // The common client fields come from a fresh RequestData and travel as form fields
            // beside the file part.
            request.add("device_type", requestData.getDevice_type());
            request.add("os_version", requestData.getOs_version());
            request.add("app_version", requestData.getApp_version());
            request.add("app_package", requestData.getApp_package());
            request.add("channel_id", requestData.getChannel_id());
            request.add("token", requestData.getToken());
            request.add("sign", requestData.getSign());
            request.add("lang", requestData.getLang());
            request.add("timestamp", requestData.getTimestamp());
            request.add("avatar",fileBinary);
            LogUtil.info("网络请求数据--" + url_value + " -:- " + fileBinary.getFileName());
            if (requestQueue == null) {
                requestQueue = BaseApplication.getInstance().getRequestQueue();
            }
            // what is handed back to every callback method, so one listener can tell its requests
            // apart.
            requestQueue.add(what, request, onResponseListener);
        } catch (Exception e) {
            e.printStackTrace();
            // This failure is reported on the calling thread, not through the queue.
            onResponseListener.onException(
                    what,
                    -1100,
                    BaseApplication.getInstance().getString(
                            com.altaren.engine.R.string.generic_error), urlStr);
        }
    }

    /**
     * jsonpost请求
     *
     * @param tag                标志
     * @param what               请求识别码
     * @param urlStr             请求的URL
     * @param requestData        请求数据Bean
     * @param onResponseListener 回调监听
     */
    public void postJson(String tag, int what, String urlStr, RequestData requestData, JsonCallback onResponseListener) {
        onResponseListener.setUrl(urlStr);
        // 判断网络连接是否可用
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            onResponseListener
                    .onException(
                            what,
                            -1000,
                            BaseApplication.getInstance().getString(
                                    com.altaren.engine.R.string.no_internet), urlStr);
            return;
        }
        if (StringUtils.isEmpty(urlStr)) {
            onResponseListener.onException(what, -3000, BaseApplication.getInstance().getString(com.altaren.engine.R.string.generic_error), urlStr);
            return;
        }
        try {
            // Same base URL rule as in uploadFile.
            String url_value = System.getProperty("api.base.url", "https://api.service.example/v2/") + urlStr;
            Request<String> request = NoHttp
                    .createStringRequest(url_value, RequestMethod.POST);
            request.setCancelSign(tag);
            // the body carries the token and sign, so only the URL is logged
            LogUtil.info("网络请求数据--" + url_value);
            // The whole bean, token and sign included, becomes the JSON body, so no form
            // parameters are added.
            request.setDefineRequestBodyForJson(JSON.toJSONString(requestData));
            if (requestQueue == null) {
                requestQueue = BaseApplication.getInstance().getRequestQueue();
            }
            requestQueue.add(what, request, onResponseListener);
        } catch (Exception e) {
            e.printStackTrace();
            onResponseListener.onException(
                    what,
                    -1100,
                    BaseApplication.getInstance().getString(
                            com.altaren.engine.R.string.generic_error), urlStr);
        }
    }
}
