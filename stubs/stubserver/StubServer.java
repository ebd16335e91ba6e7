// Stand-in for the app's backend server, which is not to be had here. Users come from
// stubs/data/users.json and live in memory; avatars and videos are served from stubs/data/files.
// Run it by itself with `java -cp target/classes:<gson jar> stubserver.StubServer [port]`.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * POST /login, GET /users?type=&page= (10 a page), GET /users/{id}, PUT /users/setting and
 * /users/setting/pwd (session required), GET /uptoken, POST /upload?key=&token= and GET
 * /files/{name}. Errors answer {"success": -1, "error": {"code", "message"}}.
 */
public class StubServer {
    private static final String[] SETTINGS = {"nickname", "gender", "province", "city", "nationality", "subject",
            "intro", "mobile", "qq", "skype", "website"};
    private final HttpServer server;
    private final File files;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> uploadTokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    public StubServer(int port, File dataDir) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "users.json").toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement user : new Gson().fromJson(reader, JsonArray.class)) {
                users.add(user.getAsJsonObject());
            }
        }
        files = new File(dataDir, "files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new StubServer(port, new File("stubs/data")).start();
        System.out.println("stub server on http://127.0.0.1:" + port);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String route = exchange.getRequestMethod() + " " + path.replaceAll("^/(users|files)/(?!setting).+", "/$1/*");
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            byte[] body = read(exchange.getRequestBody());
            if (!route.equals("POST /upload")) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            JsonObject me = sessions.get(cookie(exchange));
            if (path.startsWith("/users/setting") || path.equals("/uptoken")) {
                check(me != null, 401, "请先登录");
            }
            JsonObject answer = new JsonObject();
            switch (route) {
                case "POST /login":
                    JsonObject user = find("mobile", params.get("mobile"));
                    check(user != null && user.get("password").getAsString().equals(params.get("password")), 403, "手机号或密码错误");
                    String session = UUID.randomUUID().toString();
                    sessions.put(session, user);
                    exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
                    answer.add("user", show(user, exchange));
                    break;
                case "GET /users":
                    int page = Integer.parseInt(params.get("page"));
                    List<JsonObject> ofType = new ArrayList<>();
                    for (JsonObject one : users) {
                        if (one.get("type").getAsString().equals(params.get("type"))) {
                            ofType.add(one);
                        }
                    }
                    JsonArray pageList = new JsonArray();
                    for (int i = (page - 1) * 10; i < Math.min(page * 10, ofType.size()); i++) {
                        pageList.add(show(ofType.get(i), exchange));
                    }
                    answer.add("users", pageList);
                    break;
                case "GET /users/*":
                    user = find("id", path.substring("/users/".length()));
                    check(user != null, 404, "用户不存在");
                    answer.add("user", show(user, exchange));
                    break;
                case "PUT /users/setting":
                    for (String name : SETTINGS) {
                        if (params.containsKey(name)) {
                            me.addProperty(name, params.get(name));
                        }
                    }
                    if (params.containsKey("avatar_id")) {
                        check(uploads.containsKey(params.get("avatar_id")), 400, "头像不存在");
                        me.addProperty("avatar", params.get("avatar_id"));
                    }
                    break;
                case "PUT /users/setting/pwd":
                    check(me.get("password").getAsString().equals(params.get("old_password")), 403, "原密码错误");
                    check(params.get("password") != null, 400, "请输入新密码");
                    me.addProperty("password", params.get("password"));
                    break;
                case "GET /uptoken":
                    String token = UUID.randomUUID().toString();
                    String key = params.get("type") + "-" + me.get("id").getAsString() + "-" + token.substring(0, 8) + ".jpg";
                    uploadTokens.put(token, key);
                    answer.addProperty("key", key);
                    answer.addProperty("uptoken", token);
                    break;
                case "POST /upload":
                    check(params.get("key") != null && params.get("key").equals(uploadTokens.remove(params.get("token"))), 401, "上传凭证无效");
                    uploads.put(params.get("key"), body);
                    answer.addProperty("key", params.get("key"));
                    answer.addProperty("avatar_id", params.get("key"));
                    break;
                case "GET /files/*":
                    String name = path.substring("/files/".length());
                    File file = new File(files, name);
                    byte[] data = uploads.containsKey(name) ? uploads.get(name)
                            : !name.contains("..") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                    check(data != null, 404, "文件不存在");
                    send(exchange, 200, name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg", data);
                    return;
                default:
                    check(false, 404, "没有这个接口");
            }
            answer.addProperty("success", 1);
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Failure failure) {
            JsonObject error = new JsonObject();
            error.addProperty("code", failure.status);
            error.addProperty("message", failure.getMessage());
            JsonObject answer = new JsonObject();
            answer.addProperty("success", -1);
            answer.add("error", error);
            send(exchange, failure.status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The user as the app sees it: no password, and full URLs for the avatar and the video. */
    private JsonObject show(JsonObject user, HttpExchange exchange) {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        String avatar = base + shown.remove("avatar").getAsString();
        shown.addProperty("avatar_url", avatar);
        shown.addProperty("avatar_url_medium", avatar);
        shown.addProperty("avatar_url_lagre", avatar);
        JsonElement video = shown.remove("video");
        shown.addProperty("video_url", video == null || video.getAsString().isEmpty() ? "" : base + video.getAsString());
        return shown;
    }

    private JsonObject find(String field, String value) {
        for (JsonObject user : users) {
            if (user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    private static String cookie(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
            for (String part : header.split(";")) {
                if (part.trim().startsWith("session=")) {
                    return part.trim().substring("session=".length());
                }
            }
        }
        return null;
    }

    /** Query or form parameters; empty pairs, as in "type=0&&page=1", are skipped. */
    private static Map<String, String> parse(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                String[] parts = pair.split("=", 2);
                if (!pair.isEmpty() && parts.length == 2) {
                    params.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
                }
            }
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void check(boolean ok, int status, String message) throws Failure {
        if (!ok) {
            throw new Failure(status, message);
        }
    }

    private static class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
