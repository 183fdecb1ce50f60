/*
 * Parcelable holder for a package order's id, a token string and a purchase status, all strings,
 * written and read in that order.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PayInfo implements Parcelable {

    // 　套餐订单id
    private String order_id;

    private String token_string;
    // 　购买状态
    private String status;
    /**
     * Rebuilds through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PayInfo> CREATOR = new Parcelable.Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    public PayInfo() {
    }

    /**
     * Reads order_id, token_string and status in writeToParcel's order; the strings may come back
     * null.
     */
    protected PayInfo(Parcel in) {
        this.order_id = in.readString();
        this.token_string = in.readString();
        this.status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.token_string);
        dest.writeString(this.status);
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * status is kept as a string, not a number, so callers compare text.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Returned as stored, with no decoding.
     */
    public String getToken_string() {
        return token_string;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken_string(String token_string) {
        this.token_string = token_string;
    }
}
