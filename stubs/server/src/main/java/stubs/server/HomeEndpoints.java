/*
 * Part of the stand-in for the app's REST server: what the home, news, sign-up, job and task screens
 * read and write besides the account (store, presence places, schedule, check-out reason, news,
 * currencies, staff list, jobs and their tracking, tasks).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(StandInServer server) {
        Db db = server.db();

        // The home screen's one row: the store, the staff member and today's attendance.
        server.on("settings/detailstore.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject store = store(db, staff);
            JsonObject row = store == null ? new JsonObject() : store.deepCopy();
            row.addProperty("level", Db.text(staff, "level"));
            row.addProperty("position", Db.text(staff, "position"));
            row.addProperty("name_staff", Db.text(staff, "full_name"));
            row.addProperty("photo", Db.text(staff, "img"));
            row.addProperty("initial", initials(Db.text(staff, "full_name")));
            row.addProperty("today", LocalDate.now().toString());
            JsonObject day = today(db, staff);
            row.addProperty("shift", day == null ? "0" : "1");
            row.addProperty("holiday", day == null ? "YES" : "NO");
            row.addProperty("workhour", day == null ? ""
                    : Db.text(day, "start_working") + " - " + Db.text(day, "finish_working"));
            JsonObject attendance = ProfileEndpoints.todaysAttendance(db, staff);
            row.addProperty("absen", attendance == null ? "1" : "0");
            row.addProperty("timeattand", attendance == null ? "" : Db.text(attendance, "timeattand"));
            row.addProperty("timelogout", attendance == null ? "" : Db.text(attendance, "timelogout"));
            row.addProperty("during", attendance == null ? "" : Db.text(attendance, "during"));
            row.addProperty("late", attendance == null ? "" : Db.text(attendance, "late"));
            // Jobs given to this staff member and not yet started.
            String phone = Db.text(staff, "phone_number");
            row.addProperty("notif", String.valueOf(db.where("job",
                    job -> Objects.equals(phone, Db.text(job, "phone_number"))
                            && "pending".equals(Db.text(job, "status"))).size()));
            // Permits of the store waiting for a supervisor's decision.
            if (RecapEndpoints.isSupervisor(staff)) {
                row.addProperty("notifizin", String.valueOf(db.where("permit",
                        p -> Objects.equals(Db.text(staff, "id_store"), Db.text(p, "id_store"))
                                && RecapEndpoints.PERMIT_WAITING.equals(Db.text(p, "status"))).size()));
            }
            // Counters of records that no part of the stand-in keeps.
            for (String counter : new String[]{"notifizin", "notifizinsantri", "notifmanager", "notifkeuangan",
                    "notiflogistik", "notifmudir", "notifpelanggaran", "notifukp", "notifpermintaanobatmanager"}) {
                if (!row.has(counter)) {
                    row.addProperty(counter, "0");
                }
            }
            JsonArray answer = new JsonArray();
            answer.add(row);
            return answer;
        });
        // The places where presence can be recorded, of the staff member's store.
        server.on("kelas/listgedungpresensi.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            return Db.array(db.where("asrama", row -> sameStore(staff, row)));
        });
        // The store's week; every row carries the current time so the app can mark today's row.
        server.on("schedule/list.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonArray answer = new JsonArray();
            String now = LocalDateTime.now().format(ProfileEndpoints.DATE_TIME);
            for (JsonObject day : db.where("days", row -> sameStore(staff, row))) {
                JsonObject copy = day.deepCopy();
                copy.addProperty("dates", now);
                copy.addProperty("today", LocalDate.now().toString());
                answer.add(copy);
            }
            return answer;
        });
        // The reason for an early check-out, kept on today's attendance record.
        server.on("attendance/reasonfinish.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject attendance = ProfileEndpoints.todaysAttendance(db, staff);
            if (attendance == null) {
                throw ApiError.badRequest("You have not checked in today");
            }
            attendance.addProperty("reason", r.getOr("alasan", ""));
            return attendance;
        });
        server.on("news/list.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            return Db.array(db.where("news", row -> sameStore(staff, row)));
        });
        // Needs no key: the sign-up screen asks before any account exists.
        server.on("currency/list.php", r -> Db.array(db.table("currency")));
        // The staff of the caller's store, as the app's Staff (no password, no session key).
        server.on("settings/datastaff.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonArray answer = new JsonArray();
            for (JsonObject row : db.where("staff", other -> sameStore(staff, other))) {
                answer.add(staffRow(row));
            }
            return answer;
        });

        jobs(server, db);
        tasks(server, db);
    }

    /**
     * Jobs (table job, the app's Job fields): operator is the assigned staff member's name and
     * phone_number their phone; every change adds a tracking entry (table job_track, the fields of
     * DetailsJob.Data).
     */
    private static void jobs(StandInServer server, Db db) {
        server.on("job/insert.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject operator = operator(db, staff, r.require("operator"));
            JsonObject job = new JsonObject();
            job.addProperty("id_store", Db.text(staff, "id_store"));
            job.addProperty("note", r.require("note"));
            job.addProperty("detail", r.require("detail"));
            job.addProperty("date", LocalDate.now().toString());
            job.addProperty("hour", LocalTime.now().format(ProfileEndpoints.HOUR));
            job.addProperty("status", "pending");
            job.addProperty("by", Db.text(staff, "full_name"));
            assign(job, operator);
            db.insert("job", "id_history_job", job);
            job.addProperty("no_invoice", "JOB-" + Db.text(job, "id_history_job"));
            track(db, job, staff, "pending", "Job given to " + Db.text(operator, "full_name"));
            return ProfileEndpoints.message("Job added");
        });
        server.on("job/update.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject job = job(db, staff, "id_history_job", r.require("id"));
            job.addProperty("note", r.require("note"));
            job.addProperty("detail", r.require("detail"));
            assign(job, operator(db, staff, r.require("operator")));
            return ProfileEndpoints.message("Job updated");
        });
        server.on("job/delete.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject job = job(db, staff, "id_history_job", r.require("id"));
            db.table("job").remove(job);
            db.delete("job_track", "no_invoice", Db.text(job, "no_invoice"));
            return ProfileEndpoints.message("Job deleted");
        });
        server.on("job/listall.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            return Db.array(db.where("job", job -> sameStore(staff, job)));
        });
        server.on("job/search.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String search = r.getOr("search", "").toLowerCase(Locale.ROOT);
            return Db.array(db.where("job", job -> sameStore(staff, job)
                    && (contains(job, "note", search) || contains(job, "detail", search)
                    || contains(job, "operator", search) || contains(job, "no_invoice", search))));
        });
        // The caller's own jobs in one status (pending, process, finish).
        server.on("job/list.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String status = r.require("status");
            return Db.array(db.where("job", job -> sameStore(staff, job)
                    && Objects.equals(Db.text(staff, "phone_number"), Db.text(job, "phone_number"))
                    && status.equals(Db.text(job, "status"))));
        });
        server.on("job/detail.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject job = job(db, staff, "no_invoice", r.require("no_invoice"));
            JsonObject info = job.deepCopy();
            info.addProperty("name_staff", Db.text(job, "operator"));
            JsonObject detail = new JsonObject();
            detail.add("info", info);
            detail.add("data", Db.array(db.where("job_track",
                    entry -> Objects.equals(Db.text(job, "no_invoice"), Db.text(entry, "no_invoice")))));
            return detail;
        });
        server.on("job/proccessjob.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject job = job(db, staff, "no_invoice", r.require("no_invoice"));
            if (!"pending".equals(Db.text(job, "status"))) {
                throw ApiError.badRequest("This job is not pending");
            }
            job.addProperty("status", "process");
            track(db, job, staff, "process", "Job is being processed");
            return ProfileEndpoints.message("Job processed");
        });
        server.on("job/finishjob.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject job = job(db, staff, "no_invoice", r.require("no_invoice"));
            if ("finish".equals(Db.text(job, "status"))) {
                throw ApiError.badRequest("This job is already finished");
            }
            job.addProperty("status", "finish");
            track(db, job, staff, "finish", "Job finished");
            return ProfileEndpoints.message("Job finished");
        });
        // The comment of one tracking entry.
        server.on("job/comment.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject entry = db.find("job_track", "id", r.require("id"));
            if (entry == null) {
                throw ApiError.badRequest("Tracking entry not found");
            }
            job(db, staff, "no_invoice", Db.text(entry, "no_invoice"));
            entry.addProperty("comment", r.require("value"));
            return ProfileEndpoints.message("Comment saved");
        });
    }

    /**
     * Tasks (table tugas, the app's Job fields) of one staff member: date "-" and status
     * "Belum dikerjakan" until done.
     */
    private static void tasks(StandInServer server, Db db) {
        server.on("job/tugaspengabdian.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            return Db.array(db.where("tugas",
                    task -> Objects.equals(Db.text(staff, "id_staff"), Db.text(task, "id_staff"))));
        });
        server.on("job/updatetugas.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject task = db.find("tugas", "id_history_job", r.require("id_tugas"));
            if (task == null || !Objects.equals(Db.text(staff, "id_staff"), Db.text(task, "id_staff"))) {
                throw ApiError.badRequest("Task not found");
            }
            task.addProperty("status", "Sudah dikerjakan");
            task.addProperty("date", LocalDate.now().toString());
            task.addProperty("hour", LocalTime.now().format(ProfileEndpoints.HOUR));
            return ProfileEndpoints.message("Task done");
        });
    }

    private static JsonObject store(Db db, JsonObject staff) {
        return db.find("store", "id_store", Db.text(staff, "id_store"));
    }

    /**
     * A row of settings/datastaff.php and settings/searchstaff.php: the staff member with their key
     * (issued here to a member who has none yet, as at login) and last reported position.
     */
    static JsonObject staffRow(JsonObject row) {
        if (Db.text(row, "key") == null) {
            row.addProperty("key", UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject copy = new JsonObject();
        for (String field : new String[]{"id_staff", "key", "phone_number", "full_name", "img", "position",
                "email", "level", "date_update", "address", "latitude", "longitude"}) {
            copy.addProperty(field, Db.text(row, field));
        }
        copy.addProperty("status", Db.text(row, "statuspegawai"));
        return copy;
    }

    private static boolean sameStore(JsonObject staff, JsonObject row) {
        return Objects.equals(Db.text(staff, "id_store"), Db.text(row, "id_store"));
    }

    /** Today's row of the store's week (table days, English day names), or null on a day off. */
    private static JsonObject today(Db db, JsonObject staff) {
        String day = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        List<JsonObject> rows = db.where("days", row -> sameStore(staff, row) && day.equals(Db.text(row, "name_days")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String initials(String name) {
        StringBuilder initials = new StringBuilder();
        if (name != null) {
            for (String word : name.trim().split("\\s+")) {
                if (!word.isEmpty() && initials.length() < 2) {
                    initials.append(Character.toUpperCase(word.charAt(0)));
                }
            }
        }
        return initials.toString();
    }

    /** The staff member of the caller's store whose phone number is phone (the app's operator field). */
    private static JsonObject operator(Db db, JsonObject staff, String phone) throws ApiError {
        List<JsonObject> rows = db.where("staff",
                row -> sameStore(staff, row) && phone.equals(Db.text(row, "phone_number")));
        if (rows.isEmpty()) {
            throw ApiError.badRequest("Staff not found");
        }
        return rows.get(0);
    }

    private static void assign(JsonObject job, JsonObject operator) {
        job.addProperty("operator", Db.text(operator, "full_name"));
        job.addProperty("phone_number", Db.text(operator, "phone_number"));
        job.addProperty("img", Db.text(operator, "img"));
    }

    /** The job of the caller's store whose field equals value; an ApiError when there is none. */
    private static JsonObject job(Db db, JsonObject staff, String field, String value) throws ApiError {
        List<JsonObject> rows = db.where("job", job -> sameStore(staff, job) && Objects.equals(value, Db.text(job, field)));
        if (rows.isEmpty()) {
            throw ApiError.badRequest("Job not found");
        }
        return rows.get(0);
    }

    private static void track(Db db, JsonObject job, JsonObject by, String status, String note) {
        JsonObject entry = new JsonObject();
        entry.addProperty("no_invoice", Db.text(job, "no_invoice"));
        entry.addProperty("date", LocalDateTime.now().format(ProfileEndpoints.DATE_TIME));
        entry.addProperty("status", status);
        entry.addProperty("note", note);
        entry.addProperty("name_staff", Db.text(by, "full_name"));
        entry.addProperty("img", Db.text(by, "img"));
        entry.addProperty("comment", "");
        db.insert("job_track", "id", entry);
    }

    private static boolean contains(JsonObject row, String field, String search) {
        String value = Db.text(row, field);
        return value != null && value.toLowerCase(Locale.ROOT).contains(search);
    }
}
