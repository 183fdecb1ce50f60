/*
 * Holds one page of log records with its totals: a record count, a time, an average and total
 * score, the page number and a have_next flag, plus the RecordInfo list. These values are parceled
 * in a fixed order. average_score is the only float and the rest are ints, so each read in the
 * constructor must use the same type as the write at that position.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicLogInfo implements Parcelable {
    private int total;
    private int user_time;
    private float average_score;
    private int total_score;
    private int page;
    private List<RecordInfo> log;
    /**
     * have_next is an int, not a boolean, and nothing here limits it to 0 or 1.
     */
    private int have_next;

    public TopicLogInfo() {
    }

    /**
     * log is rebuilt through RecordInfo.CREATOR between page and have_next, matching
     * writeToParcel. Its length is stored first, so a null list reads back as null.
     */
    protected TopicLogInfo(Parcel in) {
        total = in.readInt();
        user_time = in.readInt();
        average_score = in.readFloat();
        total_score = in.readInt();
        page = in.readInt();
        log = in.createTypedArrayList(RecordInfo.CREATOR);
        have_next = in.readInt();
    }

    public float getAverage_score() {
        return average_score;
    }

    public int getHave_next() {
        return have_next;
    }

    public List<RecordInfo> getLog() {
        return log;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_score() {
        return total_score;
    }

    public int getUser_time() {
        return user_time;
    }

    public void setAverage_score(float average_score) {
        this.average_score = average_score;
    }

    public void setHave_next(int have_next) {
        this.have_next = have_next;
    }

    public void setLog(List<RecordInfo> log) {
        this.log = log;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public void setUser_time(int user_time) {
        this.user_time = user_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(user_time);
        dest.writeFloat(average_score);
        dest.writeInt(total_score);
        dest.writeInt(page);
        dest.writeTypedList(log);
        dest.writeInt(have_next);
    }

    /**
     * Rebuilds instances through the protected constructor; newArray gives an unfilled array.
     */
    public static final Creator<TopicLogInfo> CREATOR = new Creator<TopicLogInfo>() {
        @Override
        public TopicLogInfo createFromParcel(Parcel source) {
            return new TopicLogInfo(source);
        }

        @Override
        public TopicLogInfo[] newArray(int size) {
            return new TopicLogInfo[size];
        }
    };
}
