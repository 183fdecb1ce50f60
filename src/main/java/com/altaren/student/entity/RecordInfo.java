/*
 * Describes one class session: topic and textbook titles, teacher name and avatar, comment flags,
 * total and earned scores, start and end times, a list of per-item ScoresInfo scores and the
 * teacher's comment. It moves through a Parcel in a fixed order: six strings, four ints, two
 * longs, the typed score list and finally teacher_comment. The Parcel constructor must read back
 * in exactly that sequence. The nested ScoresInfo entries are parcelled by ScoresInfo itself
 * through its CREATOR.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecordInfo implements Parcelable {
    private String topic_log_id;
    private String topic_id;
    private String topic_title;
    private String textbook_title;
    private String teacher_avatar;
    private String teacher_nick;
    /**
     * is_comment and is_student_commented are plain ints. This class does not convert them to
     * booleans, so callers compare against specific values themselves.
     */
    private int is_comment;
    private int is_student_commented;
    /**
     * total_score and student_score are independent ints; nothing here checks that student_score
     * stays within total_score.
     */
    private int total_score;//课程总分
    private int student_score;//学生课程总得分
    /**
     * begin_time and end_time are longs with no unit conversion or ordering check here, so this
     * class does not require end_time to be after begin_time.
     */
    private long begin_time;//开课时间
    private long end_time;//下课时间
    /**
     * Parcelled with writeTypedList and read back with createTypedArrayList using
     * ScoresInfo.CREATOR.
     */
    private List<ScoresInfo> scores;
    private String teacher_comment;//老师评价

    public RecordInfo() {
    }

    public long getBegin_time() {
        return begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public int getIs_student_commented() {
        return is_student_commented;
    }

    public List<ScoresInfo> getScores() {
        return scores;
    }

    public int getStudent_score() {
        return student_score;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public String getTeacher_comment() {
        return teacher_comment;
    }

    public String getTeacher_nick() {
        return teacher_nick;
    }

    public String getTextbook_title() {
        return textbook_title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_log_id() {
        return topic_log_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public void setIs_student_commented(int is_student_commented) {
        this.is_student_commented = is_student_commented;
    }

    public void setScores(List<ScoresInfo> scores) {
        this.scores = scores;
    }

    public void setStudent_score(int student_score) {
        this.student_score = student_score;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public void setTeacher_comment(String teacher_comment) {
        this.teacher_comment = teacher_comment;
    }

    public void setTeacher_nick(String teacher_nick) {
        this.teacher_nick = teacher_nick;
    }

    public void setTextbook_title(String textbook_title) {
        this.textbook_title = textbook_title;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_log_id(String topic_log_id) {
        this.topic_log_id = topic_log_id;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    /**
     * Must match writeToParcel step for step: six strings, four ints, two longs, the score list,
     * then teacher_comment. A Parcel stores values by position only, so inserting a field on one
     * side alone would shift each later value into the wrong field.
     */
    protected RecordInfo(Parcel in) {
        topic_log_id = in.readString();
        topic_id = in.readString();
        topic_title = in.readString();
        textbook_title = in.readString();
        teacher_avatar = in.readString();
        teacher_nick = in.readString();
        is_comment = in.readInt();
        is_student_commented = in.readInt();
        total_score = in.readInt();
        student_score = in.readInt();
        begin_time = in.readLong();
        end_time = in.readLong();
        // Returns null if scores was null when written, since writeTypedList records a null list
        // as a length of -1.
        scores = in.createTypedArrayList(ScoresInfo.CREATOR);
        teacher_comment = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic_log_id);
        dest.writeString(topic_id);
        dest.writeString(topic_title);
        dest.writeString(textbook_title);
        dest.writeString(teacher_avatar);
        dest.writeString(teacher_nick);
        dest.writeInt(is_comment);
        dest.writeInt(is_student_commented);
        dest.writeInt(total_score);
        dest.writeInt(student_score);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
        // teacher_comment follows the list, so the reader must consume the whole list before it
        // can reach this string.
        dest.writeTypedList(scores);
        dest.writeString(teacher_comment);
    }

    @SuppressWarnings("unused")
    public static final Creator<RecordInfo> CREATOR = new Creator<RecordInfo>() {
        @Override
        public RecordInfo createFromParcel(Parcel in) {
            return new RecordInfo(in);
        }

        @Override
        public RecordInfo[] newArray(int size) {
            return new RecordInfo[size];
        }
    };
}
