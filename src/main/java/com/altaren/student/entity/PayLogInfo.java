/*
 * Holds one payment log entry with its product details and carries it between Android components
 * as a Parcelable. Getters and setters expose the fields. The Parcel constructor and writeToParcel
 * move all fourteen fields through a Parcel in one fixed order, and CREATOR is how the framework
 * rebuilds instances from that stream. getOrderDetailString joins the order_detail array into one
 * newline-separated string. Adding a field means adding it at the same position in both the Parcel
 * constructor and writeToParcel.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 *         包含商品信息的支付日志
 */
public class PayLogInfo implements Parcelable {
    private String pay_log_id;
    private String package_id;
    private String package_title;
    private String package_logo_url;
    /**
     * The only long field, so it is parcelled with writeLong/readLong. Every other scalar here is
     * a String, including price, count and amount, and this class does no arithmetic on them.
     */
    private long pay_time;//unix时间戳；
    private String price;
    private String order_id;
    private String channel_name;
    private String channel_title;
    private String count;
    private String begin_date;//有效期
    private String order_time;//下单时间
    private String amount;//总金额
    private String[] order_detail;//订单商品条目

    public PayLogInfo() {
    }

    public String getAmount() {
        return amount;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getChannel_title() {
        return channel_title;
    }

    public String getCount() {
        return count;
    }

    /**
     * Puts a newline between each pair of order_detail entries and none after the last. For
     * example, {"Book x1", "Card x2"} gives "Book x1\nCard x2", a one-item array gives that item
     * alone, and an empty array gives "". order_detail must be set first, since its length is read
     * without a null check.
     */
    public String getOrderDetailString(){
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < order_detail.length; i++) {
            stringBuffer.append(order_detail[i]);
            if (i!=order_detail.length-1){
                stringBuffer.append("\n");
            }
        }
        return stringBuffer.toString();
    }

    public String[] getOrder_detail() {
        return order_detail;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_logo_url() {
        return package_logo_url;
    }

    public String getPackage_title() {
        return package_title;
    }

    public String getPay_log_id() {
        return pay_log_id;
    }

    public long getPay_time() {
        return pay_time;
    }

    public String getPrice() {
        return price;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setChannel_title(String channel_title) {
        this.channel_title = channel_title;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setOrder_detail(String[] order_detail) {
        this.order_detail = order_detail;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setPackage_logo_url(String package_logo_url) {
        this.package_logo_url = package_logo_url;
    }

    public void setPackage_title(String package_title) {
        this.package_title = package_title;
    }

    public void setPay_log_id(String pay_log_id) {
        this.pay_log_id = pay_log_id;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so a mismatch would shift each later value into the wrong field. For example, pay_time must
     * be read as a long between package_logo_url and price.
     */
    protected PayLogInfo(Parcel in) {
        pay_log_id = in.readString();
        package_id = in.readString();
        package_title = in.readString();
        package_logo_url = in.readString();
        pay_time = in.readLong();
        price = in.readString();
        order_id = in.readString();
        channel_name = in.readString();
        channel_title = in.readString();
        count = in.readString();
        begin_date = in.readString();
        order_time = in.readString();
        amount = in.readString();
        // createStringArray returns null when a null array was written, so order_detail can come
        // back null after a round trip.
        order_detail = in.createStringArray();
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_log_id);
        dest.writeString(package_id);
        dest.writeString(package_title);
        dest.writeString(package_logo_url);
        dest.writeLong(pay_time);
        dest.writeString(price);
        dest.writeString(order_id);
        dest.writeString(channel_name);
        dest.writeString(channel_title);
        dest.writeString(count);
        dest.writeString(begin_date);
        dest.writeString(order_time);
        dest.writeString(amount);
        // writeStringArray accepts null, writing it as a length of -1 that the constructor above
        // reads back as null.
        dest.writeStringArray(order_detail);
    }

    @SuppressWarnings("unused")
    public static final Creator<PayLogInfo> CREATOR = new Creator<PayLogInfo>() {
        @Override
        public PayLogInfo createFromParcel(Parcel in) {
            return new PayLogInfo(in);
        }

        @Override
        public PayLogInfo[] newArray(int size) {
            return new PayLogInfo[size];
        }
    };

}
