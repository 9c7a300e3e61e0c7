// Stand-in for the app's API servers (they can't be had here): one in-process HTTP server on port
// 80 and HTTPS on 443 (self-signed, keystore.p12 beside this package), answering each mod/act that
// the app calls from Store, the seed data plus what earlier calls stored. stubs/hosts maps the
// host names that the app's code names to 127.0.0.1.
package com.qualalia.jingqubao.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    public static final char[] KEYSTORE_PASSWORD = "jingqubao".toCharArray();

    /** One API call: the request's query and form parameters in, the JSON answer out. */
    public interface Api {
        Object answer(Map<String, String> params, Store store);
    }

    private static StandInServer instance;

    private final Store store = new Store();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Api> hostApis = new HashMap<>();
    private final Gson gson = new Gson();

    private StandInServer() {
        UserApis.register(this);
        ScenicApis.register(this);
        AudioApis.register(this);
        MapApis.register(this);
        LocationApis.register(this);
        MemberApis.register(this);
        LvTuApis.register(this);
        ActiveApis.register(this);
        ChatApis.register(this);
    }

    /** Starts the server once per class loader; later calls return the running one. */
    public static synchronized StandInServer start() throws Exception {
        if (instance == null) {
            StandInServer server = new StandInServer();
            server.listen();
            instance = server;
        }
        return instance;
    }

    public Store store() {
        return store;
    }

    /** Back to the seed data, so one test's users and posts don't reach the next. */
    public void reset() {
        store.reset();
        io.rong.imlib.RongServer.reset();
    }

    void on(String mod, String act, Api api) {
        apis.put(mod + "/" + act, api);
    }

    /** Every call to another service's own host (the picture storage's upload), whatever its path. */
    void onHost(String host, Api api) {
        hostApis.put(host, api);
    }

    private void listen() throws Exception {
        HttpServer http = null;
        // Another test run on this machine may hold the port until its JVM ends: wait for it.
        long end = System.currentTimeMillis() + 600000;
        while (http == null) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = StandInServer.class.getResourceAsStream("/keystore.p12")) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int code = 200;
        String type = "application/json;charset=utf-8";
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            byte[] request = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(request, contentType.substring(contentType.indexOf("boundary=") + 9), params);
            } else {
                parse(new String(request, StandardCharsets.UTF_8), params);
            }
            String path = exchange.getRequestURI().getPath();
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
            Api api = hostApis.containsKey(host) ? hostApis.get(host) : apis.get(params.get("mod") + "/" + params.get("act"));
            if (path.startsWith("/files/")) {
                body = store.file(path.substring("/files/".length()));
                type = "application/octet-stream";
                if (body == null) {
                    code = 404;
                    body = new byte[0];
                }
            } else if (api == null) {
                code = 404;
                body = gson.toJson(error("unknown mod/act " + params.get("mod") + "/" + params.get("act"))).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (store) {
                    answer = api.answer(params, store);
                }
                body = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            body = gson.toJson(error(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    /** A multipart form: text parts as they are, a file part's bytes Base64-encoded under its field name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int headEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headEnd < 0 || !name.find() || name.start() > headEnd) {
                continue;
            }
            String head = part.substring(0, headEnd);
            byte[] content = part.substring(headEnd + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1);
            params.put(name.group(1), head.contains("filename=")
                    ? java.util.Base64.getEncoder().encodeToString(content)
                    : new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** {"status":1,"msg":"ok","count":n,"data":data} */
    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "ok");
        com.google.gson.JsonElement json = new Gson().toJsonTree(data);
        answer.addProperty("count", json.isJsonArray() ? json.getAsJsonArray().size() : (json.isJsonNull() ? 0 : 1));
        answer.add("data", json);
        return answer;
    }

    /** {"status":0,"msg":msg} */
    public static JsonObject error(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", msg);
        return answer;
    }
}
