package com.altaren.student.utils;

import java.io.File;

import com.yanzhenjie.nohttp.FileBinary;
import com.altaren.engine.net.HttpClient;
import com.altaren.engine.net.JsonCallback;

public class AvatarUploader {

    private HttpClient client;
    public String userId;

    public AvatarUploader(String userId) {
        this.userId = userId;
        client = new HttpClient();
    }

    /**
     * userId fills uploadFile's first argument. The file is wrapped in the library's file type for
     * "user/avatar".
     */
    public void uploadAvatar(int transType, File file, JsonCallback callback) {
        FileBinary fileRequest = new FileBinary(file);
        client.uploadFile(userId, transType, "user/avatar", fileRequest, callback);
    }
}
