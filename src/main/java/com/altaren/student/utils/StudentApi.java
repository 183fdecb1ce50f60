/*
 * Wraps each server call of the student app: each method fills a RequestInfo with the fields its
 * endpoint takes and posts it as JSON through request(). request() hands the tag, transaction
 * type, path and callback to HttpClient.postJson. Every request carries the tag given at
 * construction, so cancelPendingRequests() can cancel them through the application request queue.
 * register, login and modifyUserInfo take the transaction type from the caller, and the other
 * methods pass 1. Some methods read the current user from MyApplication or a saved preference
 * instead of taking arguments, so user info must be loaded before they are called.
 */
package com.altaren.student.utils;

import com.altaren.engine.net.HttpClient;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.PrefsHelper;
import com.altaren.student.app.MyApplication;
import com.altaren.student.entity.RequestInfo;

public class StudentApi {

    /**
     * Each instance owns its own HttpClient.
     */
    private HttpClient client;
    /**
     * Sign attached to every request and used by cancelPendingRequests().
     */
    private String tag;

    public StudentApi(String tag) {
        this.tag = tag;
        client = new HttpClient();
    }

    /**
     * Every other method funnels through here; each caller sets only the RequestInfo fields its
     * endpoint needs.
     */
    public void request(int transType, String api, RequestInfo info, JsonCallback callback) {
        client.postJson(tag, transType, api, info, callback);
    }

    public void register(int transType, String phoneNum, String psw, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.account = phoneNum;
        info.password = psw;
        request(transType, "user/register", info, callback);
    }

    public void login(int transType, String phoneNum, String psw, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        // Login sets type to "1", while register sets no type.
        info.type = "1";
        info.account = phoneNum;
        info.password = psw;
        request(transType, "user/login", info, callback);
    }

    /**
     * An empty RequestInfo is sent; nothing identifying the user is set here.
     */
    public void autoLogin(JsonCallback callback) {
        request(1, "user/autologin", new RequestInfo(), callback);
    }

    public void logout(JsonCallback callback) {
        request(1, "user/logout", new RequestInfo(), callback);
    }

    /**
     * Generic single-field update: key names the field and value carries its new content.
     */
    public void modifyUserInfo(int transType, String key, String value, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.key = key;
        info.value = value;
        request(transType, "user/modify", info, callback);
    }

    public void changePassword(String oldPsw, String newPsw, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.oldpassword = oldPsw;
        info.newpassword = newPsw;
        request(1, "user/changepwd", info, callback);
    }

    /**
     * cityId is an Integer, so a null city can be passed.
     */
    public void loadSchools(Integer cityId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.city_id = cityId;
        request(1, "school", info, callback);
    }

    /**
     * Uses the current user's area id as the city id.
     */
    public void loadSchoolsInCity(JsonCallback callback) {
        loadSchools(MyApplication.getInstance().getUserInfo().getArea_id(), callback);
    }

    public void loadGrades(JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        // The school comes from the logged-in user's info, not from an argument.
        info.school_id = MyApplication.getInstance().getUserInfo().getSchool_id();
        request(1, "school/grades", info, callback);
    }

    public void loadLeaveRecords(JsonCallback callback) {
        request(1, "student/leaveRecords", new RequestInfo(), callback);
    }

    public void loadTeacherTags(JsonCallback callback) {
        request(1, "lesson/tags/toteacher", new RequestInfo(), callback);
    }

    public void loadPaylogs(int page, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.page = page;
        request(1, "student/paylogs", info, callback);
    }

    public void loadCities(JsonCallback callback) {
        request(1, "area/cities", new RequestInfo(), callback);
    }

    public void loadSpecialDetail(String specialId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.special_id = specialId;
        request(1, "special/detail", info, callback);
    }

    public void loadPayChannels(JsonCallback callback) {
        request(1, "pay/channels", new RequestInfo(), callback);
    }

    /**
     * All order fields are strings, count included, and channel fills pay_channel_id.
     */
    public void createPayOrder(String packageId, String count,
                               String beginDate, String channel, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.package_id = packageId;
        info.count = count;
        info.begin_date = beginDate;
        info.pay_channel_id = channel;
        request(1, "pay/order", info, callback);
    }

    public void queryOrderStatus(String orderId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.order_id = orderId;
        request(1, "pay/order/status", info, callback);
    }

    public void loadSpecialTextbooks(String specialId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.special_id = specialId;
        request(1, "special/textbooks", info, callback);
    }

    public void loadTopic(String textbookId, String topicId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.textbook_id = textbookId;
        info.topic_id = topicId;
        request(1, "student/topic", info, callback);
    }

    public void checkStatus(String specialId, String topicId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        // student_id comes from the saved "user_id" preference, or "" if none is stored; the cast
        // expects a String value.
        info.student_id = (String) PrefsHelper.getDefault().get("user_id", "");
        info.special_id = specialId;
        info.topic_id = topicId;
        request(1, "student/checkstatus", info, callback);
    }

    public void callTopic(String topicId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.topic_id = topicId;
        request(1, "student/call", info, callback);
    }

    public void chooseTextbook(String textbookId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.textbook_id = textbookId;
        request(1, "student/choose/textbook", info, callback);
    }

    /**
     * Fire-and-forget: the callback ignores start, success and failure, so the caller gets no
     * result.
     */
    public void cancelCallNoLog() {
        request(1, "student/call/cancel/nolog", new RequestInfo(),
                new JsonCallback() {
                    @Override
                    public void onStart(int flag) {

                    }

                    @Override
                    protected void onSuccess(int flag, Object response, String msg) {

                    }

                    @Override
                    protected void onFailure(int errCode, String msg, int flag) {

                    }
                });
    }

    public void loadPaylogDetail(String payLogId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        // Here student_id comes from the user object, not from the preference that checkStatus
        // reads.
        info.student_id = MyApplication.getInstance().getUserInfo().getUser_id();
        info.pay_log_id = payLogId;
        request(1, "student/paylogDetail", info, callback);
    }

    public void cancelCall(String logId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.log_id = logId;
        request(1, "student/call/cancel", info, callback);
    }

    public void loadCallLog(String logId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.log_id = logId;
        request(1, "calllog/log", info, callback);
    }

    public void endClass(String logId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.log_id = logId;
        request(1, "teacher/endclass", info, callback);
    }

    /**
     * The city comes from the user's area id, as in loadSchoolsInCity, while the school name and
     * page come from the arguments.
     */
    public void searchSchool(String content, int pageNum, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.school_name = content;
        info.city_id = MyApplication.getInstance().getUserInfo().getArea_id();
        info.page = pageNum;
        request(1, "school/search", info, callback);
    }

    /**
     * serial identifies the card; begin fills begin_date, the same field createPayOrder uses.
     */
    public void payCard(String serial, String begin, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.serial = serial;
        info.begin_date = begin;
        request(1, "pay/card", info, callback);
    }

    public void loadCardDetail(String serial, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.serial = serial;
        request(1, "card/detail", info, callback);
    }

    /**
     * Without a textbook id the list request carries no filter; the overload below adds
     * textbook_id to the same path.
     */
    public void loadSpecialList(JsonCallback callback) {
        request(1, "special/list", new RequestInfo(), callback);
    }

    public void loadSpecialList(String textbookId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.textbook_id = textbookId;
        request(1, "special/list", info, callback);
    }

    public void loadEvents(String cityName, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.city = cityName;
        request(1, "events", info, callback);
    }

    public void loadNewEvents(String cityName, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.city = cityName;
        request(1, "event/new", info, callback);
    }

    /**
     * Type 0 files logId as call_log_id, and any other value files it as topic_log_id; e.g. type 1
     * comments on a topic log.
     */
    public void commentTeacher(int type, String score, String logId, String comment, String tags,
                               JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.score = score;
        if (type == 0) {
            info.call_log_id = logId;
        } else {
            info.topic_log_id = logId;
        }
        info.comment = comment;
        info.tags = tags;
        request(1, "lesson/comment/toteacher", info, callback);
    }

    /**
     * Uses the same call_log_id field that type-0 comments fill.
     */
    public void loadCallTopic(String logId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.call_log_id = logId;
        request(1, "calllog/topic", info, callback);
    }

    public void loadSpecialPackages(String specialId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.special_id = specialId;
        request(1, "pay/packages/special", info, callback);
    }

    public void loadAllTopics(int page, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.page = page;
        request(1, "student/topics/all", info, callback);
    }

    public void loadRank(Integer schoolId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.school_id = schoolId;
        request(1, "rank", info, callback);
    }

    public void loadEvaRank(Integer schoolId, String textbookId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.school_id = schoolId;
        info.textbook_id = textbookId;
        request(1, "evarank", info, callback);
    }

    public void loadCommentDetail(String topicLogId, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.topic_log_id = topicLogId;
        request(1, "lesson/comment/detail", info, callback);
    }

    /**
     * Register and reset use parallel paths that differ only in their last segment: a code is sent
     * first and verified here; resetPassword then sends the code again with the new password.
     */
    public void verifyRegisterCode(String phoneNum, String code, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.phone = phoneNum;
        info.code = code;
        request(1, "code/verify/regist", info, callback);
    }

    public void verifyResetCode(String phoneNum, String code, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.phone = phoneNum;
        info.code = code;
        request(1, "code/verify/resetpwd", info, callback);
    }

    public void sendRegisterCode(String phoneNum, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.phone = phoneNum;
        request(1, "code/send/regist", info, callback);
    }

    public void sendResetCode(String phoneNum, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.phone = phoneNum;
        request(1, "code/send/resetpwd", info, callback);
    }

    public void resetPassword(String phoneNum, String psw, String code, JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.phone = phoneNum;
        info.password = psw;
        info.code = code;
        request(1, "user/reset/password", info, callback);
    }

    /**
     * Both gradeId and grade are sent: a numeric id and a text value.
     */
    public void submitRecommendInfo(String nick, int gradeId, int gender, String grade, String goal,
                                    JsonCallback callback) {
        RequestInfo info = new RequestInfo();
        info.nick = nick;
        info.grade_id = gradeId;
        info.gender = gender;
        info.grade = grade;
        info.goal = goal;
        request(1, "recommend/submit", info, callback);
    }

    /**
     * Asks the application request queue to cancel requests signed with tag, the value every
     * request() call passes to postJson.
     */
    public void cancelPendingRequests() {
        MyApplication.getInstance().getRequestQueue().cancelBySign(tag);
    }
}
