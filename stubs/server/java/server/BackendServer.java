/*
 * Stand-in replacement of the app's backend, for tests and the device stand-in. The real backend
 * cannot be had; this one keeps its state in memory and its fixed content in /server/data.json.
 *
 * Wire (both sides):
 * - Request: POST <path> with {"chnlid", "memberno", "devicetoken", "dataenc": enc(call JSON)}.
 * - Response: {"result", "resultdesc", "dataenc"}; "0000" is success and always carries dataenc
 *   (at least enc("{}")); H901 = the envelope's devicetoken is not the member's current one
 *   (a newer login, a password change or reset ended it); H902 = the envelope's member is gone.
 * - enc = SM4/ECB/PKCS7Padding under the 16 bytes of hex Constants.Base.SERVER_DG_KEY, Base64.
 * - Routed by the HTTP path; unknown paths answer 404. A missing required field answers E002.
 * - member/member/uploadTemplate/V1 is multipart without envelope: field memberno + part file.
 *
 * Third-party sign-in codes (getthirdpltacc): the account id is derived from chnlid, appid and
 * the code's user part, which is the code up to its last '-': "wx-user1-<random>" and
 * "wx-user1-<other random>" name the same WeChat user "wx-user1" and give the same thirdpltacc.
 * A code without '-' is its own user. Each code can be exchanged once.
 *
 * Pay contracts: code/signpay/thirdInfo/V1 type "signing" opens a contract request whose id is
 * the WeChat pre_entrustweb_id, or the signid in the Alipay pageRedirectionData URL. The pay
 * provider's notice is POST code/signpay/notify/V1 with {"signid"} (enveloped or plain JSON),
 * sent only by tests; it marks it signed.
 * Rides: the bus reader posts the scanned code as POST code/qrcode/ride/V1 {"qrCode", "amount"}
 * (fen; enveloped or plain JSON); a stored-value code takes the fare from the balance.
 *
 * Also served: /img/<name>.png (solid-colour placeholders for the images the content names),
 * /download/<file> (the update packages getnewversion names), /page/<id>.html (the html pages).
 * Content URLs are written as {base}/... in data.json and filled from the Host header.
 * The log (drainLog) has one line per SMS sent: "SMS <phone>: <code>", and one per server error.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class BackendServer {

    /** Calls that sign in or need no sign-in: a stale token in their envelope is not refused. */
    private static final Set<String> NO_TOKEN_CHECK = Set.of(
            "msgpush/sms/getVerifyCode/V1",
            "member/query/getotp/V1",
            "member/member/loginoropen/V1",
            "member/member/getDeviceToken/V1",
            "member/query/getthirdpltacc/V1",
            "code/signpay/notify/V1",
            "code/qrcode/ride/V1");

    static final String UPLOAD_PATH = "member/member/uploadTemplate/V1";

    /** One endpoint: reads the call's fields, answers the decrypted data block. */
    interface Api {
        JSONObject handle(Call call);
    }

    /** A non-0000 answer. */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiException(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One decoded request. */
    static final class Call {
        final JSONObject data;
        /** http://host:port of this server as the client addressed it. */
        final String base;

        Call(JSONObject data, String base) {
            this.data = data;
            this.base = base;
        }

        /** A required field: a non-empty string, else E002. */
        String need(String key) {
            String v = data.getString(key);
            if (v == null || v.isEmpty()) {
                throw new ApiException("E002", "缺少必填字段：" + key);
            }
            return v;
        }

        String opt(String key) {
            String v = data.getString(key);
            return v == null ? "" : v;
        }

        int optInt(String key, int def) {
            String v = opt(key);
            if (v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiException("E003", "字段格式错误：" + key);
            }
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Object lock = new Object();
    private final List<String> log = new ArrayList<>();
    private final Map<String, Api> routes = new HashMap<>();
    private final Members members;
    private final Accounts accounts;
    private final Content content;

    private BackendServer(HttpServer http) {
        this.http = http;
        this.content = new Content();
        this.accounts = new Accounts(content.accountConfig());
        this.members = new Members(this, accounts);
        members.register(this);
        accounts.register(this, members);
        content.register(this);
        this.pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1 at the port (0 = a free one). */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The lines logged since the last call (e.g. "SMS 13800000000: 123456"). */
    public List<String> drainLog() {
        synchronized (log) {
            List<String> out = new ArrayList<>(log);
            log.clear();
            return out;
        }
    }

    void log(String line) {
        synchronized (log) {
            log.add(line);
        }
    }

    void route(String path, Api api) {
        routes.put(path, api);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
        try {
            synchronized (lock) {
                if ("GET".equals(ex.getRequestMethod())) {
                    serveGet(ex, path, base);
                } else if (!"POST".equals(ex.getRequestMethod())) {
                    send(ex, HttpURLConnection.HTTP_BAD_METHOD, "text/plain", new byte[0]);
                } else if (UPLOAD_PATH.equals(path)) {
                    byte[] body = readAll(ex);
                    sendJson(ex, answer(() -> members.uploadHead(body, ex.getRequestHeaders().getFirst("Content-Type"))));
                } else if (routes.containsKey(path)) {
                    sendJson(ex, enveloped(path, new String(readAll(ex), StandardCharsets.UTF_8), base));
                } else {
                    send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            log("ERROR " + path + ": " + e);
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", "Internal Server Error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveGet(HttpExchange ex, String path, String base) throws IOException {
        if (path.startsWith("img/") && content.hasImage(path.substring(4))) {
            send(ex, HttpURLConnection.HTTP_OK, "image/png", content.image(path.substring(4)));
        } else if (path.startsWith("download/") && content.hasDownload(path.substring(9))) {
            send(ex, HttpURLConnection.HTTP_OK, "application/octet-stream", content.download(path.substring(9)));
        } else if (path.startsWith("page/") && path.endsWith(".html") && content.page(path.substring(5, path.length() - 5)) != null) {
            send(ex, HttpURLConnection.HTTP_OK, "text/html;charset=UTF-8", content.page(path.substring(5, path.length() - 5)).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject enveloped(String path, String body, String base) {
        JSONObject env;
        JSONObject data;
        try {
            env = JSON.parseObject(body);
            String dataenc = env.getString("dataenc");
            if (dataenc != null) {
                data = JSON.parseObject(Crypto.dec(dataenc));
            } else if ("code/signpay/notify/V1".equals(path) || "code/qrcode/ride/V1".equals(path)) {
                data = env; // the pay provider's or the bus reader's plain notice
            } else {
                return fail("E001", "请求报文格式错误");
            }
        } catch (RuntimeException e) {
            return fail("E001", "请求报文格式错误");
        }
        if (data == null) {
            data = new JSONObject();
        }
        String memberno = env.getString("memberno") == null ? "" : env.getString("memberno");
        String token = env.getString("devicetoken") == null ? "" : env.getString("devicetoken");
        if (!token.isEmpty() && !NO_TOKEN_CHECK.contains(path)) {
            String current = members.currentToken(memberno);
            if (current == null && !members.exists(memberno)) {
                return fail("H902", "账号已失效，请重新登录");
            }
            if (!token.equals(current)) {
                return fail("H901", "登录已失效，请重新登录");
            }
        }
        Call call = new Call(data, base);
        Api api = routes.get(path);
        return answer(() -> api.handle(call));
    }

    private static JSONObject answer(java.util.function.Supplier<JSONObject> handler) {
        try {
            JSONObject data = handler.get();
            JSONObject out = new JSONObject(true);
            out.put("result", "0000");
            out.put("resultdesc", "成功");
            out.put("dataenc", Crypto.enc(JSON.toJSONString(data == null ? new JSONObject() : data)));
            return out;
        } catch (ApiException e) {
            return fail(e.code, e.getMessage());
        }
    }

    private static JSONObject fail(String code, String desc) {
        JSONObject out = new JSONObject(true);
        out.put("result", code);
        out.put("resultdesc", desc);
        return out;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static void sendJson(HttpExchange ex, JSONObject body) throws IOException {
        send(ex, HttpURLConnection.HTTP_OK, "application/json;charset=UTF-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
