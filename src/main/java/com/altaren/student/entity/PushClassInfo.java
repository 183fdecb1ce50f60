/*
 * Models a pushed class-status message as a teacher id and a message type, parcelled as two
 * strings in the order teacher_id then type. The TEACHER_ACCEPT and TEACHER_RESUME constants give
 * the string values that type is compared with.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *         上课状态的推送数据转换模型
 */
public class PushClassInfo implements Parcelable {
    /**
     * type is a String, so compare it to these constants with equals rather than ==.
     */
    public static final String TEACHER_ACCEPT = "1";//接单
    public static final String TEACHER_RESUME = "3";//老师恢复上课

    private String teacher_id;
    private String type;//上课状态消息类型，1：接单成功。3：老师恢复上课

    public PushClassInfo() {
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getType() {
        return type;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reads teacher_id before type, the same order writeToParcel uses; both are strings, so
     * swapping one side alone would exchange them without any error.
     */
    protected PushClassInfo(Parcel in) {
        teacher_id = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teacher_id);
        dest.writeString(type);
    }

    @SuppressWarnings("unused")
    public static final Creator<PushClassInfo> CREATOR = new Creator<PushClassInfo>() {
        @Override
        public PushClassInfo createFromParcel(Parcel in) {
            return new PushClassInfo(in);
        }

        @Override
        public PushClassInfo[] newArray(int size) {
            return new PushClassInfo[size];
        }
    };
}
