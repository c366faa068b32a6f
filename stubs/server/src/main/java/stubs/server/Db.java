/*
 * Part of the stand-in for the app's REST server: its records, one list of JSON objects per table,
 * kept in memory and seeded from seed.json at start.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Db {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private int nextId = 1000;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The server's own address (StandInServer.baseUrl), which the addresses of uploads start with. */
    String baseUrl = "";

    static Db seeded() {
        Db db = new Db();
        try (Reader reader = new InputStreamReader(Db.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    db.table(table.getKey()).add(row.getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json can't be read", e);
        }
        return db;
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Stores row in table under a new id in idField; returns the row. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        row.addProperty(idField, String.valueOf(nextId++));
        table(table).add(row);
        return row;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    /** The first row whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    public boolean delete(String table, String field, String value) {
        return table(table).removeIf(row -> value != null && value.equals(text(row, field)));
    }

    /** The staff member whose session token is key; an ApiError USER_NOT_FOUND when none is. */
    public JsonObject staffByKey(String key) throws ApiError {
        JsonObject staff = key == null ? null : find("staff", "key", key);
        if (staff == null) {
            throw new ApiError(ApiError.USER_NOT_FOUND, "User not found");
        }
        return staff;
    }

    /** Keeps an uploaded file's bytes, served back at path; returns the address the app loads it from. */
    public String keep(String path, byte[] bytes) {
        uploads.put(path, bytes);
        return baseUrl + path;
    }

    /** The bytes of the upload kept at path, or null. */
    public byte[] upload(String path) {
        return uploads.get(path);
    }

    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
