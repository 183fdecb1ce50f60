/*
 * Groups a textbook id and title with its list of topics and parcels the whole tree, writing each
 * TopicInfo through its own writeToParcel.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TextBookInfo implements Parcelable{
    private String textbook_id;
    private String title;
    private List<TopicInfo> topics;

    public TextBookInfo() {
    }

    protected TextBookInfo(Parcel in) {
        textbook_id = in.readString();
        title = in.readString();
        // createTypedArrayList pairs with writeTypedList and rebuilds each element through
        // TopicInfo.CREATOR; a list written as null comes back as null, not as an empty list.
        topics = in.createTypedArrayList(TopicInfo.CREATOR);
    }

    public String getTextbook_id() {
        return textbook_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the held list itself, so changes made through it alter this object.
     */
    public List<TopicInfo> getTopics() {
        return topics;
    }

    public void setTextbook_id(String textbook_id) {
        this.textbook_id = textbook_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopics(List<TopicInfo> topics) {
        this.topics = topics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(textbook_id);
        dest.writeString(title);
        dest.writeTypedList(topics);
    }

    public static final Creator<TextBookInfo> CREATOR = new Creator<TextBookInfo>() {
        @Override
        public TextBookInfo createFromParcel(Parcel source) {
            return new TextBookInfo(source);
        }

        @Override
        public TextBookInfo[] newArray(int size) {
            return new TextBookInfo[size];
        }
    };
}
