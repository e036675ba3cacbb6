/*
 * The working replacement of the app's REST server, for the tests and the README's start command: the JDK's HTTP
 * server on 127.0.0.1 only, state in memory (Store), reference lists from backend-data.json on the class path.
 *
 * Paths: "/mv3/<path>" is the route registered as "<path>" (API.URL + path in the app); "/images/<name>" serves an
 * uploaded file (Store.files) or a reference icon shipped as the resource "/images/<name>"; any other path is looked
 * up with its leading "/" (pages under API.URLShowProfile).
 *
 * Adding an area: write a class in this package with `static void register(Backend b)` that calls
 * b.route("prefix/endpoint", r -> ...) for each endpoint of the area, and add one line for it in AREAS below. A handler
 * reads r.get(field), r.files, r.user() (the signed-in user from api_key; replies {"error"} if unknown) and returns a
 * JSONObject (or a String for an HTML page); `throw Backend.fail("...")` replies {"error": "..."}. Keep the area's state
 * in b.store (Store.list / User.list / User.info) and its reference lists in backend-data.json under a key of its own.
 *
 * Tests: Backend b = Backend.start(0); b.pointAppAt(); ... b.stop(). pointAppAt must run before the app's API class is
 * loaded (its URL fields are built once from the properties).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class Backend {

    /** Every area's register method: the one place to list a new area. */
    private static final List<Consumer<Backend>> AREAS = List.of(LaunchRoutes::register, PlanRoutes::register,
            DashboardRoutes::register, CampaignRoutes::register, OngoingRoutes::register, DiscoveryRoutes::register,
            ProfileRoutes::register, PaymentRoutes::register, SocialRoutes::register);

    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** Thrown by a handler to reply with the given JSON (an error reply). */
    public static final class Fail extends RuntimeException {
        public final JSONObject reply;

        public Fail(JSONObject reply) {
            super(reply.toString());
            this.reply = reply;
        }
    }

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final JSONObject data;
    private HttpServer server;

    private Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) throw new IOException("backend-data.json is not on the class path");
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        for (Consumer<Backend> area : AREAS) area.accept(this);
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port). */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String imageUrl(String name) {
        return baseUrl() + "images/" + name;
    }

    /** Sets the system properties API.java reads, so the app talks to this server. */
    public Backend pointAppAt() {
        System.setProperty("api.url", baseUrl() + "mv3/");
        System.setProperty("api.url.profile", baseUrl());
        System.setProperty("api.url.image", baseUrl() + "images/");
        return this;
    }

    /** Registers a handler; a path registered twice is a mistake between areas. */
    public void route(String path, Handler h) {
        if (routes.putIfAbsent(path, h) != null) throw new IllegalStateException("route registered twice: " + path);
    }

    public static JSONObject error(String message) {
        return new JSONObject(Map.of("error", message));
    }

    public static Fail fail(String message) {
        return new Fail(error(message));
    }

    /** A fresh copy of a reference list of the data file; the named keys hold icon names, turned into image URLs. */
    public JSONArray list(String key, String... imageKeys) throws org.json.JSONException {
        JSONArray a = new JSONArray(data.getJSONArray(key).toString());
        for (int i = 0; i < a.length(); i++)
            for (String k : imageKeys) a.getJSONObject(i).put(k, imageUrl(a.getJSONObject(i).getString(k)));
        return a;
    }

    /** The item of a list with the given "id", or null. */
    public static JSONObject find(JSONArray list, String id) throws org.json.JSONException {
        for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getString("id").equals(id)) return list.getJSONObject(i);
        return null;
    }

    /** A fresh copy of an object of the data file. */
    public JSONObject object(String key) throws org.json.JSONException {
        return new JSONObject(data.getJSONObject(key).toString());
    }

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        int code = 200;
        Object reply;
        try {
            if (path.startsWith("/images/")) {
                byte[] file = file(path.substring(8));
                if (file == null) {
                    send(x, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(x, 200, type == null ? "application/octet-stream" : type, file);
                }
                return;
            }
            Handler h = routes.get(path.startsWith("/mv3/") ? path.substring(5) : path);
            if (h == null) {
                code = 404;
                reply = error("Unknown path " + path);
            } else {
                reply = h.handle(new Request(this, x));
            }
        } catch (Fail f) {
            reply = f.reply;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = error(String.valueOf(e));
        }
        boolean page = reply instanceof String;
        send(x, code, page ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                String.valueOf(reply).getBytes(StandardCharsets.UTF_8));
    }

    private byte[] file(String name) throws IOException {
        if (store.files.containsKey(name)) return store.files.get(name);
        if (name.contains("/") || name.contains("..")) return null;
        try (InputStream in = Backend.class.getResourceAsStream("/images/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend running at " + b.baseUrl() + " (app API URL " + b.baseUrl() + "mv3/)");
    }
}
