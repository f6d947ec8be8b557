/*
 * Stand-in for the app's back end (api.service.example, zx.loanhub.example, img.service.example), which cannot be had.
 * An HTTP server on 127.0.0.1 that the app reaches through the JVM proxy settings (http.proxyHost/http.proxyPort),
 * and the same server over HTTPS behind a CONNECT tunnel (https.proxyHost/https.proxyPort), with a throwaway
 * self-signed certificate for those host names that the JVM is told to trust.
 * It answers from /backend/data.json and keeps SMS codes, users, queries and clicks in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class BackendServer {
    private static final String REPORT_URL = "http://zx.loanhub.example/Information/report?id=";
    private static final String[] QUERY_FIELDS = {"uid", "uname", "ucard", "uphone", "type", "agree"};

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnel;
    private final SSLContext tls;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Random random = new Random();
    private volatile boolean switchOn = !"0".equals(System.getProperty("backend.switch", "1"));
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> sentAt = new HashMap<>();
    private final Map<String, String> uids = new HashMap<>();
    private final List<Map<String, String>> queries = new ArrayList<>();
    private final List<Map<String, String>> clicks = new ArrayList<>();
    private final Map<String, String> replies = new HashMap<>();

    private BackendServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        };
        server.createContext("/", handler);
        tls = selfSigned();
        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        tlsServer.setExecutor(executor);
        tlsServer.createContext("/", handler);
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** A throwaway key and self-signed certificate for the back end's host names, made by the JDK's keytool. */
    private static SSLContext selfSigned() throws IOException {
        File store = File.createTempFile("backend", ".p12");
        store.delete();
        store.deleteOnExit();
        char[] pass = "backend".toCharArray();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keyalg", "RSA", "-keysize", "2048", "-alias", "backend", "-dname", "CN=api.service.example",
                    "-ext", "SAN=dns:api.service.example,dns:zx.loanhub.example,dns:img.service.example", "-validity", "30",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(pass))
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, pass);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, pass);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Starts on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        backend.tlsServer.start();
        backend.acceptTunnels();
        backend.proxy();
        return backend;
    }

    /** Points the JVM's HTTP and HTTPS proxies at this server and has HTTPS trust its certificate. */
    public void proxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    /** Answers each CONNECT as a proxy does: a byte tunnel to the HTTPS server. */
    private void acceptTunnels() {
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Socket client = tunnel.accept();
                        InputStream in = client.getInputStream();
                        int c, last = 0;
                        while ((c = in.read()) != -1 && !(c == '\n' && last == '\n')) {
                            last = c == '\r' ? last : c;
                        }
                        Socket target = new Socket(InetAddress.getByName("127.0.0.1"), tlsServer.getAddress().getPort());
                        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        pipe(in, target.getOutputStream(), client, target);
                        pipe(target.getInputStream(), client.getOutputStream(), client, target);
                    }
                } catch (IOException e) {
                    // the tunnel socket was closed
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private static void pipe(final InputStream from, final OutputStream to, final Socket one, final Socket other) {
        Thread copy = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    from.transferTo(to);
                } catch (IOException e) {
                    // either end closed
                } finally {
                    try {
                        one.close();
                        other.close();
                    } catch (IOException e) {
                        // already closed
                    }
                }
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    /** Optional arguments: the loan/news switch (1 or 0), then a port. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        if (args.length > 0) {
            backend.setSwitch(!"0".equals(args[0]));
        }
        System.out.println("Back end on 127.0.0.1:" + backend.port() + ", switch " + (backend.switchOn ? 1 : 0));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
        executor.shutdownNow();
    }

    public void setSwitch(boolean on) {
        switchOn = on;
    }

    public synchronized String lastSmsCode(String phone) {
        return codes.get(phone);
    }

    /** Every Click/index request, as its form fields (uid, sid, mid, aid, ctype, cid). */
    public synchronized List<Map<String, String>> clicks() {
        return new ArrayList<>(clicks);
    }

    public synchronized int queryCount() {
        return queries.size();
    }

    /** For tests: the next request to that path gets this body, as a broken or empty back end would send. */
    public synchronized void replyOnce(String path, String body) {
        replies.put(path, body);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String reply;
        synchronized (this) {
            reply = replies.remove(path);
        }
        if (reply != null) {
            send(exchange, 200, "text/html; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(exchange, 200, "image/png", png(path.substring(5, path.length() - 4)));
        } else if (path.equals("/Information/report")) {
            String page = report(params.get("id"));
            send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", (page == null ? "no such report" : page).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/page/")) {
            String page = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>" + path
                    + "</h1><p>Stand-in page.</p></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            JsonObject answer = api(path, params);
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private synchronized JsonObject api(String path, Map<String, String> p) {
        switch (path) {
            case "/android.php/Banner/index":
                return ok(match("banners", "btype", p.get("btype")));
            case "/android.php/Exposure/index":
                return ok(data.get("exposures"));
            case "/android.php/Article/index":
                return ok(match("articles", "atype", p.get("atype")));
            case "/android.php/Link/index":
                return ok(match("links", "ltype", p.get("ltype")));
            case "/android.php/Product/index":
                return ok(data.get("products"));
            case "/android.php/Product/filterInfo":
                return ok(data.get("filterInfo"));
            case "/android.php/Product/filter":
                return ok(filter(p.get("ptype"), p.get("prange")));
            case "/android.php/Dominate/index":
                JsonObject state = new JsonObject();
                state.addProperty("switch", switchOn ? 1 : 0);
                return ok(state);
            case "/android.php/Auser/sendMsg":
                return sendMsg(p.get("uphone"));
            case "/android.php/Auser/register":
                return register(p.get("uphone"), p.get("msgnum"));
            case "/Information/index":
                return query(p);
            case "/android.php/Query/index":
                return orders(p.get("uid"));
            case "/android.php/Click/index":
                clicks.add(p);
                return answer(200, "ok", null);
            default:
                return null;
        }
    }

    private JsonArray match(String list, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                result.add(e);
            }
        }
        return result;
    }

    private JsonArray filter(String ptype, String prange) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (any(ptype, product.get("ptype")) && any(prange, product.get("prange"))) {
                result.add(product);
            }
        }
        return result;
    }

    private static boolean any(String wanted, JsonElement value) {
        return wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals(value.getAsString());
    }

    private JsonObject sendMsg(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return answer(201, "手机号码格式错误", null);
        }
        long now = System.currentTimeMillis();
        Long last = sentAt.get(phone);
        if (last != null && now - last < 60000) {
            return answer(202, "验证码已发送", null);
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        sentAt.put(phone, now);
        // No message reaches the phone here: the code is only printed to standard output and kept
        // in memory, where lastSmsCode reads it back for tests, and it is lost when the server
        // stops.
        System.out.println("SMS to " + phone + ": " + code);
        return answer(200, "验证码发送成功", null);
    }

    private JsonObject register(String phone, String msgnum) {
        String code = phone == null ? null : codes.get(phone);
        if (code == null) {
            return answer(201, "请先获取验证码", null);
        }
        if (!code.equals(msgnum)) {
            return answer(203, "验证码错误", null);
        }
        String uid = uids.get(phone);
        if (uid == null) {
            // User ids are handed out in memory in order of first registration, so the first phone
            // gets 1001 and the next one 1002, and a restart starts again from 1001.
            uid = String.valueOf(1001 + uids.size());
            uids.put(phone, uid);
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        return answer(200, "登录成功", user);
    }

    private JsonObject query(Map<String, String> p) {
        for (String field : QUERY_FIELDS) {
            if (p.get(field) == null) {
                return answer(201, "信息不完整", null);
            }
        }
        if (p.get("uid").isEmpty()) {
            return answer(201, "请先登录", null);
        }
        Map<String, String> q = new HashMap<>(p);
        q.put("itime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        q.put("url", REPORT_URL + (queries.size() + 1));
        queries.add(q);
        JsonObject url = new JsonObject();
        url.addProperty("url", q.get("url"));
        return answer(200, "查询成功", url);
    }

    private JsonObject orders(String uid) {
        JsonArray result = new JsonArray();
        for (int i = queries.size() - 1; i >= 0; i--) {
            Map<String, String> q = queries.get(i);
            if (q.get("uid").equals(uid)) {
                JsonObject order = new JsonObject();
                order.addProperty("uphone", q.get("uphone"));
                order.addProperty("itime", q.get("itime"));
                order.addProperty("url", q.get("url"));
                result.add(order);
            }
        }
        return ok(result);
    }

    private synchronized String report(String id) {
        int n = id != null && id.matches("\\d{1,9}") ? Integer.parseInt(id) : 0;
        if (n < 1 || n > queries.size()) {
            return null;
        }
        Map<String, String> q = queries.get(n - 1);
        JsonElement type = data.getAsJsonObject("reportTypes").get(q.get("type"));
        String title = type == null ? "信用查询" : type.getAsString();
        String name = q.get("uname"), phone = q.get("uphone");
        name = name.isEmpty() ? "" : name.charAt(0) + name.substring(1).replaceAll(".", "*");
        phone = phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
        // The report holds only the title, the masked name and phone, and the query time, all
        // built from what the app sent. For example, a name of three characters keeps its first
        // and shows two stars, and the phone 13812345678 shows as 138****5678.
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>姓名: "
                + escape(name) + "</p><p>手机: " + escape(phone) + "</p><p>查询时间: " + q.get("itime")
                + "</p><p>Stand-in report, no credit bureau here.</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject ok(JsonElement data) {
        return answer(200, "请求成功", data);
    }

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /**
     * Whatever file name is asked for, the image is a 64 by 64 square of one colour taken from the
     * name's hash, so the same name always gets the same colour; no stored picture is served.
     */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
