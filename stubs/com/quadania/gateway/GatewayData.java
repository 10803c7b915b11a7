// Stand-in for the shop's gateway server (not the real one): its in-memory data and the gateway methods.
package com.quadania.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class GatewayData {

    /** An error answer: gateway code (or HTTP status for uploads) and message. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final int PAGE = 10;
    private static final String AK = "standin-ak";

    private final long lifetime;
    private final String upSecret = newId();
    private final JsonObject account, version;
    private final JsonArray members, categories, goods, apps;
    private final Map<String, Long> sessions = new HashMap<>();
    private String accessToken;
    private final TreeMap<Long, JsonObject> reserves = new TreeMap<>();
    private long lastReserveId, lastPublished;
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    GatewayData(long lifetime) {
        this.lifetime = lifetime;
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                GatewayData.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        account = seed.getAsJsonObject("account");
        version = seed.getAsJsonObject("version");
        members = seed.getAsJsonArray("members");
        categories = seed.getAsJsonArray("categories");
        goods = seed.getAsJsonArray("goods");
        apps = seed.getAsJsonArray("apps");
        String pkg = version.get("package").getAsString();
        files.put(pkg, ("Placeholder package " + pkg + " of the gateway stand-in\n").getBytes(StandardCharsets.UTF_8));
        fileTypes.put(pkg, "application/vnd.android.package-archive");
        for (JsonElement e : apps) {
            String icon = str(e.getAsJsonObject(), "icon");
            try (InputStream in = GatewayData.class.getResourceAsStream(icon)) {
                files.put(icon, in.readAllBytes());
            } catch (IOException x) {
                throw new UncheckedIOException(x);
            }
        }
    }

    /** Runs one gateway method; base is "http://<Host>". */
    synchronized JsonObject call(String method, Map<String, String> p, String base) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        switch (String.valueOf(method)) {
            case "account.login":
                if (!str(account, "mobile").equals(need(p, "mobile")) || !str(account, "password").equals(need(p, "password")))
                    throw new Fail("11", "手机号或密码错误");
                accessToken = newId();
                r.add("data", login(base));
                break;
            case "account.autologin":
                if (accessToken == null || !accessToken.equals(need(p, "accessToken")))
                    throw new Fail("12", "登录已失效，请重新登录");
                r.add("data", login(base));
                break;
            case "account.logout":
                session(p);
                sessions.remove(p.get("sessionId"));
                accessToken = null;
                break;
            case "account.info.update":
                session(p);
                for (String k : new String[]{"realName", "headImage"})
                    if (p.containsKey(k)) account.addProperty(k, p.get(k));
                break;
            case "account.password.modify":
                session(p);
                if (!str(account, "password").equals(need(p, "oldPassword"))) throw new Fail("13", "原密码错误");
                account.addProperty("password", need(p, "newPassword"));
                break;
            case "app.base.opt":
                session(p);
                int unread = 0;
                for (JsonObject m : messages) if (!m.get("is_read").getAsBoolean()) unread++;
                r.add("appVer", version.get("appVer"));
                r.addProperty("appDownUrl", base + "/files/" + str(version, "package"));
                r.add("forced", version.get("forced"));
                r.add("upt", version.get("upt"));
                r.addProperty("unReadedCount", unread);
                break;
            case "app.uptoken.get":
                session(p);
                long deadline = System.currentTimeMillis() / 1000 + 3600;
                String policy = "{\"scope\":\"pa\",\"deadline\":" + deadline + "}";
                String put = b64(policy.getBytes(StandardCharsets.UTF_8));
                r.addProperty("uptoken", AK + ":" + b64(hmac(put)) + ":" + put);
                r.addProperty("expire", deadline * 1000);
                r.addProperty("upHost", base + "/upload");
                break;
            case "app.list.get":
                session(p);
                JsonArray list = new JsonArray();
                for (JsonElement e : apps) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.addProperty("params", base + str(a, "params"));
                    list.add(a);
                }
                r.add("list", list);
                r.addProperty("url", base + "/files/");
                break;
            case "reserve.list.get":
                session(p);
                String date = need(p, "date") + " ";
                List<JsonObject> day = new ArrayList<>();
                for (JsonObject d : reserves.values()) if (str(d, "beginTime").startsWith(date)) day.add(d);
                day.sort((a, b) -> str(a, "beginTime").compareTo(str(b, "beginTime")));
                JsonArray data = new JsonArray();
                for (JsonObject d : day) {
                    JsonObject o = new JsonObject();
                    o.add("reserveId", d.get("id"));
                    o.add("goodsInfo", d.get("goodsInfo"));
                    o.add("beginTime", d.get("beginTime"));
                    o.add("endTime", d.get("endTime"));
                    o.add("status", d.get("reverveStatus"));
                    data.add(o);
                }
                r.add("data", data);
                break;
            case "reserve.detail.get":
                session(p);
                r.add("data", reserve(p).deepCopy());
                break;
            case "reserve.info.save":
                session(p);
                JsonObject d = new JsonObject();
                d.addProperty("id", String.valueOf(++lastReserveId));
                d.addProperty("reverveStatus", "S_YYZT_YQR");
                d.addProperty("isNotified", false);
                d.add("operator", account.get("userId"));
                fill(d, p);
                reserves.put(lastReserveId, d);
                message("add", d);
                break;
            case "reserve.info.update":
                session(p);
                JsonObject u = reserve(p);
                fill(u, p);
                message("update", u);
                break;
            case "reserve.info.delete":
                session(p);
                message("delete", reserves.remove(Long.parseLong(str(reserve(p), "id"))));
                break;
            case "member.list.get":
                session(p);
                page(r, members, p, base, "memberName", "mobile", 0);
                break;
            case "goods.list.get":
                session(p);
                String cat = p.get("categoryId");
                page(r, goods, p, base, "goodsName", "goodsNo", cat == null || cat.isEmpty() ? 0 : Integer.parseInt(cat));
                break;
            case "goods.category.list.get":
                session(p);
                r.add("data", categories);
                break;
            case "message.list.get":
                session(p);
                long before = "0".equals(need(p, "published")) ? Long.MAX_VALUE : Long.parseLong(p.get("published"));
                JsonArray msgs = new JsonArray();
                boolean more = false;
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JsonObject m = messages.get(i);
                    if (Long.parseLong(str(m, "published")) >= before) continue;
                    if (msgs.size() == PAGE) {
                        more = true;
                        break;
                    }
                    msgs.add(m.deepCopy());
                    m.addProperty("is_read", true);
                }
                r.add("list", msgs);
                r.addProperty("url", base + "/files/");
                r.addProperty("hasMore", more);
                break;
            default:
                throw new Fail("10", "未知的方法：" + method);
        }
        return r;
    }

    /** Checks a Qiniu-style form upload and keeps the file; answers {key, hash}. */
    synchronized JsonObject upload(String token, String key, String crc32, byte[] file, String type) throws Exception {
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !t[0].equals(AK) || !t[1].equals(b64(hmac(t[2]))))
            throw new Fail("401", "bad token");
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() * 1000 < System.currentTimeMillis()) throw new Fail("401", "expired token");
        if (file == null) throw new Fail("400", "file is required");
        if (crc32 != null) {
            CRC32 c = new CRC32();
            c.update(file);
            if (c.getValue() != Long.parseLong(crc32.trim())) throw new Fail("406", "crc32 not match");
        }
        // The hash here is the lowercase hex SHA-1 of the whole file, and a file uploaded without
        // a key is stored under that hex string. Qiniu instead answers its own etag for both,
        // which is the URL-safe Base64 of a prefix byte followed by the SHA-1 of the file's 4 MB
        // blocks.
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) hash.append(String.format("%02x", b));
        if (key == null || key.isEmpty()) key = hash.toString();
        files.put(key, file);
        if (type != null && !type.equals("application/octet-stream")) fileTypes.put(key, type);
        else fileTypes.remove(key);
        JsonObject r = new JsonObject();
        r.addProperty("key", key);
        r.addProperty("hash", hash.toString());
        return r;
    }

    synchronized byte[] file(String key) {
        return files.get(key);
    }

    synchronized String fileType(String key) {
        return fileTypes.get(key);
    }

    /** The name of the app whose page is at path, or null. */
    String pageTitle(String path) {
        for (JsonElement e : apps) if (str(e.getAsJsonObject(), "params").equals(path)) return str(e.getAsJsonObject(), "name");
        return null;
    }

    private JsonObject login(String base) {
        String sessionId = newId();
        sessions.put(sessionId, System.currentTimeMillis() + lifetime);
        JsonObject a = new JsonObject();
        for (String k : new String[]{"userId", "realName", "headImage", "userType", "shopName"}) a.add(k, account.get(k));
        a.addProperty("pUrl", base + "/files/");
        a.addProperty("sessionId", sessionId);
        a.addProperty("accessToken", accessToken);
        return a;
    }

    private void session(Map<String, String> p) {
        Long expiry = sessions.get(need(p, "sessionId"));
        if (expiry == null || expiry <= System.currentTimeMillis()) {
            sessions.remove(p.get("sessionId"));
            throw new Fail("21", "会话已过期");
        }
    }

    private JsonObject reserve(Map<String, String> p) {
        JsonObject d = reserves.get(Long.parseLong(need(p, "reserveId")));
        if (d == null) throw new Fail("10", "预约不存在");
        return d;
    }

    private static void fill(JsonObject d, Map<String, String> p) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setLenient(false);
        f.parse(need(p, "beginTime"));
        f.parse(need(p, "endTime"));
        for (String k : new String[]{"memberId", "realName", "mobile", "beginTime", "endTime"}) d.addProperty(k, need(p, k));
        for (String k : new String[]{"goodsIds", "goodsInfo", "remark", "notifyUnit"}) d.addProperty(k, p.get(k));
        String num = p.get("notifyNum");
        d.addProperty("notifySec", num == null || num.isEmpty() ? "0" : num);
    }

    private void message(String verb, JsonObject d) throws Exception {
        String what = verb.equals("add") ? "新增预约：" : verb.equals("update") ? "修改预约：" : "删除预约：";
        String goodsInfo = str(d, "goodsInfo");
        String when = new SimpleDateFormat("M月d日 HH:mm").format(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(d, "beginTime")));
        lastPublished = Math.max(System.currentTimeMillis(), lastPublished + 1);
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(messages.size() + 1));
        m.addProperty("mid", newId());
        m.addProperty("published", String.valueOf(lastPublished));
        m.addProperty("type", "reserve");
        m.addProperty("is_read", false);
        JsonObject sender = new JsonObject();
        sender.add("uid", account.get("userId"));
        sender.add("name", account.get("realName"));
        sender.add("pic", account.get("headImage"));
        m.add("sender", sender);
        m.add("receiver", account.get("userId"));
        m.addProperty("title", what + (goodsInfo.isEmpty() ? str(d, "realName") : goodsInfo) + " " + when);
        JsonObject data = new JsonObject();
        data.add("name", d.get("realName"));
        data.addProperty("etype", "reverse");
        data.add("eid", d.get("id"));
        m.add("data", data);
        m.add("tenantId", account.get("tenantId"));
        m.addProperty("verb", verb);
        messages.add(m);
    }

    /** Answers list/url/hasMore: the items whose field a or b contains queryKey (and of the category, unless 0). */
    private static void page(JsonObject r, JsonArray all, Map<String, String> p, String base, String a, String b, int category) {
        String q = p.get("queryKey") == null ? "" : p.get("queryKey");
        int from = (Integer.parseInt(need(p, "pageNo")) - 1) * PAGE;
        JsonArray list = new JsonArray();
        int found = 0;
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, a).contains(q) && !str(o, b).contains(q)) continue;
            if (category != 0 && o.get("categoryId").getAsInt() != category) continue;
            if (found >= from && found < from + PAGE) list.add(o);
            found++;
        }
        r.add("list", list);
        r.addProperty("url", base + "/files/");
        r.addProperty("hasMore", found > from + PAGE);
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null) throw new Fail("10", "缺少参数：" + key);
        return v;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private byte[] hmac(String s) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(upSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
