// Stand-in for the shop's gateway server (not the real one): the HTTP side, for runs and tests of the app.
package com.quadania.gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网关替身：在 127.0.0.1 上以表单 POST 提供网关方法（/gateway），并提供七牛式上传（/upload）、文件（/files/）和应用页面（/pages/）
 */
public class GatewayStandIn {

    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern PART_NAME = Pattern.compile("(?i)content-disposition:[^\\r\\n]*[; ]name=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "gateway-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final GatewayData data;

    /** port 0 picks a free port; sessions expire sessionLifetimeMillis after they are issued */
    public GatewayStandIn(int port, long sessionLifetimeMillis) {
        data = new GatewayData(sessionLifetimeMillis);
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/gateway", this::gateway);
        server.createContext("/upload", this::upload);
        server.createContext("/files/", this::file);
        server.createContext("/pages/", this::page);
        server.setExecutor(executor);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + getPort() + "/gateway";
    }

    /** args: port (0 = a free one), session lifetime in ms */
    public static void main(String[] args) {
        GatewayStandIn standIn = new GatewayStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Long.parseLong(args[1]) : 2 * 3600 * 1000L);
        standIn.start();
        System.out.println(standIn.getAddress());
    }

    private void gateway(HttpExchange ex) throws IOException {
        JsonObject r;
        try {
            Map<String, String> p = new HashMap<>();
            for (String pair : new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
            if (!sign(p).equals(p.get("sign"))) throw new GatewayData.Fail("10", "签名错误");
            r = data.call(p.get("method"), p, base(ex));
        } catch (GatewayData.Fail f) {
            r = error(f.code, f.getMessage());
        } catch (Exception e) {
            r = error("10", "请求有误：" + e);
        }
        send(ex, 200, JSON, gson.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private void upload(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject r;
        try {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            Map<String, byte[]> parts = new HashMap<>();
            Map<String, String> types = new HashMap<>();
            byte[] body = read(ex.getRequestBody());
            byte[] all = new byte[body.length + 2];
            all[0] = '\r';
            all[1] = '\n';
            System.arraycopy(body, 0, all, 2, body.length);
            byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(all, delimiter, 0);
            while (at >= 0 && all[at + delimiter.length] != '-') {
                int head = at + delimiter.length + 2;
                int content = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head) + 4;
                int next = indexOf(all, delimiter, content);
                String headers = new String(all, head, content - head, StandardCharsets.UTF_8);
                Matcher name = PART_NAME.matcher(headers);
                if (name.find()) {
                    parts.put(name.group(1), Arrays.copyOfRange(all, content, next));
                    Matcher partType = PART_TYPE.matcher(headers);
                    if (partType.find()) types.put(name.group(1), partType.group(1).trim());
                }
                at = next;
            }
            r = data.upload(text(parts.get("token")), text(parts.get("key")), text(parts.get("crc32")),
                    parts.get("file"), types.get("file"));
        } catch (GatewayData.Fail f) {
            status = Integer.parseInt(f.code);
            r = new JsonObject();
            r.addProperty("error", f.getMessage());
        } catch (Exception e) {
            status = 400;
            r = new JsonObject();
            r.addProperty("error", String.valueOf(e));
        }
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        send(ex, status, JSON, gson.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] b = data.file(key);
        if (b == null) {
            send(ex, 404, JSON, "{\"error\":\"no such file\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = data.fileType(key);
        if (type == null) type = URLConnection.guessContentTypeFromName(key);
        if (type == null) type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b));
        send(ex, 200, type == null ? "application/octet-stream" : type, b);
    }

    private void page(HttpExchange ex) throws IOException {
        String title = data.pageTitle(ex.getRequestURI().getPath());
        if (title == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3><p>网关替身提供的应用页面</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** SignUtils.sign: MD5 upper hex of secret + sorted k1 v1 k2 v2 ... + secret, without sign */
    private static String sign(Map<String, String> p) throws Exception {
        StringBuilder s = new StringBuilder(APP_SECRET);
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet())
            if (!e.getKey().equals("sign")) s.append(e.getKey()).append(e.getValue());
        s.append(APP_SECRET);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02X", b));
        return hex.toString();
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1:" + getPort() : host);
    }

    private static JsonObject error(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
