/*
 * Collects request parameters as public fields on a RequestData subclass. Every field is a public
 * reference type, so any field not assigned stays null.
 */
package com.altaren.student.entity;

import com.altaren.engine.net.entity.RequestData;

/**
 * 服务端请求参数包装模型
 */
@SuppressWarnings("all")
public class RequestInfo extends RequestData {

    public String student_id;
    public String newpassword;
    /**
     * Integer rather than int, so school_id, city_id, page, grade_id and gender stay null when
     * unset instead of defaulting to 0.
     */
    public Integer school_id;
    public Integer city_id;
    public String city;
    public String type;
    public String phone;
    public String code;
    public String password;
    public String nick;
    public String oldpassword;
    public String score;
    public String comment;
    public String account;
    public String value;
    public String serial;
    public String key;
    public String log_id;
    public String topic_log_id;
    public String topic_id;
    public String tags;//评价标签
    public String package_id;
    public String pay_channel_id;
    public String order_id;
    public String pay_log_id;
    public String count;
    public Integer page;
    public String call_log_id;
    public String special_id;
    public String begin_date;
    public String textbook_id;
    public String school_name;
    public Integer grade_id;
    public Integer gender;
    public String grade;
    public String goal;
}
