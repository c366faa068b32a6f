/*
 * Part of the stand-in for the app's REST server: the account (models/user/UserRestInterface).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Objects;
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
        // A new store with its first staff account (level master, unpaid package "0").
        server.on("profile/signup.php", r -> {
            String email = r.require("email");
            String phone = r.require("phone_number");
            String password = r.require("password");
            if (db.find("staff", "email", email) != null || db.find("staff", "phone_number", phone) != null) {
                throw ApiError.badRequest("Email or phone number is already registered");
            }
            JsonObject store = new JsonObject();
            store.addProperty("name_store", r.require("name_store"));
            // The typed kind of business; the paid "type" ("premium") is never set by a signup.
            store.addProperty("typestore", r.getOr("typestore", ""));
            store.addProperty("nohp", phone);
            store.addProperty("address", r.getOr("address", ""));
            store.addProperty("email", email);
            store.addProperty("currency", currencyCode(db, r.getOr("currency", "")));
            store.addProperty("decimal", r.getOr("decimal", ""));
            store.addProperty("referal", r.getOr("referal", ""));
            db.insert("store", "id_store", store);
            JsonObject staff = new JsonObject();
            staff.addProperty("id_store", Db.text(store, "id_store"));
            staff.addProperty("email", email);
            staff.addProperty("password", password);
            staff.addProperty("phone_number", phone);
            staff.addProperty("full_name", r.require("full_name"));
            staff.addProperty("address", r.getOr("address", ""));
            staff.addProperty("level", "master");
            staff.addProperty("paket", "0");
            staff.addProperty("img", "");
            staff.addProperty("date", LocalDate.now().toString());
            // Every staff row carries date_update (the tracking list reads it) from the start.
            staff.addProperty("date_update", LocalDateTime.now().format(DATE_TIME));
            db.insert("staff", "id_staff", staff);
            return message("Registration successful, please login");
        });
        // Answers only for a registered email (or phone number); the password itself is not sent.
        server.on("profile/forgetpassword.php", r -> {
            String email = r.require("email");
            JsonObject staff = db.find("staff", "email", email);
            if (staff == null) {
                staff = db.find("staff", "phone_number", email);
            }
            if (staff == null) {
                throw ApiError.badRequest("Email is not registered");
            }
            return message("A link to reset the password has been sent to " + Db.text(staff, "email"));
        });
        // The device's push token and position, sent by the home and job screens.
        server.on("profile/gettoken.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            staff.addProperty("device_token", r.getOr("token", ""));
            if (r.get("latitude") != null) {
                staff.addProperty("latitude", r.get("latitude"));
                staff.addProperty("longitude", r.getOr("longitude", ""));
                staff.addProperty("mock", r.getOr("mock", ""));
                staff.addProperty("date_update", LocalDateTime.now().format(DATE_TIME));
            }
            return user(db, staff);
        });
        // Check-out: closes today's attendance record of the staff member.
        server.on("profile/logout.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject attendance = todaysAttendance(db, staff);
            if (attendance == null) {
                throw ApiError.badRequest("You have not checked in today");
            }
            LocalTime now = LocalTime.now();
            attendance.addProperty("timelogout", now.format(HOUR));
            attendance.addProperty("locationfinish", r.getOr("lokasi", ""));
            attendance.addProperty("latitudefinish", r.getOr("latitude", ""));
            attendance.addProperty("longitudefinish", r.getOr("longitude", ""));
            attendance.addProperty("device", r.getOr("device", ""));
            attendance.addProperty("mock", r.getOr("mock", ""));
            String finish = finishWorking(db, staff);
            attendance.addProperty("status",
                    finish != null && now.isBefore(LocalTime.parse(finish)) ? "before the time" : "ontime");
            String start = Db.text(attendance, "timeattand");
            if (start != null && start.matches("\\d{2}:\\d{2}")) {
                long minutes = Duration.between(LocalTime.parse(start), now).toMinutes();
                attendance.addProperty("during", String.format("%d:%02d", minutes / 60, minutes % 60));
            }
            return attendance;
        });
        server.on("settings/updateaccount.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String email = r.require("email");
            JsonObject other = db.find("staff", "email", email);
            if (other != null && other != staff) {
                throw ApiError.badRequest("Email is already registered");
            }
            staff.addProperty("full_name", r.require("full_name"));
            staff.addProperty("email", email);
            for (String field : new String[]{"phone_number", "address", "tempatlahir", "tgllahir", "tglmulaikerja",
                    "nik", "profinsi", "kabupaten", "kecamatan", "kontakdarurat"}) {
                if (r.get(field) != null) {
                    staff.addProperty(field, r.get(field));
                }
            }
            return message("Profile updated");
        });
        server.on("settings/updatepassword.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            if (!r.require("old_password").equals(Db.text(staff, "password"))) {
                throw ApiError.badRequest("Old password is wrong");
            }
            staff.addProperty("password", r.require("new_password"));
            return message("Password changed");
        });
    }

    static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    /** Today's attendance record of the staff member (table attendance, fields id_staff and date), or null. */
    static JsonObject todaysAttendance(Db db, JsonObject staff) {
        String id = Db.text(staff, "id_staff");
        String today = LocalDate.now().toString();
        for (JsonObject row : db.table("attendance")) {
            if (id.equals(Db.text(row, "id_staff")) && today.equals(Db.text(row, "date"))) {
                return row;
            }
        }
        return null;
    }

    /** Today's finishing time (HH:mm) from the store's schedule (table days, by English day name), or null. */
    static String finishWorking(Db db, JsonObject staff) {
        String day = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        for (JsonObject row : db.table("days")) {
            if (Objects.equals(Db.text(staff, "id_store"), Db.text(row, "id_store"))
                    && day.equals(Db.text(row, "name_days"))) {
                return Db.text(row, "finish_working");
            }
        }
        return null;
    }

    /** The currency code of a currency id (table currency); a value that is no id is kept as given. */
    private static String currencyCode(Db db, String value) {
        JsonObject currency = db.find("currency", "id_currency", value);
        return currency == null ? value : Db.text(currency, "code_currency");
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
