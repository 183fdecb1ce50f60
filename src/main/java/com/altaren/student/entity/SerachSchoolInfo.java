/*
 * Holds one page of school search results: paging numbers plus a list of SchoolInfo items. It is
 * parcelled with the three ints first and the list last, the reverse of PurchaseRecord, where the
 * list comes first. The constructor reads in the same order as writeToParcel.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *
 *         搜索学校返回的分页数据
 */
public class SerachSchoolInfo implements Parcelable {
    /**
     * current_page, last_page and have_next are stored as given. This class does not check that
     * current_page is within last_page or that have_next agrees with them.
     */
    private int current_page;
    private int last_page;
    private int have_next;
    private List<SchoolInfo> data;

    public SerachSchoolInfo() {
    }

    public int getCurrent_page() {
        return current_page;
    }

    public List<SchoolInfo> getData() {
        return data;
    }

    public int getHave_next() {
        return have_next;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<SchoolInfo> data) {
        this.data = data;
    }

    public void setHave_next(int have_next) {
        this.have_next = have_next;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    protected SerachSchoolInfo(Parcel in) {
        current_page = in.readInt();
        last_page = in.readInt();
        have_next = in.readInt();
        // Each SchoolInfo is rebuilt through SchoolInfo.CREATOR, and a list written as null reads
        // back as null.
        data = in.createTypedArrayList(SchoolInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(current_page);
        dest.writeInt(last_page);
        dest.writeInt(have_next);
        dest.writeTypedList(data);
    }

    @SuppressWarnings("unused")
    public static final Creator<SerachSchoolInfo> CREATOR = new Creator<SerachSchoolInfo>() {
        @Override
        public SerachSchoolInfo createFromParcel(Parcel in) {
            return new SerachSchoolInfo(in);
        }

        @Override
        public SerachSchoolInfo[] newArray(int size) {
            return new SerachSchoolInfo[size];
        }
    };
}
