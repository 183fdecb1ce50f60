/*
 * Turns NoHttp string responses into typed callbacks. Each body is parsed as a ResponseData
 * envelope with a code, a message and data. Code 0 passes the data, converted to the subclass's
 * type argument, to onSuccess; other codes go to onRequestFailed, except 90004, which cancels
 * every queued request and broadcasts a token-expired intent. Transport failures and local parse
 * errors go to onException, and both paths end in onFailure, whose errorType may be a local
 * negative code, an HTTP status or a server code.
 */
package com.altaren.engine.net;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.altaren.engine.base.BaseApplication;
import com.altaren.engine.net.entity.ResponseData;
import com.altaren.engine.utils.LogUtil;
import com.altaren.engine.utils.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * JSON解析
 */

public abstract class JsonCallback<T> implements OnResponseListener<String> {
    /**
     * 解析T类型
     */
    protected Type dataType = resolveDataType(getClass());
    /**
     * Reads the type argument of the runtime class's direct superclass. For new
     * JsonCallback<UserInfo>(){...} the result is UserInfo; a raw subclass gives Object, which
     * means data is passed on unconverted.
     */
    private Type resolveDataType(Class<?> clz) {
        Type genType = clz.getGenericSuperclass();
        if (genType instanceof Class)//<analysis type, That is the current class>
        {
            return Object.class;
        }
        return ((ParameterizedType) genType).getActualTypeArguments()[0];
    }

    /**
     * Request started
     */
    @Override
    public abstract void onStart(int what);

    /**
     * Exceptions handling method
     * @param what
     *            Request classification
     * @param errorType
     *            Exception type classification
     * @param messageInfo
     *            Exception Description
     */
    public void onException(int what, int errorType, String messageInfo, String url) {
        LogUtil.info("网络请求异常--" + url + " -:- " + errorType + messageInfo);
        this.onFailure(what, messageInfo, errorType);
    }
    @Override
    public void onSucceed(int what, Response<String> response) {
        LogUtil.info("网络请求返回数据--" + url + " -:- " + response.responseCode() + " -:- " + response.get());
        try {
            ResponseData resBean = JSON.parseObject(response.get(), ResponseData.class);
            // A parse failure, or getCode on a null envelope, throws into the outer catch and
            // gives -3100.
            switch (resBean.getCode()) {
                case 0: {
                    // Any exception thrown in here, including one from the subclass's onSuccess,
                    // is reported as -3201 through onException.
                    try {
                        if (resBean.getData() != null) {

                            // With type Object the data is passed on as it is; the (T) cast is
                            // unchecked, so no conversion or type check happens.
                            if (!dataType.equals(Object.class)) {//返回的是实体类
                                T dataBean = JSON.parseObject(resBean.getData(), dataType);
                                onSuccess(what, dataBean, resBean.getMessage());
                            } else {//返回的是字符串
                                onSuccess(what, (T) resBean.getData(), resBean.getMessage());
                            }
                        } else {
                            // Null data still counts as success, with a null bean and the message
                            // set to "" when it is empty.
                            onSuccess(what, null, StringUtils.isEmpty(resBean.getMessage()) ? "" : resBean.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onException(what, -3201, BaseApplication.getInstance().getString(com.altaren.engine.R.string.generic_error), url);
                    }
                    return;
                }
                default:
                    // The test is strictly above 90000: 90001 gets the generic server-down text,
                    // while 90000 and below keep the server's own message.
                    if (resBean.getCode() > 90000) {
                        switch (resBean.getCode()) {
                            // For this code neither onSuccess nor onFailure is called; the
                            // broadcast is the only signal. cancelAll clears every pending request
                            // on the shared queue, not just those with this request's tag.
                            case 90004:{
                                // token expired: drop pending requests and notify the app
                                BaseApplication.getInstance().getRequestQueue().cancelAll();
                                BaseApplication.getInstance().sendBroadcast(new Intent("com.altaren.student.action.TOKEN_EXPIRED"));
                                break;
                            }
                            default: {
                                try {
                                    // The server code is kept as errorNo, but the message is
                                    // replaced by the local server-down string.
                                    onRequestFailed(what, url, resBean.getCode(),BaseApplication.getInstance().getString(com.altaren.engine.R.string.generic_server_down) );
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onException(what, -3202, BaseApplication.getInstance().getString(com.altaren.engine.R.string.generic_error), url);
                                }
                                break;
                            }
                        }
                    } else {
                        try {
                            // An exception thrown by onRequestFailed or by a subclass's onFailure
                            // becomes -3202.
                            onRequestFailed(what, url, resBean.getCode(),resBean.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            onException(what, -3202, BaseApplication.getInstance().getString(com.altaren.engine.R.string.generic_error), url);
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            onException(what, -3100, BaseApplication.getInstance().getString(com.altaren.engine.R.string.generic_error), url);
        }
    }
    /**
     * Request finished, after success or failure
     */
    @Override
    public void onFinish(int what) {
    }
    /**
     * Any failure that NoHttp reports gets the server-down message.
     */
    @Override
    public void onFailed(int what, Response<String> response) {
        // response.responseCode() is passed on as errorType, so it reaches onFailure through the same channel
        // as the local negative codes and the server codes.
        onException(what, response.responseCode(),
                BaseApplication.getInstance().getString(com.altaren.engine.R.string.generic_server_down), url);
    }

    /**
     * 请求成功
     *
     * @param what        请求识别码
     * @param resBean     返回实体类
     * @param messageInfo 返回新的提示信息
     */
    protected abstract void onSuccess(int what, T resBean, String messageInfo);

    /**
     * 请求失败，错误信息返回
     *
     * @param what
     *            Request classification
     * @param errorType
     *            Type of error
     * @param messageInfo
     *            Abnormal description returns the information ;
     */
    protected abstract void onFailure(int what, String messageInfo, int errorType);

    /**
     * 服务端异常处理
     *
     * @param what
     *            Request classification
     * @param errorNo
     *            Error code
     * @param messageInfo
     *            Abnormal description returns the information ;
     */
    public void onRequestFailed(int what, String urlStr, int errorNo, String messageInfo) {
        // Not abstract, so a subclass can override it to act on server codes; an override that
        // skips super stops onFailure from being called.
        LogUtil.info("网络请求失败--" + urlStr + " -:- " + errorNo + " - " + messageInfo);
        this.onFailure(what, messageInfo, errorNo);
    }

    /**
     * Holds one value per callback instance, so if a callback is reused for several requests, logs
     * and onRequestFailed show the URL from the last setUrl.
     */
    private String url;

    public void setUrl(String url) {
        LogUtil.info("网络请求创建--："+url);
        this.url = url;
    }
}
