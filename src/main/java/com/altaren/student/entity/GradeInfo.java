/*
 * Parcelable pair of a grade id and a display name, written and read as two strings in that order.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GradeInfo implements Parcelable {

    private String grade_id;

    private String name;

    public static final Parcelable.Creator<GradeInfo> CREATOR = new Parcelable.Creator<GradeInfo>() {
        @Override
        public GradeInfo createFromParcel(Parcel source) {
            // Builds through the no-arg constructor and assigns the private fields directly, in
            // writeToParcel's order.
            GradeInfo gradeInfo = new GradeInfo();
            gradeInfo.grade_id = source.readString();
            gradeInfo.name = source.readString();
            return gradeInfo;
        }

        @Override
        public GradeInfo[] newArray(int size) {
            return new GradeInfo[size];
        }
    };

    public GradeInfo() {
    }

    /**
     * Either argument may be null; null strings survive a round trip through the Parcel.
     */
    public GradeInfo(String grade_id, String name) {
        this.grade_id = grade_id;
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Zero, because there are no file descriptors inside.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // grade_id first, then name, matching createFromParcel.
        dest.writeString(this.grade_id);
        dest.writeString(this.name);
    }

    public String getGrade_id() {
        return grade_id;
    }

    public String getName() {
        return name;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
