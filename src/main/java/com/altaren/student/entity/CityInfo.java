/*
 * Parcelable city record of four strings: area id, title, first letter and full name. The CREATOR
 * fills a no-arg instance by assigning the private fields directly, in the same order
 * writeToParcel writes them.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CityInfo implements Parcelable {
    private String area_id;
    private String title;
    private String first_letter;
    private String fullname;

    public static final Parcelable.Creator<CityInfo> CREATOR = new Parcelable.Creator<CityInfo>() {

        @Override
        public CityInfo createFromParcel(Parcel source) {
            // Fields are set directly instead of through a Parcel constructor, so a new field
            // needs a line both here and in writeToParcel at the same position.
            CityInfo cityInfo = new CityInfo();
            cityInfo.area_id = source.readString();
            cityInfo.title = source.readString();
            cityInfo.first_letter = source.readString();
            cityInfo.fullname = source.readString();
            return cityInfo;
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };

    public CityInfo() {

    }

    /**
     * Sets only title and first_letter; area_id and fullname stay null and are parcelled as null
     * strings. The super() call goes to Object.
     */
    public CityInfo(String title, String first_letter) {
        super();
        this.title = title;
        this.first_letter = first_letter;
    }

    @Override
    public int describeContents() {
        // Zero, because nothing here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area_id);
        dest.writeString(this.title);
        dest.writeString(this.first_letter);
        dest.writeString(this.fullname);
    }

    public String getArea_id() {
        return area_id;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public String getFullname() {
        return fullname;
    }

    public String getTitle() {
        return title;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
