/*
 * Part of the stand-in for the app's REST server: one request's fields, read from the query string,
 * a form-encoded body, a multipart body (its files kept as bytes) or a JSON body.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills one request's field map from the raw query string and then from the body, picked by
 * Content-Type prefix: form pairs, multipart parts split on the boundary (a part with filename=
 * kept as bytes in the file map, others decoded as UTF-8 fields), or a JSON object whose
 * primitives become strings and other non-null values JSON text, so body fields replace query
 * fields of the same name. The accessors read that map; require turns a missing or blank value
 * into a 400 ApiError.
 */
public final class Request {
    public final String method;
    public final String path;
    private final Map<String, String> fields = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private Request(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** A request built in code, e.g. by a test of an endpoint. */
    public static Request of(String path, Map<String, String> fields) {
        Request request = new Request("POST", path);
        request.fields.putAll(fields);
        return request;
    }

    static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            request.parseForm(query);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return request;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            request.parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (boundary.find()) {
                request.parseMultipart(body, boundary.group(1));
            }
        } else if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) {
                        request.fields.put(e.getKey(), e.getValue().isJsonPrimitive()
                                ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            }
        }
        return request;
    }

    /** The field's value, or null when the request does not carry it. */
    public String get(String name) {
        return fields.get(name);
    }

    /** The field's value; an ApiError (400) when it is missing or blank. */
    public String require(String name) throws ApiError {
        String value = fields.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.badRequest(name + " is required");
        }
        return value;
    }

    public String getOr(String name, String fallback) {
        String value = fields.get(name);
        return value == null ? fallback : value;
    }

    /** The bytes of an uploaded file part, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** A JSON array field (a @Body list), or null. */
    public JsonElement json(String name) {
        String value = fields.get(name);
        return value == null ? null : JsonParser.parseString(value);
    }

    public JsonObject fieldsAsJson() {
        JsonObject object = new JsonObject();
        fields.forEach(object::addProperty);
        return object;
    }

    private void parseForm(String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            fields.put(name, value);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
