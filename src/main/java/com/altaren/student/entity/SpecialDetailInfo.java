/*
 * Groups a SpecialInfo, a TextBookInfo and a tips string into one Parcelable. The two nested
 * objects go through writeParcelable and readParcelable, which store each object's class name
 * alongside its data, and the string follows them.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialDetailInfo implements Parcelable {
    private SpecialInfo special;
    private TextBookInfo textbook;
    private String school_time_tips;


    public SpecialDetailInfo() {
    }

    public String getSchool_time_tips() {
        return school_time_tips;
    }

    public SpecialInfo getSpecial() {
        return special;
    }

    public TextBookInfo getTextbook() {
        return textbook;
    }

    public void setSchool_time_tips(String school_time_tips) {
        this.school_time_tips = school_time_tips;
    }

    public void setSpecial(SpecialInfo special) {
        this.special = special;
    }

    public void setTextbook(TextBookInfo textbook) {
        this.textbook = textbook;
    }

    protected SpecialDetailInfo(Parcel in) {
        // The nested type's class loader is passed so the framework can locate the class named in
        // the parcel. A null object written earlier reads back as null.
        special = in.readParcelable(SpecialInfo.class.getClassLoader());
        textbook = in.readParcelable(TextBookInfo.class.getClassLoader());
        school_time_tips = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed unchanged into the nested objects' own writeToParcel calls, and special
        // must precede textbook to match the constructor.
        dest.writeParcelable(special, flags);
        dest.writeParcelable(textbook, flags);
        dest.writeString(school_time_tips);
    }

    @SuppressWarnings("unused")
    public static final Creator<SpecialDetailInfo> CREATOR = new Creator<SpecialDetailInfo>() {
        @Override
        public SpecialDetailInfo createFromParcel(Parcel in) {
            return new SpecialDetailInfo(in);
        }

        @Override
        public SpecialDetailInfo[] newArray(int size) {
            return new SpecialDetailInfo[size];
        }
    };
}
