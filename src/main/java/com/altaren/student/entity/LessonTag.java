/*
 * Parcelable tag with an id and a text value, written and read as two strings in that order.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *　课程标签
 */
public class LessonTag implements Parcelable {

    private String tag_id;

    private String zh_cn;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * tag_id then zh_cn; createFromParcel reads the same two in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag_id);
        dest.writeString(this.zh_cn);
    }

    public static final Parcelable.Creator<LessonTag> CREATOR = new Parcelable.Creator<LessonTag>() {

        @Override
        public LessonTag createFromParcel(Parcel source) {
            // No constructor is declared, so the implicit one is used and the fields are set
            // directly.
            LessonTag lessonTag = new LessonTag();
            lessonTag.tag_id = source.readString();
            lessonTag.zh_cn = source.readString();
            return lessonTag;
        }

        @Override
        public LessonTag[] newArray(int size) {
            return new LessonTag[size];
        }
    };

    public String getTag_id() {
        return tag_id;
    }

    /**
     * Returns the stored string as is, possibly null if it was never set or was sent as null.
     */
    public String getZh_cn() {
        return zh_cn;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setZh_cn(String zh_cn) {
        this.zh_cn = zh_cn;
    }
}
