/*
 * Bundles a list of RankInfo entries, one separate RankInfo and a TextBookInfo into a single
 * Parcelable, and keeps the three in a fixed parcel order.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TotalRankInfo implements Parcelable {
    private List<RankInfo> rank;
    private RankInfo myRank;
    private TextBookInfo textbook;

    public TotalRankInfo() {
    }

    protected TotalRankInfo(Parcel in) {
        rank = in.createTypedArrayList(RankInfo.CREATOR);
        // readParcelable uses the given class loader to resolve the class name that
        // writeParcelable recorded; a null written there comes back as null.
        myRank = in.readParcelable(RankInfo.class.getClassLoader());
        textbook = in.readParcelable(TextBookInfo.class.getClassLoader());
    }

    public RankInfo getMyRank() {
        return myRank;
    }

    public List<RankInfo> getRank() {
        return rank;
    }

    public TextBookInfo getTextbook() {
        return textbook;
    }

    public void setMyRank(RankInfo myRank) {
        this.myRank = myRank;
    }

    public void setRank(List<RankInfo> rank) {
        this.rank = rank;
    }

    public void setTextbook(TextBookInfo textbook) {
        this.textbook = textbook;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written typed, without class names, while the two single objects go through
        // writeParcelable, which prefixes each with its class name. The constructor must use the
        // matching reader for each one, or the parcel is misread.
        dest.writeTypedList(rank);
        dest.writeParcelable(myRank, flags);
        dest.writeParcelable(textbook, flags);
    }

    public static final Creator<TotalRankInfo> CREATOR = new Creator<TotalRankInfo>() {
        @Override
        public TotalRankInfo createFromParcel(Parcel source) {
            return new TotalRankInfo(source);
        }

        @Override
        public TotalRankInfo[] newArray(int size) {
            return new TotalRankInfo[size];
        }
    };
}
