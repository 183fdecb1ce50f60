package com.altaren.student.utils;

import java.io.File;

import com.yanzhenjie.nohttp.FileBinary;
import com.altaren.engine.net.HttpClient;
import com.altaren.engine.net.JsonCallback;

public class AvatarUploader {

    private HttpClient client;
    public String tag;

    public AvatarUploader(String tag) {
        this.tag = tag;
        client = new HttpClient();
    }

    /**
     * tag fills uploadFile's first argument. The file is wrapped in the library's file type for
     * "user/avatar".
     */
    public void uploadAvatar(int transType, File file, JsonCallback callback) {
        client.uploadFile(tag, transType, "user/avatar", new FileBinary(file), callback);
    }
}
