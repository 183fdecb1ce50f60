/*
 * Holds one scoring item from a class session: the item id, its Chinese label, the score, and a
 * description in both Chinese and English. It is parcelled as five strings in declaration order
 * and rebuilt by CREATOR, which RecordInfo uses for its scores list.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 *         上课得分详细信息 ，课程得分评分项
 */
public class ScoresInfo implements Parcelable {
    private String score_item_id;
    private String score_item_zh_cn;
    /**
     * score is a String, and this class does no parsing, so summing or comparing scores means
     * converting it first.
     */
    private String score;
    /**
     * The two description fields are independent; neither falls back to the other when null.
     */
    private String score_description_zh_cn;
    private String score_description_en;

    public ScoresInfo() {
    }

    public String getScore() {
        return score;
    }

    public String getScore_description_en() {
        return score_description_en;
    }

    public String getScore_description_zh_cn() {
        return score_description_zh_cn;
    }

    public String getScore_item_id() {
        return score_item_id;
    }

    public String getScore_item_zh_cn() {
        return score_item_zh_cn;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScore_description_en(String score_description_en) {
        this.score_description_en = score_description_en;
    }

    public void setScore_description_zh_cn(String score_description_zh_cn) {
        this.score_description_zh_cn = score_description_zh_cn;
    }

    public void setScore_item_id(String score_item_id) {
        this.score_item_id = score_item_id;
    }

    public void setScore_item_zh_cn(String score_item_zh_cn) {
        this.score_item_zh_cn = score_item_zh_cn;
    }

    /**
     * Reads the same five strings in the same order writeToParcel uses. Because every field is a
     * String, a mismatch would not throw; it would, for example, put the English description into
     * the Chinese field.
     */
    protected ScoresInfo(Parcel in) {
        score_item_id = in.readString();
        score_item_zh_cn = in.readString();
        score = in.readString();
        score_description_zh_cn = in.readString();
        score_description_en = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(score_item_id);
        dest.writeString(score_item_zh_cn);
        dest.writeString(score);
        dest.writeString(score_description_zh_cn);
        dest.writeString(score_description_en);
    }

    /**
     * RecordInfo passes this CREATOR to createTypedArrayList, so renaming or removing it breaks
     * RecordInfo's unparcelling.
     */
    @SuppressWarnings("unused")
    public static final Creator<ScoresInfo> CREATOR = new Creator<ScoresInfo>() {
        @Override
        public ScoresInfo createFromParcel(Parcel in) {
            return new ScoresInfo(in);
        }

        @Override
        public ScoresInfo[] newArray(int size) {
            return new ScoresInfo[size];
        }
    };
}
