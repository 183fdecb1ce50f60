/*
 * Carries one student's id, two integer status codes, a message and a call log id, and passes them
 * between Android components as a Parcelable. The protected constructor reads the five fields back
 * in the same order that writeToParcel emits them.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentInfo implements Parcelable {
    private String id;
    private int student_status;
    private int student_topic_status;
    private String message;
    private String call_log_id;

    public StudentInfo() {
    }

    /**
     * The order must stay id, student_status, student_topic_status, message, call_log_id to match
     * writeToParcel. The two ints sit between strings, so moving a read on one side only would
     * misread every value after it.
     */
    protected StudentInfo(Parcel in) {
        id = in.readString();
        student_status = in.readInt();
        student_topic_status = in.readInt();
        message = in.readString();
        call_log_id = in.readString();
    }

    public String getCall_log_id() {
        return call_log_id;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getStudent_status() {
        return student_status;
    }

    public int getStudent_topic_status() {
        return student_topic_status;
    }

    public void setCall_log_id(String call_log_id) {
        this.call_log_id = call_log_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStudent_status(int student_status) {
        this.student_status = student_status;
    }

    public void setStudent_topic_status(int student_topic_status) {
        this.student_topic_status = student_topic_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(student_status);
        dest.writeInt(student_topic_status);
        dest.writeString(message);
        dest.writeString(call_log_id);
    }

    /**
     * Unparceling looks this field up by name. newArray returns an array of nulls of the given
     * size.
     */
    public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
        @Override
        public StudentInfo createFromParcel(Parcel source) {
            return new StudentInfo(source);
        }

        @Override
        public StudentInfo[] newArray(int size) {
            return new StudentInfo[size];
        }
    };
}
