/*
 * Parcelable description of a purchasable course package: ids, names, description, price, prompt
 * text, logo url, suggestion type and message, and a special type id. It has no explicit
 * constructor. The CREATOR makes one with the default constructor and assigns each private field
 * directly, reading in the same order writeToParcel writes.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CoursePackageInfo implements Parcelable {

    /**
     * Simple class name for logging; it is static, so it is never parcelled.
     */
    public static final String TAG = CoursePackageInfo.class.getSimpleName();

    /**
     * Uncommented fields such as package_id, title, prompt_words and logo_url are plain strings
     * that may be null; writeString and readString carry null through unchanged.
     */
    private String package_id;
    //　专题id
    private String special_id;
    //套餐名
    private String name;

    private String title;
    //描述
    private String description;
    //　价格
    private double price;

    private String prompt_words;

    private String logo_url;
    //套餐类型
    private String suggest_type;
    //　推荐描述
    private String suggest_message;

    /**
     * This field is written last and read last; a field added after it must go at the end of both
     * sequences.
     */
    private int special_type_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.package_id);
        dest.writeString(this.special_id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        // price is a double, written and read as eight bytes with writeDouble and readDouble, so
        // its position must match exactly between the two sides.
        dest.writeDouble(this.price);
        dest.writeString(this.prompt_words);
        dest.writeString(this.logo_url);
        dest.writeString(this.suggest_type);
        dest.writeString(this.suggest_message);
        dest.writeInt(this.special_type_id);
    }

    public static final Parcelable.Creator<CoursePackageInfo> CREATOR = new Parcelable
            .Creator<CoursePackageInfo>() {

        @Override
        public CoursePackageInfo createFromParcel(Parcel source) {
            // Default constructor plus direct field stores; skipping a read here shifts every
            // later field onto the wrong data.
            CoursePackageInfo coursePackageInfo = new CoursePackageInfo();
            coursePackageInfo.package_id = source.readString();
            coursePackageInfo.special_id = source.readString();
            coursePackageInfo.name = source.readString();
            coursePackageInfo.title = source.readString();
            coursePackageInfo.description = source.readString();
            // readDouble pairs with the writeDouble for price and must stay sixth in the sequence.
            coursePackageInfo.price = source.readDouble();
            coursePackageInfo.prompt_words = source.readString();
            coursePackageInfo.logo_url = source.readString();
            coursePackageInfo.suggest_type = source.readString();
            coursePackageInfo.suggest_message = source.readString();
            // special_type_id is read with readInt to match the writeInt at the end of
            // writeToParcel.
            coursePackageInfo.special_type_id = source.readInt();
            return coursePackageInfo;
        }

        @Override
        public CoursePackageInfo[] newArray(int size) {
            return new CoursePackageInfo[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getName() {
        return name;
    }

    public String getPackage_id() {
        return package_id;
    }

    /**
     * A double, so a value such as 0.1 is held in binary form and sums of prices can show rounding
     * error; nothing here rounds it.
     */
    public double getPrice() {
        return price;
    }

    public String getPrompt_words() {
        return prompt_words;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public int getSpecial_type_id() {
        return special_type_id;
    }

    public String getSuggest_message() {
        return suggest_message;
    }

    public String getSuggest_type() {
        return suggest_type;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPrompt_words(String prompt_words) {
        this.prompt_words = prompt_words;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public void setSpecial_type_id(int special_type_id) {
        this.special_type_id = special_type_id;
    }

    public void setSuggest_message(String suggest_message) {
        this.suggest_message = suggest_message;
    }

    public void setSuggest_type(String suggest_type) {
        this.suggest_type = suggest_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
