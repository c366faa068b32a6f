/*
 * Part of the stand-in for the app's REST server: meetings and their "kegiatan" (activity) twins
 * (models/rapat/RapatRestInterface), chats and group chats (models/chat/ChatRestInterface,
 * models/staff/StaffRestInterface chat/*, models/price/PriceRestInterface), the account as the chat
 * screens read it (profile/datauser.php) and the job a chat hands out (job/insertjob.php).
 *
 * Records (all fields text):
 * - meeting, kegiatan: id_meeting, id_store, name_meeting, deskripsi, meeting_for, date (yyyy-MM-dd),
 *   hour_start (HH:mm), finish (length in hours), location, operator (creator's phone), linkhost,
 *   linkpeserta.
 * - <kind>_peserta: id_peserta, id_meeting, phone_number, status (Tidak hadir / Hadir / Izin), hour,
 *   lokasi, palsu. <kind>_notulen: id_notulen, id_meeting, text, date. <kind>_komentar: id_komentar,
 *   id_meeting, phone_number, text, date. <kind>_photo: id_photo, id_meeting, phone_number, img, size,
 *   date.
 * - chat: id, sender, receiver (phone numbers), detail, reply, emoji, location, no_invoice,
 *   chat_images, date (yyyy-MM-dd HH:mm:ss), read ("1" sent, "2" read by the receiver).
 * - chat_grup: id, id_store, position (the group is a position: its members hold it), sender, detail,
 *   reply, emoji, location, no_invoice, chat_images, date.
 * - emoji: name_price. job: the app's Job fields.
 * - chat_upload: id, type (image / video / audio: the part it came in), size, desc, date.
 *
 * Every meeting answer is a list of the app's Rapat. A meeting row carries the meeting's fields with
 * its status and participant counts worked out; other rows reuse Rapat's fields as follows.
 * - peserta.php / searchpeserta.php: id_meeting, name_meeting = the participant's name, meeting_for =
 *   the participant's phone number (the screens send it back as phone_number), deskripsi = the
 *   participant's position, date = the meeting's date, hour_start = the attendance hour (the
 *   meeting's hour until attended), status_meeting = Tidak hadir / Hadir / Izin.
 * - detail.php: the meeting row, then one row per comment: id_meeting = the comment's id,
 *   name_meeting = the commenter's name, operator = the commenter's phone, deskripsi = the text,
 *   date and hour_start = when it was written.
 * - hasil.php: one row per minutes item: id_meeting = the item's id (the screens edit and delete by
 *   it), name_meeting = the meeting's name, deskripsi = the text, date.
 * - photomeeting.php: one row per photo: id_meeting = the photo's id, name_meeting = the uploader's
 *   name, deskripsi = the photo's name on the server, date.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

final class MeetingChatEndpoints {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");
    /** Messages per page of a conversation; page n answers the newest n * PAGE messages. */
    private static final int PAGE = 20;

    private MeetingChatEndpoints() {
    }

    static void register(StandInServer server) {
        Db db = server.db();
        meetings(server, db, "meeting");
        meetings(server, db, "kegiatan");
        chats(server, db);
        groups(server, db);

        server.on("profile/datauser.php", r -> {
            JsonArray answer = new JsonArray();
            answer.add(ProfileEndpoints.user(db, db.staffByKey(r.get("key"))));
            return answer;
        });

        // The job a chat hands to its partner (chat/addjob); the answer is the new job, first.
        server.on("job/insertjob.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String operator = r.require("operator");
            if (staffInStore(db, staff, operator) == null) {
                throw new ApiError(404, "Pegawai tidak ditemukan");
            }
            JsonObject job = new JsonObject();
            job.addProperty("note", r.require("note"));
            job.addProperty("detail", r.require("detail"));
            job.addProperty("operator", operator);
            job.addProperty("phone_number", Db.text(staff, "phone_number"));
            LocalDateTime now = LocalDateTime.now();
            job.addProperty("date", now.toLocalDate().toString());
            job.addProperty("hour", now.format(HOUR));
            job.addProperty("status", "pending");
            job.addProperty("img", "");
            job.addProperty("id_asrama", "0");
            db.insert("job", "id_history_job", job);
            job.addProperty("no_invoice", "JOB-" + Db.text(job, "id_history_job"));
            JsonArray answer = new JsonArray();
            answer.add(job);
            return answer;
        });
    }

    // ---------------------------------------------------------------- meetings

    /** The endpoints under kind/ ("meeting" or "kegiatan"), each kind with its own tables. */
    private static void meetings(StandInServer server, Db db, String kind) {
        String peserta = kind + "_peserta";
        String notulen = kind + "_notulen";
        String komentar = kind + "_komentar";
        String photo = kind + "_photo";

        server.on(kind + "/list.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            List<JsonObject> rows = db.where(kind, m -> Objects.equals(Db.text(m, "id_store"), Db.text(staff, "id_store")));
            rows.sort(Comparator.comparing((JsonObject m) -> start(m)).reversed());
            JsonArray answer = new JsonArray();
            rows.forEach(m -> answer.add(meetingRow(db, kind, m, staff)));
            return answer;
        });

        server.on(kind + "/detail.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id"));
            JsonArray answer = new JsonArray();
            answer.add(meetingRow(db, kind, meeting, staff));
            for (JsonObject c : byMeeting(db, komentar, meeting)) {
                JsonObject row = new JsonObject();
                row.addProperty("id_meeting", Db.text(c, "id_komentar"));
                row.addProperty("name_meeting", name(db, Db.text(c, "phone_number")));
                row.addProperty("operator", Db.text(c, "phone_number"));
                row.addProperty("deskripsi", Db.text(c, "text"));
                LocalDateTime at = LocalDateTime.parse(Db.text(c, "date"), DATE_TIME);
                row.addProperty("date", at.toLocalDate().toString());
                row.addProperty("hour_start", at.format(HOUR));
                answer.add(row);
            }
            return answer;
        });

        server.on(kind + "/insert.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = new JsonObject();
            meeting.addProperty("id_store", Db.text(staff, "id_store"));
            meeting.addProperty("name_meeting", r.require("name_meeting"));
            meeting.addProperty("deskripsi", r.getOr("deskripsi", ""));
            // The activity insert sends no meeting_for and no length.
            meeting.addProperty("meeting_for", r.getOr("meeting_for", ""));
            meeting.addProperty("date", date(r.require("date")));
            meeting.addProperty("hour_start", hour(r.require("hour_start")));
            meeting.addProperty("finish", hours(r.getOr("finish", "0")));
            meeting.addProperty("location", r.getOr("lokasi", ""));
            meeting.addProperty("operator", Db.text(staff, "phone_number"));
            meeting.addProperty("linkhost", "");
            meeting.addProperty("linkpeserta", "");
            db.insert(kind, "id_meeting", meeting);
            return message("Pertemuan berhasil ditambahkan");
        });

        if (kind.equals("meeting")) {
            server.on(kind + "/update.php", r -> {
                JsonObject staff = db.staffByKey(r.get("key"));
                JsonObject meeting = meeting(db, kind, staff, r.get("id"));
                meeting.addProperty("name_meeting", r.require("name_meeting"));
                meeting.addProperty("deskripsi", r.getOr("deskripsi", Db.text(meeting, "deskripsi")));
                meeting.addProperty("meeting_for", r.getOr("meeting_for", Db.text(meeting, "meeting_for")));
                meeting.addProperty("date", date(r.require("date")));
                meeting.addProperty("hour_start", hour(r.require("hour_start")));
                return message("Pertemuan berhasil diubah");
            });
        }

        server.on(kind + "/delete.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id"));
            String id = Db.text(meeting, "id_meeting");
            db.delete(kind, "id_meeting", id);
            for (String table : new String[]{peserta, notulen, komentar, photo}) {
                db.delete(table, "id_meeting", id);
            }
            return message("Pertemuan berhasil dihapus");
        });

        server.on(kind + "/peserta.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id"));
            return pesertaRows(db, peserta, meeting, null);
        });

        server.on(kind + "/searchpeserta.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id"));
            return pesertaRows(db, peserta, meeting, r.getOr("search", "").trim().toLowerCase(Locale.ROOT));
        });

        server.on(kind + "/addpeserta.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id_meeting"));
            String phone = r.require("phone_number");
            if (staffInStore(db, staff, phone) == null) {
                throw new ApiError(404, "Pegawai tidak ditemukan");
            }
            if (participant(db, peserta, meeting, phone) != null) {
                throw ApiError.badRequest("Pegawai sudah menjadi peserta");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id_meeting", Db.text(meeting, "id_meeting"));
            row.addProperty("phone_number", phone);
            row.addProperty("status", "Tidak hadir");
            row.addProperty("hour", "");
            db.insert(peserta, "id_peserta", row);
            return message("Peserta berhasil ditambahkan");
        });

        server.on(kind + "/absenpeserta.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id"));
            JsonObject row = participant(db, peserta, meeting, r.require("phone_number"));
            if (row == null) {
                throw new ApiError(404, "Peserta tidak ditemukan");
            }
            String status = r.require("status").trim().toLowerCase(Locale.ROOT);
            if (status.equals("hadir")) {
                row.addProperty("status", "Hadir");
                row.addProperty("hour", LocalTime.now().format(HOUR));
            } else if (status.equals("izin")) {
                row.addProperty("status", "Izin");
            } else {
                throw ApiError.badRequest("Status tidak dikenal: " + status);
            }
            return message("Kehadiran peserta disimpan");
        });

        server.on(kind + "/hapuspeserta.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id"));
            JsonObject row = participant(db, peserta, meeting, r.require("phone_number"));
            if (row == null) {
                throw new ApiError(404, "Peserta tidak ditemukan");
            }
            db.table(peserta).remove(row);
            return message("Peserta berhasil dihapus");
        });

        // The staff member attends by scanning the meeting's QR code (its id) where they are.
        server.on(kind + "/presensi.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id_meeting"));
            String lokasi = r.require("lokasi");
            if ("true".equalsIgnoreCase(r.getOr("palsu", "false").trim())) {
                throw ApiError.badRequest("Lokasi palsu terdeteksi, presensi ditolak");
            }
            String phone = Db.text(staff, "phone_number");
            JsonObject row = participant(db, peserta, meeting, phone);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id_meeting", Db.text(meeting, "id_meeting"));
                row.addProperty("phone_number", phone);
                db.insert(peserta, "id_peserta", row);
            }
            row.addProperty("status", "Hadir");
            row.addProperty("hour", LocalTime.now().format(HOUR));
            row.addProperty("lokasi", lokasi);
            row.addProperty("palsu", "false");
            return message("Presensi berhasil");
        });

        server.on(kind + "/komentar.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id_meeting"));
            JsonObject row = new JsonObject();
            row.addProperty("id_meeting", Db.text(meeting, "id_meeting"));
            row.addProperty("phone_number", Db.text(staff, "phone_number"));
            row.addProperty("text", r.require("text"));
            row.addProperty("date", LocalDateTime.now().format(DATE_TIME));
            db.insert(komentar, "id_komentar", row);
            return message("Komentar berhasil dikirim");
        });

        server.on(kind + "/hasil.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id"));
            JsonArray answer = new JsonArray();
            for (JsonObject n : byMeeting(db, notulen, meeting)) {
                JsonObject row = new JsonObject();
                row.addProperty("id_meeting", Db.text(n, "id_notulen"));
                row.addProperty("name_meeting", Db.text(meeting, "name_meeting"));
                row.addProperty("deskripsi", Db.text(n, "text"));
                row.addProperty("date", Db.text(n, "date"));
                answer.add(row);
            }
            return answer;
        });

        server.on(kind + "/insertnotulen.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id_meeting"));
            JsonObject row = new JsonObject();
            row.addProperty("id_meeting", Db.text(meeting, "id_meeting"));
            row.addProperty("text", r.require("text"));
            row.addProperty("date", LocalDate.now().toString());
            db.insert(notulen, "id_notulen", row);
            return message("Notulen berhasil ditambahkan");
        });

        // Sent as id_meeting, the id names the minutes item (hasil.php gives it in id_meeting).
        server.on(kind + "/updatenotulen.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = notulenItem(db, kind, notulen, staff, r.get("id_meeting"));
            row.addProperty("text", r.require("text"));
            return message("Notulen berhasil diubah");
        });

        server.on(kind + "/deletenotulen.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = notulenItem(db, kind, notulen, staff, r.get("id"));
            db.table(notulen).remove(row);
            return message("Notulen berhasil dihapus");
        });

        server.on(kind + "/photomeeting.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id"));
            JsonArray answer = new JsonArray();
            for (JsonObject p : byMeeting(db, photo, meeting)) {
                JsonObject row = new JsonObject();
                row.addProperty("id_meeting", Db.text(p, "id_photo"));
                row.addProperty("name_meeting", name(db, Db.text(p, "phone_number")));
                row.addProperty("deskripsi", Db.text(p, "img"));
                row.addProperty("date", Db.text(p, "date"));
                answer.add(row);
            }
            return answer;
        });

        server.on(kind + "/uploadphoto.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject meeting = meeting(db, kind, staff, r.get("id_meeting"));
            byte[] img = r.file("img");
            if (img == null || img.length == 0) {
                throw ApiError.badRequest("img is required");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id_meeting", Db.text(meeting, "id_meeting"));
            row.addProperty("phone_number", Db.text(staff, "phone_number"));
            row.addProperty("size", String.valueOf(img.length));
            row.addProperty("date", LocalDate.now().toString());
            db.insert(photo, "id_photo", row);
            row.addProperty("img", db.keep(kind + "/photo/" + Db.text(row, "id_photo") + ".jpg", img));
            return message("Foto berhasil diunggah");
        });
    }

    /** The meeting with id in the staff member's store; a 404 ApiError when there is none. */
    private static JsonObject meeting(Db db, String kind, JsonObject staff, String id) throws ApiError {
        JsonObject meeting = db.find(kind, "id_meeting", id);
        if (meeting == null || !Objects.equals(Db.text(meeting, "id_store"), Db.text(staff, "id_store"))) {
            throw new ApiError(404, "Pertemuan tidak ditemukan");
        }
        return meeting;
    }

    private static JsonObject notulenItem(Db db, String kind, String table, JsonObject staff, String id) throws ApiError {
        JsonObject row = db.find(table, "id_notulen", id);
        if (row == null) {
            throw new ApiError(404, "Notulen tidak ditemukan");
        }
        meeting(db, kind, staff, Db.text(row, "id_meeting"));
        return row;
    }

    private static List<JsonObject> byMeeting(Db db, String table, JsonObject meeting) {
        String id = Db.text(meeting, "id_meeting");
        return db.where(table, row -> Objects.equals(id, Db.text(row, "id_meeting")));
    }

    private static JsonObject participant(Db db, String table, JsonObject meeting, String phone) {
        for (JsonObject row : byMeeting(db, table, meeting)) {
            if (Objects.equals(phone, Db.text(row, "phone_number"))) {
                return row;
            }
        }
        return null;
    }

    /** The participants as Rapat rows (see the top of this file), by name; search (lower case) filters by name or phone. */
    private static JsonArray pesertaRows(Db db, String table, JsonObject meeting, String search) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : byMeeting(db, table, meeting)) {
            String phone = Db.text(p, "phone_number");
            JsonObject person = db.find("staff", "phone_number", phone);
            String name = person == null ? phone : Db.text(person, "full_name");
            if (search != null && !search.isEmpty()
                    && !String.valueOf(name).toLowerCase(Locale.ROOT).contains(search)
                    && !String.valueOf(phone).contains(search)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id_meeting", Db.text(meeting, "id_meeting"));
            row.addProperty("name_meeting", name);
            row.addProperty("meeting_for", phone);
            row.addProperty("deskripsi", person == null ? "" : Db.text(person, "position"));
            row.addProperty("date", Db.text(meeting, "date"));
            String hour = Db.text(p, "hour");
            row.addProperty("hour_start", hour == null || hour.isEmpty() ? Db.text(meeting, "hour_start") : hour);
            row.addProperty("status_meeting", Db.text(p, "status"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing(row -> String.valueOf(Db.text(row, "name_meeting"))));
        return Db.array(rows);
    }

    /** A stored meeting as the app's Rapat, as seen by staff. */
    private static JsonObject meetingRow(Db db, String kind, JsonObject m, JsonObject staff) {
        JsonObject row = new JsonObject();
        row.addProperty("id_meeting", Db.text(m, "id_meeting"));
        row.addProperty("name_meeting", Db.text(m, "name_meeting"));
        row.addProperty("operator", name(db, Db.text(m, "operator")));
        row.addProperty("deskripsi", Db.text(m, "deskripsi"));
        row.addProperty("meeting_for", Db.text(m, "meeting_for"));
        LocalDateTime start = start(m);
        LocalDateTime end = start.plusMinutes(Math.round(Double.parseDouble(Db.text(m, "finish")) * 60));
        row.addProperty("date", start.toLocalDate().toString());
        row.addProperty("date_finish", end.toLocalDate().toString());
        row.addProperty("hour_start", start.format(HOUR));
        row.addProperty("hour_finish", end.format(HOUR));
        row.addProperty("location", Db.text(m, "location"));
        row.addProperty("admin", Objects.equals(Db.text(m, "operator"), Db.text(staff, "phone_number")) ? "1" : "0");
        row.addProperty("linkhost", Db.text(m, "linkhost"));
        row.addProperty("linkpeserta", Db.text(m, "linkpeserta"));
        LocalDateTime now = LocalDateTime.now();
        row.addProperty("status_meeting", now.isBefore(start) ? "Belum dimulai"
                : now.isBefore(end) ? "Sedang berlangsung" : "Sudah berakhir");
        List<JsonObject> people = byMeeting(db, kind + "_peserta", m);
        long present = people.stream().filter(p -> "Hadir".equals(Db.text(p, "status"))).count();
        row.addProperty("jumlahpeserta", String.valueOf(people.size()));
        row.addProperty("jumlahpesertahadir", String.valueOf(present));
        row.addProperty("jumlahpesertatidakhadir", String.valueOf(people.size() - present));
        return row;
    }

    private static LocalDateTime start(JsonObject meeting) {
        return LocalDate.parse(Db.text(meeting, "date")).atTime(LocalTime.parse(Db.text(meeting, "hour_start"), HOUR));
    }

    private static String date(String text) throws ApiError {
        try {
            return LocalDate.parse(text.trim()).toString();
        } catch (DateTimeParseException e) {
            throw ApiError.badRequest("Tanggal tidak valid: " + text);
        }
    }

    private static String hour(String text) throws ApiError {
        try {
            return LocalTime.parse(text.trim(), DateTimeFormatter.ofPattern("H:mm")).format(HOUR);
        } catch (DateTimeParseException e) {
            throw ApiError.badRequest("Jam tidak valid: " + text);
        }
    }

    /** The meeting's length in hours, e.g. "2" or "1.5". */
    private static String hours(String text) throws ApiError {
        try {
            double hours = Double.parseDouble(text.trim().replace(',', '.'));
            if (hours < 0) {
                throw ApiError.badRequest("Lama pertemuan tidak valid: " + text);
            }
            return String.valueOf(hours);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Lama pertemuan tidak valid: " + text);
        }
    }

    // ---------------------------------------------------------------- one-to-one chats

    private static void chats(StandInServer server, Db db) {
        // One row per person the staff member has talked with, the latest conversation first.
        server.on("chat/datachat.php", r -> {
            JsonObject me = db.staffByKey(r.get("key"));
            String phone = Db.text(me, "phone_number");
            Map<String, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject c : db.table("chat")) {
                String partner = phone.equals(Db.text(c, "sender")) ? Db.text(c, "receiver")
                        : phone.equals(Db.text(c, "receiver")) ? Db.text(c, "sender") : null;
                if (partner != null) {
                    last.put(partner, c);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (String partner : last.keySet()) {
                JsonObject person = db.find("staff", "phone_number", partner);
                if (person != null) {
                    rows.add(chatRow(db, me, person));
                }
            }
            rows.sort(Comparator.comparing((JsonObject row) -> Db.text(row, "last_chat")).reversed());
            return Db.array(rows);
        });

        // Colleagues whose name or phone number holds the text; no text finds no one.
        server.on("chat/searchchat.php", r -> {
            JsonObject me = db.staffByKey(r.get("key"));
            String search = r.getOr("search", "").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> rows = new ArrayList<>();
            if (!search.isEmpty()) {
                for (JsonObject person : db.table("staff")) {
                    if (person == me || !Objects.equals(Db.text(person, "id_store"), Db.text(me, "id_store"))) {
                        continue;
                    }
                    if (String.valueOf(Db.text(person, "full_name")).toLowerCase(Locale.ROOT).contains(search)
                            || String.valueOf(Db.text(person, "phone_number")).contains(search)) {
                        rows.add(chatRow(db, me, person));
                    }
                }
            }
            return Db.array(rows);
        });

        // A scanned QR code holds a phone number (the chat screens' QR shows the user's own).
        server.on("chat/scanuser.php", r -> {
            JsonObject me = db.staffByKey(r.get("key"));
            JsonObject person = db.find("staff", "phone_number", r.getOr("scan", "").trim());
            JsonArray answer = new JsonArray();
            if (person != null) {
                answer.add(chatRow(db, me, person));
            }
            return answer;
        });

        // The newest page * PAGE messages, oldest first; the partner's messages become read.
        server.on("chat/listuser.php", r -> {
            JsonObject me = db.staffByKey(r.get("key"));
            JsonObject partner = db.find("staff", "phone_number", r.get("id"));
            if (partner == null) {
                throw new ApiError(404, "Pengguna tidak ditemukan");
            }
            String mine = Db.text(me, "phone_number");
            String theirs = Db.text(partner, "phone_number");
            List<JsonObject> talk = conversation(db, mine, theirs);
            String seen = null;
            for (JsonObject c : talk) {
                if (theirs.equals(Db.text(c, "sender"))) {
                    seen = Db.text(c, "date");
                    if (mine.equals(Db.text(c, "receiver"))) {
                        c.addProperty("read", "2");
                    }
                }
            }
            List<JsonObject> page = newest(talk, r.get("page"));
            JsonArray data = new JsonArray();
            String previousSender = null;
            for (JsonObject c : page) {
                JsonObject row = messageRow(db, c, mine, previousSender);
                row.addProperty("name", Db.text(partner, "full_name"));
                row.addProperty("photo", Db.text(partner, "img"));
                row.addProperty("position", Db.text(partner, "position"));
                row.addProperty("chat", seen);
                row.addProperty("read", Db.text(c, "read"));
                data.add(row);
                previousSender = Db.text(c, "sender");
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", theirs);
            info.addProperty("name", Db.text(partner, "full_name"));
            info.addProperty("detail", theirs);
            info.addProperty("chat", seen);
            info.addProperty("date", seen == null ? "0" : seen);
            info.addProperty("status", "1");
            JsonObject answer = new JsonObject();
            answer.add("info", info);
            answer.add("data", data);
            return answer;
        });

        server.on("chat/sendchat.php", r -> send(db, r, false, "receiver", false, null, null));
        server.on("chat/sendchatemoji.php", r -> send(db, r, false, "receiver", true, null, null));
        server.on("chat/sendchatloc.php", r -> send(db, r, false, "receiver", false, r.require("location"), null));
        server.on("chat/sendchatjob.php", r -> send(db, r, false, "receiver", false, null, r.require("no_invoice")));

        // The chat's file pages (chat/upload FileActivity, VideoActivity, chat/audio AudioActivity) send their
        // file through a Retrofit of their own (MyAPI) that carries no key, so none is asked for here.
        server.on("chat.php", r -> {
            for (String part : new String[]{"image", "video", "audio"}) {
                byte[] file = r.file(part);
                if (file != null && file.length > 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("type", part);
                    row.addProperty("size", String.valueOf(file.length));
                    row.addProperty("desc", r.getOr("desc", ""));
                    row.addProperty("date", LocalDateTime.now().format(DATE_TIME));
                    db.insert("chat_upload", "id", row);
                    return message("File berhasil diunggah");
                }
            }
            throw ApiError.badRequest("File is required");
        });

        server.on("chat/emoji.php", r -> {
            db.staffByKey(r.get("key"));
            return Db.array(db.table("emoji"));
        });
    }

    /** A colleague as a chat list row: the latest message and how many of theirs are unread. */
    private static JsonObject chatRow(Db db, JsonObject me, JsonObject person) {
        String mine = Db.text(me, "phone_number");
        String theirs = Db.text(person, "phone_number");
        List<JsonObject> talk = conversation(db, mine, theirs);
        JsonObject row = person(person);
        JsonObject last = talk.isEmpty() ? null : talk.get(talk.size() - 1);
        row.addProperty("detail", last == null ? "" : preview(last));
        row.addProperty("last_chat", last == null ? "" : Db.text(last, "date"));
        long unread = talk.stream().filter(c -> theirs.equals(Db.text(c, "sender")) && "1".equals(Db.text(c, "read"))).count();
        row.addProperty("chat", String.valueOf(unread));
        return row;
    }

    private static List<JsonObject> conversation(Db db, String a, String b) {
        return db.where("chat", c -> (a.equals(Db.text(c, "sender")) && b.equals(Db.text(c, "receiver")))
                || (b.equals(Db.text(c, "sender")) && a.equals(Db.text(c, "receiver"))));
    }

    /** The last page * PAGE messages of talk (already oldest first); page 1 when not given. */
    private static List<JsonObject> newest(List<JsonObject> talk, String page) throws ApiError {
        int n = 1;
        if (page != null && !page.isEmpty()) {
            try {
                n = Math.max(1, Integer.parseInt(page.trim()));
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("page tidak valid: " + page);
            }
        }
        int count = (int) Math.min((long) n * PAGE, talk.size());
        return talk.subList(talk.size() - count, talk.size());
    }

    /**
     * Stores a message from the key's staff member to the request's field target: a phone number,
     * or for a group a position. Answers a Message.
     */
    private static Object send(Db db, Request r, boolean group, String target, boolean emoji, String location,
                               String invoice) throws ApiError {
        JsonObject me = db.staffByKey(r.get("key"));
        String to = r.require(target);
        if (group ? db.where("staff", s -> to.equals(Db.text(s, "position"))
                && Objects.equals(Db.text(s, "id_store"), Db.text(me, "id_store"))).isEmpty()
                : db.find("staff", "phone_number", to) == null) {
            throw new ApiError(404, group ? "Grup tidak ditemukan" : "Pengguna tidak ditemukan");
        }
        String detail = r.getOr("detail", "");
        byte[] img = r.file("img");
        boolean hasImage = img != null && img.length > 0;
        if (detail.trim().isEmpty() && !hasImage && location == null) {
            throw ApiError.badRequest("Message cannot be empty");
        }
        String table = group ? "chat_grup" : "chat";
        JsonObject c = new JsonObject();
        c.addProperty("sender", Db.text(me, "phone_number"));
        if (group) {
            c.addProperty("id_store", Db.text(me, "id_store"));
            c.addProperty("position", to);
        } else {
            c.addProperty("receiver", to);
            c.addProperty("read", "1");
        }
        c.addProperty("detail", detail);
        String reply = r.getOr("reply", "").trim();
        if (!reply.isEmpty() && !reply.equals("0") && db.find(table, "id", reply) == null) {
            throw new ApiError(404, "Pesan yang dibalas tidak ditemukan");
        }
        c.addProperty("reply", reply.isEmpty() ? "0" : reply);
        c.addProperty("emoji", emoji ? "YES" : "NO");
        c.addProperty("location", location == null ? "" : location);
        c.addProperty("no_invoice", invoice == null ? "" : invoice);
        c.addProperty("chat_images", "0");
        c.addProperty("date", LocalDateTime.now().format(DATE_TIME));
        db.insert(table, "id", c);
        if (hasImage) {
            c.addProperty("chat_images", db.keep(table + "/img/" + Db.text(c, "id") + ".jpg", img));
        }
        return message("Pesan terkirim");
    }

    /** The fields of one message that one-to-one and group rows share. */
    private static JsonObject messageRow(Db db, JsonObject c, String viewer, String previousSender) {
        JsonObject row = new JsonObject();
        String sender = Db.text(c, "sender");
        row.addProperty("id", Db.text(c, "id"));
        row.addProperty("phone_number", sender);
        row.addProperty("active", "1");
        row.addProperty("detail", Db.text(c, "detail"));
        row.addProperty("date", Db.text(c, "date"));
        row.addProperty("status", viewer.equals(sender) ? "1" : "0");
        row.addProperty("emoji", Db.text(c, "emoji"));
        // The bubble's tail marks the first of a run of messages from one sender.
        row.addProperty("img", sender.equals(previousSender) ? "0" : "1");
        row.addProperty("location", Db.text(c, "location"));
        row.addProperty("no_invoice", Db.text(c, "no_invoice"));
        row.addProperty("chat_images", Db.text(c, "chat_images"));
        String reply = Db.text(c, "reply");
        row.addProperty("reply", reply);
        JsonObject replied = "0".equals(reply) ? null
                : db.find(c.has("position") ? "chat_grup" : "chat", "id", reply);
        if (replied != null) {
            row.addProperty("chat_reply", preview(replied));
            row.addProperty("user_reply", name(db, Db.text(replied, "sender")));
        }
        return row;
    }

    private static String preview(JsonObject c) {
        String detail = Db.text(c, "detail");
        if (detail != null && !detail.trim().isEmpty()) {
            return detail;
        }
        return "0".equals(Db.text(c, "chat_images")) ? "" : "Foto";
    }

    // ---------------------------------------------------------------- group chats

    private static void groups(StandInServer server, Db db) {
        // Every position held in the staff member's store is a group, the latest conversation first.
        server.on("chat/datagrup.php", r -> {
            JsonObject me = db.staffByKey(r.get("key"));
            TreeSet<String> positions = new TreeSet<>();
            for (JsonObject s : members(db, me, null)) {
                String position = Db.text(s, "position");
                if (position != null && !position.isEmpty()) {
                    positions.add(position);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (String position : positions) {
                List<JsonObject> talk = groupTalk(db, me, position);
                JsonObject last = talk.isEmpty() ? null : talk.get(talk.size() - 1);
                JsonObject row = new JsonObject();
                row.addProperty("position", position);
                row.addProperty("full_name", position);
                row.addProperty("img", "");
                row.addProperty("detail", last == null ? "" : name(db, Db.text(last, "sender")) + ": " + preview(last));
                row.addProperty("last_chat", last == null ? "" : Db.text(last, "date"));
                row.addProperty("chat", "0");
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject row) -> Db.text(row, "last_chat")).reversed());
            return Db.array(rows);
        });

        server.on("chat/membergrup.php", r -> {
            JsonObject me = db.staffByKey(r.get("key"));
            JsonArray answer = new JsonArray();
            members(db, me, r.require("position")).forEach(s -> answer.add(person(s)));
            return answer;
        });

        // As chat/listuser.php, for the group whose position is id.
        server.on("chat/listusergrup.php", r -> {
            JsonObject me = db.staffByKey(r.get("key"));
            String position = r.require("id");
            List<JsonObject> people = members(db, me, position);
            if (people.isEmpty()) {
                throw new ApiError(404, "Grup tidak ditemukan");
            }
            List<JsonObject> talk = groupTalk(db, me, position);
            JsonArray data = new JsonArray();
            String previousSender = null;
            for (JsonObject c : newest(talk, r.get("page"))) {
                JsonObject row = messageRow(db, c, Db.text(me, "phone_number"), previousSender);
                JsonObject sender = db.find("staff", "phone_number", Db.text(c, "sender"));
                row.addProperty("name", sender == null ? Db.text(c, "sender") : Db.text(sender, "full_name"));
                row.addProperty("photo", sender == null ? "" : Db.text(sender, "img"));
                row.addProperty("position", position);
                row.addProperty("peserta", String.valueOf(people.size()));
                row.addProperty("chat", Db.text(c, "date"));
                row.addProperty("read", "1");
                data.add(row);
                previousSender = Db.text(c, "sender");
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", position);
            info.addProperty("name", position);
            info.addProperty("detail", String.valueOf(people.size()));
            info.addProperty("status", "1");
            JsonObject answer = new JsonObject();
            answer.add("info", info);
            answer.add("data", data);
            return answer;
        });

        server.on("chat/sendchatgrup.php", r -> send(db, r, true, "position", false, null, null));
        // The group emoji send names the group in "receiver"; the location send in "position".
        server.on("chat/sendchatemojigrup.php", r -> send(db, r, true, "receiver", true, null, null));
        server.on("chat/sendchatlocgrup.php", r -> send(db, r, true, "position", false, r.require("location"), null));
    }

    /** Staff of me's store, all of them or those holding position. */
    private static List<JsonObject> members(Db db, JsonObject me, String position) {
        return db.where("staff", s -> Objects.equals(Db.text(s, "id_store"), Db.text(me, "id_store"))
                && (position == null || position.equals(Db.text(s, "position"))));
    }

    private static List<JsonObject> groupTalk(Db db, JsonObject me, String position) {
        return db.where("chat_grup", c -> position.equals(Db.text(c, "position"))
                && Objects.equals(Db.text(c, "id_store"), Db.text(me, "id_store")));
    }

    // ---------------------------------------------------------------- shared

    /** A staff member as the app's Staff, without the password or the session key. */
    private static JsonObject person(JsonObject staff) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"phone_number", "full_name", "img", "position", "status", "date_update"}) {
            if (staff.has(field)) {
                row.add(field, staff.get(field));
            }
        }
        return row;
    }

    private static JsonObject staffInStore(Db db, JsonObject me, String phone) {
        JsonObject person = db.find("staff", "phone_number", phone);
        return person != null && Objects.equals(Db.text(person, "id_store"), Db.text(me, "id_store")) ? person : null;
    }

    private static String name(Db db, String phone) {
        JsonObject person = db.find("staff", "phone_number", phone);
        return person == null ? phone : Db.text(person, "full_name");
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }
}
