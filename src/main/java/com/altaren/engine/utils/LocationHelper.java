/*
 * Wraps a location client configured for high-accuracy location with bd09ll coordinates, address,
 * location description and POI results. The client is created and given its options in the
 * constructor. Callers register listeners with addListener, then call start, and later call stop
 * and removeListener. start and stop check the client's started state, so repeated calls do
 * nothing extra.
 */
package com.altaren.engine.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    private LocationClientOption option;
    /**
     * Passed into the options once, when getOption first builds them. Changing it afterwards does
     * not reach the client.
     */
    private int scanSpan = 0;

    private LocationClient client = null;
    /**
     * Guards client creation and start/stop on this instance only. Other LocationHelper instances
     * have their own lock and client.
     */
    private Object lock = new Object();

    public LocationHelper(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getOption());
            }
        }
    }

    public LocationClientOption getOption() {
        // Built once and cached. Later calls return the same option object.
        if (option == null) {
            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            option.setCoorType("bd09ll");//设置返回的定位结果坐标系
            option.setScanSpan(scanSpan);//设置发起定位请求的间隔
            option.setIsNeedAddress(true);//设置是否需要地址信息
            option.setOpenGps(true);//设置是否使用gps
            option.setLocationNotify(false);//设置是否当GPS有效时定时输出GPS结果
            option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
            option.setIsNeedLocationPoiList(true);//设置是否需要POI结果
            option.setIgnoreKillProcess(false);//设置stop时是否不杀死定位进程
            option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
            option.setEnableSimulateGps(false);//设置是否允许gps仿真结果
        }
        return option;
    }

    public boolean addListener(BDLocationListener listener) {
        boolean result = false;
        // A null listener is skipped and false is returned. Otherwise, the listener is registered
        // and true is returned.
        if (listener != null) {
            client.registerLocationListener(listener);//注册监听函数
            result = true;
        }

        return result;
    }

    /**
     * 启动定位
     */
    public void start() {
        synchronized (lock) {
            // Only starts a client that is not already running.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * 取消监听
     */
    public void removeListener(BDLocationListener listener) {
        // A null listener is ignored.
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (lock) {
            // Only stops a client that is running.
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
