/*
 * Course-card entity with three strings that travels between components as a Parcelable.
 * writeToParcel and CREATOR must agree on the field sequence. Adding or moving a field in only one
 * of them shifts every later string into the wrong field.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程卡：名称、详情和说明，按这个顺序写入Parcel
 */
public class CardInfo implements Parcelable {
    private String title;
    private String detail;
    private String description;

    /**
     * Factory the platform uses to rebuild a card. It creates an instance through the empty
     * constructor and assigns the fields directly.
     */
    public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator<CardInfo>() {

        @Override
        public CardInfo createFromParcel(Parcel source) {
            // Same order as writeToParcel.
            CardInfo cardInfo = new CardInfo();
            cardInfo.title = source.readString();
            cardInfo.detail = source.readString();
            cardInfo.description = source.readString();
            return cardInfo;
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };

    public CardInfo() {

    }

    @Override
    public int describeContents() {
        // Only strings are written and no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes and reads null strings, so a null field comes back as null.
        dest.writeString(this.title);
        dest.writeString(this.detail);
        dest.writeString(this.description);
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
