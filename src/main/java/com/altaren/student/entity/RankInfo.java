/*
 * Holds one entry in a course ranking: a student's score, rank, name and avatar as strings, plus
 * an int rankStyle. It is parcelled field by field in that order, with rankStyle written last as
 * an int. CREATOR rebuilds it through the protected Parcel constructor.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 *         课程排行信息
 */
public class RankInfo implements Parcelable {
    /**
     * score and rank are Strings, so any numeric ordering must parse them first; this class does
     * no comparison or sorting.
     */
    private String score;
    private String rank;
    private String student_name;
    private String student_avatar;
    private int rankStyle;//排行样式

    public RankInfo() {
    }

    public String getRank() {
        return rank;
    }

    public int getRankStyle() {
        return rankStyle;
    }

    public String getScore() {
        return score;
    }

    public String getStudent_avatar() {
        return student_avatar;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRankStyle(int rankStyle) {
        this.rankStyle = rankStyle;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStudent_avatar(String student_avatar) {
        this.student_avatar = student_avatar;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    /**
     * The four strings are read before the int, mirroring writeToParcel. Reordering either side
     * alone would read rankStyle from the wrong position in the Parcel.
     */
    protected RankInfo(Parcel in) {
        score = in.readString();
        rank = in.readString();
        student_name = in.readString();
        student_avatar = in.readString();
        rankStyle = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(score);
        dest.writeString(rank);
        dest.writeString(student_name);
        dest.writeString(student_avatar);
        dest.writeInt(rankStyle);
    }

    @SuppressWarnings("unused")
    public static final Creator<RankInfo> CREATOR = new Creator<RankInfo>() {
        @Override
        public RankInfo createFromParcel(Parcel in) {
            return new RankInfo(in);
        }

        @Override
        public RankInfo[] newArray(int size) {
            return new RankInfo[size];
        }
    };
}
