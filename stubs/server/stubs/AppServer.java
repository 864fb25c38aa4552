/*
 * A small working replacement of the app's server, which can't be had (JDK com.sun.net.httpserver,
 * no other dependency). Tests start it in-process; `main` runs it alone. It binds on 127.0.0.1 and
 * the app reaches it through the JVM setting -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so it
 * receives the absolute URLs the code names (api.*.example) and dispatches on their path. State is
 * kept in memory, seeded from stubs/server/data.json.
 *
 * Protocol (com.brasarel.http.HttpRequest): POST with the form body param=Base64(DES/ECB/PKCS5 of the
 * JSON parameters), the key being the caller's (leeencry, YOUR_ENCRYPTION_KEY or SIGN_KEY_PLACEHOLDER).
 * Answers are {"flag":1,"body":...} or {"flag":2,"message":{"codeFlag":N},"content":"text"}.
 * Every /api/ path but login and push/* needs the session cookie that login sets: without it the
 * answer is codeFlag -999 (login expired). With it, an /api/ path that is not listed answers 404.
 * While data.json "portal" is true (the network is behind a portal), every /api/ request is answered
 * 302 to http://www.app.example/.
 *
 * Endpoints (path: parameters -> body):
 *   /api/app/v1/login: token, encryptId, versionName, ... (LoginManager), recorded in logins ->
 *       data.json "login", with encryptId kept or made from the token; sets the session cookie. -2 when versionName is
 *       below data.json "minVersion" (the app must be downloaded again), -3 when the token is in
 *       "lockedDevices" (account locked), -1 without a token.
 *   /api/lee/v1/push/regid: regId -> recorded in regIds; body "".
 *   /api/lee/v1/push/count: id, type, action (1 arrived, 2 clicked) -> recorded in pushCounts; body "".
 *   /api/app/v1/ver/updatecount: type, status (1 update shown, 2 download started) -> recorded in
 *       updateCounts; body "".
 *   /api/lee/v1/{xianshi,gaoe,jietu}/list: page (1 if absent) -> {doingTask, maxPage, curPage,
 *       appList} from data.json's list of that name, "pageSize" rows a page, each row with the
 *       session's State (1 in progress) and, for jietu, each JTList entry's Status (1 done).
 *   /api/lee/v1/shendu/list: page -> the same, appList grouped as [{date, appSubList}] by each
 *       task's dayOffset from today, and serverTime (seconds).
 *   /api/lee/v1/xianshi/rob, /api/lee/v1/gaoe/rob: IDTask -> {status 1, appId}; the task becomes
 *       the task in progress and its Quota goes down. -3 offline or unknown, -2 another task in
 *       progress, -1 taken before, -4 Quota 0, -6 Quota 0 with LastMore 1, -5 "dailyGrabLimit"
 *       grabs made.
 *   /api/v1/shendu/rob (key SIGN_KEY_PLACEHOLDER): IDTask -> the same; -4 no IDTask, -1 offline or
 *       unknown, -2 another task in progress, -3 signed before.
 *   /api/lee/v1/giveup: id, type -> {status 1, msg}; the task in progress is released and its
 *       share goes back; -1 when id is not the task in progress.
 *   /api/lee/v1/xianshi/info: appId -> tagDownTaskDetailInfo: the task's list entry, Gold (its ADFee)
 *       and data.json "playDetail" (RequestTime seconds, Content, stepTips); -3 unknown.
 *   /api/lee/v1/shendu/info: appId -> tagSignTaskDetailInfo: the entry, Gold, "signDetail"
 *       (RequestTime, signDays), SignDetail [{SignDay, SignFee, State (1 once grabbed, day 1)}].
 *   /api/lee/v1/{xianshi,shendu,jietu,gaoe,je}/ing: appId, status (1 started on Wi-Fi, 2 installing,
 *       3 installed, 4 opened) -> recorded in reports; body "".
 *   /apk/<name>.apk (GET, Range): the APK of the task whose UrlDownload (or the update whose apkUrl)
 *       names it, built by aapt for its package, sent "apkChunkDelayMillis" apart per 16 KB.
 *   /api/lee/v1/gaoe/info: appId -> tagHighTaskDetaileInfo: the high task's entry, Gold and
 *       data.json "shotDetail" (ScreenshotsDir, DemoPic, HelpUrl, OpenTime, Toast, SubmitTip, ...).
 *   /api/lee/v1/jietu/info: appId, taskId -> tagPicTaskDetaileInfo: the picture task's entry with
 *       that JTList entry's IDJT, Title and Gold (or the high task's whose IDJT taskId is), and
 *       "shotDetail" (also JTUrl_AD, the task's page, DemoPicList and the OtherInfo fields).
 *   /api/lee/v1/jietu/upload (multipart, not param=): appId, taskId, type (1 picture, 4 high), the
 *       OtherInfo fields by Name and the picture files "pic" -> recorded in uploads; a high task is then under review (State 2),
 *       a picture task's entry done (Status 1); body "".
 * Other paths (GET or POST) serve the files of stubs/server/www, "/" being index.html.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class AppServer {
    static final String[] KEYS = {"leeencry", "YOUR_ENCRYPTION_KEY", "SIGN_KEY_PLACEHOLDER"};
    static final String COOKIE = "ZKSESSION";
    static final File DIR = new File(System.getProperty("stubs.dir", "stubs/server"));

    /** One endpoint: the caller's session (null for login) and parameters give the body. */
    interface Api {
        Object call(Session session, JsonObject params, HttpExchange exchange) throws Coded;
    }

    /** A coded failure, answered as flag 2. */
    static final class Coded extends Exception {
        final int code;

        Coded(int code, String content) {
            super(content);
            this.code = code;
        }
    }

    /** What the server keeps for one logged-in device. */
    static final class Session {
        final String encryptId;
        /** The task in progress {id, type, jttype}, or null. */
        JsonObject doingTask;
        /** Task states by "listType:IDTask" (1 in progress). */
        final Map<String, Integer> states = new HashMap<>();
        /** IDJT of the screenshot tasks done. */
        final Set<String> doneShots = new HashSet<>();
        int grabsToday;

        Session(String encryptId) {
            this.encryptId = encryptId;
        }
    }

    private final HttpServer http;
    public final JsonObject data;
    public final List<JsonObject> updateCounts = new CopyOnWriteArrayList<>();
    /** The parameters of each login received. */
    public final List<JsonObject> logins = new CopyOnWriteArrayList<>();
    /** The push registration ids and push counts received. */
    public final List<String> regIds = new CopyOnWriteArrayList<>();
    public final List<JsonObject> pushCounts = new CopyOnWriteArrayList<>();
    /** The download status reports (…/ing) received, each with its list. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** The pictures uploaded: the fields, and "files" with the size of each. */
    public final List<JsonObject> uploads = new CopyOnWriteArrayList<>();
    /** The grabs accepted, as "list IDTask". */
    public final List<String> grabs = new CopyOnWriteArrayList<>();
    /** The APKs built so far by path, and the Range of each APK request ("null" for none). */
    public final Map<String, byte[]> apks = new ConcurrentHashMap<>();
    public final List<String> apkRanges = new CopyOnWriteArrayList<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Api> apis = new HashMap<>();

    private AppServer(int port) throws IOException {
        data = JsonParser.parseString(read(new File(DIR, "data.json"))).getAsJsonObject();
        apis.put("/api/app/v1/login", this::login);
        new TaskHall(this);
        apis.put("/api/app/v1/ver/updatecount", (session, params, exchange) -> {
            updateCounts.add(params);
            return "\"\"";
        });
        apis.put("/api/lee/v1/push/regid", (session, params, exchange) -> {
            regIds.add(str(params, "regId"));
            return "\"\"";
        });
        apis.put("/api/lee/v1/push/count", (session, params, exchange) -> {
            pushCounts.add(params);
            return "\"\"";
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    void api(String path, Api api) {
        apis.put(path, api);
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public static int port() {
        return Integer.parseInt(System.getProperty("server.port", "18089"));
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : port());
        System.out.println("AppServer on 127.0.0.1:" + (args.length > 0 ? args[0] : port()));
    }

    private Object login(Session none, JsonObject params, HttpExchange exchange) throws Coded {
        logins.add(params);
        String token = str(params, "token");
        if (token.isEmpty()) {
            throw new Coded(-1, "设备信息缺失");
        }
        if (compareVersions(str(params, "versionName"), str(data, "minVersion")) < 0) {
            throw new Coded(-2, "当前版本已停用，请下载最新版本");
        }
        if (data.getAsJsonArray("lockedDevices").contains(new JsonPrimitive(token))) {
            throw new Coded(-3, "帐号已锁定");
        }
        String encryptId = str(params, "encryptId");
        if (encryptId.length() != 32) {
            encryptId = md5(token);
        }
        String id = UUID.randomUUID().toString();
        sessions.put(id, new Session(encryptId));
        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/");
        JsonObject body = data.getAsJsonObject("login").deepCopy();
        body.addProperty("encryptId", encryptId);
        return body;
    }

    private Object expired(Session none, JsonObject params, HttpExchange exchange) throws Coded {
        throw new Coded(-999, "登录已过期，请重新登录");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] in = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("/apk/")) {
            sendApk(exchange, path);
            return;
        }
        if (!path.startsWith("/api/")) {
            File file = new File(new File(DIR, "www"), path.equals("/") ? "index.html" : path);
            send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0], type(path));
            return;
        }
        if (data.has("portal") && data.get("portal").getAsBoolean()) {
            exchange.getResponseHeaders().add("Location", "http://www.app.example/");
            send(exchange, 302, new byte[0], "text/html");
            return;
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject params = contentType.startsWith("multipart/form-data") ? multipart(exchange, in, contentType)
                : decode(new String(in, StandardCharsets.UTF_8));
        Session session = session(exchange);
        Api api = session == null && !path.endsWith("/login") && !path.startsWith("/api/lee/v1/push/") ? this::expired : apis.get(path);
        if (api == null || params == null) {
            send(exchange, api == null ? 404 : 400, new byte[0], "text/plain");
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            Object body = api.call(session, params, exchange);
            answer.addProperty("flag", 1);
            answer.add("body", body instanceof JsonElement ? (JsonElement) body : JsonParser.parseString(String.valueOf(body)));
        } catch (Coded coded) {
            JsonObject message = new JsonObject();
            message.addProperty("codeFlag", coded.code);
            answer.addProperty("flag", 2);
            answer.add("message", message);
            answer.addProperty("content", coded.getMessage());
        }
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /**
     * An APK of the task (or app update) whose download URL ends with path: built once with aapt for
     * its package, with data.json "apkPayloadBytes" of asset, and sent in 16 KB pieces
     * "apkChunkDelayMillis" apart. A Range request gets that part (206).
     */
    private void sendApk(HttpExchange exchange, String path) throws IOException {
        apkRanges.add(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        String pkg = null;
        for (String list : new String[] { "xianshi", "gaoe", "shendu", "jietu" }) {
            for (JsonElement task : data.getAsJsonArray(list)) {
                if (str(task.getAsJsonObject(), "UrlDownload").endsWith(path)) {
                    pkg = str(task.getAsJsonObject(), "CredentialID");
                }
            }
        }
        JsonElement update = data.getAsJsonObject("login").get("updateInfo");
        if (update != null && str(update.getAsJsonObject(), "apkUrl").endsWith(path)) {
            pkg = "cn.seltetia";
        }
        if (pkg == null) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        String name = pkg;
        byte[] apk = apks.computeIfAbsent(path, key -> buildApk(name, data.get("apkPayloadBytes").getAsInt()));
        int from = 0, to = apk.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", 2);
            from = Integer.parseInt(ends[0]);
            to = ends.length > 1 && !ends[1].isEmpty() ? Math.min(to, Integer.parseInt(ends[1])) : to;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
        }
        exchange.getResponseHeaders().set("Content-Type", type(path));
        exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
        long delay = data.get("apkChunkDelayMillis").getAsLong();
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = from; at <= to; at += 16384) {
                out.write(apk, at, Math.min(16384, to + 1 - at));
                out.flush();
                Thread.sleep(delay);
            }
        } catch (IOException | InterruptedException stopped) {
            // the app paused or closed the download
        }
    }

    /** An installable APK of the package, made by aapt. */
    static byte[] buildApk(String pkg, int payloadBytes) {
        try {
            File dir = Files.createTempDirectory("apk").toFile();
            File assets = new File(dir, "assets");
            assets.mkdirs();
            byte[] payload = new byte[payloadBytes];
            new java.util.Random(pkg.hashCode()).nextBytes(payload);
            Files.write(new File(assets, "payload.bin").toPath(), payload);
            Files.write(new File(dir, "AndroidManifest.xml").toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                    + pkg + "\" android:versionCode=\"2\" android:versionName=\"2.0\"><application android:label=\"" + pkg + "\" /></manifest>").getBytes(StandardCharsets.UTF_8));
            File apk = new File(dir, "app.apk");
            Process aapt = new ProcessBuilder("aapt", "package", "-f", "-0", "bin", "-M", "AndroidManifest.xml", "-A", "assets",
                    "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getName()).directory(dir).inheritIO().start();
            if (aapt.waitFor() != 0) {
                throw new IOException("aapt failed for " + pkg);
            }
            return Files.readAllBytes(apk.toPath());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private Session session(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(COOKIE)) {
                return sessions.get(pair[1]);
            }
        }
        return null;
    }

    /**
     * The fields of a multipart body as parameters; its files go to the exchange's "files"
     * attribute (a List of byte[]).
     */
    static JsonObject multipart(HttpExchange exchange, byte[] body, String contentType) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        JsonObject fields = new JsonObject();
        List<byte[]> files = new java.util.ArrayList<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = new String(head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (head.contains("filename=")) {
                files.add(value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        exchange.setAttribute("files", files);
        return fields;
    }

    /** The JSON parameters of a param= body, decrypted with whichever caller key fits. */
    static JsonObject decode(String form) {
        String value = form.startsWith("param=") ? form.substring(6) : form;
        byte[] cipherText;
        try {
            cipherText = Base64.getDecoder().decode(value.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (String key : KEYS) {
            try {
                Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
                JsonElement json = JsonParser.parseString(new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    return json.getAsJsonObject();
                }
            } catch (Exception wrongKey) {
                // try the next key
            }
        }
        return null;
    }

    static String str(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Compares dotted version names part by part, numerically. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0) - (i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String type(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html; charset=utf-8";
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
