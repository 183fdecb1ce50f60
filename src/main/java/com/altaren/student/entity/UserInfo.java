/*
 * Holds one user's profile, school, token and call-channel fields and moves them three ways.
 * commit and newInstance save and load them through the default PrefsHelper store, Parcel carries
 * them across components, and BaseObservable reports changes to data-binding listeners. Each path
 * covers a different set of fields, so a value set on one instance may not reach an instance
 * rebuilt by another path. Only eight setters raise a property change; the rest just assign.
 */
package com.altaren.student.entity;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;

import com.altaren.engine.utils.PrefsHelper;

/**
 * Extending BaseObservable gives this object listener registration; that listener state is neither
 * parceled nor stored.
 */
public class UserInfo extends BaseObservable implements Parcelable {
    /**
     * Rebuilds from the default PrefsHelper store, using only the seventeen keys that commit writes.
     * account, email, address, status, student_status and call_log_id stay null or 0. The second
     * argument of each get is the default for that key.
     */
    public static UserInfo newInstance() {
        // Fields not read below, grade_id among them, keep the Java defaults from the no-arg
        // constructor.
        UserInfo info = new UserInfo();
        // get returns Object, so each cast succeeds only if the stored value has the type of its
        // default. That is String for thirteen keys and Integer for gender, area_id, school_id and
        // agora_id, and the Integer results are unboxed into int fields.
        info.token = (String) PrefsHelper.getDefault().get("token", "");
        info.user_id = (String) PrefsHelper.getDefault().get("user_id", "");
        info.avatar = (String) PrefsHelper.getDefault().get("avatar", "");
        info.nick = (String) PrefsHelper.getDefault().get("nick", "");
        info.real_name = (String) PrefsHelper.getDefault().get("real_name", "");
        info.phone = (String) PrefsHelper.getDefault().get("phone", "");
        info.birthday = (String) PrefsHelper.getDefault().get("birthday", "");
        info.gender = (Integer) PrefsHelper.getDefault().get("gender", 0);
        info.area_id = (Integer) PrefsHelper.getDefault().get("area_id", 0);
        info.area_name = (String) PrefsHelper.getDefault().get("area_name", "");
        info.school_id = (Integer) PrefsHelper.getDefault().get("school_id", 0);
        info.school_name = (String) PrefsHelper.getDefault().get("school_name", "");
        info.grade_name = (String) PrefsHelper.getDefault().get("grade_name", "");
        info.agora_id = (Integer) PrefsHelper.getDefault().get("agora_id", 0);
        info.signaling_key = (String) PrefsHelper.getDefault().get("signaling_key", "");
        info.channel_key = (String) PrefsHelper.getDefault().get("channel_key", "");
        info.channel_name = (String) PrefsHelper.getDefault().get("channel_name", "");
        return info;
    }

    /**
     * Writes the same seventeen keys that newInstance reads, so keep both lists in step when
     * persisting a new field. Fields not listed here do not survive a commit followed by
     * newInstance. No property-change notification is sent.
     */
    public void commit() {
        // Each put returns an object that takes the next put, so one chain writes all seventeen
        // keys. Key names here must match newInstance exactly, since a key read there but never
        // written falls back to its default.
        PrefsHelper.getDefault().put("token", token)
                .put("user_id", user_id)
                .put("avatar", avatar)
                .put("nick", nick)
                .put("real_name", real_name)
                .put("phone", phone)
                .put("birthday", birthday)
                .put("gender", gender)
                .put("area_id", area_id)
                .put("area_name", area_name)
                .put("school_id", school_id)
                .put("school_name", school_name)
                .put("grade_name", grade_name)
                .put("agora_id", agora_id)
                .put("signaling_key", signaling_key)
                .put("channel_key", channel_key)
                .put("channel_name", channel_name);
    }

    private String token;
    private String user_id;
    private String nick;
    private String real_name;
    private String avatar;
    private String phone;
    private String account;
    private String email;
    private int gender;
    private String birthday;
    private int area_id;
    private String address;
    private String area_name;
    private int school_id;
    private String school_name;
    private String grade_name;
    /**
     * grade_id is not parceled, not committed and not read by newInstance, so only this instance
     * and its setter carry it.
     */
    private int grade_id;
    /**
     * status is likewise missing from the parcel and from commit.
     */
    private int status;
    private int student_status;
    private String call_log_id;
    private int agora_id;
    private String signaling_key;
    /**
     * channel_key and channel_name go through commit and newInstance but not through the parcel,
     * so a copy rebuilt from a parcel has them null.
     */
    private String channel_key;
    private String channel_name;

    public UserInfo() {
    }

    /**
     * Reads twenty fields in the order writeToParcel writes them; grade_id, status, channel_key
     * and channel_name are not in the parcel and stay 0 or null. A new field must be read and
     * written at the same position on both sides.
     */
    protected UserInfo(Parcel in) {
        token = in.readString();
        user_id = in.readString();
        nick = in.readString();
        real_name = in.readString();
        avatar = in.readString();
        phone = in.readString();
        account = in.readString();
        email = in.readString();
        gender = in.readInt();
        birthday = in.readString();
        area_id = in.readInt();
        address = in.readString();
        area_name = in.readString();
        school_id = in.readInt();
        school_name = in.readString();
        grade_name = in.readString();
        student_status = in.readInt();
        call_log_id = in.readString();
        agora_id = in.readInt();
        signaling_key = in.readString();
    }

    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public int getAgora_id() {
        return agora_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCall_log_id() {
        return call_log_id;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getSignaling_key() {
        return signaling_key;
    }

    public String getChannel_key() {
        return channel_key;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public int getStatus() {
        return status;
    }

    public int getStudent_status() {
        return student_status;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgora_id(int agora_id) {
        this.agora_id = agora_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
        // notifyPropertyChanged, from BaseObservable, tells registered callbacks that the property
        // with this id changed. Each of the eight notifying setters passes its own fixed id.
        this.notifyPropertyChanged(3);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        this.notifyPropertyChanged(4);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        this.notifyPropertyChanged(5);
    }

    public void setCall_log_id(String call_log_id) {
        this.call_log_id = call_log_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
        this.notifyPropertyChanged(13);
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
        this.notifyPropertyChanged(14);
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public void setNick(String nick) {
        this.nick = nick;
        this.notifyPropertyChanged(16);
    }

    public void setPhone(String phone) {
        // Like every setter here without a notifyPropertyChanged call, this only assigns, and
        // listeners are not told that phone changed.
        this.phone = phone;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
        this.notifyPropertyChanged(20);
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
        this.notifyPropertyChanged(25);
    }

    public void setSignaling_key(String signaling_key) {
        this.signaling_key = signaling_key;
    }

    public void setChannel_key(String channel_key) {
        this.channel_key = channel_key;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudent_status(int student_status) {
        this.student_status = student_status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout shared with the protected constructor. Ints sit between
        // strings, so a write moved here without the matching read shifts every later value.
        dest.writeString(token);
        dest.writeString(user_id);
        dest.writeString(nick);
        dest.writeString(real_name);
        dest.writeString(avatar);
        dest.writeString(phone);
        dest.writeString(account);
        dest.writeString(email);
        dest.writeInt(gender);
        dest.writeString(birthday);
        dest.writeInt(area_id);
        dest.writeString(address);
        dest.writeString(area_name);
        dest.writeInt(school_id);
        dest.writeString(school_name);
        dest.writeString(grade_name);
        dest.writeInt(student_status);
        dest.writeString(call_log_id);
        dest.writeInt(agora_id);
        dest.writeString(signaling_key);
    }

    /**
     * Android finds this field by name to rebuild a UserInfo through the protected constructor;
     * newArray returns an array of nulls.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
