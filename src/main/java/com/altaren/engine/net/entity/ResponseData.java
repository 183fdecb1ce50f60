/*
 * Plain bean for a response's code, message and data, with a getter and setter for each so a JSON
 * mapper or a caller can fill it. Nothing is checked, so unset fields read as 0 or null.
 */
package com.altaren.engine.net.entity;

/**
 * 返回数据 {code, message, data}. data is kept as JSON text and parsed by the callback.
 */
public class ResponseData {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
