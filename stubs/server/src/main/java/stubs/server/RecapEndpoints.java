/*
 * Part of the stand-in for the app's REST server: fingerprint presence, activity reports, the
 * attendance recaps and their lists, permits, shift swaps, saved map points and staff performance
 * (the calls of feature/fingerPrint, presensiTombol, laporanAktivitas, report, rekap, permit,
 * ubahJadwal, point and kinerja). Dates are yyyy-MM-dd, times HH:mm:ss; a staff member of level
 * "admin" or "master" is a supervisor of the staff of his store.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RecapEndpoints {
    /** Rows per page of the paged lists (permits, shift swaps). */
    static final int PAGE_SIZE = 10;
    /** Start of the working day when the store names none. */
    static final String DEFAULT_START = "08:00:00";

    static final String PERMIT_WAITING = "Menunggu Persetujuan";
    static final String SWAP_WAITING_REPLACEMENT = "Menunggu Persetujuan Pengganti";
    static final String SWAP_APPROVED_REPLACEMENT = "Disetujui Pengganti";

    private RecapEndpoints() {
    }

    static void register(StandInServer server) {
        Db db = server.db();

        // Presence after a fingerprint match: type is the picked location (id_asrama), token the
        // device token. One presence per staff member and day; later than the store's start time
        // is "late".
        server.on("attendance/presencefinger.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String latitude = r.require("latitude");
            String longitude = r.require("longitude");
            JsonObject asrama = db.find("asrama", "id_asrama", r.require("type"));
            if (asrama == null || !same(asrama, "id_store", staff)) {
                throw ApiError.badRequest("Lokasi presensi tidak ditemukan");
            }
            if ("true".equals(r.get("mock"))) {
                throw ApiError.badRequest("Lokasi palsu terdeteksi, matikan aplikasi lokasi palsu");
            }
            String finger = Db.text(staff, "finger");
            if (finger != null && !finger.equals(r.get("token"))) {
                throw ApiError.badRequest("Sidik jari belum terdaftar di perangkat ini");
            }
            LocalDateTime now = LocalDateTime.now();
            String today = now.toLocalDate().toString();
            if (!db.where("attendance", a -> Db.text(staff, "id_staff").equals(Db.text(a, "id_staff"))
                    && today.equals(Db.text(a, "date"))).isEmpty()) {
                throw ApiError.badRequest("Anda sudah presensi hari ini");
            }
            JsonObject store = db.find("store", "id_store", Db.text(staff, "id_store"));
            LocalTime start = LocalTime.parse(store == null || Db.text(store, "jam_masuk") == null
                    ? DEFAULT_START : Db.text(store, "jam_masuk"));
            LocalTime time = now.toLocalTime().truncatedTo(ChronoUnit.SECONDS);
            long lateMinutes = ChronoUnit.MINUTES.between(start, time);

            JsonObject row = new JsonObject();
            row.addProperty("id_staff", Db.text(staff, "id_staff"));
            row.addProperty("staff", Db.text(staff, "phone_number"));
            row.addProperty("name_staff", Db.text(staff, "full_name"));
            row.addProperty("id_store", Db.text(staff, "id_store"));
            row.addProperty("id_asrama", Db.text(asrama, "id_asrama"));
            row.addProperty("type", "finger");
            row.addProperty("status", lateMinutes > 0 ? "late" : "ontime");
            row.addProperty("late", lateMinutes > 0 ? lateMinutes + " menit" : "0");
            row.addProperty("date", today);
            row.addProperty("timeattand", time.format(DateTimeFormatter.ISO_LOCAL_TIME));
            row.addProperty("during", "0");
            row.addProperty("done", "0");
            row.addProperty("overtime", "0");
            row.addProperty("overtime2", "0");
            row.addProperty("reason", "");
            row.addProperty("img", r.file("img") == null ? "" : db.keep("attendance/" + today + "-" + Db.text(staff, "id_staff") + ".jpg", r.file("img")));
            row.addProperty("latitude", latitude);
            row.addProperty("longitude", longitude);
            row.addProperty("mock", r.getOr("mock", "false"));
            row.addProperty("location", latitude + "," + longitude);
            row.addProperty("locationfinish", "");
            row.addProperty("distance", store == null ? "0" : distance(store, latitude, longitude) + " m");
            return db.insert("attendance", "id_attendance", row);
        });

        // A supervisor rejects one attendance record of his store.
        server.on("attendance/reject.php", r -> {
            JsonObject staff = supervisor(db, r);
            JsonObject row = db.find("attendance", "id_attendance", r.require("id"));
            if (row == null || !same(row, "id_store", staff)) {
                throw ApiError.badRequest("Data presensi tidak ditemukan");
            }
            row.addProperty("status", "reject");
            return message("Presensi berhasil ditolak");
        });

        // An activity report; the list shows detail in "during", like the other Absent lists.
        server.on("event/insertlaporanaktivitas.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            LocalDateTime now = LocalDateTime.now();
            JsonObject row = new JsonObject();
            row.addProperty("staff", Db.text(staff, "id_staff"));
            row.addProperty("name_staff", Db.text(staff, "full_name"));
            row.addProperty("id_store", Db.text(staff, "id_store"));
            row.addProperty("name_event", r.require("nama_aktivitas"));
            row.addProperty("during", r.require("detail"));
            row.addProperty("type", r.getOr("type", ""));
            row.addProperty("date", now.toLocalDate().toString());
            row.addProperty("timeattand", now.toLocalTime().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_TIME));
            row.addProperty("img", "");
            JsonObject saved = db.insert("laporan_aktivitas", "id_attendance", row);
            if (r.file("img") != null) {
                saved.addProperty("img", db.keep("laporanaktivitas/" + Db.text(saved, "id_attendance") + ".jpg", r.file("img")));
            }
            return message("Laporan aktivitas berhasil disimpan");
        });

        // Activity reports from awal to akhir (a missing bound is open), of one type when one is
        // given; a supervisor sees those of his whole store, anyone else his own. Newest first.
        server.on("attendance/laporanaktivitas.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            LocalDate awal = dateOrNull(r.get("awal"));
            LocalDate akhir = dateOrNull(r.get("akhir"));
            String type = r.get("type");
            List<JsonObject> rows = db.where("laporan_aktivitas", a -> visibleTo(a, staff)
                    && within(a, awal, akhir)
                    && (type == null || type.isEmpty() || type.equals(Db.text(a, "type"))));
            rows.sort(Comparator.comparing((JsonObject a) -> Db.text(a, "date") + " " + Db.text(a, "timeattand")).reversed());
            return Db.array(rows);
        });

        // The groups a recap can be made for: the stores.
        server.on("settings/datagrup.php", r -> {
            db.staffByKey(r.get("key"));
            return Db.array(db.table("store"));
        });

        // The counters of one group from awal to akhir: members, presences by status, finished
        // and unfinished days, permits approved and waiting, and member-days with neither presence
        // nor approved permit (up to today).
        server.on("attendance/rekap.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject group = group(db, staff, r.get("grup"));
            LocalDate awal = dateOr(r.get("awal"), LocalDate.now());
            LocalDate akhir = dateOr(r.get("akhir"), awal);
            List<JsonObject> members = members(db, group);
            List<JsonObject> rows = presences(db, members, awal, akhir);
            JsonObject rekap = new JsonObject();
            rekap.addProperty("nama_divisi", Db.text(group, "name_store"));
            rekap.addProperty("date", awal.toString());
            rekap.addProperty("period", awal + " - " + akhir);
            rekap.addProperty("day", String.valueOf(ChronoUnit.DAYS.between(awal, akhir) + 1));
            rekap.addProperty("jumlah", String.valueOf(members.size()));
            rekap.addProperty("hadir", String.valueOf(rows.size()));
            rekap.addProperty("late", count(rows, "status", "late"));
            rekap.addProperty("beforetime", count(rows, "status", "before the time"));
            rekap.addProperty("ontime", count(rows, "status", "ontime"));
            rekap.addProperty("ontime2", count(rows, "done", "1"));
            rekap.addProperty("notpresent2", String.valueOf(rows.size() - Integer.parseInt(count(rows, "done", "1"))));
            rekap.addProperty("izin", String.valueOf(permits(db, members, awal, akhir, "Disetujui").size()));
            rekap.addProperty("kabag", String.valueOf(permits(db, members, awal, akhir, PERMIT_WAITING).size()));
            int alfa = 0;
            for (JsonObject member : members) {
                alfa += absentDays(db, member, awal, akhir);
            }
            rekap.addProperty("alfa", String.valueOf(alfa));
            JsonArray answer = new JsonArray();
            answer.add(rekap);
            return answer;
        });

        // The members behind a recap counter, one row each: for type "late" or "before the time"
        // the member's latest such presence with its count in "during"; for "notpresent2" the
        // unfinished days in "during"; for any other type the days present ("attandence") and
        // absent ("during").
        server.on("attendance/rekapnoabsent.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject group = group(db, staff, r.get("grup"));
            LocalDate awal = dateOr(r.get("awal"), LocalDate.now());
            LocalDate akhir = dateOr(r.get("akhir"), awal);
            String type = r.getOr("type", "");
            JsonArray answer = new JsonArray();
            for (JsonObject member : members(db, group)) {
                List<JsonObject> rows = presences(db, List.of(member), awal, akhir);
                if ("late".equals(type) || "before the time".equals(type)) {
                    List<JsonObject> matching = new ArrayList<>();
                    rows.stream().filter(a -> type.equals(Db.text(a, "status"))).forEach(matching::add);
                    if (!matching.isEmpty()) {
                        matching.sort(Comparator.comparing((JsonObject a) -> Db.text(a, "date")));
                        JsonObject row = matching.get(matching.size() - 1).deepCopy();
                        row.addProperty("during", String.valueOf(matching.size()));
                        row.addProperty("img", Db.text(member, "img"));
                        answer.add(row);
                    }
                } else if ("notpresent2".equals(type)) {
                    long open = rows.stream().filter(a -> !"1".equals(Db.text(a, "done"))).count();
                    if (open > 0) {
                        answer.add(memberRow(member, awal, type, rows.size(), open));
                    }
                } else {
                    int absent = absentDays(db, member, awal, akhir);
                    if (absent > 0) {
                        answer.add(memberRow(member, awal, type, rows.size(), absent));
                    }
                }
            }
            return answer;
        });

        // Permit types ("staff" types for staff requests).
        server.on("permit/type.php", r -> {
            db.staffByKey(r.get("key"));
            String type = r.getOr("type", "staff");
            return Db.array(db.where("permit_type", t -> type.equals(Db.text(t, "type"))));
        });

        // A permit request from date for day days; it waits for a supervisor.
        server.on("permit/insert.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            LocalDate date = date(r.require("date"));
            int day = number(r.require("day"), "Jumlah hari");
            if (day < 1) {
                throw ApiError.badRequest("Jumlah hari minimal 1");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id_staff", Db.text(staff, "id_staff"));
            row.addProperty("staff", Db.text(staff, "full_name"));
            row.addProperty("id_store", Db.text(staff, "id_store"));
            row.addProperty("name_permit", r.require("name_permit"));
            row.addProperty("date", date.toString());
            row.addProperty("lastdate", date.plusDays(day - 1).toString());
            row.addProperty("day", String.valueOf(day));
            row.addProperty("detail", r.require("detail"));
            row.addProperty("status", PERMIT_WAITING);
            row.addProperty("alasan", "");
            row.addProperty("aproval", "");
            JsonObject saved = db.insert("permit", "id_permit", row);
            if (r.file("img") != null) {
                saved.addProperty("doc", db.keep("permit/" + Db.text(saved, "id_permit") + ".jpg", r.file("img")));
            }
            return message("Pengajuan izin berhasil dikirim");
        });

        // The caller's permits, or a supervisor's whole store's, newest first, PAGE_SIZE a page.
        server.on("permit/list.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            // A recap's list: the permits of its group's members that touch awal..akhir, as
            // attendance/rekap.php counts them; without a group, the permits the caller may see.
            List<String> ids = new ArrayList<>();
            if (r.get("grup") != null) {
                members(db, group(db, staff, r.get("grup"))).forEach(m -> ids.add(Db.text(m, "id_staff")));
            }
            LocalDate awal = dateOrNull(r.get("awal"));
            LocalDate akhir = dateOrNull(r.get("akhir"));
            List<JsonObject> rows = db.where("permit", p -> (r.get("grup") == null ? visibleTo(p, staff, "id_staff") : ids.contains(Db.text(p, "id_staff")))
                    && (akhir == null || !LocalDate.parse(Db.text(p, "date")).isAfter(akhir))
                    && (awal == null || !LocalDate.parse(Db.text(p, "lastdate")).isBefore(awal)));
            rows.sort(Comparator.comparing((JsonObject p) -> Integer.parseInt(Db.text(p, "id_permit"))).reversed());
            JsonArray answer = new JsonArray();
            page(rows, r.get("page")).forEach(p -> answer.add(permitView(db, p, staff)));
            return answer;
        });

        server.on("permit/detail.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject permit = db.find("permit", "id_permit", r.require("id"));
            if (permit == null || !visibleTo(permit, staff, "id_staff")) {
                throw ApiError.badRequest("Data izin tidak ditemukan");
            }
            JsonArray answer = new JsonArray();
            answer.add(permitView(db, permit, staff));
            return answer;
        });

        // A supervisor approves ("aprove") or rejects ("reject", with alasan) a waiting permit.
        server.on("permit/confirm.php", r -> {
            JsonObject staff = supervisor(db, r);
            JsonObject permit = db.find("permit", "id_permit", r.require("id_permit"));
            if (permit == null || !same(permit, "id_store", staff)) {
                throw ApiError.badRequest("Data izin tidak ditemukan");
            }
            if (!PERMIT_WAITING.equals(Db.text(permit, "status"))) {
                throw ApiError.badRequest("Izin sudah diproses");
            }
            String value = r.require("value");
            if ("aprove".equals(value)) {
                permit.addProperty("status", "Disetujui");
            } else if ("reject".equals(value)) {
                permit.addProperty("status", "Ditolak");
                permit.addProperty("alasan", r.require("alasan"));
            } else {
                throw ApiError.badRequest("value tidak dikenal");
            }
            permit.addProperty("aproval", Db.text(staff, "full_name"));
            return message("aprove".equals(value) ? "Izin disetujui" : "Izin ditolak");
        });

        // The staff a shift can be swapped with: the caller's store, without the caller.
        server.on("settings/datastaffpos.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonArray answer = new JsonArray();
            db.where("staff", s -> same(s, "id_store", staff) && !same(s, "id_staff", staff))
                    .forEach(s -> {
                        JsonObject other = ProfileEndpoints.user(db, s);
                        other.remove("key");
                        answer.add(other);
                    });
            return answer;
        });

        // A swap request: staff is the replacement's phone number. It waits for the replacement,
        // then for a supervisor.
        server.on("attendance/ubahjadwal.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            LocalDate date = date(r.require("date"));
            JsonObject replacement = db.find("staff", "phone_number", r.require("staff"));
            if (replacement == null || !same(replacement, "id_store", staff) || same(replacement, "id_staff", staff)) {
                throw ApiError.badRequest("Pegawai pengganti tidak ditemukan");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id_staff", Db.text(staff, "id_staff"));
            row.addProperty("staff", Db.text(staff, "full_name"));
            row.addProperty("position", Db.text(staff, "position"));
            row.addProperty("id_staff2", Db.text(replacement, "id_staff"));
            row.addProperty("staff2", Db.text(replacement, "full_name"));
            row.addProperty("id_store", Db.text(staff, "id_store"));
            row.addProperty("date", date.toString());
            row.addProperty("detail", r.require("detail"));
            row.addProperty("status", SWAP_WAITING_REPLACEMENT);
            row.addProperty("alasan", "");
            row.addProperty("aproval", "");
            db.insert("ubah_jadwal", "id_ubah_jadwal", row);
            return message("Permintaan tukar jadwal berhasil dikirim");
        });

        // "masuk": requests the caller is the replacement in (for a supervisor also those of his
        // store that wait for him); "keluar": the caller's own. Newest first, PAGE_SIZE a page.
        server.on("attendance/listubahjadwal.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            boolean outgoing = "keluar".equals(r.get("status"));
            List<JsonObject> rows = db.where("ubah_jadwal", u -> outgoing
                    ? same(u, "id_staff", staff)
                    : Db.text(staff, "id_staff").equals(Db.text(u, "id_staff2"))
                    || (isSupervisor(staff) && same(u, "id_store", staff) && !same(u, "id_staff", staff)
                    && SWAP_APPROVED_REPLACEMENT.equals(Db.text(u, "status"))));
            rows.sort(Comparator.comparing((JsonObject u) -> Integer.parseInt(Db.text(u, "id_ubah_jadwal"))).reversed());
            JsonArray answer = new JsonArray();
            page(rows, r.get("page")).forEach(u -> answer.add(swapView(u, staff)));
            return answer;
        });

        server.on("attendance/detailubahjadwal.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject swap = db.find("ubah_jadwal", "id_ubah_jadwal", r.require("id"));
            if (swap == null || !same(swap, "id_store", staff)) {
                throw ApiError.badRequest("Data tukar jadwal tidak ditemukan");
            }
            JsonArray answer = new JsonArray();
            answer.add(swapView(swap, staff));
            return answer;
        });

        // The replacement answers "aprove_pengganti"/"reject_pengganti"; after his approval a
        // supervisor answers "aprove"/"reject". A reject carries alasan.
        server.on("attendance/confirmubahjadwal.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject swap = db.find("ubah_jadwal", "id_ubah_jadwal", r.require("id_ubah_jadwal"));
            if (swap == null || !same(swap, "id_store", staff)) {
                throw ApiError.badRequest("Data tukar jadwal tidak ditemukan");
            }
            String value = r.require("value");
            String status = Db.text(swap, "status");
            if (value.endsWith("_pengganti")) {
                if (!Db.text(staff, "id_staff").equals(Db.text(swap, "id_staff2")) || !SWAP_WAITING_REPLACEMENT.equals(status)) {
                    throw new ApiError(403, "Anda tidak dapat memproses permintaan ini");
                }
            } else if (!isSupervisor(staff) || !SWAP_APPROVED_REPLACEMENT.equals(status)) {
                throw new ApiError(403, "Anda tidak dapat memproses permintaan ini");
            }
            switch (value) {
                case "aprove_pengganti":
                    swap.addProperty("status", SWAP_APPROVED_REPLACEMENT);
                    break;
                case "reject_pengganti":
                    swap.addProperty("status", "Ditolak Pengganti");
                    swap.addProperty("alasan", r.require("alasan"));
                    break;
                case "aprove":
                    swap.addProperty("status", "Disetujui Pimpinan");
                    swap.addProperty("aproval", Db.text(staff, "full_name"));
                    break;
                case "reject":
                    swap.addProperty("status", "Ditolak Pimpinan");
                    swap.addProperty("aproval", Db.text(staff, "full_name"));
                    swap.addProperty("alasan", r.require("alasan"));
                    break;
                default:
                    throw ApiError.badRequest("value tidak dikenal");
            }
            return message("Permintaan tukar jadwal diproses");
        });

        // A map point the caller saves; the answer lists his points, the new one first.
        server.on("settings/location.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject point = new JsonObject();
            point.addProperty("id_staff", Db.text(staff, "id_staff"));
            point.addProperty("location", r.require("location"));
            point.addProperty("latitude", r.require("latitude"));
            point.addProperty("longitude", r.require("longitude"));
            db.insert("point", "id_point", point);
            List<JsonObject> rows = db.where("point", p -> same(p, "id_staff", staff));
            rows.sort(Comparator.comparing((JsonObject p) -> Integer.parseInt(Db.text(p, "id_point"))).reversed());
            return Db.array(rows);
        });

        // The caller's performance entries, newest first, one page of limit rows; each carries
        // his name, photo and score (the sum of all his bobot).
        server.on("settings/detailstaff.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            List<JsonObject> rows = db.where("kinerja", k -> same(k, "id_staff", staff));
            rows.sort(Comparator.comparing((JsonObject k) -> Db.text(k, "date") + " " + Db.text(k, "hour")).reversed());
            int page = Math.max(1, number(r.getOr("page", "1"), "page"));
            int limit = Math.max(1, number(r.getOr("limit", String.valueOf(PAGE_SIZE)), "limit"));
            String score = score(db, staff);
            JsonArray answer = new JsonArray();
            rows.stream().skip((long) (page - 1) * limit).limit(limit)
                    .forEach(k -> answer.add(kinerjaView(k, staff, score)));
            return answer;
        });

        // The caller's performance summed per kind: bobot is the size of the kind's total (for
        // the chart), status its sign.
        server.on("settings/detailkinerja.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            Map<String, Double> totals = new LinkedHashMap<>();
            for (JsonObject k : db.where("kinerja", k -> same(k, "id_staff", staff))) {
                totals.merge(Db.text(k, "nama_kinerja"), bobot(k), Double::sum);
            }
            String score = score(db, staff);
            JsonArray answer = new JsonArray();
            totals.forEach((name, total) -> {
                JsonObject row = new JsonObject();
                row.addProperty("nama_kinerja", name);
                row.addProperty("bobot", format(Math.abs(total)));
                row.addProperty("status", total < 0 ? "minus" : "plus");
                answer.add(kinerjaView(row, staff, score));
            });
            return answer;
        });
        // Registers the device token of the caller's phone as his fingerprint device; fingerprint
        // presence is then accepted only with that token.
        server.on("attendance/regfinger.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            staff.addProperty("finger", r.getOr("token", ""));
            return message("Sidik jari berhasil didaftarkan");
        });

        // The supervisor's list of every shift swap request of his store, newest first, PAGE_SIZE
        // a page.
        server.on("attendance/listubahjadwaladmin.php", r -> {
            JsonObject staff = supervisor(db, r);
            List<JsonObject> rows = db.where("ubah_jadwal", u -> same(u, "id_store", staff));
            rows.sort(Comparator.comparing((JsonObject u) -> Integer.parseInt(Db.text(u, "id_ubah_jadwal"))).reversed());
            JsonArray answer = new JsonArray();
            page(rows, r.get("page")).forEach(u -> answer.add(swapView(u, staff)));
            return answer;
        });

        // Reverse geocoding for the map point screen, in the shape of a geocoder answer: the
        // caller's saved points and the stores, nearest to latlng first.
        server.on("maps/api/geocode/json", r -> {
            // The key parameter is never read, unlike the Google Geocoding API, which refuses a
            // request without a valid key with status REQUEST_DENIED. A latlng that does not split
            // into exactly two parts throws an error here, where Google instead answers with
            // status INVALID_REQUEST in the body.
            String[] latlng = r.require("latlng").split(",");
            if (latlng.length != 2) {
                throw ApiError.badRequest("latlng tidak valid");
            }
            List<JsonObject> places = new ArrayList<>();
            for (JsonObject store : db.table("store")) {
                if (Db.text(store, "latitude") != null) {
                    places.add(place(Db.text(store, "address"), Db.text(store, "latitude"), Db.text(store, "longitude")));
                }
            }
            for (JsonObject point : db.table("point")) {
                places.add(place(Db.text(point, "location"), Db.text(point, "latitude"), Db.text(point, "longitude")));
            }
            JsonObject at = place("", latlng[0].trim(), latlng[1].trim());
            places.sort(Comparator.comparingLong((JsonObject p) -> {
                try {
                    return distance(p, Db.text(at, "latitude"), Db.text(at, "longitude"));
                } catch (ApiError e) {
                    return Long.MAX_VALUE;
                }
            }));
            JsonArray results = new JsonArray();
            places.forEach(p -> {
                // Each result carries only formatted_address, taken from the stored store
                // addresses and saved point names and ordered by their distance from latlng. The
                // Google Geocoding API instead resolves the coordinates themselves, and each of
                // its results also has geometry, address_components, place_id and types.
                JsonObject result = new JsonObject();
                result.addProperty("formatted_address", Db.text(p, "address"));
                results.add(result);
            });
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            answer.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
            return answer;
        });

        // One person's attendance rows of one month (yyyy-MM), oldest first: the caller's, or for
        // a supervisor those of the staff member of his store whose phone number is staff.
        server.on("report/absensi.php", r -> {
            JsonObject staff = reportSubject(db, r);
            LocalDate first = month(r.require("month"));
            List<JsonObject> rows = presences(db, List.of(staff), first, first.plusMonths(1).minusDays(1));
            rows.sort(Comparator.comparing((JsonObject a) -> Db.text(a, "date") + " " + Db.text(a, "timeattand")));
            return Db.array(rows);
        });

        // One person's attendance report of one month: presences by status, absent days, approved
        // permits, overtime and jobs by state.
        server.on("report/report.php", r -> {
            JsonObject staff = reportSubject(db, r);
            LocalDate first = month(r.require("month"));
            LocalDate last = first.plusMonths(1).minusDays(1);
            List<JsonObject> rows = presences(db, List.of(staff), first, last);
            JsonObject report = reportHead(db, staff);
            report.addProperty("presence", String.valueOf(rows.size()));
            report.addProperty("ontime", count(rows, "status", "ontime"));
            report.addProperty("late", count(rows, "status", "late"));
            report.addProperty("notpresent", String.valueOf(absentDays(db, staff, first, last)));
            report.addProperty("permit", String.valueOf(permits(db, List.of(staff), first, last, "Disetujui").size()));
            report.addProperty("overtime", String.valueOf(db.where("overtime", o -> same(o, "id_staff", staff) && within(o, first, last)).size()));
            List<JsonObject> jobs = db.where("job", j -> Db.text(staff, "phone_number").equals(Db.text(j, "phone_number")) && within(j, first, last));
            report.addProperty("assign", String.valueOf(jobs.size()));
            report.addProperty("proses", count(jobs, "status", "process"));
            report.addProperty("finish", count(jobs, "status", "finish"));
            JsonArray answer = new JsonArray();
            answer.add(report);
            return answer;
        });

        // One person's salary slip of one month, from his salary record: base salary, allowance
        // and commission, piece pay, and overtime hours of the month times the hourly overtime
        // pay. No salary record gives an empty list.
        server.on("report/slip.php", r -> {
            JsonObject staff = reportSubject(db, r);
            LocalDate first = month(r.require("month"));
            LocalDate last = first.plusMonths(1).minusDays(1);
            JsonObject salary = db.find("salary", "id_staff", Db.text(staff, "id_staff"));
            JsonArray answer = new JsonArray();
            if (salary == null) {
                return answer;
            }
            double hours = 0;
            for (JsonObject o : db.where("overtime", o -> same(o, "id_staff", staff) && within(o, first, last))) {
                hours += amount(Db.text(o, "overtime"));
            }
            double fixed = amount(Db.text(salary, "salary_fixed"));
            double allowance = amount(Db.text(salary, "allowance"));
            double commission = amount(Db.text(salary, "commission"));
            double perHour = amount(Db.text(salary, "gajilembur"));
            JsonObject slip = reportHead(db, staff);
            slip.addProperty("presence", String.valueOf(presences(db, List.of(staff), first, last).size()));
            slip.addProperty("salary_fixed", format(fixed));
            slip.addProperty("allowance", format(allowance));
            slip.addProperty("commission", format(commission));
            slip.addProperty("piece", Db.text(salary, "piece") == null ? "0" : Db.text(salary, "piece"));
            slip.addProperty("gajilembur", format(perHour));
            slip.addProperty("jamlembur", format(hours));
            slip.addProperty("totallembur", format(hours * perHour));
            slip.addProperty("total_sales", "0");
            slip.addProperty("total_salary", format(fixed + allowance + commission));
            answer.add(slip);
            return answer;
        });
    }

    /** A place of the geocode answer: address and coordinates. */
    static JsonObject place(String address, String latitude, String longitude) {
        JsonObject place = new JsonObject();
        place.addProperty("address", address);
        place.addProperty("latitude", latitude);
        place.addProperty("longitude", longitude);
        return place;
    }

    /** The person a monthly report is for: the caller, or a staff member of a supervisor's store. */
    static JsonObject reportSubject(Db db, Request r) throws ApiError {
        JsonObject caller = db.staffByKey(r.get("key"));
        String phone = r.get("staff");
        if (phone == null || phone.isEmpty() || phone.equals(Db.text(caller, "phone_number"))) {
            return caller;
        }
        JsonObject staff = db.find("staff", "phone_number", phone);
        if (staff == null || !same(staff, "id_store", caller)) {
            throw ApiError.badRequest("Pegawai tidak ditemukan");
        }
        if (!isSupervisor(caller)) {
            throw new ApiError(403, "Hanya admin yang dapat melihat data pegawai lain");
        }
        return staff;
    }

    /** The store and person fields that the report and the slip share. */
    static JsonObject reportHead(Db db, JsonObject staff) {
        JsonObject store = db.find("store", "id_store", Db.text(staff, "id_store"));
        JsonObject head = new JsonObject();
        head.addProperty("id_store", Db.text(staff, "id_store"));
        head.addProperty("name_store", store == null ? "" : Db.text(store, "name_store"));
        head.addProperty("address", store == null ? "" : Db.text(store, "address"));
        head.addProperty("phone_number", store == null ? "" : Db.text(store, "nohp"));
        head.addProperty("full_name", Db.text(staff, "full_name"));
        head.addProperty("part", Db.text(staff, "position"));
        return head;
    }

    /** The first day of a month given as yyyy-MM (or a yyyy-MM-dd in it). */
    static LocalDate month(String text) throws ApiError {
        String value = text.trim();
        return date(value.length() == 7 ? value + "-01" : value).withDayOfMonth(1);
    }

    /** A number given as text; blank or not a number is 0. */
    static double amount(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    static boolean same(JsonObject row, String field, JsonObject staff) {
        String value = Db.text(row, field);
        return value != null && value.equals(Db.text(staff, field));
    }

    static boolean isSupervisor(JsonObject staff) {
        String level = Db.text(staff, "level");
        return "admin".equals(level) || "master".equals(level);
    }

    static JsonObject supervisor(Db db, Request r) throws ApiError {
        JsonObject staff = db.staffByKey(r.get("key"));
        if (!isSupervisor(staff)) {
            throw new ApiError(403, "Hanya admin yang dapat memproses data ini");
        }
        return staff;
    }

    /** A supervisor sees the rows of his store; anyone else his own (owner in "staff"). */
    static boolean visibleTo(JsonObject row, JsonObject staff) {
        return visibleTo(row, staff, "staff");
    }

    static boolean visibleTo(JsonObject row, JsonObject staff, String ownerField) {
        if (isSupervisor(staff)) {
            return same(row, "id_store", staff);
        }
        String owner = Db.text(row, ownerField);
        return owner != null && owner.equals(Db.text(staff, "id_staff"));
    }

    /** The recap group: a store given by id or name; none given is the caller's own store. */
    static JsonObject group(Db db, JsonObject staff, String grup) throws ApiError {
        JsonObject group = grup == null || grup.trim().isEmpty() || "null".equals(grup)
                ? db.find("store", "id_store", Db.text(staff, "id_store"))
                : db.find("store", "id_store", grup);
        if (group == null) {
            group = db.find("store", "name_store", grup);
        }
        if (group == null) {
            throw ApiError.badRequest("Grup tidak ditemukan");
        }
        return group;
    }

    static List<JsonObject> members(Db db, JsonObject group) {
        return db.where("staff", s -> Db.text(group, "id_store").equals(Db.text(s, "id_store")));
    }

    /** The members' presences from awal to akhir, without the rejected ones. */
    static List<JsonObject> presences(Db db, List<JsonObject> members, LocalDate awal, LocalDate akhir) {
        List<String> ids = new ArrayList<>();
        members.forEach(m -> ids.add(Db.text(m, "id_staff")));
        return db.where("attendance", a -> ids.contains(Db.text(a, "id_staff"))
                && !"reject".equals(Db.text(a, "status")) && within(a, awal, akhir));
    }

    static List<JsonObject> permits(Db db, List<JsonObject> members, LocalDate awal, LocalDate akhir, String status) {
        List<String> ids = new ArrayList<>();
        members.forEach(m -> ids.add(Db.text(m, "id_staff")));
        return db.where("permit", p -> ids.contains(Db.text(p, "id_staff")) && status.equals(Db.text(p, "status"))
                && !LocalDate.parse(Db.text(p, "date")).isAfter(akhir)
                && !LocalDate.parse(Db.text(p, "lastdate")).isBefore(awal));
    }

    /** Days from awal to akhir, up to today, with neither a presence nor an approved permit. */
    static int absentDays(Db db, JsonObject member, LocalDate awal, LocalDate akhir) {
        LocalDate today = LocalDate.now();
        int days = 0;
        for (LocalDate day = awal; !day.isAfter(akhir) && !day.isAfter(today); day = day.plusDays(1)) {
            if (presences(db, List.of(member), day, day).isEmpty()
                    && permits(db, List.of(member), day, day, "Disetujui").isEmpty()) {
                days++;
            }
        }
        return days;
    }

    static JsonObject memberRow(JsonObject member, LocalDate awal, String type, long present, long count) {
        JsonObject row = new JsonObject();
        row.addProperty("staff", Db.text(member, "id_staff"));
        row.addProperty("name_staff", Db.text(member, "full_name"));
        row.addProperty("img", Db.text(member, "img"));
        row.addProperty("date", awal.toString());
        row.addProperty("status", type);
        row.addProperty("attandence", String.valueOf(present));
        row.addProperty("during", String.valueOf(count));
        return row;
    }

    static String count(List<JsonObject> rows, String field, String value) {
        return String.valueOf(rows.stream().filter(a -> value.equals(Db.text(a, field))).count());
    }

    static JsonObject permitView(Db db, JsonObject permit, JsonObject staff) {
        JsonObject view = permit.deepCopy();
        JsonObject owner = db.find("staff", "id_staff", Db.text(permit, "id_staff"));
        view.addProperty("img", owner == null ? "" : Db.text(owner, "img"));
        view.addProperty("kabag", isSupervisor(staff) ? "YES" : "NO");
        return view;
    }

    /** pengganti / kabag say whether the caller may answer now as replacement / supervisor. */
    static JsonObject swapView(JsonObject swap, JsonObject staff) {
        JsonObject view = swap.deepCopy();
        String status = Db.text(swap, "status");
        view.addProperty("pengganti", Db.text(staff, "id_staff").equals(Db.text(swap, "id_staff2"))
                && SWAP_WAITING_REPLACEMENT.equals(status) ? "YES" : "NO");
        view.addProperty("kabag", isSupervisor(staff) && SWAP_APPROVED_REPLACEMENT.equals(status) ? "YES" : "NO");
        return view;
    }

    static JsonObject kinerjaView(JsonObject row, JsonObject staff, String score) {
        JsonObject view = row.deepCopy();
        view.addProperty("full_name", Db.text(staff, "full_name"));
        view.addProperty("phone_number", Db.text(staff, "phone_number"));
        view.addProperty("position", Db.text(staff, "position"));
        view.addProperty("img", Db.text(staff, "img"));
        view.addProperty("kinerja", score);
        return view;
    }

    static String score(Db db, JsonObject staff) {
        double total = 0;
        for (JsonObject k : db.where("kinerja", k -> same(k, "id_staff", staff))) {
            total += bobot(k);
        }
        return format(total);
    }

    static double bobot(JsonObject row) {
        try {
            return Double.parseDouble(Db.text(row, "bobot"));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static List<JsonObject> page(List<JsonObject> rows, String page) throws ApiError {
        int number = page == null ? 1 : Math.max(1, number(page, "page"));
        int from = Math.min(rows.size(), (number - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    static boolean within(JsonObject row, LocalDate awal, LocalDate akhir) {
        String text = Db.text(row, "date");
        if (text == null) {
            return false;
        }
        LocalDate date = LocalDate.parse(text);
        return (awal == null || !date.isBefore(awal)) && (akhir == null || !date.isAfter(akhir));
    }

    static LocalDate date(String text) throws ApiError {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw ApiError.badRequest("Tanggal tidak valid: " + text);
        }
    }

    /** The date, or null when the app sent none (or the text "null"). */
    static LocalDate dateOrNull(String text) throws ApiError {
        return text == null || text.isEmpty() || "null".equals(text) ? null : date(text);
    }

    static LocalDate dateOr(String text, LocalDate fallback) throws ApiError {
        LocalDate date = dateOrNull(text);
        return date == null ? fallback : date;
    }

    static int number(String text, String name) throws ApiError {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest(name + " harus berupa angka");
        }
    }

    /** Metres between the store's coordinates and the given fix; 0 when the store has none. */
    static long distance(JsonObject store, String latitude, String longitude) throws ApiError {
        if (Db.text(store, "latitude") == null || Db.text(store, "longitude") == null) {
            return 0;
        }
        try {
            double lat1 = Math.toRadians(Double.parseDouble(Db.text(store, "latitude")));
            double lng1 = Math.toRadians(Double.parseDouble(Db.text(store, "longitude")));
            double lat2 = Math.toRadians(Double.parseDouble(latitude));
            double lng2 = Math.toRadians(Double.parseDouble(longitude));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Koordinat tidak valid");
        }
    }
}
