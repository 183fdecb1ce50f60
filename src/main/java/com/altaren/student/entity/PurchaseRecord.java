/*
 * Wraps one page of purchase history: a list of PayLogInfo entries plus the page number and the
 * have_next flag. It parcels them with the list first, then page, then have_next. Each entry goes
 * through PayLogInfo's own writeToParcel and CREATOR.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PurchaseRecord implements Parcelable {
    private List<PayLogInfo> log;
    private int page;
    /**
     * The app treats this as a plain int flag and does no conversion to boolean.
     */
    private int have_next;

    /**
     * Private, so outside code gets instances only through CREATOR or the protected Parcel
     * constructor.
     */
    private PurchaseRecord() {
    }


    protected PurchaseRecord(Parcel in) {
        // createTypedArrayList rebuilds each element with PayLogInfo.CREATOR. It returns null if a
        // null list was written, so log may be null after unparcelling.
        log = in.createTypedArrayList(PayLogInfo.CREATOR);
        page = in.readInt();
        have_next = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHave_next() {
        return have_next;
    }

    public List<PayLogInfo> getLog() {
        return log;
    }

    public int getPage() {
        return page;
    }

    public void setHave_next(int have_next) {
        this.have_next = have_next;
    }

    public void setLog(List<PayLogInfo> log) {
        this.log = log;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay ahead of the two ints, matching the read order in the Parcel constructor.
        dest.writeTypedList(log);
        dest.writeInt(page);
        dest.writeInt(have_next);
    }

    @SuppressWarnings("unused")
    public static final Creator<PurchaseRecord> CREATOR = new Creator<PurchaseRecord>() {
        @Override
        public PurchaseRecord createFromParcel(Parcel in) {
            return new PurchaseRecord(in);
        }

        @Override
        public PurchaseRecord[] newArray(int size) {
            return new PurchaseRecord[size];
        }
    };
}
