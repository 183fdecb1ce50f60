/*
 * Holds one special's display text, image fields, two user status codes and a type code as a plain
 * bean, and moves it between Android components through Parcel. The protected constructor and
 * writeToParcel handle all twelve fields in one shared order that differs from the declaration
 * order, and CREATOR is how the framework reaches that constructor.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialInfo implements Parcelable {
    /**
     * Public constants that this class does not use itself; special_type_id is a plain int, and
     * nothing here limits it to these values.
     */
    public static final int SPECIAL_MONTH_TAG = 1;
    public static final int SPECIAL_ONCE_TAG = 3;

    private String special_id;
    private int special_type_id;
    private String title;
    private String description;
    private String cover;
    private String logo;
    private String tips;
    private String detail_url;
    private int user_special_status;
    private int user_button_status;
    private String school_time;
    private String textbook_id;

    /**
     * Leaves every string null and every int 0 until the setters fill them one by one.
     */
    public SpecialInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, because Parcel values are positional. For
     * example, detail_url is read last here although it is declared earlier, so moving it on only
     * one side would shift every field after it.
     */
    protected SpecialInfo(Parcel in) {
        special_id = in.readString();
        special_type_id = in.readInt();
        title = in.readString();
        description = in.readString();
        cover = in.readString();
        logo = in.readString();
        tips = in.readString();
        user_special_status = in.readInt();
        user_button_status = in.readInt();
        school_time = in.readString();
        textbook_id = in.readString();
        detail_url = in.readString();
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getLogo() {
        return logo;
    }

    public String getSchool_time() {
        return school_time;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public int getSpecial_type_id() {
        return special_type_id;
    }

    public String getTextbook_id() {
        return textbook_id;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_button_status() {
        return user_button_status;
    }

    public int getUser_special_status() {
        return user_special_status;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public void setSpecial_type_id(int special_type_id) {
        this.special_type_id = special_type_id;
    }

    public void setTextbook_id(String textbook_id) {
        this.textbook_id = textbook_id;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_button_status(int user_button_status) {
        this.user_button_status = user_button_status;
    }

    public void setUser_special_status(int user_special_status) {
        this.user_special_status = user_special_status;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and the matching readString gives null back, so unset strings
        // survive the round trip; the ints are written as they are.
        dest.writeString(special_id);
        dest.writeInt(special_type_id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(cover);
        dest.writeString(logo);
        dest.writeString(tips);
        dest.writeInt(user_special_status);
        dest.writeInt(user_button_status);
        dest.writeString(school_time);
        dest.writeString(textbook_id);
        dest.writeString(detail_url);
    }

    /**
     * The framework finds this static field by name when unparceling. createFromParcel hands the
     * parcel to the protected constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<SpecialInfo> CREATOR = new Creator<SpecialInfo>() {
        @Override
        public SpecialInfo createFromParcel(Parcel source) {
            return new SpecialInfo(source);
        }

        @Override
        public SpecialInfo[] newArray(int size) {
            return new SpecialInfo[size];
        }
    };
}
