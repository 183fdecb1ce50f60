/*
 * Parcelable record of one leave request: an id, the special's name, a start date and a day count,
 * all held and parcelled as strings in that order.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveRecordInfo implements Parcelable {

    //id号
    private String id;
    //专题名字
    private String special_name;
    //请假日期
    private String start_date;
    //请假天数
    private String days;

    /**
     * Delegates to the protected Parcel constructor below.
     */
    public static final Parcelable.Creator<LeaveRecordInfo> CREATOR = new Parcelable
            .Creator<LeaveRecordInfo>() {
        @Override
        public LeaveRecordInfo createFromParcel(Parcel source) {
            return new LeaveRecordInfo(source);
        }

        @Override
        public LeaveRecordInfo[] newArray(int size) {
            return new LeaveRecordInfo[size];
        }
    };

    public LeaveRecordInfo() {
    }

    /**
     * Must read in writeToParcel's order: id, special_name, start_date, days. All four are
     * strings, so a mismatch swaps values without any error.
     */
    protected LeaveRecordInfo(Parcel in) {
        this.id = in.readString();
        this.special_name = in.readString();
        this.start_date = in.readString();
        this.days = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.special_name);
        dest.writeString(this.start_date);
        dest.writeString(this.days);
    }

    /**
     * days is returned as the raw string; callers that need a number have to parse it and handle
     * null or non-numeric text.
     */
    public String getDays() {
        return days;
    }

    public String getId() {
        return id;
    }

    public String getSpecial_name() {
        return special_name;
    }

    /**
     * start_date is likewise an unparsed string.
     */
    public String getStart_date() {
        return start_date;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSpecial_name(String special_name) {
        this.special_name = special_name;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
