// Stands in for the app's backend ("https://api.service.example/v2/"), which can't be had: a small in-memory HTTP server.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The app's backend, kept in memory and seeded from backend/backend-data.json.
 * POST /v2/&lt;path&gt; (a JSON body, or multipart for user/avatar) answers {"code","message","data"};
 * GET /files/&lt;name&gt; and GET /pages/&lt;name&gt; serve the pictures and pages it hands out.
 * "{host}" in the data stands for "http://127.0.0.1:&lt;port&gt;".
 */
public class BackendServer {

    /** Paths that need no logged-in user; every other one answers 90004 for a token it doesn't know. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "user/login", "user/register", "user/reset/password",
            "code/send/regist", "code/send/resetpwd", "code/verify/regist", "code/verify/resetpwd",
            "area/cities", "school", "school/search", "school/grades", "events", "event/new",
            "pay/channels", "lesson/tags/toteacher"));
    /** Fields kept on a user but never sent. */
    private static final List<String> HIDDEN = Arrays.asList("password", "textbooks", "records", "paylogs", "leave_records", "recommend");
    /** Fields that user/modify may change. */
    private static final List<String> MODIFIABLE = Arrays.asList(
            "nick", "real_name", "gender", "birthday", "email", "address", "area_id", "school_id", "grade_id");
    /** The common fields of every request (RequestData). */
    private static final List<String> COMMON = Arrays.asList("device_type", "app_name", "os_version",
            "app_version", "app_package", "channel_id", "channel", "token", "lang", "timestamp", "sign");
    private static final int PAGE_SIZE = 5;
    private static final int SCHOOL_PAGE_SIZE = 3;
    /** A 1x1 PNG, served for any picture the data names but no upload holds. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();  // by phone
    private final Map<String, JSONObject> tokens = new HashMap<>();       // token -> user
    private final Map<String, String> codes = new HashMap<>();            // phone -> last code sent
    private final Map<String, JSONObject> orders = new HashMap<>();       // order_id -> order
    private final Map<String, JSONObject> calls = new HashMap<>();        // call_log_id -> call
    private final Map<String, byte[]> files = new HashMap<>();            // uploaded files by name
    private final Random random = new Random();
    private int seq = 1000;
    private boolean teacherBusy;

    /** A failure, answered as {"code": code, "message": message}. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/backend-data.json")) {
            if (in == null) {
                throw new IOException("backend/backend-data.json is not on the class path");
            }
            data = JSON.parseObject(new String(readAll(in), UTF_8), Feature.OrderedField);
        }
        for (Object o : data.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            user.putIfAbsent("textbooks", new JSONObject(true));
            user.putIfAbsent("records", new JSONArray());
            user.putIfAbsent("paylogs", new JSONArray());
            user.putIfAbsent("leave_records", new JSONArray());
            users.put(user.getString("phone"), user);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return host() + "/v2/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("后端替身已启动：" + backend.baseUrl());
    }

    // ---- test hooks ----

    /** The last code "sent" to the phone (there is no SMS; it is also printed). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Marks an order paid, as the payment provider would, and adds its pay log. */
    public synchronized void markOrderPaid(String orderId) {
        JSONObject order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (!"0".equals(order.getString("status"))) {
            return;
        }
        order.put("status", "3");
        JSONObject pkg = order.getJSONObject("package");
        JSONObject channel = order.getJSONObject("channel");
        int count = order.getIntValue("count");
        double price = pkg.getDoubleValue("price");
        users.get(order.getString("phone")).getJSONArray("paylogs").add(0, obj(
                "pay_log_id", String.valueOf(++seq), "package_id", pkg.getString("package_id"),
                "package_title", pkg.getString("name"), "package_logo_url", pkg.getString("logo_url"),
                "pay_time", System.currentTimeMillis() / 1000, "price", String.format("%.2f", price),
                "order_id", orderId, "channel_name", channelName(channel), "channel_title", channel.getString("title"),
                "count", String.valueOf(count), "begin_date", order.getString("begin_date"),
                "order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                "amount", String.format("%.2f", price * count),
                "order_detail", new JSONArray(Arrays.<Object>asList(pkg.getString("name") + " × " + count))));
    }

    /** While busy, student/call answers 15004. */
    public synchronized void setTeacherBusy(boolean busy) {
        teacherBusy = busy;
    }

    // ---- HTTP ----

    private String host() {
        return "http://127.0.0.1:" + port();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/v2/") && "POST".equals(ex.getRequestMethod())) {
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                String answer = answer(path.substring(4), type, readAll(ex.getRequestBody()));
                send(ex, 200, "application/json; charset=utf-8", answer.getBytes(UTF_8));
            } else if (path.startsWith("/files/")) {
                String name = path.substring(7);
                byte[] file = file(name);
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "没有这个文件".getBytes(UTF_8));
                } else {
                    send(ex, 200, name.matches(".*\\.jpe?g") ? "image/jpeg" : "image/png", file);
                }
            } else if (path.startsWith("/pages/")) {
                JSONArray page = data.getJSONObject("pages").getJSONArray(path.substring(7));
                String title = page == null ? "页面不存在" : page.getString(0);
                String text = page == null ? "没有这个页面。" : page.getString(1);
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "没有这个地址".getBytes(UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private synchronized byte[] file(String name) {
        byte[] file = files.get(name);
        return file == null && name.matches(".*\\.(png|jpe?g|gif)") ? PIXEL : file;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private synchronized String answer(String path, String contentType, byte[] body) {
        JSONObject out;
        try {
            Map<String, byte[]> fileParts = new HashMap<>();
            JSONObject req = contentType.startsWith("multipart/form-data")
                    ? parseMultipart(body, contentType, fileParts)
                    : body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, UTF_8));
            JSONObject user = tokens.get(req.getString("token"));
            check(user != null || PUBLIC.contains(path), 90004, "登录已过期，请重新登录");
            out = obj("code", 0, "message", "成功", "data", route(path, req, user, fileParts));
        } catch (Fail f) {
            out = obj("code", f.code, "message", f.getMessage(), "data", null);
        } catch (RuntimeException e) {
            out = obj("code", 10000, "message", "请求有误：" + e, "data", null);
        }
        return JSON.toJSONString(out, SerializerFeature.WriteMapNullValue).replace("{host}", host());
    }

    private Object route(String path, JSONObject req, JSONObject user, Map<String, byte[]> fileParts) {
        switch (path) {
            case "user/login": return login(req);
            case "user/register": return register(req);
            case "user/autologin": return userOut(user, req.getString("token"));
            case "user/logout":
                tokens.remove(req.getString("token"));
                return null;
            case "user/modify":
                modify(user, req.getString("key"), req.getString("value"));
                return null;
            case "user/changepwd":
                check(user.getString("password").equals(req.getString("oldpassword")), 10005, "原密码错误");
                user.put("password", need(req, "newpassword", "请输入新密码"));
                return null;
            case "user/avatar": return avatar(user, fileParts.get("avatar"), req.getString("avatar_filename"));
            case "user/reset/password": return resetPassword(req);
            case "code/send/regist": return sendCode(req.getString("phone"), false);
            case "code/send/resetpwd": return sendCode(req.getString("phone"), true);
            case "code/verify/regist":
            case "code/verify/resetpwd":
                checkCode(req);
                return null;
            case "area/cities": return data.get("cities");
            case "school": return filter(data.getJSONArray("schools"), "city_id", req.getString("city_id"));
            case "school/search": return searchSchools(req);
            case "school/grades": return grades(req.getString("school_id"));
            case "events": return data.get("events");
            case "event/new": return last(data.getJSONArray("events"));
            case "special/list": return specials(user, req.getString("textbook_id"));
            case "special/detail": return specialDetail(user, req.getString("special_id"));
            case "special/textbooks": return textbooks(req.getString("special_id"));
            case "student/choose/textbook": return chooseTextbook(user, req.getString("textbook_id"));
            case "student/topic": return topic(req.getString("textbook_id"), req.getString("topic_id"));
            case "student/checkstatus": return studentStatus(user);
            case "student/call": return call(user, req.getString("topic_id"));
            case "student/call/cancel": return endCall(user, req.getString("log_id"), 5);
            case "student/call/cancel/nolog": return endCall(user, user.getString("call_log_id"), 5);
            case "calllog/topic": return classroom(user, req.getString("call_log_id"));
            case "calllog/log": return callLog(user, req.getString("log_id"));
            case "teacher/endclass": return endCall(user, req.getString("log_id"), 10);
            case "lesson/tags/toteacher": return data.get("lesson_tags");
            case "lesson/comment/toteacher": return comment(user, req);
            case "student/topics/all": return topicLog(user, page(req));
            case "lesson/comment/detail": return recordOut(record(user, req.getString("topic_log_id")));
            case "rank": return rank(user, req.getIntValue("school_id"), null);
            case "evarank": return rank(user, req.getIntValue("school_id"), req.getString("textbook_id"));
            case "student/leaveRecords": return user.get("leave_records");
            case "student/paylogs": return paylogs(user, page(req));
            case "student/paylogDetail":
                return known(user.getJSONArray("paylogs"), "pay_log_id", req.getString("pay_log_id"), "购买记录不存在");
            case "pay/packages/special":
                return filter(data.getJSONArray("packages"), "special_id", req.getString("special_id"));
            case "pay/channels": return data.get("channels");
            case "pay/order": return order(user, req);
            case "pay/order/status": return payInfo(order(user, req.getString("order_id")));
            case "card/detail": return cardOut(card(req.getString("serial")));
            case "pay/card": return activateCard(user, req);
            case "recommend/submit": return recommend(user, req);
            default: throw new Fail(90404, "接口不存在：" + path);
        }
    }

    // ---- users and codes ----

    private JSONObject login(JSONObject req) {
        JSONObject user = users.get(req.getString("account"));
        check(user != null, 10002, "该手机号未注册");
        check(user.getString("password").equals(req.getString("password")), 10003, "密码错误，请重新输入");
        return userOut(user, newToken(user));
    }

    private JSONObject register(JSONObject req) {
        String phone = phone(req.getString("account"));
        check(!users.containsKey(phone), 10006, "该手机号已注册");
        String id = String.valueOf(10000 + ++seq);
        JSONObject user = obj("user_id", id, "phone", phone, "account", phone,
                "password", need(req, "password", "请输入密码"));
        for (String key : Arrays.asList("nick", "real_name", "avatar", "email", "birthday", "address",
                "area_name", "school_name", "grade_id", "grade_name", "call_log_id")) {
            user.put(key, "");
        }
        for (String key : Arrays.asList("gender", "area_id", "school_id", "status", "student_status")) {
            user.put(key, 0);
        }
        user.putAll(obj("agora_id", 20000 + seq, "signaling_key", "sig-" + id,
                "channel_key", "check-key-" + id, "channel_name", "check_" + id, "textbooks", new JSONObject(true),
                "records", new JSONArray(), "paylogs", new JSONArray(), "leave_records", new JSONArray()));
        users.put(phone, user);
        return userOut(user, newToken(user));
    }

    private String newToken(JSONObject user) {
        String token = Long.toHexString(random.nextLong()) + Integer.toHexString(++seq);
        tokens.put(token, user);
        return token;
    }

    private static JSONObject userOut(JSONObject user, String token) {
        JSONObject out = copy(user);
        out.keySet().removeAll(HIDDEN);
        out.put("token", token);
        return out;
    }

    private void modify(JSONObject user, String key, String value) {
        check(MODIFIABLE.contains(key), 10008, "不能修改该项");
        value = value == null ? "" : value.trim();
        if (key.equals("gender") || key.equals("area_id") || key.equals("school_id")) {
            check(value.matches("\\d+"), 10009, "数值不正确");
            user.put(key, Integer.parseInt(value));
        } else {
            user.put(key, value);
        }
        if (key.equals("area_id")) {
            user.put("area_name", known(data.getJSONArray("cities"), "area_id", value, "城市不存在").getString("fullname"));
        } else if (key.equals("school_id")) {
            user.put("school_name", known(data.getJSONArray("schools"), "school_id", value, "学校不存在").getString("name"));
        } else if (key.equals("grade_id")) {
            user.put("grade_name", known(data.getJSONArray("grades"), "grade_id", value, "年级不存在").getString("name"));
        }
    }

    private JSONObject avatar(JSONObject user, byte[] file, String fileName) {
        check(file != null && file.length > 0, 10010, "请选择头像图片");
        String ext = fileName != null && fileName.matches(".*\\.jpe?g") ? ".jpg" : ".png";
        String name = "avatar-" + user.getString("user_id") + "-" + (++seq) + ext;
        files.put(name, file);
        user.put("avatar", "{host}/files/" + name);
        return obj("avatar", user.getString("avatar"));
    }

    private Object sendCode(String phone, boolean reset) {
        phone = phone(phone);
        check(reset || !users.containsKey(phone), 10006, "该手机号已注册");
        check(!reset || users.containsKey(phone), 10002, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] 验证码 " + phone + "：" + code);
        return null;
    }

    private void checkCode(JSONObject req) {
        String code = codes.get(req.getString("phone"));
        check(code != null && code.equals(req.getString("code")), 10007, "验证码错误");
    }

    private Object resetPassword(JSONObject req) {
        checkCode(req);
        JSONObject user = users.get(req.getString("phone"));
        check(user != null, 10002, "该手机号未注册");
        user.put("password", need(req, "password", "请输入密码"));
        codes.remove(req.getString("phone"));
        return null;
    }

    /** Keeps the wizard's answers; nick, gender and grade_id also change the user. */
    private Object recommend(JSONObject user, JSONObject req) {
        JSONObject answers = copy(req);
        answers.keySet().removeAll(COMMON);
        user.put("recommend", answers);
        for (String key : Arrays.asList("nick", "gender", "grade_id")) {
            if (answers.getString(key) != null) {
                modify(user, key, answers.getString(key));
            }
        }
        return null;
    }

    // ---- schools ----

    private JSONObject searchSchools(JSONObject req) {
        String name = req.getString("school_name") == null ? "" : req.getString("school_name").trim();
        JSONArray found = new JSONArray();
        for (Object o : filter(data.getJSONArray("schools"), "city_id", req.getString("city_id"))) {
            if (((JSONObject) o).getString("name").contains(name)) {
                found.add(o);
            }
        }
        int page = page(req);
        return obj("current_page", page,
                "last_page", Math.max(1, (found.size() + SCHOOL_PAGE_SIZE - 1) / SCHOOL_PAGE_SIZE),
                "have_next", page * SCHOOL_PAGE_SIZE < found.size() ? 1 : 0,
                "data", slice(found, page, SCHOOL_PAGE_SIZE));
    }

    /** The grades of the school's type; all of them for an unknown school. */
    private JSONArray grades(String schoolId) {
        JSONObject school = find(data.getJSONArray("schools"), "school_id", schoolId);
        return filter(data.getJSONArray("grades"), "school_type_id", school == null ? null : school.getString("school_type_id"));
    }

    // ---- specials, textbooks, topics ----

    /** A special as this user sees it: with the textbook the user chose for it. */
    private JSONObject special(JSONObject user, String id) {
        JSONObject special = copy(known(data.getJSONArray("specials"), "special_id", id, "课程不存在"));
        String textbookId = user.getJSONObject("textbooks").getString(id);
        special.put("textbook_id", textbookId == null ? "" : textbookId);
        return special;
    }

    /** All specials, or only the one a textbook belongs to. */
    private JSONArray specials(JSONObject user, String textbookId) {
        String only = textbookId == null || textbookId.isEmpty() ? null : textbook(textbookId).getString("special_id");
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray("specials")) {
            String id = ((JSONObject) o).getString("special_id");
            if (only == null || only.equals(id)) {
                out.add(special(user, id));
            }
        }
        return out;
    }

    private JSONObject specialDetail(JSONObject user, String id) {
        JSONObject special = special(user, id);
        String textbookId = special.getString("textbook_id");
        return obj("special", special,
                "textbook", textbookId.isEmpty() ? null : textbookOut(textbook(textbookId)),
                "school_time_tips", special.getString("school_time_tips"));
    }

    private JSONObject textbook(String id) {
        return known(data.getJSONArray("textbooks"), "textbook_id", id, "教材不存在");
    }

    private JSONArray textbooks(String specialId) {
        known(data.getJSONArray("specials"), "special_id", specialId, "课程不存在");
        JSONArray out = new JSONArray();
        for (Object o : filter(data.getJSONArray("textbooks"), "special_id", specialId)) {
            out.add(textbookOut((JSONObject) o));
        }
        return out;
    }

    private JSONObject chooseTextbook(JSONObject user, String id) {
        JSONObject textbook = textbook(id);
        user.getJSONObject("textbooks").put(textbook.getString("special_id"), id);
        return textbookOut(textbook);
    }

    private static JSONObject textbookOut(JSONObject textbook) {
        JSONArray topics = new JSONArray();
        for (int i = 0; i < textbook.getJSONArray("topics").size(); i++) {
            topics.add(topicOut(textbook, i));
        }
        return obj("textbook_id", textbook.getString("textbook_id"), "title", textbook.getString("title"), "topics", topics);
    }

    /** Topic i of a textbook; its id is the textbook id and the number ("101"); status 2 played, 1 playing. */
    private static JSONObject topicOut(JSONObject textbook, int i) {
        String id = textbook.getString("textbook_id") + String.format("%02d", i + 1);
        int played = textbook.getIntValue("played");
        JSONArray links = new JSONArray();
        for (Object name : textbook.getJSONArray("links")) {
            links.add("{host}/files/" + name);
        }
        return obj("id", id, "topic_id", id, "special_id", textbook.getString("special_id"),
                "textbook_id", textbook.getString("textbook_id"), "title", textbook.getJSONArray("topics").getString(i),
                "sort", "第" + (i + 1) + "课", "links", links, "topic_status", i < played ? 2 : i == played ? 1 : 0);
    }

    /** A topic by id; with no topic id, the textbook's current one. */
    private JSONObject topic(String textbookId, String topicId) {
        if (topicId == null || topicId.isEmpty()) {
            JSONObject textbook = textbook(textbookId);
            return topicOut(textbook, Math.min(textbook.getIntValue("played"), textbook.getJSONArray("topics").size() - 1));
        }
        for (Object o : data.getJSONArray("textbooks")) {
            for (Object topic : textbookOut((JSONObject) o).getJSONArray("topics")) {
                if (topicId.equals(((JSONObject) topic).getString("topic_id"))) {
                    return (JSONObject) topic;
                }
            }
        }
        throw new Fail(10030, "课题不存在");
    }

    // ---- calls and classes ----

    private JSONObject studentStatus(JSONObject user) {
        boolean inCall = user.getIntValue("student_status") == 2;
        return obj("id", user.getString("user_id"), "student_status", user.getIntValue("student_status"),
                "student_topic_status", 1, "message", inCall ? "你有一节课尚未结束" : "老师在线，可以呼叫老师上课",
                "call_log_id", user.getString("call_log_id"));
    }

    /** Calls the teacher: makes a call log, and the user is in a call (student_status 2) until it ends. */
    private JSONObject call(JSONObject user, String topicId) {
        JSONObject topic = topic(null, topicId);
        check(!teacherBusy, 15004, "老师们都在上课，请稍后再呼叫");
        String id = String.valueOf(++seq);
        JSONObject special = known(data.getJSONArray("specials"), "special_id", topic.getString("special_id"), "课程不存在");
        JSONObject classroom = copy(data.getJSONObject("teacher"));
        classroom.putAll(obj("call_log_id", id, "title", topic.getString("title"), "links", topic.get("links"),
                "status", 1, "topic_id", topicId, "class_time", 0, "channel_name", "class_" + id,
                "student_key", "student-key-" + id, "teacher_key", "teacher-key-" + id,
                "special_time", special.getIntValue("special_time")));
        calls.put(id, obj("classroom", classroom, "topic", topic, "user", user, "started", System.currentTimeMillis()));
        user.put("student_status", 2);
        user.put("call_log_id", id);
        return classroom;
    }

    private JSONObject callOf(JSONObject user, String id) {
        JSONObject call = id == null ? null : calls.get(id);
        check(call != null && call.get("user") == user, 15010, "通话记录不存在");
        return call;
    }

    private JSONObject classroom(JSONObject user, String id) {
        JSONObject call = callOf(user, id);
        JSONObject classroom = copy(call.getJSONObject("classroom"));
        classroom.put("class_time", (int) ((System.currentTimeMillis() - call.getLongValue("started")) / 1000));
        return classroom;
    }

    private JSONObject callLog(JSONObject user, String id) {
        JSONObject call = callOf(user, id);
        return obj("topic_id", call.getJSONObject("topic").getString("topic_id"),
                "status", call.getJSONObject("classroom").getIntValue("status"), "log_id", id);
    }

    /** Ends a call: status 5 cancelled, 10 class over (which adds a record with the call's id). */
    private Object endCall(JSONObject user, String id, int status) {
        if (status == 5 && (id == null || id.isEmpty())) {
            return null; // nothing to cancel
        }
        JSONObject call = callOf(user, id);
        JSONObject classroom = call.getJSONObject("classroom");
        if (classroom.getIntValue("status") == 1) {
            classroom.put("status", status);
            if (status == 10) {
                JSONObject topic = call.getJSONObject("topic");
                user.getJSONArray("records").add(0, obj("topic_log_id", id, "topic_id", topic.getString("topic_id"),
                        "topic_title", topic.getString("title"),
                        "textbook_title", textbook(topic.getString("textbook_id")).getString("title"),
                        "is_comment", 0, "is_student_commented", 0, "begin_time", call.getLongValue("started") / 1000,
                        "end_time", System.currentTimeMillis() / 1000, "scores", new JSONArray(), "teacher_comment", ""));
            }
        }
        if (id.equals(user.getString("call_log_id"))) {
            user.put("student_status", 0);
            user.put("call_log_id", "");
        }
        return null;
    }

    // ---- records, comments, ranks ----

    private JSONObject record(JSONObject user, String id) {
        return known(user.getJSONArray("records"), "topic_log_id", id, "上课记录不存在");
    }

    /** A record as RecordInfo: its scores (1..5 per item in the data) spelt out, with the teacher. */
    private JSONObject recordOut(JSONObject record) {
        JSONObject teacher = data.getJSONObject("teacher");
        JSONArray given = record.getJSONArray("scores");
        JSONArray scores = new JSONArray();
        int total = 0;
        for (int i = 0; i < given.size(); i++) {
            int score = given.getIntValue(i);
            JSONObject item = data.getJSONArray("score_items").getJSONObject(i);
            JSONArray level = data.getJSONArray("score_levels").getJSONArray(Math.max(0, Math.min(4, score - 1)));
            scores.add(obj("score_item_id", item.getString("id"), "score_item_zh_cn", item.getString("zh_cn"),
                    "score", String.valueOf(score), "score_description_zh_cn", level.getString(0),
                    "score_description_en", level.getString(1)));
            total += score;
        }
        JSONObject out = copy(record);
        out.putAll(obj("teacher_avatar", teacher.getString("teacher_avatar"), "teacher_nick", teacher.getString("teacher_name"),
                "scores", scores, "total_score", 5 * given.size(), "student_score", total));
        return out;
    }

    private Object comment(JSONObject user, JSONObject req) {
        String id = req.getString("call_log_id") != null ? req.getString("call_log_id") : req.getString("topic_log_id");
        JSONObject record = record(user, id);
        check(record.getIntValue("is_student_commented") == 0, 30002, "你已经评价过这节课了");
        record.putAll(obj("is_student_commented", 1, "student_star", need(req, "score", "请给老师打分"),
                "student_comment", req.getString("comment"), "student_tags", req.getString("tags")));
        return null;
    }

    private JSONObject topicLog(JSONObject user, int page) {
        JSONArray records = user.getJSONArray("records");
        int minutes = 0;
        int total = 0;
        int scored = 0;
        for (Object o : records) {
            JSONObject record = recordOut((JSONObject) o);
            minutes += (record.getLongValue("end_time") - record.getLongValue("begin_time")) / 60;
            if (!record.getJSONArray("scores").isEmpty()) {
                total += record.getIntValue("student_score");
                scored++;
            }
        }
        JSONArray log = new JSONArray();
        for (Object o : slice(records, page, PAGE_SIZE)) {
            log.add(recordOut((JSONObject) o));
        }
        return obj("total", records.size(), "user_time", minutes,
                "average_score", scored == 0 ? 0f : Math.round(10f * total / scored) / 10f, "total_score", total,
                "page", page, "log", log, "have_next", page * PAGE_SIZE < records.size() ? 1 : 0);
    }

    /**
     * The students of a school by the total of their lesson scores, or of the scores on one textbook's lessons
     * (textbook 1 when none is named); myRank is the user's own place and score.
     */
    private JSONObject rank(JSONObject user, int schoolId, String textbookId) {
        String only = textbookId == null || !textbookId.isEmpty() ? textbookId : "1";
        List<JSONObject> ranks = new ArrayList<>();
        JSONObject myRank = null;
        for (JSONObject student : users.values()) {
            if (student.getIntValue("school_id") != schoolId) {
                continue;
            }
            int score = 0;
            for (Object o : student.getJSONArray("records")) {
                JSONObject record = (JSONObject) o;
                if (only == null || only.equals(topic(null, record.getString("topic_id")).getString("textbook_id"))) {
                    score += recordOut(record).getIntValue("student_score");
                }
            }
            JSONObject row = obj("score", String.valueOf(score), "student_name", student.getString("nick"),
                    "student_avatar", student.getString("avatar"));
            ranks.add(row);
            if (student == user) {
                myRank = row;
            }
        }
        ranks.sort((a, b) -> b.getIntValue("score") - a.getIntValue("score"));
        for (int i = 0; i < ranks.size(); i++) {
            ranks.get(i).put("rank", String.valueOf(i + 1));
        }
        return obj("rank", ranks, "myRank", myRank == null ? null : copy(myRank),
                "textbook", only == null ? null : textbookOut(textbook(only)));
    }

    // ---- paying ----

    private JSONObject paylogs(JSONObject user, int page) {
        JSONArray logs = user.getJSONArray("paylogs");
        return obj("log", slice(logs, page, PAGE_SIZE), "page", page, "have_next", page * PAGE_SIZE < logs.size() ? 1 : 0);
    }

    /** Makes an unpaid order (status "0") whose token_string is a charge for the payment SDK. */
    private JSONObject order(JSONObject user, JSONObject req) {
        JSONObject pkg = known(data.getJSONArray("packages"), "package_id", req.getString("package_id"), "套餐不存在");
        JSONObject channel = known(data.getJSONArray("channels"), "pay_channel_id", req.getString("pay_channel_id"), "请选择支付方式");
        String begin = need(req, "begin_date", "请选择开课日期");
        String count = req.getString("count") == null || req.getString("count").isEmpty() ? "1" : req.getString("count");
        check(count.matches("[1-9]\\d*"), 10009, "数值不正确");
        String id = "O" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
        JSONObject charge = obj("id", "ch_" + id, "object", "charge", "livemode", false, "channel", channelName(channel),
                "order_no", id, "amount", Math.round(pkg.getDoubleValue("price") * Integer.parseInt(count) * 100),
                "currency", "cny", "subject", pkg.getString("name"));
        JSONObject order = obj("order_id", id, "token_string", charge.toJSONString(), "status", "0", "package", pkg,
                "channel", channel, "count", count, "begin_date", begin, "phone", user.getString("phone"));
        orders.put(id, order);
        return payInfo(order);
    }

    private JSONObject order(JSONObject user, String id) {
        JSONObject order = id == null ? null : orders.get(id);
        check(order != null && order.getString("phone").equals(user.getString("phone")), 10063, "订单不存在");
        return order;
    }

    private static JSONObject payInfo(JSONObject order) {
        return obj("order_id", order.getString("order_id"), "token_string", order.getString("token_string"),
                "status", order.getString("status"));
    }

    private static String channelName(JSONObject channel) {
        return "pwx".equals(channel.getString("mark")) ? "wx" : "alipay";
    }

    /** A card that can still be used; the serial may hold spaces and lower case. */
    private JSONObject card(String serial) {
        String normal = serial == null ? "" : serial.replaceAll("\\s", "").toUpperCase();
        JSONObject card = find(data.getJSONArray("cards"), "serial", normal);
        check(card != null, 10070, "课程卡不存在，请检查序列号");
        check(!card.getBooleanValue("used"), 10071, "该课程卡已被使用");
        return card;
    }

    private static JSONObject cardOut(JSONObject card) {
        return obj("title", card.getString("title"), "detail", card.getString("detail"),
                "description", card.getString("description"));
    }

    private Object activateCard(JSONObject user, JSONObject req) {
        JSONObject card = card(req.getString("serial"));
        card.putAll(obj("begin_date", need(req, "begin_date", "请选择开课日期"), "used", true, "used_by", user.getString("phone")));
        return null;
    }

    // ---- small helpers ----

    /** An ordered JSON object from key, value, key, value... */
    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JSONObject copy(JSONObject o) {
        return new JSONObject(new LinkedHashMap<>(o));
    }

    private static void check(boolean ok, int code, String message) {
        if (!ok) {
            throw new Fail(code, message);
        }
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject known(JSONArray list, String key, String value, String failure) {
        JSONObject found = find(list, key, value);
        check(found != null, 10020, failure);
        return found;
    }

    /** The items whose key equals value; all of them when value is null. */
    private static JSONArray filter(JSONArray list, String key, String value) {
        JSONArray out = new JSONArray();
        for (Object o : list) {
            if (value == null || value.equals(((JSONObject) o).getString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    private static Object last(JSONArray list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static JSONArray slice(JSONArray all, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int page(JSONObject req) {
        return Math.max(1, req.getIntValue("page"));
    }

    private static String need(JSONObject req, String key, String failure) {
        String value = req.getString(key);
        check(value != null && !value.trim().isEmpty(), 10004, failure);
        return value;
    }

    private static String phone(String phone) {
        check(phone != null && phone.matches("1\\d{10}"), 10001, "请输入正确的手机号");
        return phone;
    }

    /** Reads a multipart/form-data body: text parts into the result, file parts into files. */
    private static JSONObject parseMultipart(byte[] body, String contentType, Map<String, byte[]> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        check(boundary.find(), 10000, "请求格式错误");
        JSONObject fields = new JSONObject();
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        // ISO-8859-1 keeps every byte as one char, so file contents survive the split.
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            String head = split < 0 ? "" : part.substring(0, split);
            Matcher n = name.matcher(head);
            if (!n.find()) {
                continue;
            }
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher f = fileName.matcher(head);
            if (f.find()) {
                files.put(n.group(1), content.getBytes(ISO_8859_1));
                fields.put(n.group(1) + "_filename", f.group(1));
            } else {
                fields.put(n.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
