/*
 * Parcelable payment channel entry holding an id, title, mark and logo url, all strings, parcelled
 * in that order. The CREATOR builds it through the implicit constructor and sets the fields
 * directly.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TAG_MARK_WX and TAG_MARK_ALIPAY below are fixed mark strings; nothing in this class compares
 * mark with them, so mark can hold any value received.
 */
public class PayChannel implements Parcelable {
    //微信支付
    public static final String TAG_MARK_WX = "pwx";
    //支付宝
    public static final String TAG_MARK_ALIPAY = "palipay";

    //支付编号
    private String pay_channel_id;
    //渠道名称
    private String title;
    //渠道标识
    private String mark;
    //　渠道logo地址
    private String logo_url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with createFromParcel: pay_channel_id, title, mark,
        // logo_url.
        dest.writeString(this.pay_channel_id);
        dest.writeString(this.title);
        dest.writeString(this.mark);
        dest.writeString(this.logo_url);
    }

    public static final Parcelable.Creator<PayChannel> CREATOR = new Parcelable.Creator<PayChannel>() {

        @Override
        public PayChannel createFromParcel(Parcel source) {
            // Reads the four strings back in write order; null strings stay null.
            PayChannel payChannel = new PayChannel();
            payChannel.pay_channel_id = source.readString();
            payChannel.title = source.readString();
            payChannel.mark = source.readString();
            payChannel.logo_url = source.readString();
            return payChannel;
        }

        @Override
        public PayChannel[] newArray(int size) {
            return new PayChannel[size];
        }
    };

    public String getLogo_url() {
        return logo_url;
    }

    /**
     * Returns the mark as received, with no case change or check against the constants above.
     */
    public String getMark() {
        return mark;
    }

    public String getPay_channel_id() {
        return pay_channel_id;
    }

    public String getTitle() {
        return title;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPay_channel_id(String pay_channel_id) {
        this.pay_channel_id = pay_channel_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
