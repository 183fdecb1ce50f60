/*
 * Describes one topic tied to a special and a textbook, with its link strings and an integer
 * status, and parcels all eight fields in a fixed order. The ids and sort are kept as strings, so
 * nothing here orders or compares them as numbers.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicInfo implements Parcelable {
    private String id;
    private String topic_id;
    private String special_id;
    private String textbook_id;
    private String title;
    private String sort;
    private List<String> links;
    private int topic_status;

    public TopicInfo() {
    }

    /**
     * Reads by position to match writeToParcel. links uses createStringArrayList, the counterpart
     * of writeStringList, so a null list reads back as null and an empty list as empty.
     */
    protected TopicInfo(Parcel in) {
        id = in.readString();
        topic_id = in.readString();
        special_id = in.readString();
        textbook_id = in.readString();
        title = in.readString();
        sort = in.readString();
        links = in.createStringArrayList();
        topic_status = in.readInt();
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<String> getLinks() {
        return links;
    }

    public String getSort() {
        return sort;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public String getTextbook_id() {
        return textbook_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public int getTopic_status() {
        return topic_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public void setTextbook_id(String textbook_id) {
        this.textbook_id = textbook_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_status(int topic_status) {
        this.topic_status = topic_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(topic_id);
        dest.writeString(special_id);
        dest.writeString(textbook_id);
        dest.writeString(title);
        dest.writeString(sort);
        // writeStringList records the length before the strings, so topic_status after it is read
        // correctly only while the list writer and list reader stay paired.
        dest.writeStringList(links);
        dest.writeInt(topic_status);
    }

    /**
     * TextBookInfo also uses this creator to rebuild its topic list element by element.
     */
    public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
        @Override
        public TopicInfo createFromParcel(Parcel source) {
            return new TopicInfo(source);
        }

        @Override
        public TopicInfo[] newArray(int size) {
            return new TopicInfo[size];
        }
    };
}
