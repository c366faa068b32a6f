/*
 * Part of the stand-in for the app's REST server: the account (models/user/UserRestInterface).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class ProfileEndpoints {
    private ProfileEndpoints() {
    }

    static void register(StandInServer server) {
        Db db = server.db();
        // user is the email or the phone number; a new token is issued at every login.
        server.on("profile/login.php", r -> {
            String user = r.require("user");
            String password = r.require("password");
            JsonObject staff = db.find("staff", "email", user);
            if (staff == null) {
                staff = db.find("staff", "phone_number", user);
            }
            if (staff == null || !password.equals(Db.text(staff, "password"))) {
                throw ApiError.badRequest("Email atau password salah");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            staff.addProperty("key", token);
            JsonObject login = new JsonObject();
            login.addProperty("key", token);
            login.addProperty("level", Db.text(staff, "level"));
            login.addProperty("paket", Db.text(staff, "paket"));
            JsonObject store = db.find("store", "id_store", Db.text(staff, "id_store"));
            login.addProperty("currency", store == null ? "" : Db.text(store, "currency"));
            login.addProperty("decimal", store == null ? "" : Db.text(store, "decimal"));
            login.add("user", user(db, staff));
            JsonArray answer = new JsonArray();
            answer.add(login);
            return answer;
        });
        server.on("profile/dataaccount.php", r -> {
            JsonArray answer = new JsonArray();
            answer.add(user(db, db.staffByKey(r.get("key"))));
            return answer;
        });
    }

    /** The staff record as the app's User: without its password, with its store's name. */
    static JsonObject user(Db db, JsonObject staff) {
        JsonObject user = staff.deepCopy();
        user.remove("password");
        JsonObject store = db.find("store", "id_store", Db.text(staff, "id_store"));
        if (store != null) {
            user.addProperty("name_store", Db.text(store, "name_store"));
        }
        return user;
    }
}
