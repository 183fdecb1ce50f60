/*
 * Application subclass that exposes itself as a static singleton, holds the current user info and
 * one shared StudentApi, and on startup sets up signalling and TCAgent.
 */
package com.altaren.student.app;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.BaseApplication;
import com.altaren.engine.utils.PrefsHelper;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;

public class MyApplication extends BaseApplication {

    private static MyApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public boolean debugMode;

    private UserInfo userInfo;
    private StudentApi httpHelper;

    public void saveUserInfo(UserInfo userInfo) {
        // Clearing comes first, so nothing commit writes can be removed by it; userInfo must be
        // non-null because commit is called on it.
        PrefsHelper.getDefault().clear();
        this.userInfo = userInfo;
        userInfo.commit();
    }

    public UserInfo getUserInfo() {
        if (userInfo == null)
            userInfo = UserInfo.newInstance();
        return userInfo;
    }

    public StudentApi getHttpHelper() {
        // One app-wide StudentApi with a fixed tag, unlike the per-class tags the base activity
        // and fragments use.
        if (httpHelper == null)
            httpHelper = new StudentApi("tag_http_post");
        return httpHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initSignal, which reads getInstance; signalling is set up only in the
        // main process.
        instance = this;
        // 初始化 signal
        if (isMainProcess())
            AgoraHelp.getInstance().initSignal();

        // TalkingData 初始化
        TCAgent.LOG_ON = false;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
    }
}
