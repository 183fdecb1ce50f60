/*
 * Promotion entity of five strings passed between components as a Parcelable. The write sequence
 * in writeToParcel must match the reads in CREATOR exactly. Adding, removing or reordering a field
 * in only one place makes every later string land in the wrong field. The getter and setter names
 * keep the underscore field names.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 促销活动：id、标题、详情链接、列表图片和弹窗广告图片，按这个顺序写入Parcel
 */
public class EventInfo implements Parcelable {
    private String id;
    private String title;
    private String link;
    private String title_picture;
    private String ad_picture;

    /**
     * Factory the platform uses to rebuild events from a parcel; it fills a fresh instance field
     * by field.
     */
    public static final Parcelable.Creator<EventInfo> CREATOR = new Parcelable.Creator<EventInfo>() {

        @Override
        public EventInfo createFromParcel(Parcel source) {
            // Same order as writeToParcel.
            EventInfo eventInfo = new EventInfo();
            eventInfo.id = source.readString();
            eventInfo.title = source.readString();
            eventInfo.link = source.readString();
            eventInfo.title_picture = source.readString();
            eventInfo.ad_picture = source.readString();
            return eventInfo;
        }

        @Override
        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };

    public EventInfo() {

    }

    @Override
    public int describeContents() {
        // Nothing but strings is written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings with no length or version header; the reader depends only on their count
        // and sequence.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeString(this.title_picture);
        dest.writeString(this.ad_picture);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getTitle_picture() {
        return title_picture;
    }

    public String getAd_picture() {
        return ad_picture;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle_picture(String title_picture) {
        this.title_picture = title_picture;
    }

    public void setAd_picture(String ad_picture) {
        this.ad_picture = ad_picture;
    }

}
