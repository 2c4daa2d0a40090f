package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server (JDK HttpServer + Gson)
 * answering the app's endpoints with the {status, message, data} envelope from state kept in memory,
 * seeded from data.json beside it. Lists come from the state and actions change it.
 * Run: java standin.StandInServer [port] [data.json]; the app reaches it through the ApiRedirect setting.
 */
public class StandInServer {

    /** An endpoint: returns the envelope's data, or throws Refusal for a non-200 status. */
    public interface Api {
        Object call(Req req) throws Refusal;
    }

    /** A refused call: the envelope's status and message (401 also sets the HTTP status). */
    public static class Refusal extends Exception {
        final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A binary answer (images, files) instead of the JSON envelope. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    final Gson gson = new Gson();
    final State state;
    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<String, Api>();

    public StandInServer(int port, File data) throws IOException {
        state = new State(data);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        new Accounts(this).register();
        new Orders(this).register();
        new Money(this).register();
        new Profile(this).register();
        new Msf(this).register();
    }

    public void route(String path, Api api) {
        routes.put(path, api);
    }

    public StandInServer start() {
        http.start();
        log("listening on 127.0.0.1:" + port());
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A code the server printed in its log (SMS, voice, verify or withdraw code), by its key. */
    public String code(String key) {
        synchronized (state) {
            return state.smsCodes.get(key);
        }
    }

    static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Req req = Req.read(exchange, state);
        Api api = routes.get(req.path);
        int code = 200;
        Object answer;
        if ("PUT".equals(req.method)) {
            // an object upload (the OSS stand-in puts files here); stored under its path
            state.uploads.put(req.path, req.files.get("body"));
            answer = new Raw("text/plain", new byte[0]);
        } else if (api == null && state.uploads.containsKey(req.path)) {
            answer = new Raw("application/octet-stream", state.uploads.get(req.path));
        } else if (api == null && Pages.serves(req.path)) {
            answer = Pages.serve(req);
        } else if (api == null) {
            code = 404;
            answer = envelope(404, "no such endpoint: " + req.path, null);
        } else {
            try {
                synchronized (state) {
                    answer = api.call(req);
                }
                if (!(answer instanceof Raw)) {
                    answer = envelope(200, "success", answer);
                }
            } catch (Refusal r) {
                code = r.status == 401 ? 401 : 200;
                answer = envelope(r.status, r.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                answer = envelope(500, String.valueOf(e), null);
            }
        }
        log(req.method + " " + req.path + " " + req.params + " -> " + code);
        byte[] body;
        String type;
        if (answer instanceof Raw) {
            body = ((Raw) answer).body;
            type = ((Raw) answer).type;
        } else {
            body = gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonObject envelope(int status, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data == null ? null : gson.toJsonTree(data));
        return o;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        new StandInServer(port, data).start();
    }

    /** One request: its path, method, parameters (query, form or multipart fields) and uploaded files. */
    public static class Req {
        String method;
        String path;
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        final Map<String, String> headers = new HashMap<String, String>();
        /** The request body as sent (callers that post a bare string read it here). */
        byte[] raw = new byte[0];
        State state;

        static Req read(HttpExchange exchange, State state) throws IOException {
            Req req = new Req();
            req.state = state;
            req.method = exchange.getRequestMethod();
            req.path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            for (String name : exchange.getRequestHeaders().keySet()) {
                req.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
            }
            parseForm(exchange.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(exchange.getRequestBody());
            req.raw = body;
            String type = req.headers.containsKey("content-type") ? req.headers.get("content-type") : "";
            if ("PUT".equals(req.method)) {
                req.files.put("body", body);
            } else if (type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, req.params, req.files);
            } else if (type.startsWith("application/x-www-form-urlencoded") || type.isEmpty()) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            } else if (body.length > 0) {
                req.files.put("body", body);
            }
            return req;
        }

        private static void parseForm(String form, Map<String, String> into) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IllegalArgumentException | java.io.UnsupportedEncodingException ignored) {
                    // a malformed pair is skipped
                }
            }
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }

        public String get(String name) {
            return params.get(name);
        }

        /** A required parameter; its absence is refused the way the backend refuses a bad request. */
        public String need(String name) throws Refusal {
            String v = params.get(name);
            if (v == null || v.isEmpty()) throw new Refusal(400, "缺少参数 " + name);
            return v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** The token the app's builders send, as header or parameter. */
        public String token() {
            for (String key : new String[]{"access_token", "access-token", "token", "authorization"}) {
                String v = headers.containsKey(key) ? headers.get(key) : params.get(key);
                if (v != null && !v.isEmpty()) return v.replaceFirst("^Bearer ", "");
            }
            return null;
        }

        /** The logged-in master; no or an unknown token is refused with 401, which logs the app out. */
        public JsonObject master() throws Refusal {
            JsonObject m = state.masterByToken(token());
            if (m == null) throw new Refusal(401, "登录已失效，请重新登录");
            return m;
        }
    }
}
