/*
 * Parcelable holder for a call-log record with a topic id, a status code and a log id, so it can
 * travel in Intents and Bundles.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CallLogInfo implements Parcelable {

    private String topic_id;

    private int status;

    private String log_id;

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CallLogInfo> CREATOR = new Parcelable.Creator<CallLogInfo>() {
        @Override
        public CallLogInfo createFromParcel(Parcel source) {
            return new CallLogInfo(source);
        }

        @Override
        public CallLogInfo[] newArray(int size) {
            return new CallLogInfo[size];
        }
    };

    public CallLogInfo() {
    }

    /**
     * Reads must follow writeToParcel's order exactly (topic_id, status, log_id); a swapped pair
     * of strings would silently swap the ids.
     */
    protected CallLogInfo(Parcel in) {
        this.topic_id = in.readString();
        this.status = in.readInt();
        this.log_id = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topic_id);
        // The strings may be null; writeString and readString carry null through.
        dest.writeInt(this.status);
        dest.writeString(this.log_id);
    }

    public String getLog_id() {
        return log_id;
    }

    public int getStatus() {
        return status;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
