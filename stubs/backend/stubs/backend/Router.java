/*
 * Part of the shop backend stand-in (see ShopBackend): the small router that maps
 * "METHOD path" to a handler, and the request view the handlers read.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes are matched without regard to case (the app spells "v7/address" and "v7/Address"
 * alike), on the path from its first "v7", "connect" or "json" segment on, so whatever path
 * prefix the dev-host settings carry in front of those is ignored. A route ending in "/*" takes
 * one trailing path segment as its parameter.
 */
final class Router {

    interface Handler {
        /** Returns what is sent back: a JsonElement, a String (sent as a JSON string), or null for "{}". */
        Object handle(Req r);
    }

    /** A refusal with its status and the JSON body the app reads (message, or error/error_description). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }

        static ApiError bad(String message) {
            return new ApiError(400, Json.obj("message", message, "success", false));
        }

        static ApiError notFound(String message) {
            return new ApiError(404, Json.obj("message", message, "success", false));
        }

        static ApiError unauthorized() {
            return new ApiError(401, Json.obj("message", "Authorization has been denied for this request."));
        }
    }

    private static final List<String> ROOTS = List.of("v7", "connect", "json");

    private final Map<String, Handler> routes = new TreeMap<>();

    void on(String method, String path, Handler h) {
        routes.put(method.toUpperCase(Locale.ROOT) + " " + path.toLowerCase(Locale.ROOT), h);
    }

    void get(String path, Handler h) { on("GET", path, h); }

    void post(String path, Handler h) { on("POST", path, h); }

    /** Finds the handler for a request; null when the path names nothing the app calls. */
    Handler find(Req r) {
        String key = r.method + " " + r.route.toLowerCase(Locale.ROOT);
        Handler h = routes.get(key);
        if (h == null && r.route.contains("/")) {
            String head = r.route.substring(0, r.route.lastIndexOf('/'));
            h = routes.get(r.method + " " + head.toLowerCase(Locale.ROOT) + "/*");
            if (h != null) r.pathParam = r.route.substring(r.route.lastIndexOf('/') + 1);
        }
        return h;
    }

    /** One request as the handlers see it: query, form and JSON body read without regard to case. */
    static final class Req {
        final String method;
        final String route;
        final Map<String, List<String>> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, List<String>> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final JsonObject body;
        final String authorization;
        final Shop shop;
        String pathParam;

        Req(HttpExchange ex, Shop shop) throws IOException {
            this.shop = shop;
            this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            this.route = routeOf(ex.getRequestURI().getRawPath());
            parsePairs(ex.getRequestURI().getRawQuery(), query);
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject json = new JsonObject();
            if (raw.startsWith("{")) {
                JsonElement parsed = JsonParser.parseString(raw);
                if (parsed.isJsonObject()) json = parsed.getAsJsonObject();
            } else if (!raw.isEmpty() && !raw.startsWith("[") && !raw.equals("null")) {
                parsePairs(raw, form);
            }
            this.body = json;
            String auth = null;
            List<String> values = ex.getRequestHeaders().get("Authorization");
            if (values != null) {
                for (String v : values) {
                    if (v.regionMatches(true, 0, "Bearer", 0, 6)) auth = v.substring(6).trim();
                }
            }
            this.authorization = auth;
        }

        private static String routeOf(String rawPath) {
            String[] segs = rawPath.split("/");
            int start = -1;
            for (int i = 0; i < segs.length && start < 0; i++) {
                if (ROOTS.contains(segs[i].toLowerCase(Locale.ROOT))) start = i;
            }
            if (start < 0) return rawPath;
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < segs.length; i++) {
                if (segs[i].isEmpty()) continue;
                if (sb.length() > 0) sb.append('/');
                sb.append(URLDecoder.decode(segs[i], StandardCharsets.UTF_8));
            }
            return sb.toString();
        }

        private static void parsePairs(String raw, Map<String, List<String>> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        /** The signed-in user named by the bearer token; refuses with 401 otherwise. */
        Model.User user() {
            Model.User u = shop.tokens.userOf(authorization);
            if (u == null) throw ApiError.unauthorized();
            return u;
        }

        /** The signed-in user, or null for calls the app also makes before signing in. */
        Model.User userOrNull() {
            return shop.tokens.userOf(authorization);
        }

        /** First value of a query parameter (then a form field), or null. */
        String q(String name) {
            List<String> v = query.get(name);
            if (v == null) v = form.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** The first query parameter present among the given names. */
        String q(String... names) {
            for (String n : names) {
                String v = q(n);
                if (v != null && !v.isEmpty() && !v.equals("null")) return v;
            }
            return null;
        }

        Integer qInt(String... names) {
            return Json.toInt(q(names));
        }

        List<Integer> qInts(String name) {
            List<Integer> out = new ArrayList<>();
            List<String> v = query.get(name);
            if (v != null) for (String s : v) if (Json.toInt(s) != null) out.add(Json.toInt(s));
            return out;
        }

        /** A body field, read without regard to the case of its name; null when absent or JSON null. */
        JsonElement field(String name) {
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue() instanceof JsonNull ? null : e.getValue();
                }
            }
            return null;
        }

        String str(String name) {
            JsonElement e = field(name);
            if (e != null) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return q(name);
        }

        Integer integer(String name) {
            JsonElement e = field(name);
            if (e != null && e.isJsonPrimitive()) return Json.toInt(e.getAsString());
            return Json.toInt(q(name));
        }

        Boolean bool(String name) {
            String s = str(name);
            return s == null ? null : Boolean.valueOf(s.trim().toLowerCase(Locale.ROOT).equals("true"));
        }

        List<Integer> ints(String name) {
            List<Integer> out = new ArrayList<>();
            JsonElement e = field(name);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) if (Json.toInt(x.getAsString()) != null) out.add(Json.toInt(x.getAsString()));
            }
            return out;
        }

        JsonObject obj(String name) {
            JsonElement e = field(name);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }

        String need(String name) {
            String s = str(name);
            if (s == null || s.isBlank()) throw ApiError.bad(name + " is required");
            return s.trim();
        }

        int needInt(String name) {
            Integer i = integer(name);
            if (i == null) throw ApiError.bad(name + " is required");
            return i;
        }
    }
}
