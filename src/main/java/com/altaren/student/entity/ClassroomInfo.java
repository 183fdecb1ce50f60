/*
 * Parcelable bundle of what a classroom session carries: teacher details, call log id, topic,
 * courseware links, status, lesson length, a channel name and keys. Fourteen fields go through a
 * Parcel in one fixed order. writeToParcel writes them, and the protected constructor that CREATOR
 * calls reads them back. The two sequences must stay in step.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassroomInfo implements Parcelable {

    /**
     * Simple class name, usable as a log tag; it is static and not parcelled.
     */
    public static final String TAG = ClassroomInfo.class.getSimpleName();
    //老师id
    private String teacher_id;
    //老师名字
    private String teacher_name;
    //老师头像
    private String teacher_avatar;
    //日志id
    private String call_log_id;
    //课程主题
    private String title;
    //课件地址
    private List<String> links;
    //状态
    private int status;
    //主题id
    private String topic_id;
    //　课程时长
    private int class_time;

    /**
     * The four fields below have no note in the code; they travel like the rest, strings with
     * writeString and ints with writeInt, and default to null or 0 when never set.
     */
    private String channel_name;

    private String student_key;

    private String teacher_key;

    private int teacher_agora_id;

    private int special_time;

    public static final Parcelable.Creator<ClassroomInfo> CREATOR = new Parcelable.Creator<ClassroomInfo>() {

        @Override
        public ClassroomInfo createFromParcel(Parcel source) {
            return new ClassroomInfo(source);
        }

        @Override
        public ClassroomInfo[] newArray(int size) {
            return new ClassroomInfo[size];
        }
    };

    public ClassroomInfo() {
    }

    /**
     * Reads in writeToParcel's order; if the two disagree, later fields shift and ints may be read
     * from string data, giving mismatched values.
     */
    protected ClassroomInfo(Parcel in) {
        this.teacher_id = in.readString();
        this.teacher_name = in.readString();
        this.teacher_avatar = in.readString();
        this.call_log_id = in.readString();
        this.title = in.readString();
        // createStringArrayList returns a new ArrayList, so the restored object never shares its
        // list with the sender; a null list written by writeStringList reads back as null.
        this.links = in.createStringArrayList();
        this.status = in.readInt();
        this.topic_id = in.readString();
        // Unset ints such as class_time are parcelled as 0, so a restored 0 cannot be told apart
        // from one never set.
        this.class_time = in.readInt();
        this.channel_name = in.readString();
        this.student_key = in.readString();
        this.teacher_key = in.readString();
        this.teacher_agora_id = in.readInt();
        this.special_time = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teacher_id);
        dest.writeString(this.teacher_name);
        dest.writeString(this.teacher_avatar);
        dest.writeString(this.call_log_id);
        dest.writeString(this.title);
        // A null links list is written as a length of -1, which is how the read side knows to
        // return null.
        dest.writeStringList(this.links);
        dest.writeInt(this.status);
        dest.writeString(this.topic_id);
        dest.writeInt(this.class_time);
        dest.writeString(this.channel_name);
        dest.writeString(this.student_key);
        dest.writeString(this.teacher_key);
        dest.writeInt(this.teacher_agora_id);
        dest.writeInt(this.special_time);
    }

    public String getCall_log_id() {
        return call_log_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public int getClass_time() {
        return class_time;
    }

    /**
     * Returns the stored list itself, so a caller that edits it edits this object.
     */
    public List<String> getLinks() {
        return links;
    }

    public int getSpecial_time() {
        return special_time;
    }

    public int getStatus() {
        return status;
    }

    public String getStudent_key() {
        return student_key;
    }

    public int getTeacher_agora_id() {
        return teacher_agora_id;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_key() {
        return teacher_key;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setCall_log_id(String call_log_id) {
        this.call_log_id = call_log_id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setClass_time(int class_time) {
        this.class_time = class_time;
    }

    /**
     * Keeps the caller's list reference without copying.
     */
    public void setLinks(List<String> links) {
        this.links = links;
    }

    public void setSpecial_time(int special_time) {
        this.special_time = special_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudent_key(String student_key) {
        this.student_key = student_key;
    }

    public void setTeacher_agora_id(int teacher_agora_id) {
        this.teacher_agora_id = teacher_agora_id;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTeacher_key(String teacher_key) {
        this.teacher_key = teacher_key;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
