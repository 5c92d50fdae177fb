// Stands in for the app's own server, which cannot be had: a small HTTP server on the JDK's
// com.sun.net.httpserver with Gson. Its state lives in memory, loaded at start from seed.json
// beside this folder's root (stubs/server/seed.json); every reply is computed from the request and
// that state.
//
// Request shape, the same for every code: POST /<code> with the request entity as a JSON object.
// Reply: a JSON object that Gson reads into that code's reply entity (result "1" or "0", msg, ...).
// GET /files/<name> serves stubs/server/files/<name>.
// To add a code: a case in dispatch() calling one method, and a section of seed.json if it needs
// data.
package com.telletro.showvideo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

public class StandInServer {

    private static StandInServer sRunning;

    private final HttpServer mHttp;
    private final File mDir;
    /** The whole state: seed.json as loaded, changed by the requests. */
    private final JsonObject mState;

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
            int code = Integer.parseInt(path.substring(1));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject rq = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonObject rs;
            synchronized (this) {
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

    /** One case per code; null for a code this server does not know. */
    private JsonObject dispatch(int code, JsonObject rq) {
        switch (code) {
            case 10097:
                return userInfo(rq);
            case 10162:
                return accountDetailList(rq);
            case 10135:
                return roomFunctions(rq);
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
     * else 1. Type 6 items go only to users whose isindiana is 1.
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

    // ---- room audience list ----

    static final int AUDIENCE_PAGE_SIZE = 20;

    /**
     * 10123: page (from 1) of roomid's viewers, each as the string
     * image@useridnickname@useriduserid@useriduserlevel@useridrichlevel@useridwealthlevel;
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
            item.addProperty("nickname", String.join("@userid", str(v, "image"), str(v, "nickname"),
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
