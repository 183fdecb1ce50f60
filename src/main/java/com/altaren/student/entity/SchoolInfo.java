/*
 * Represents one school from a school search result: city, district, school type and school ids
 * plus the name, all as strings. It is parcelled as five strings in declaration order, and the
 * constructor reads them back in that same sequence. SerachSchoolInfo carries a list of these
 * through this class's CREATOR.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 *         搜索学校返回的学校信息，即学校列表项
 */
public class SchoolInfo implements Parcelable {
    /**
     * The ids are Strings here, while RequestInfo holds school_id and city_id as Integer, so
     * passing these values into a request needs a conversion.
     */
    private String city_id;
    private String district_id;
    private String name;
    private String school_type_id;
    private String school_id;

    public SchoolInfo() {
    }

    public String getCity_id() {
        return city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getName() {
        return name;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getSchool_type_id() {
        return school_type_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setSchool_type_id(String school_type_id) {
        this.school_type_id = school_type_id;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them. All five are strings, so
     * swapping any two on one side would exchange those values silently rather than fail.
     */
    protected SchoolInfo(Parcel in) {
        city_id = in.readString();
        district_id = in.readString();
        name = in.readString();
        school_type_id = in.readString();
        school_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city_id);
        dest.writeString(district_id);
        dest.writeString(name);
        dest.writeString(school_type_id);
        dest.writeString(school_id);
    }

    @SuppressWarnings("unused")
    public static final Creator<SchoolInfo> CREATOR = new Creator<SchoolInfo>() {
        @Override
        public SchoolInfo createFromParcel(Parcel in) {
            return new SchoolInfo(in);
        }

        @Override
        public SchoolInfo[] newArray(int size) {
            return new SchoolInfo[size];
        }
    };
}
