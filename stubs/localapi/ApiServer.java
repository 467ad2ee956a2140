// Stand-in for the app's API server: a JDK HTTP server on a loopback port answering method/<name> in JSON from an in-memory store.
package localapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vk.api.base.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The store is a set of named tables (JSON arrays of rows) seeded from every localapi/data/*.json.
 * Methods come from every class in localapi.methods that implements Module. Errors are replied as
 * {"error": {"error_code", "error_msg", "request_params"}}; a method put under requireCaptcha
 * answers error 14 with captcha_sid and captcha_img until the retry carries the key shown in the image.
 * A row {path, data (base64)} of table files is served at its path.
 */
public final class ApiServer {
    public interface Method {
        Object call(Call call) throws Exception;
    }

    /** Registers its methods (and may seed its tables); found by class-path scan of localapi.methods. */
    public interface Module {
        void register(ApiServer server);
    }

    public static final class ApiError extends Exception {
        public final int code;
        final JSONObject details = new JSONObject();

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final class Call {
        public final String method;
        public final Map<String, String> params;

        Call(String method, Map<String, String> params) {
            this.method = method;
            this.params = params;
        }

        public String opt(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public String param(String name) throws ApiError {
            String v = opt(name, null);
            if (v == null) {
                throw new ApiError(100, "One of the parameters specified was missing or invalid: " + name + " is undefined");
            }
            return v;
        }

        public int optInt(String name, int def) throws ApiError {
            String v = opt(name, null);
            try {
                return v == null ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(100, "One of the parameters specified was missing or invalid: " + name + " not integer");
            }
        }

        public int intParam(String name) throws ApiError {
            param(name);
            return optInt(name, 0);
        }

        /** The signed-in user of this call's access_token. */
        public JSONObject user() throws ApiError {
            JSONObject u = opt("access_token", null) == null ? null : find("users", "token", params.get("access_token"));
            if (u == null) {
                throw new ApiError(5, "User authorization failed: no access_token passed.");
            }
            return u;
        }
    }

    private final HttpServer http;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, JSONArray> tables = new HashMap<>();
    private final Set<String> captchaMethods = new HashSet<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Random random = new Random();

    private ApiServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        for (String name : list("localapi/data", ".json")) {
            try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("localapi/data/" + name)) {
                JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (java.util.Iterator<String> it = seed.keys(); it.hasNext(); ) {
                    String table = it.next();
                    JSONArray rows = seed.getJSONArray(table);
                    for (int i = 0; i < rows.length(); i++) {
                        table(table).put(rows.get(i));
                    }
                }
            }
        }
        for (String name : list("localapi/methods", ".class")) {
            Class<?> c = Class.forName("localapi.methods." + name.substring(0, name.length() - 6), true, ApiServer.class.getClassLoader());
            if (Module.class.isAssignableFrom(c) && !c.isInterface()) {
                ((Module) c.getDeclaredConstructor().newInstance()).register(this);
            }
        }
    }

    /** Starts a server on 127.0.0.1 and points the app's API address (system property) at it. */
    public static ApiServer start() throws Exception {
        ApiServer server = new ApiServer();
        server.http.start();
        System.setProperty(ApiRequest.URL_PROPERTY, server.url());
        return server;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty(ApiRequest.URL_PROPERTY);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void register(String name, Method method) {
        methods.put(name, method);
    }

    public synchronized JSONArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JSONArray());
    }

    /** One more than the table's highest id. */
    public synchronized int nextId(String table) {
        int max = 0;
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            max = Math.max(max, rows.optJSONObject(i).optInt("id"));
        }
        return max + 1;
    }

    /** First row of the table whose field has the value (compared as text), or null. */
    public synchronized JSONObject find(String table, String field, Object value) {
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && row.has(field) && String.valueOf(row.opt(field)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** A row test or row-to-item step of {@link #page}. */
    public interface RowFilter {
        boolean test(JSONObject row) throws Exception;
    }

    public interface RowMapper {
        Object map(JSONObject row) throws Exception;
    }

    /**
     * A list reply over a table: {"count": the rows that pass the filter, "items": the mapped rows of
     * them from offset on, count at most}.
     */
    public synchronized JSONObject page(String table, int offset, int count, RowFilter filter, RowMapper mapper) throws Exception {
        JSONArray rows = table(table);
        JSONArray items = new JSONArray();
        int total = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (!filter.test(row)) {
                continue;
            }
            if (total >= offset && items.length() < count) {
                items.put(mapper.map(row));
            }
            total++;
        }
        return new JSONObject().put("count", total).put("items", items);
    }

    public synchronized void requireCaptcha(String method) {
        captchaMethods.add(method);
    }

    /** The key shown by the captcha image of sid (what a person reads off it). */
    public synchronized String captchaKey(String sid) {
        return captchas.get(sid);
    }

    /**
     * Requests are handled one at a time under the server lock, so a slow method delays every
     * other call, unlike the public API server, which answers requests concurrently.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/method/") || path.equals("/oauth/authorize")) {
            String name = path.startsWith("/method/") ? path.substring(8) : "oauth.authorize";
            body = call(name, params).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/captcha.png") && captchas.containsKey(params.get("sid"))) {
            body = captchaImage(captchas.get(params.get("sid")));
            type = "image/png";
        } else if (find("files", "path", path) != null) {
            body = java.util.Base64.getDecoder().decode(find("files", "path", path).optString("data"));
            type = "application/octet-stream";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject call(String name, Map<String, String> params) {
        try {
            try {
                Method m = methods.get(name);
                if (m == null) {
                    throw new ApiError(3, "Unknown method passed");
                }
                checkCaptcha(name, params);
                return new JSONObject().put("response", m.call(new Call(name, params)));
            } catch (ApiError e) {
                throw e;
            } catch (Exception e) {
                throw new ApiError(1, "Unknown error occurred: " + e);
            }
        } catch (ApiError e) {
            try {
                JSONArray echo = new JSONArray().put(new JSONObject().put("key", "method").put("value", name));
                for (Map.Entry<String, String> p : params.entrySet()) {
                    if (!p.getKey().equals("access_token")) {
                        echo.put(new JSONObject().put("key", p.getKey()).put("value", p.getValue()));
                    }
                }
                JSONObject err = new JSONObject(e.details.toString()).put("error_code", e.code)
                        .put("error_msg", e.getMessage()).put("request_params", echo);
                return new JSONObject().put("error", err);
            } catch (JSONException je) {
                throw new IllegalStateException(je);
            }
        }
    }

    private void checkCaptcha(String name, Map<String, String> params) throws Exception {
        if (!captchaMethods.contains(name)) {
            return;
        }
        String sid = params.get("captcha_sid");
        String key = sid == null ? null : captchas.remove(sid);
        if (key != null && key.equals(params.get("captcha_key"))) {
            return;
        }
        // Any call of a listed method gets a captcha until a stored key matches, and the key is
        // four digits drawn by captchaImage, whereas the real API asks only when its own checks
        // flag a request and shows distorted text.
        sid = Long.toString(Math.abs(random.nextLong()));
        captchas.put(sid, String.format("%04d", random.nextInt(10000)));
        ApiError e = new ApiError(14, "Captcha needed");
        e.details.put("captcha_sid", sid).put("captcha_img", url() + "captcha.png?sid=" + sid);
        throw e;
    }

    // Seven-segment digits: segments a,b,c,d,e,f,g as bits 0..6.
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    private static byte[] captchaImage(String key) throws IOException {
        BufferedImage img = new BufferedImage(20 + 30 * key.length(), 60, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.BLACK);
        int[][] seg = {{2, 0, 16, 4}, {16, 2, 4, 18}, {16, 20, 4, 18}, {2, 36, 16, 4}, {0, 20, 4, 18}, {0, 2, 4, 18}, {2, 18, 16, 4}};
        for (int i = 0; i < key.length(); i++) {
            int bits = SEGMENTS[key.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits & (1 << s)) != 0) {
                    g.fillRect(10 + 30 * i + seg[s][0], 10 + seg[s][1], seg[s][2], seg[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static List<String> list(String dir, String suffix) throws Exception {
        List<String> names = new ArrayList<>();
        Enumeration<URL> urls = ApiServer.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL u = urls.nextElement();
            String[] files = "file".equals(u.getProtocol()) ? new File(u.toURI()).list() : null;
            for (String f : files == null ? new String[0] : files) {
                if (f.endsWith(suffix) && f.indexOf('$') < 0 && !names.contains(f)) {
                    names.add(f);
                }
            }
        }
        Collections.sort(names);
        return names;
    }
}
