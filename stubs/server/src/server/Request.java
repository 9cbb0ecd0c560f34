// Stand-in for the app's backend, which cannot be had here: one request as the handlers see it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The normalised path, the query (and form) parameters, the JSON body, the token header and the
 * account that token belongs to (null on an open path without a token).
 */
public class Request {
    public final String method;
    /** No leading or trailing slash, "//" collapsed: "nc-novel-service/bookshelf/index". */
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    /** The JSON object body; empty when the body is absent or not an object. */
    public JsonObject body = new JsonObject();
    /** The JSON body when it is not an object (a list ...), else null. */
    public JsonElement bodyElement;
    public final String token;
    public Account account;
    /** The body as text (a multipart upload's parts ...). */
    public String text = "";

    private Request(String method, String path, String token) {
        this.method = method;
        this.path = path;
        this.token = token;
    }

    static Request read(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        Request request = new Request(exchange.getRequestMethod(), path,
                exchange.getRequestHeaders().getFirst("token"));
        parseForm(exchange.getRequestURI().getRawQuery(), request.query);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        request.text = text;
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("x-www-form-urlencoded")) {
            parseForm(text, request.query);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            try {
                JsonElement element = JsonParser.parseString(text);
                if (element.isJsonObject()) {
                    request.body = element.getAsJsonObject();
                } else {
                    request.bodyElement = element;
                }
            } catch (JsonParseException e) {
                throw new ApiError(400, "malformed JSON body");
            }
        }
        return request;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A parameter from the query, else from the JSON body (as text); null when absent. */
    public String param(String name) {
        String value = query.get(name);
        if (value == null && body.has(name) && !body.get(name).isJsonNull()) {
            JsonElement element = body.get(name);
            value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        return value;
    }

    /** A required parameter: missing or empty answers code 400. */
    public String require(String name) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "missing parameter: " + name);
        }
        return value;
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "not a number: " + name + "=" + value);
        }
    }
}
