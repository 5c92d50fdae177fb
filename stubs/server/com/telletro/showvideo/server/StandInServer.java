// Stands in for the app's own server, which cannot be had: a small HTTP server on the JDK's
// com.sun.net.httpserver with Gson. Its state lives in memory, loaded at start from seed.json
// beside this folder's root (stubs/server/seed.json); every reply is computed from the request and
// that state.
//
// Request shape, the same for every code: POST /<code> with the request entity as a JSON object,
// or as multipart/form-data when it carries files: its text parts become the JSON object's fields,
// and each file part is kept in memory under a new name, which its part's field then holds
// (GET /uploads/<name> serves it).
// Reply: a JSON object that Gson reads into that code's reply entity (result "1" or "0", msg, ...).
// GET /files/<name> serves stubs/server/files/<name>.
// To add a code: a case in dispatch() calling one method, and a section of seed.json if it needs
// data.
package com.telletro.showvideo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    private static StandInServer sRunning;

    private final HttpServer mHttp;
    private final File mDir;
    /** The whole state: seed.json as loaded, changed by the requests. */
    private final JsonObject mState;
    /** Uploaded files by their new names. */
    private final Map<String, byte[]> mUploads = new HashMap<>();

    private StandInServer(File dir) throws IOException {
        mDir = dir;
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8)) {
            mState = JsonParser.parseReader(in).getAsJsonObject();
        }
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mHttp.createContext("/", this::handle);
        mHttp.start();
    }

    /** Starts the stand-in once per JVM on a free port; returns its base URL, ending in "/". */
    public static synchronized String start() throws IOException {
        if (sRunning == null) {
            sRunning = new StandInServer(new File(System.getProperty("basedir", "."), "stubs/server"));
        }
        return sRunning.url();
    }

    /** The running stand-in (after start()). */
    public static synchronized StandInServer get() {
        return sRunning;
    }

    public String url() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/";
    }

    /** The address at which GET /files/ serves the file of this name. */
    private String fileUrl(String name) {
        return url() + "files/" + name;
    }

    /** The seed user with this id (live state), or null. */
    public synchronized JsonObject user(String userid) {
        JsonElement user = userid == null ? null : mState.getAsJsonObject("users").get(userid);
        return user == null ? null : user.getAsJsonObject();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                File file = new File(new File(mDir, "files"), path.substring("/files/".length()));
                if (!file.isFile()) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                String type = URLConnection.guessContentTypeFromName(file.getName());
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/uploads/")) {
                byte[] data;
                synchronized (this) {
                    data = mUploads.get(path.substring("/uploads/".length()));
                }
                send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.equals("/verify")) {
                send(ex, 200, "text/html; charset=utf-8", verifyPage(ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            int code = Integer.parseInt(path.substring(1));
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject rs;
            synchronized (this) {
                JsonObject rq = type != null && type.startsWith("multipart/form-data")
                        ? multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()))
                        : body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                rs = dispatch(code, rq);
            }
            if (rs == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json; charset=utf-8", rs.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A multipart/form-data body as a request object: a text part gives its field; a file part is
     * kept in mUploads under a new name, which its field holds.
     */
    private JsonObject multipart(byte[] body, String boundary) {
        JsonObject rq = new JsonObject();
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive the split.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue; // the preamble and the closing "--"
            }
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            name.find();
            if (file.find()) {
                String saved = (mUploads.size() + 1) + "_" + file.group(1);
                mUploads.put(saved, content);
                rq.addProperty(name.group(1), saved);
            } else {
                rq.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        return rq;
    }

    /** One case per code; null for a code this server does not know. */
    private JsonObject dispatch(int code, JsonObject rq) {
        switch (code) {
            case 10097:
                return userInfo(rq);
            case 10162:
                return accountDetailList(rq);
            case 10135:
                return roomFunctions(rq);
            case 10150:
                return carList(rq);
            case 10151:
                return buyCar(rq);
            case 10161:
                return anchorAuthInfo(rq);
            case 10177:
                return identity(rq);
            case 10158:
                return anchorAuthenticate(rq);
            case 10188:
                return youngVideoList(rq);
            case 10123:
                return roomAudience(rq);
            default:
                return null;
        }
    }

    // ---- helpers for the code methods ----

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject ok() {
        JsonObject rs = new JsonObject();
        rs.addProperty("result", "1");
        return rs;
    }

    static JsonObject fail(String msg) {
        JsonObject rs = new JsonObject();
        rs.addProperty("result", "0");
        rs.addProperty("msg", msg);
        return rs;
    }

    /** The user named by rq's userid whose password is rq's p, or null. */
    JsonObject signedUser(JsonObject rq) {
        JsonObject user = user(str(rq, "userid"));
        return user != null && str(user, "password").equals(str(rq, "p")) ? user : null;
    }

    /** A user as other clients may see her: every field but the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    // ---- account (gold account screen) ----

    /** 10097: the info of friendid, or of userid itself when friendid is "-1". */
    private JsonObject userInfo(JsonObject rq) {
        String id = "-1".equals(str(rq, "friendid")) ? str(rq, "userid") : str(rq, "friendid");
        JsonObject user = user(id);
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject rs = ok();
        JsonArray list = new JsonArray();
        list.add(publicUser(user));
        rs.add("list", list);
        return rs;
    }

    /** 10162: the signed-in user's account detail entries (sign, title). */
    private JsonObject accountDetailList(JsonObject rq) {
        JsonObject user = signedUser(rq);
        if (user == null) {
            return fail("用户验证失败，请重新登录");
        }
        JsonElement details = mState.getAsJsonObject("accountDetails").get(str(rq, "userid"));
        JsonObject rs = ok();
        rs.add("list", details == null ? new JsonArray() : details.deepCopy());
        return rs;
    }

    // ---- chat room function bars ----

    /**
     * 10135: the two function lists of roomid (addlistnew1, addlistnew2), isauth computed for the
     * signed-in user: 2 with des for a logged-out user and for a non-anchor on an anchor-only item,
     * else 1. Type 6 items go only to users whose isindiana is 1. A remote icon (bimage, aimage) is
     * served from files/.
     */
    private JsonObject roomFunctions(JsonObject rq) {
        JsonElement room = mState.getAsJsonObject("roomFunctions").get(str(rq, "roomid"));
        if (room == null) {
            return fail("房间不存在");
        }
        JsonObject user = signedUser(rq);
        JsonObject rs = ok();
        for (String name : new String[]{"addlistnew1", "addlistnew2"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : room.getAsJsonObject().getAsJsonArray(name)) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                if ("6".equals(str(item, "type")) && (user == null || !"1".equals(str(user, "isindiana")))) {
                    continue;
                }
                for (String image : new String[]{"bimage", "aimage"}) {
                    if (item.has(image)) {
                        item.addProperty(image, fileUrl(str(item, image)));
                    }
                }
                boolean anchorOnly = "1".equals(str(item, "anchoronly"));
                item.remove("anchoronly");
                if (user == null) {
                    item.addProperty("isauth", "2");
                    item.addProperty("des", "请先登录");
                } else if (anchorOnly && !"1".equals(str(user, "role"))) {
                    item.addProperty("isauth", "2");
                    item.addProperty("des", "仅主播可以使用" + str(item, "name"));
                } else {
                    item.addProperty("isauth", "1");
                }
                list.add(item);
            }
            rs.add(name, list);
        }
        return rs;
    }

    // ---- cars (car purchase page) ----

    /** 10150: the cars of category, each with its buystate for userid, and the owners of any of them. */
    private JsonObject carList(JsonObject rq) {
        JsonElement cars = mState.getAsJsonObject("cars").get(str(rq, "category"));
        if (cars == null) {
            return fail("没有这一类座驾");
        }
        JsonObject user = user(str(rq, "userid"));
        JsonArray list = new JsonArray();
        JsonArray owners = new JsonArray();
        for (JsonElement e : cars.getAsJsonArray()) {
            JsonObject car = e.getAsJsonObject().deepCopy();
            car.addProperty("carimage", fileUrl(str(car, "carimage")));
            car.addProperty("carbimage", fileUrl(str(car, "carbimage")));
            car.addProperty("buystate", "0".equals(str(car, "onsale")) ? "3" : owns(user, str(car, "carid")) ? "2" : "1");
            list.add(car);
        }
        for (String id : mState.getAsJsonObject("users").keySet()) {
            for (JsonElement car : list) {
                if (owns(user(id), str(car.getAsJsonObject(), "carid"))) {
                    owners.add(publicUser(user(id)));
                    break;
                }
            }
        }
        JsonObject rs = ok();
        rs.add("list", list);
        rs.add("clist", owners);
        return rs;
    }

    private static boolean owns(JsonObject user, String carid) {
        return user != null && user.has("cars") && user.getAsJsonArray("cars").contains(new JsonPrimitive(carid));
    }

    /**
     * 10151: buys carid for the duration type, at its price with the boost on (isswitch "1") or off;
     * the price source is "1-full-charged" (charged is taken) or "2-amount".
     */
    private JsonObject buyCar(JsonObject rq) {
        JsonObject user = signedUser(rq);
        if (user == null) {
            return fail("用户验证失败，请重新登录");
        }
        JsonObject car = null;
        JsonObject time = null;
        for (String category : mState.getAsJsonObject("cars").keySet()) {
            for (JsonElement c : mState.getAsJsonObject("cars").getAsJsonArray(category)) {
                if (str(c.getAsJsonObject(), "carid").equals(str(rq, "carid"))) {
                    car = c.getAsJsonObject();
                    for (JsonElement t : car.getAsJsonArray("tlist")) {
                        if (str(t.getAsJsonObject(), "type").equals(str(rq, "type"))) {
                            time = t.getAsJsonObject();
                        }
                    }
                }
            }
        }
        if (time == null) {
            return fail("没有这个座驾或有效期");
        }
        if ("0".equals(str(car, "onsale"))) {
            return fail(str(car, "buystatedes"));
        }
        String[] source = str(time, "1".equals(str(rq, "isswitch")) ? "onprice" : "offprice").split("-", -1);
        long price = Long.parseLong("1".equals(source[0]) ? source[2] : source[1]);
        long gold = Long.parseLong(str(user, "myGold"));
        if (gold < price) {
            JsonObject rs = fail("余额不足");
            rs.addProperty("type", "2");
            rs.addProperty("des", "余额不足，还差" + (price - gold) + "金币");
            rs.addProperty("dialog_des", "购买【" + str(car, "carname") + "】" + str(time, "validtydes") + "需" + price
                    + "金币，您的余额为" + gold + "金币，还差" + (price - gold) + "金币。");
            return rs;
        }
        user.addProperty("myGold", String.valueOf(gold - price));
        if (!owns(user, str(car, "carid"))) {
            if (!user.has("cars")) {
                user.add("cars", new JsonArray());
            }
            user.getAsJsonArray("cars").add(str(car, "carid"));
        }
        // she now drives this car
        JsonObject key = new JsonObject();
        for (String field : new String[] {"carid", "carname", "cargrowvalue"}) {
            key.add(field, car.get(field));
            user.add(field, car.get(field));
        }
        key.addProperty("carimage", fileUrl(str(car, "carimage")));
        user.add("carimage", key.get("carimage"));
        key.addProperty("myGold", str(user, "myGold"));
        JsonObject rs = ok();
        rs.add("key", key);
        return rs;
    }

    // ---- anchor authentication ----

    /** The fields of a submission, in form order. */
    private static final String[] AUTH_FIELDS = {"name", "cardid", "phone", "qq", "rname", "abank", "branchbank", "accountbank"};

    /** The stored submissions (section anchorAuth) by userid: type, the fields and files (upload names). */
    public synchronized JsonObject anchorAuth() {
        return mState.getAsJsonObject("anchorAuth");
    }

    /** 10161: the signed-in user's submission as key, its photos as piclist addresses; none: no key. */
    private JsonObject anchorAuthInfo(JsonObject rq) {
        if (signedUser(rq) == null) {
            return fail("用户验证失败，请重新登录");
        }
        JsonElement stored = anchorAuth().get(str(rq, "userid"));
        JsonObject rs = ok();
        if (stored != null) {
            JsonObject key = stored.deepCopy().getAsJsonObject();
            JsonArray piclist = new JsonArray();
            for (JsonElement file : key.remove("files").getAsJsonArray()) {
                JsonObject pic = new JsonObject();
                pic.addProperty("purl", url() + "uploads/" + file.getAsString());
                piclist.add(pic);
            }
            key.add("piclist", piclist);
            rs.add("key", key);
        }
        return rs;
    }

    /**
     * 10177: identity verification, standing in for the outside service. type 1: the address of
     * its verification page; type 2: the result, given a name and an 18-character ID number.
     */
    private JsonObject identity(JsonObject rq) {
        if (user(str(rq, "userid")) == null) {
            return fail("用户不存在");
        }
        if ("1".equals(str(rq, "type"))) {
            JsonObject key = new JsonObject();
            key.addProperty("url", url() + "verify?userid=" + str(rq, "userid"));
            JsonObject rs = ok();
            rs.add("key", key);
            return rs;
        }
        String name = str(rq, "cert_name");
        String no = str(rq, "cert_no");
        if (name == null || name.isEmpty()) {
            return fail("请输入真实姓名");
        }
        if (no == null || !no.matches("[0-9]{17}[0-9X]")) {
            return fail("身份证号码格式不正确");
        }
        return ok();
    }

    /** GET /verify?userid=<id>: the verification page of the identity stand-in. */
    private synchronized String verifyPage(String query) {
        JsonObject user = user(query == null ? null : query.replace("userid=", ""));
        return "<html><body><p>" + (user == null ? "用户不存在" : str(user, "username") + "：身份验证已就绪，请返回应用继续认证")
                + "</p></body></html>";
    }

    /** 10158: stores the form and its photos (file0, file1, file2) as the user's submission, under review. */
    private JsonObject anchorAuthenticate(JsonObject rq) {
        if (signedUser(rq) == null) {
            return fail("用户验证失败，请重新登录");
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("type", "1");
        for (String field : AUTH_FIELDS) {
            String value = str(rq, field);
            if (value == null || value.isEmpty()) {
                return fail("请填写完整的认证资料");
            }
            stored.addProperty(field, value);
        }
        JsonArray files = new JsonArray();
        for (int i = 0; i < 3; i++) {
            String file = str(rq, "file" + i);
            if (file == null || !mUploads.containsKey(file)) {
                return fail("请上传三张证件照片");
            }
            files.add(file);
        }
        stored.add("files", files);
        anchorAuth().add(str(rq, "userid"), stored);
        return ok();
    }

    // ---- teenager mode ----

    /** The seed rooms (live state); "young" "1" marks a room shown in teenager mode. */
    public synchronized JsonArray rooms() {
        return mState.getAsJsonArray("rooms");
    }

    private static final int YOUNG_PAGE_SIZE = 16;

    /**
     * 10188: page `page` (from 1) of the rooms marked young in the seed, YOUNG_PAGE_SIZE a page;
     * past the last page the list is empty. A visitor sends userid "-1"; anyone else must sign.
     */
    private JsonObject youngVideoList(JsonObject rq) {
        if (!"-1".equals(str(rq, "userid")) && signedUser(rq) == null) {
            return fail("用户验证失败，请重新登录");
        }
        int page;
        try {
            page = Integer.parseInt(str(rq, "page"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            return fail("请求参数错误");
        }
        JsonArray young = new JsonArray();
        for (JsonElement room : rooms()) {
            if ("1".equals(str(room.getAsJsonObject(), "young"))) {
                young.add(room);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * YOUNG_PAGE_SIZE; i < Math.min(page * YOUNG_PAGE_SIZE, young.size()); i++) {
            JsonObject room = young.get(i).getAsJsonObject().deepCopy();
            room.remove("young");
            room.addProperty("roomimage", fileUrl(str(room, "roomimage")));
            list.add(room);
        }
        JsonObject rs = ok();
        rs.add("list", list);
        rs.add("key", new JsonObject());
        return rs;
    }

    // ---- room audience list ----

    static final int AUDIENCE_PAGE_SIZE = 20;

    /**
     * 10123: page (from 1) of roomid's viewers, each as the string
     * image (served from files/)@useridnickname@useriduserid@useriduserlevel@useridrichlevel@useridwealthlevel;
     * isend 1 on the last page, vcount the room's visitors, pcount viewers plus visitors.
     */
    private JsonObject roomAudience(JsonObject rq) {
        JsonElement room = mState.getAsJsonObject("roomAudience").get(str(rq, "roomid"));
        if (room == null) {
            return fail("房间不存在");
        }
        JsonArray viewers = room.getAsJsonObject().getAsJsonArray("viewers");
        int visitors = room.getAsJsonObject().get("visitors").getAsInt();
        int from = (Integer.parseInt(str(rq, "page")) - 1) * AUDIENCE_PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + AUDIENCE_PAGE_SIZE, viewers.size()); i++) {
            JsonObject v = viewers.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("nickname", String.join("@userid", fileUrl(str(v, "image")), str(v, "nickname"),
                    str(v, "userid"), str(v, "userlevel"), str(v, "richlevel"), str(v, "wealthlevel")));
            list.add(item);
        }
        JsonObject rs = ok();
        rs.add("list", list);
        rs.addProperty("isend", from + AUDIENCE_PAGE_SIZE >= viewers.size() ? "1" : "0");
        rs.addProperty("vcount", String.valueOf(visitors));
        rs.addProperty("pcount", String.valueOf(viewers.size() + visitors));
        return rs;
    }
}
