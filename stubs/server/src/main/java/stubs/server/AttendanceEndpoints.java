/*
 * Part of the stand-in for the app's REST server: presence, attendance, other-attendance
 * (activities), visits and overtime (models/user/UserRestInterface, models/staff/StaffRestInterface,
 * models/job/JobRestInterface, models/event/EventRestInterface, models/asrama/AsramaRestInterface).
 * Records carry the field names of the app's Absent (models/slip/Absent); each also keeps the
 * id_store and id_staff it belongs to.
 *
 * Tables: "attendance" (presence and manual attendance), "otherabsence" (activities), "visiting",
 * "overtime", "facephoto" (registered faces), "staffphoto" (uploaded profile photos); seeded:
 * "worktime" (a store's start of work, timeattand), "listactivity" (activity types, Event fields),
 * "gedung" (presence buildings, Asrama fields).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.List;

final class AttendanceEndpoints {
    /** Marks an attendance or activity record that is not finished yet (as the app reads done). */
    static final String NOT_DONE = "0000-00-00";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    private AttendanceEndpoints() {
    }

    static void register(StandInServer server) {
        Db db = server.db();

        // Presence: one attendance record for the key's staff at the time of the call; "late"
        // when the call comes after the store's start of work.
        server.on("attendance/presence.php", r -> presence(db, r));
        server.on("attendance/presencenormal.php", r -> presence(db, r));
        // The reason goes to the attendance record of today last made for the staff.
        server.on("attendance/reason.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String alasan = r.getOr("alasan", "");
            JsonObject record = db.where("attendance", row ->
                    same(row, "id_staff", staff) && today().equals(Db.text(row, "date"))).stream()
                    .max(Comparator.comparing(row -> Integer.parseInt(Db.text(row, "id_attendance"))))
                    .orElse(null);
            if (record == null) {
                throw ApiError.badRequest("Belum ada presensi hari ini");
            }
            record.addProperty("reason", alasan);
            return answer(record);
        });
        server.on("attendance/registerfoto.php", r -> photo(db, r, "facephoto", "registerfoto"));
        server.on("settings/fotopegawai.php", r -> {
            JsonObject record = photo(db, r, "staffphoto", "fotopegawai");
            db.staffByKey(r.get("key")).addProperty("img", Db.text(record, "img"));
            return record;
        });

        // Manual attendance: the operator field names the staff (phone number) being recorded.
        server.on("attendance/manual.php", r -> {
            JsonObject operator = db.staffByKey(r.get("key"));
            String date = date(r.require("date"));
            String hour = time(r.require("hour"));
            String status = r.require("status");
            JsonObject staff = staffOfStore(db, operator, r.require("operator"));
            JsonObject record = record(staff, date, hour);
            record.addProperty("type", "manual");
            record.addProperty("status", status);
            record.addProperty("done", NOT_DONE);
            db.insert("attendance", "id_attendance", record);
            return message("Presensi " + Db.text(staff, "full_name") + " disimpan");
        });
        // The store's attendance records, newest first.
        server.on("attendance/datastaff.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            return list(db.where("attendance", row -> same(row, "id_store", staff)));
        });
        // Finishes the open attendance of the staff with that phone number (of the key's store).
        server.on("attendance/finish.php", r -> {
            JsonObject operator = db.staffByKey(r.get("key"));
            JsonObject staff = staffOfStore(db, operator, r.require("phone_number"));
            JsonObject record = newest(db.where("attendance", row ->
                    same(row, "id_staff", staff) && NOT_DONE.equals(Db.text(row, "done"))));
            if (record == null) {
                throw ApiError.badRequest(Db.text(staff, "full_name") + " tidak sedang bekerja");
            }
            finish(record);
            return message("Pekerjaan " + Db.text(staff, "full_name") + " selesai");
        });

        // Activities ("other attendance") of the key's store.
        server.on("event/listactivity.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            return Db.array(db.where("listactivity", row -> same(row, "id_store", staff)));
        });
        server.on("attendance/absenlainnya.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String detail = r.require("detail");
            JsonObject event = db.find("listactivity", "id_event", r.require("id_event"));
            if (event == null || !same(event, "id_store", staff)) {
                throw ApiError.badRequest("Jenis absensi tidak ditemukan");
            }
            JsonObject record = record(staff, today(), now());
            record.addProperty("type", "activity");
            record.addProperty("detail", detail);
            record.addProperty("id_event", Db.text(event, "id_event"));
            record.addProperty("name_event", Db.text(event, "name_event"));
            record.addProperty("done", NOT_DONE);
            db.insert("otherabsence", "id_attendance", record);
            return message("Kegiatan disimpan");
        });
        // awal and akhir (yyyy-MM-dd) bound the dates, both inclusive; a missing or unreadable
        // bound (the app may send the text "null") leaves that side open.
        server.on("attendance/otherabsence.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            LocalDate from = dateOrNull(r.get("awal"));
            LocalDate to = dateOrNull(r.get("akhir"));
            return list(db.where("otherabsence", row -> {
                if (!same(row, "id_store", staff)) {
                    return false;
                }
                LocalDate date = dateOrNull(Db.text(row, "date"));
                return date != null && (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to));
            }));
        });
        server.on("attendance/finishabsenlain.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject record = db.find("otherabsence", "id_attendance", r.require("id"));
            if (record == null || !same(record, "id_store", staff)) {
                throw ApiError.badRequest("Kegiatan tidak ditemukan");
            }
            if (!NOT_DONE.equals(Db.text(record, "done"))) {
                throw ApiError.badRequest("Kegiatan sudah selesai");
            }
            finish(record);
            return message("Kegiatan selesai");
        });

        // Visits: data is the JSON of the app's RequestVisiting (key, name, address, detail,
        // latitude, longitude), img the photo.
        server.on("attendance/visiting.php", r -> {
            String data = r.require("data");
            JsonObject visit = JsonParser.parseString(data).getAsJsonObject();
            JsonObject staff = db.staffByKey(Db.text(visit, "key"));
            if (r.file("img") == null) {
                throw ApiError.badRequest("img is required");
            }
            JsonObject record = record(staff, today(), now());
            record.addProperty("type", "visiting");
            record.addProperty("status", "visiting");
            record.addProperty("name", Db.text(visit, "name"));
            record.addProperty("address", Db.text(visit, "address"));
            record.addProperty("detail", Db.text(visit, "detail"));
            record.addProperty("location", Db.text(visit, "latitude") + "," + Db.text(visit, "longitude"));
            record.addProperty("done", NOT_DONE);
            db.insert("visiting", "id_attendance", record);
            record.addProperty("img", db.keep("visiting/" + Db.text(record, "id_attendance") + ".jpg", r.file("img")));
            return message("Kunjungan disimpan");
        });
        // The key's staff's own visits, newest first.
        server.on("attendance/datavisiting.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            return list(db.where("visiting", row -> same(row, "id_staff", staff)));
        });
        server.on("attendance/finishvisiting.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject record = db.find("visiting", "id_attendance", r.require("id"));
            if (record == null || !same(record, "id_staff", staff)) {
                throw ApiError.badRequest("Kunjungan tidak ditemukan");
            }
            if ("finish".equals(Db.text(record, "status"))) {
                throw ApiError.badRequest("Kunjungan sudah selesai");
            }
            finish(record);
            record.addProperty("status", "finish");
            return message("Kunjungan selesai");
        });

        // Overtime: jam (hours) is what was asked for; done stays empty until it is finished.
        server.on("overtime/insert.php", r -> {
            JsonObject operator = db.staffByKey(r.get("key"));
            String date = date(r.require("date"));
            String hour = time(r.require("hour"));
            String jam = r.require("jam");
            JsonObject staff = staffOfStore(db, operator, r.require("operator"));
            JsonObject event = db.find("listactivity", "id_event", r.require("id_event"));
            if (event == null || !same(event, "id_store", operator)) {
                throw ApiError.badRequest("Event tidak ditemukan");
            }
            JsonObject record = record(staff, date, hour);
            record.addProperty("type", "overtime");
            record.addProperty("overtime", jam);
            record.addProperty("during", jam + " jam");
            record.addProperty("id_event", Db.text(event, "id_event"));
            record.addProperty("name_event", Db.text(event, "name_event"));
            record.addProperty("done", "");
            db.insert("overtime", "id_attendance", record);
            return message("Lembur " + Db.text(staff, "full_name") + " disimpan");
        });
        server.on("overtime/overtime.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            List<JsonObject> rows = db.where("overtime", row -> same(row, "id_store", staff));
            rows.sort(NEWEST_FIRST);
            return Db.array(rows);
        });
        server.on("overtime/finish.php", r -> {
            JsonObject operator = db.staffByKey(r.get("key"));
            JsonObject staff = staffOfStore(db, operator, r.require("phone_number"));
            JsonObject record = newest(db.where("overtime", row ->
                    same(row, "id_staff", staff) && "".equals(Db.text(row, "done"))));
            if (record == null) {
                throw ApiError.badRequest(Db.text(staff, "full_name") + " tidak sedang lembur");
            }
            record.addProperty("done", now());
            String during = today().equals(Db.text(record, "date")) ? during(Db.text(record, "timeattand"), now()) : "";
            if (!during.isEmpty()) {
                record.addProperty("during", during);
            }
            return message("Lembur " + Db.text(staff, "full_name") + " selesai");
        });

    }

    private static JsonObject presence(Db db, Request r) throws ApiError {
        JsonObject staff = db.staffByKey(r.get("key"));
        String latitude = r.require("latitude");
        String longitude = r.require("longitude");
        String type = r.require("type");
        String time = now();
        JsonObject record = record(staff, today(), time);
        record.addProperty("type", type);
        record.addProperty("status", late(db, staff, time) ? "late" : "ontime");
        record.addProperty("location", latitude + "," + longitude);
        record.addProperty("mock", r.getOr("mock", "false"));
        record.addProperty("done", NOT_DONE);
        record.addProperty("reason", "");
        db.insert("attendance", "id_attendance", record);
        if (r.file("img") != null) {
            record.addProperty("img", db.keep("attendance/" + Db.text(record, "id_attendance") + ".jpg", r.file("img")));
        }
        return answer(record);
    }

    /** A photo upload, kept as a record of table with the time of the call. */
    private static JsonObject photo(Db db, Request r, String table, String type) throws ApiError {
        JsonObject staff = db.staffByKey(r.get("key"));
        if (r.file("img") == null) {
            throw ApiError.badRequest("img is required");
        }
        JsonObject record = record(staff, today(), now());
        record.addProperty("type", type);
        record.addProperty("status", "success");
        db.insert(table, "id_attendance", record);
        record.addProperty("img", db.keep(table + "/" + Db.text(record, "id_attendance") + ".jpg", r.file("img")));
        return answer(record);
    }

    /** True when time (HH:mm) is after the start of work (worktime.timeattand) of staff's store. */
    private static boolean late(Db db, JsonObject staff, String time) {
        JsonObject worktime = db.find("worktime", "id_store", Db.text(staff, "id_store"));
        String start = worktime == null ? null : Db.text(worktime, "timeattand");
        return start != null && LocalTime.parse(time, TIME).isAfter(LocalTime.parse(start, TIME));
    }

    /** A new record of staff on date at time, with the staff's name, phone number and photo. */
    private static JsonObject record(JsonObject staff, String date, String time) {
        JsonObject record = new JsonObject();
        record.addProperty("id_store", Db.text(staff, "id_store"));
        record.addProperty("id_staff", Db.text(staff, "id_staff"));
        record.addProperty("staff", Db.text(staff, "phone_number"));
        record.addProperty("name_staff", Db.text(staff, "full_name"));
        record.addProperty("img", Db.text(staff, "img"));
        record.addProperty("date", date);
        record.addProperty("timeattand", time);
        record.addProperty("workhour", "");
        record.addProperty("during", "");
        return record;
    }

    /** Closes record now: done = today, workhour = the time, during = the time worked. */
    private static void finish(JsonObject record) {
        String time = now();
        record.addProperty("done", today());
        record.addProperty("workhour", time);
        record.addProperty("during", Db.text(record, "date").equals(today())
                ? during(Db.text(record, "timeattand"), time) : "");
    }

    /** Records newest first; an open record of today shows the time worked so far. */
    private static JsonArray list(List<JsonObject> rows) {
        rows.sort(NEWEST_FIRST);
        JsonArray answer = new JsonArray();
        for (JsonObject row : rows) {
            answer.add(answer(row));
        }
        return answer;
    }

    private static JsonObject answer(JsonObject row) {
        JsonObject copy = row.deepCopy();
        if (NOT_DONE.equals(Db.text(row, "done")) && today().equals(Db.text(row, "date"))) {
            copy.addProperty("during", during(Db.text(row, "timeattand"), now()));
        }
        return copy;
    }

    private static final Comparator<JsonObject> NEWEST_FIRST = Comparator
            .comparing((JsonObject row) -> String.valueOf(Db.text(row, "date")))
            .thenComparing(row -> String.valueOf(Db.text(row, "timeattand")))
            .thenComparing(row -> Integer.parseInt(Db.text(row, "id_attendance")))
            .reversed();

    private static JsonObject newest(List<JsonObject> rows) {
        rows.sort(NEWEST_FIRST);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The staff member of operator's store whose phone number is phone. */
    private static JsonObject staffOfStore(Db db, JsonObject operator, String phone) throws ApiError {
        JsonObject staff = db.find("staff", "phone_number", phone);
        if (staff == null || !same(staff, "id_store", operator)) {
            throw ApiError.badRequest("Staff tidak ditemukan");
        }
        return staff;
    }

    private static boolean same(JsonObject row, String field, JsonObject staff) {
        String value = Db.text(staff, field);
        return value != null && value.equals(Db.text(row, field));
    }

    /** "H jam M menit" from one HH:mm to a later one. */
    private static String during(String from, String to) {
        try {
            long minutes = Duration.between(LocalTime.parse(from, TIME), LocalTime.parse(to, TIME)).toMinutes();
            if (minutes < 0) {
                return "";
            }
            return (minutes / 60) + " jam " + (minutes % 60) + " menit";
        } catch (DateTimeParseException | NullPointerException e) {
            return "";
        }
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static LocalDate dateOrNull(String text) {
        try {
            return text == null ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String date(String text) throws ApiError {
        LocalDate date = dateOrNull(text);
        if (date == null) {
            throw ApiError.badRequest("Tanggal tidak valid: " + text);
        }
        return date.toString();
    }

    private static String time(String text) throws ApiError {
        try {
            return LocalTime.parse(text, TIME).format(TIME);
        } catch (DateTimeParseException e) {
            throw ApiError.badRequest("Jam tidak valid: " + text);
        }
    }

    private static JsonObject message(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        return answer;
    }
}
