/*
 * Part of the stand-in for the app's REST server: staff health records (KesehatanRestInterface),
 * prescriptions and their transactions (TransactionRestInterface, ProductRestInterface,
 * AlokasiRestInterface, JobRestInterface's prescription timeline), places and inventory
 * (TempatRestInterface, PenjemputanRestInterface's barcode lookup), stores (StoreRestInterface) and
 * the staff lists of the tracking screen (StaffRestInterface), as the feature folders
 * kesehatanPegawai, resepObat, rumahTangga, historyTransaction, manage and addOn call them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Answers the app's health-record, prescription, spending, place-and-inventory and store calls
 * from the shared in-memory Db. Each handler first resolves the caller from the key parameter
 * through staffByKey, and many then act only on rows whose id_store matches the caller's.
 * Prescriptions and supplier transactions go through Ledger, which pairs a header table with a
 * line table joined by no_invoice and recomputes totalorder, totallast and changepay whenever
 * lines or payments change. A new prescription checks the stock of each product before reducing
 * any of it, so a failed check leaves stock as it was; deleting a prescription gives that stock
 * back and drops its timeline rows. Amounts are read by number, which counts blank or unparsable
 * text as zero, and are written back by plain, without trailing zeros.
 */
final class HealthInventoryEndpoints {
    /** Rows per page of the paged lists. */
    private static final int PAGE_SIZE = 10;
    private static final int HISTORY_PAGE_SIZE = 20;

    /** A transaction table and the table of its product lines, both keyed by no_invoice. */
    private static final Ledger RESEP = new Ledger("resep", "resep_detail");
    private static final Ledger SUPPLIER = new Ledger("supplier_transaction", "supplier_transaction_detail");

    private HealthInventoryEndpoints() {
    }

    static void register(StandInServer server) {
        Db db = server.db();
        registerKesehatan(server, db);
        registerResep(server, db);
        registerTransactionLists(server, db);
        registerTempat(server, db);
        registerStore(server, db);
    }

    // ---------------------------------------------------------------- kesehatan (health records)

    private static void registerKesehatan(StandInServer server, Db db) {
        // The records of one employee (id_siswa = the employee's phone number), newest first.
        server.on("kesehatan/listpegawai.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String phone = r.require("phone_number");
            List<JsonObject> rows = db.where("kesehatan", k -> sameStore(k, staff) && phone.equals(Db.text(k, "id_siswa")));
            rows.sort(Comparator.comparing((JsonObject k) -> orEmpty(Db.text(k, "date")) + " " + orEmpty(Db.text(k, "hour")))
                    .thenComparing(k -> number(Db.text(k, "id_kesehatan"))).reversed());
            return Db.array(page(rows, r.get("page"), PAGE_SIZE));
        });
        server.on("kesehatan/detailpegawai.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonArray answer = new JsonArray();
            answer.add(kesehatan(db, staff, r.require("id")));
            return answer;
        });
        server.on("kesehatan/confirm.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject record = kesehatan(db, staff, r.require("id_pelanggaran"));
            record.addProperty("status", r.require("value"));
            record.addProperty("alasan", r.getOr("alasan", ""));
            return message("Status rekam medis diperbarui");
        });
        server.on("kesehatan/type.php", r -> {
            db.staffByKey(r.get("key"));
            return Db.array(db.table("kesehatan_type"));
        });
        // id_siswa is the employee's phone number; nama_pasien and type name the family member
        // treated, else the employee is the patient.
        server.on("kesehatan/insertpegawai.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String phone = r.require("id_siswa");
            JsonObject employee = db.find("staff", "phone_number", phone);
            if (employee == null) {
                throw ApiError.badRequest("Pegawai tidak ditemukan");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id_store", Db.text(staff, "id_store"));
            row.addProperty("id_siswa", phone);
            String patient = r.get("nama_pasien");
            row.addProperty("nama_siswa", blank(patient) ? Db.text(employee, "full_name") : patient);
            row.addProperty("type", blank(r.get("type")) ? "Pegawai" : r.get("type"));
            row.addProperty("diagnosa", r.require("diagnosa"));
            row.addProperty("keluhan", r.require("keluhan"));
            row.addProperty("date", r.require("date"));
            row.addProperty("hour", r.require("hour"));
            row.addProperty("penanganan", r.require("penanganan"));
            row.addProperty("istirahat", r.require("istirahat"));
            row.addProperty("kunjungan", r.getOr("kunjungan", ""));
            row.addProperty("treatment", r.getOr("treatment", ""));
            row.addProperty("staff", Db.text(staff, "full_name"));
            row.addProperty("status", "menunggu");
            db.insert("kesehatan", "id_kesehatan", row);
            // The photo is kept and served back at the address the record names.
            if (r.file("img") != null) {
                row.addProperty("img", db.keep("kesehatan/" + Db.text(row, "id_kesehatan") + ".jpg", r.file("img")));
            } else {
                row.add("img", null);
            }
            return message("Rekam medis berhasil disimpan");
        });
    }

    private static JsonObject kesehatan(Db db, JsonObject staff, String id) throws ApiError {
        JsonObject record = db.find("kesehatan", "id_kesehatan", id);
        if (record == null || !sameStore(record, staff)) {
            throw new ApiError(404, "Rekam medis tidak ditemukan");
        }
        return record;
    }

    // ------------------------------------------------------- prescriptions (resep obat) and products

    private static void registerResep(StandInServer server, Db db) {
        server.on("pengadaan/jenis.php", r -> {
            db.staffByKey(r.get("key"));
            return Db.array(db.table("alokasi"));
        });
        // A new prescription: id is the health record (id_kesehatan), name_kegiatan the patient
        // type. Each line is priced at the product's selling price; a product that keeps stock
        // (have_stock "1") must have enough and loses what the line takes.
        server.on("transaction/resepobat.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonElement products = r.json("product");
            if (products == null || !products.isJsonArray() || products.getAsJsonArray().size() == 0) {
                throw ApiError.badRequest("Obat harus dipilih");
            }
            List<JsonObject> lines = new ArrayList<>();
            Map<String, BigDecimal> taken = new LinkedHashMap<>();
            for (JsonElement element : products.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                String idProduct = item.has("id_product") ? item.get("id_product").getAsString() : null;
                JsonObject product = db.find("product", "id_product", idProduct);
                if (product == null || !sameStore(product, staff)) {
                    throw ApiError.badRequest("Obat tidak ditemukan");
                }
                BigDecimal amount = item.has("amount_product") ? item.get("amount_product").getAsBigDecimal() : BigDecimal.ZERO;
                if (amount.signum() <= 0) {
                    throw ApiError.badRequest("Jumlah obat harus lebih dari 0");
                }
                taken.merge(idProduct, amount, BigDecimal::add);
                JsonObject line = new JsonObject();
                line.addProperty("id_product", idProduct);
                line.addProperty("name_product", Db.text(product, "name_product"));
                line.addProperty("unit", Db.text(product, "unit"));
                line.addProperty("amount", plain(amount));
                line.addProperty("price", plain(number(Db.text(product, "selling_price"))));
                line.addProperty("note", item.has("notes") && !item.get("notes").isJsonNull() ? item.get("notes").getAsString() : "");
                lines.add(line);
            }
            for (Map.Entry<String, BigDecimal> e : taken.entrySet()) {
                JsonObject product = db.find("product", "id_product", e.getKey());
                if ("1".equals(Db.text(product, "have_stock")) && number(Db.text(product, "stock")).compareTo(e.getValue()) < 0) {
                    throw ApiError.badRequest("Stok " + Db.text(product, "name_product") + " tidak cukup");
                }
            }
            for (Map.Entry<String, BigDecimal> e : taken.entrySet()) {
                JsonObject product = db.find("product", "id_product", e.getKey());
                if ("1".equals(Db.text(product, "have_stock"))) {
                    product.addProperty("stock", plain(number(Db.text(product, "stock")).subtract(e.getValue())));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id_store", Db.text(staff, "id_store"));
            row.addProperty("id_kesehatan", r.get("id"));
            row.addProperty("name_kegiatan", r.get("name_kegiatan"));
            row.addProperty("name_customer", r.get("name_customer"));
            row.addProperty("note", r.getOr("note", ""));
            row.addProperty("payment", "1".equals(r.get("payment_type")) ? "cash" : "debt");
            row.addProperty("status", "diorder");
            row.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            row.addProperty("id_staff", Db.text(staff, "id_staff"));
            row.addProperty("operator", Db.text(staff, "full_name"));
            row.addProperty("level", Db.text(staff, "level"));
            row.addProperty("latitude", r.get("latitude"));
            row.addProperty("longitude", r.get("longitude"));
            row.addProperty("totalpay", "0");
            db.insert(RESEP.table, "id_transaction", row);
            String invoice = "RSP" + Db.text(row, "id_transaction");
            row.addProperty("no_invoice", invoice);
            for (JsonObject line : lines) {
                line.addProperty("no_invoice", invoice);
                db.table(RESEP.lines).add(line);
            }
            RESEP.total(db, row);
            timeline(db, row, staff, "diorder", "Resep dibuat");
            JsonObject order = new JsonObject();
            order.addProperty("invoice", invoice);
            return order;
        });
        server.on("transaction/detailresep.php", r -> RESEP.detail(db, db.staffByKey(r.get("key")), r.require("id")));
        server.on("transaction/detailsupplier.php", r -> SUPPLIER.detail(db, db.staffByKey(r.get("key")), r.require("id")));
        server.on("transaction/confirm.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = RESEP.find(db, staff, r.require("id"));
            String value = r.require("value");
            row.addProperty("status", value);
            row.addProperty("alasan", r.getOr("alasan", ""));
            timeline(db, row, staff, value, r.getOr("alasan", ""));
            return message("Status resep diperbarui");
        });
        server.on("transaction/finish.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = RESEP.find(db, staff, r.require("id"));
            row.addProperty("status", "diselesaikan");
            timeline(db, row, staff, "diselesaikan", "Resep diselesaikan");
            return message("Resep diselesaikan");
        });
        // Deleting a prescription gives its products back to stock.
        server.on("transaction/delete.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = RESEP.find(db, staff, r.require("id"));
            String invoice = Db.text(row, "no_invoice");
            for (JsonObject line : db.where(RESEP.lines, l -> invoice.equals(Db.text(l, "no_invoice")))) {
                JsonObject product = db.find("product", "id_product", Db.text(line, "id_product"));
                if (product != null && "1".equals(Db.text(product, "have_stock"))) {
                    product.addProperty("stock", plain(number(Db.text(product, "stock")).add(number(Db.text(line, "amount")))));
                }
            }
            RESEP.delete(db, invoice);
            db.delete("resep_timeline", "no_invoice", invoice);
            return message("Resep dihapus");
        });
        server.on("transaction/deletesupplier.php", r -> {
            JsonObject row = SUPPLIER.find(db, db.staffByKey(r.get("key")), r.require("id"));
            SUPPLIER.delete(db, Db.text(row, "no_invoice"));
            return message("Transaksi dihapus");
        });
        server.on("transaction/paypiutang.php", r -> RESEP.pay(db, db.staffByKey(r.get("key")), r.require("id"), r.require("total")));
        server.on("transaction/payhutang.php", r -> SUPPLIER.pay(db, db.staffByKey(r.get("key")), r.require("id"), r.require("total")));
        server.on("transaction/updateprice.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = RESEP.find(db, staff, r.require("no_invoice"));
            String invoice = Db.text(row, "no_invoice");
            String idProduct = r.require("id_product");
            BigDecimal price = number(r.require("price"));
            List<JsonObject> lines = db.where(RESEP.lines, l -> invoice.equals(Db.text(l, "no_invoice")) && idProduct.equals(Db.text(l, "id_product")));
            if (lines.isEmpty()) {
                throw new ApiError(404, "Obat tidak ada di resep ini");
            }
            lines.forEach(l -> l.addProperty("price", plain(price)));
            RESEP.total(db, row);
            return message("Harga diperbarui");
        });
        // The timeline of a prescription: its status changes, oldest first.
        server.on("permintaan/timeline.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = RESEP.find(db, staff, r.require("no_invoice"));
            String invoice = Db.text(row, "no_invoice");
            JsonObject info = new JsonObject();
            info.addProperty("no_invoice", invoice);
            info.addProperty("status", Db.text(row, "status"));
            info.addProperty("date", Db.text(row, "date"));
            info.addProperty("note", Db.text(row, "note"));
            info.addProperty("name_staff", Db.text(row, "operator"));
            JsonObject answer = new JsonObject();
            answer.add("info", info);
            answer.add("data", Db.array(db.where("resep_timeline", t -> invoice.equals(Db.text(t, "no_invoice")))));
            return answer;
        });
    }

    private static void timeline(Db db, JsonObject row, JsonObject staff, String status, String note) {
        JsonObject event = new JsonObject();
        event.addProperty("no_invoice", Db.text(row, "no_invoice"));
        event.addProperty("status", status);
        event.addProperty("note", note);
        event.addProperty("comment", "");
        event.addProperty("name_staff", Db.text(staff, "full_name"));
        event.addProperty("img", Db.text(staff, "img"));
        event.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        db.insert("resep_timeline", "id", event);
    }

    /** A transaction table with its product lines: detail, totals, payment and deletion. */
    private static final class Ledger {
        final String table;
        final String lines;

        Ledger(String table, String lines) {
            this.table = table;
            this.lines = lines;
        }

        JsonObject find(Db db, JsonObject staff, String invoice) throws ApiError {
            JsonObject row = db.find(table, "no_invoice", invoice);
            if (row == null || !sameStore(row, staff)) {
                throw new ApiError(404, "Transaksi tidak ditemukan");
            }
            return row;
        }

        /** totalorder and totallast from the lines (price x amount); changepay from what was paid. */
        void total(Db db, JsonObject row) {
            String invoice = Db.text(row, "no_invoice");
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject line : db.where(lines, l -> invoice.equals(Db.text(l, "no_invoice")))) {
                total = total.add(number(Db.text(line, "price")).multiply(number(Db.text(line, "amount"))));
            }
            BigDecimal last = total.subtract(number(Db.text(row, "discount")));
            row.addProperty("totalorder", plain(total));
            row.addProperty("totallast", plain(last));
            row.addProperty("changepay", plain(number(Db.text(row, "totalpay")).subtract(last)));
        }

        JsonObject detail(Db db, JsonObject staff, String invoice) throws ApiError {
            JsonObject row = find(db, staff, invoice);
            JsonObject struk = new JsonObject();
            for (String field : new String[]{"no_invoice", "date", "status", "operator", "level", "name_customer",
                    "name_supplier", "totalorder", "totallast", "totalpay", "changepay"}) {
                struk.addProperty(field, Db.text(row, field));
            }
            struk.addProperty("keterangan", Db.text(row, "note"));
            struk.addProperty("namabidang", Db.text(row, "name_kegiatan"));
            struk.addProperty("name_table", "");
            struk.addProperty("discount", orZero(Db.text(row, "discount")));
            struk.addProperty("tax", "0");
            struk.addProperty("service_charge", "0");
            struk.addProperty("img", "");
            struk.addProperty("link_order", "");
            JsonObject store = db.find("store", "id_store", Db.text(row, "id_store"));
            for (String field : new String[]{"name_store", "address", "email", "nohp"}) {
                struk.addProperty(field, store == null ? "" : Db.text(store, field));
            }
            JsonObject answer = new JsonObject();
            answer.add("struk", struk);
            answer.add("data", Db.array(db.where(lines, l -> invoice.equals(Db.text(l, "no_invoice")))));
            return answer;
        }

        /** Adds total to what was paid on the invoice. */
        JsonObject pay(Db db, JsonObject staff, String invoice, String total) throws ApiError {
            JsonObject row = find(db, staff, invoice);
            BigDecimal amount = number(total);
            if (amount.signum() <= 0) {
                throw ApiError.badRequest("Nominal pembayaran harus diisi");
            }
            row.addProperty("totalpay", plain(number(Db.text(row, "totalpay")).add(amount)));
            total(db, row);
            return message("Pembayaran berhasil disimpan");
        }

        void delete(Db db, String invoice) {
            db.delete(table, "no_invoice", invoice);
            db.delete(lines, "no_invoice", invoice);
        }
    }

    // ------------------------------------------------------------ transaction lists (by day)

    private static void registerTransactionLists(StandInServer server, Db db) {
        // One patient's prescriptions (id = id_kesehatan, type = the patient type), newest first,
        // filtered by status, date range and search text, one entry per day.
        server.on("transaction/historyresep.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String status = r.get("status");
            String from = day(r.get("date_from"));
            String to = day(r.get("date_to"));
            String search = r.get("search");
            List<JsonObject> rows = db.where(RESEP.table, ofPatient(staff, r.get("id"), r.get("type"))
                    .and(t -> blank(status) || status.equals(Db.text(t, "status")))
                    .and(t -> from == null || orEmpty(Db.text(t, "date")).compareTo(from) >= 0)
                    .and(t -> to == null || orEmpty(Db.text(t, "date")).substring(0, Math.min(10, orEmpty(Db.text(t, "date")).length())).compareTo(to) <= 0)
                    .and(t -> blank(search) || matches(t, search)));
            return byDay(page(newestFirst(rows), r.get("page"), HISTORY_PAGE_SIZE));
        });
        server.on("transaction/searchresep.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String search = r.getOr("search", "");
            List<JsonObject> rows = db.where(RESEP.table, ofPatient(staff, r.get("id"), r.get("type")).and(t -> matches(t, search)));
            JsonArray answer = new JsonArray();
            newestFirst(rows).forEach(t -> answer.add(transactionRow(t)));
            return answer;
        });
        // Spending of the staff's store between awal and akhir (yyyy-MM-dd), one entry per day.
        server.on("transaction/historyspend.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String from = day(r.get("awal"));
            String to = day(r.get("akhir"));
            List<JsonObject> rows = db.where("spending", s -> sameStore(s, staff)
                    && (from == null || orEmpty(Db.text(s, "date")).compareTo(from) >= 0)
                    && (to == null || orEmpty(Db.text(s, "date")).substring(0, Math.min(10, orEmpty(Db.text(s, "date")).length())).compareTo(to) <= 0));
            return byDay(newestFirst(rows));
        });
        server.on("transaction/searchspend.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String id = r.getOr("id", "");
            JsonArray answer = new JsonArray();
            newestFirst(db.where("spending", s -> sameStore(s, staff) && orEmpty(Db.text(s, "no_invoice")).toLowerCase(Locale.ROOT)
                    .contains(id.toLowerCase(Locale.ROOT)))).forEach(s -> answer.add(transactionRow(s)));
            return answer;
        });
        // An added expense becomes a spending row of the caller's store, dated today; its name
        // stands as the row's number and its note as the row's payment text.
        server.on("transaction/addspend.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject spend = new JsonObject();
            spend.addProperty("id_store", Db.text(staff, "id_store"));
            spend.addProperty("id_expense_category", r.get("id"));
            spend.addProperty("no_invoice", r.require("name_spending"));
            spend.addProperty("payment", r.get("note"));
            spend.addProperty("totalorder", plain(number(r.require("nominal"))));
            spend.addProperty("date", LocalDate.now().toString());
            db.insert("spending", "id_transaction", spend);
            return message("Pengeluaran disimpan");
        });
        server.on("transaction/historyjob.php", r -> {
            db.staffByKey(r.get("key"));
            String invoice = r.require("no_invoice");
            return Db.array(db.where("job_track", j -> invoice.equals(Db.text(j, "no_invoice"))));
        });
    }

    private static Predicate<JsonObject> ofPatient(JsonObject staff, String id, String type) {
        return t -> sameStore(t, staff)
                && (blank(id) || id.equals(Db.text(t, "id_kesehatan")))
                && (blank(type) || type.equals(Db.text(t, "name_kegiatan")));
    }

    private static boolean matches(JsonObject t, String search) {
        String text = search.toLowerCase(Locale.ROOT);
        return orEmpty(Db.text(t, "no_invoice")).toLowerCase(Locale.ROOT).contains(text)
                || orEmpty(Db.text(t, "name_customer")).toLowerCase(Locale.ROOT).contains(text);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject t) -> orEmpty(Db.text(t, "date")))
                .thenComparing(t -> number(Db.text(t, "id_transaction"))).reversed());
        return rows;
    }

    /** A transaction list row (the app's Transaction). */
    private static JsonObject transactionRow(JsonObject t) {
        JsonObject row = new JsonObject();
        row.addProperty("no_invoice", Db.text(t, "no_invoice"));
        row.addProperty("type", "transaction");
        row.addProperty("date", Db.text(t, "date"));
        row.addProperty("payment", Db.text(t, "payment"));
        row.addProperty("status", Db.text(t, "status"));
        row.addProperty("totalorder", orZero(Db.text(t, "totalorder")));
        return row;
    }

    /** Rows grouped by their day, in the given order: {date, totalorder (the day's sum), data}. */
    private static JsonArray byDay(List<JsonObject> rows) {
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject t : rows) {
            String date = orEmpty(Db.text(t, "date"));
            days.computeIfAbsent(date.substring(0, Math.min(10, date.length())), k -> new ArrayList<>()).add(t);
        }
        JsonArray answer = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
            BigDecimal total = BigDecimal.ZERO;
            JsonArray data = new JsonArray();
            for (JsonObject t : day.getValue()) {
                total = total.add(number(Db.text(t, "totalorder")));
                data.add(transactionRow(t));
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("date", day.getKey());
            entry.addProperty("totalorder", plain(total));
            entry.add("data", data);
            answer.add(entry);
        }
        return answer;
    }

    // ------------------------------------------------------------------ places and inventory

    private static void registerTempat(StandInServer server, Db db) {
        // The places of the staff's store (or the one whose id_tempat is id), each with the counts
        // of its inventory.
        server.on("sarpras/tempat.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String id = r.get("id");
            JsonArray answer = new JsonArray();
            for (JsonObject tempat : db.where("tempat", t -> sameStore(t, staff) && (blank(id) || id.equals(Db.text(t, "id_tempat"))))) {
                JsonObject row = tempat.deepCopy();
                BigDecimal bagus = BigDecimal.ZERO;
                BigDecimal cukup = BigDecimal.ZERO;
                BigDecimal rusak = BigDecimal.ZERO;
                String idTempat = Db.text(tempat, "id_tempat");
                for (JsonObject item : db.where("inventaris", i -> idTempat.equals(Db.text(i, "id_tempat")))) {
                    bagus = bagus.add(number(Db.text(item, "bagus")));
                    cukup = cukup.add(number(Db.text(item, "cukupbaik")));
                    rusak = rusak.add(number(Db.text(item, "rusak")));
                }
                row.addProperty("bagus", plain(bagus));
                row.addProperty("cukupbaik", plain(cukup));
                row.addProperty("rusak", plain(rusak));
                row.addProperty("jumlah_barang", plain(bagus.add(cukup).add(rusak)));
                answer.add(row);
            }
            return answer;
        });
        server.on("sarpras/addtempat.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = new JsonObject();
            row.addProperty("id_store", Db.text(staff, "id_store"));
            row.addProperty("nama_tempat", r.require("name"));
            row.addProperty("lokasi", "");
            row.addProperty("status", "");
            row.addProperty("date", LocalDate.now().toString());
            db.insert("tempat", "id_tempat", row);
            return message("Tempat berhasil ditambahkan");
        });
        server.on("sarpras/inventaris.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject tempat = tempat(db, staff, r.require("id_tempat"));
            String idTempat = Db.text(tempat, "id_tempat");
            JsonArray answer = new JsonArray();
            for (JsonObject item : db.where("inventaris", i -> idTempat.equals(Db.text(i, "id_tempat")))) {
                answer.add(inventaris(item, tempat));
            }
            return answer;
        });
        server.on("sarpras/addinventaris.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject tempat = tempat(db, staff, r.require("id_tempat"));
            JsonObject row = new JsonObject();
            row.addProperty("id_tempat", Db.text(tempat, "id_tempat"));
            fillInventaris(r, row);
            row.addProperty("date", LocalDate.now().toString());
            db.insert("inventaris", "id_inventaris", row);
            if (r.file("img") != null) {
                row.addProperty("img", db.keep("inventaris/" + Db.text(row, "id_inventaris") + ".jpg", r.file("img")));
            }
            return message("Inventaris berhasil ditambahkan");
        });
        // Two calls share this path: the form one (id_inventaris, status) records a check of the
        // item's condition; the multipart one (id, fields, img) edits the item.
        server.on("sarpras/updateinventaris.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            boolean check = r.get("id_inventaris") != null;
            JsonObject item = db.find("inventaris", "id_inventaris", check ? r.get("id_inventaris") : r.require("id"));
            if (item == null) {
                throw new ApiError(404, "Inventaris tidak ditemukan");
            }
            tempat(db, staff, Db.text(item, "id_tempat"));
            if (check) {
                item.addProperty("kondisi", r.require("status"));
                item.addProperty("cek_terakhir", LocalDate.now().toString());
                return message("Kondisi inventaris disimpan");
            }
            fillInventaris(r, item);
            if (r.file("img") != null) {
                item.addProperty("img", db.keep("inventaris/" + Db.text(item, "id_inventaris") + ".jpg", r.file("img")));
            }
            return message("Inventaris berhasil diubah");
        });
        // The pickup (penjemputan) of one event whose student number is the scanned code.
        server.on("penjemputan/getsiswa.php", r -> {
            db.staffByKey(r.get("key"));
            String code = r.require("code");
            String event = r.get("id_event");
            return Db.array(db.where("penjemputan", p -> code.equals(Db.text(p, "nis"))
                    && (blank(event) || event.equals(Db.text(p, "id_event")))));
        });
    }

    private static JsonObject tempat(Db db, JsonObject staff, String id) throws ApiError {
        JsonObject tempat = db.find("tempat", "id_tempat", id);
        if (tempat == null || !sameStore(tempat, staff)) {
            throw new ApiError(404, "Tempat tidak ditemukan");
        }
        return tempat;
    }

    /** name and unit are required; the counts default to 0. */
    private static void fillInventaris(Request r, JsonObject row) throws ApiError {
        row.addProperty("nama_inventaris", r.require("name"));
        row.addProperty("unit", r.require("unit"));
        row.addProperty("code", r.getOr("code", ""));
        row.addProperty("bagus", plain(number(r.get("baik"))));
        row.addProperty("cukupbaik", plain(number(r.get("cukupbaik"))));
        row.addProperty("rusak", plain(number(r.get("rusak"))));
    }

    private static JsonObject inventaris(JsonObject item, JsonObject tempat) {
        JsonObject row = item.deepCopy();
        row.addProperty("nama_tempat", Db.text(tempat, "nama_tempat"));
        row.addProperty("jumlah_barang", plain(number(Db.text(item, "bagus"))
                .add(number(Db.text(item, "cukupbaik"))).add(number(Db.text(item, "rusak")))));
        return row;
    }

    // ------------------------------------------------------------------------------- stores

    private static void registerStore(StandInServer server, Db db) {
        server.on("settings/liststore.php", r -> {
            db.staffByKey(r.get("key"));
            return Db.array(db.table("store"));
        });
        // A new store takes its currency and decimal setting from the staff member's store.
        server.on("settings/addstore.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject own = db.find("store", "id_store", Db.text(staff, "id_store"));
            JsonObject row = new JsonObject();
            row.addProperty("name_store", r.require("name_store"));
            row.addProperty("email", r.getOr("email", ""));
            row.addProperty("nohp", r.require("nohp"));
            row.addProperty("address", r.require("address"));
            row.addProperty("currency", own == null ? "" : Db.text(own, "currency"));
            row.addProperty("decimal", own == null ? "" : Db.text(own, "decimal"));
            db.insert("store", "id_store", row);
            return message("Toko berhasil ditambahkan");
        });
        server.on("settings/updatestore.php", r -> {
            db.staffByKey(r.get("key"));
            JsonObject store = db.find("store", "id_store", r.require("id"));
            if (store == null) {
                throw new ApiError(404, "Toko tidak ditemukan");
            }
            store.addProperty("name_store", r.require("name_store"));
            store.addProperty("email", r.getOr("email", ""));
            store.addProperty("nohp", r.require("nohp"));
            store.addProperty("address", r.require("address"));
            if (r.file("img") != null) {
                store.addProperty("img", db.keep("store/" + Db.text(store, "id_store") + ".jpg", r.file("img")));
            }
            return message("Data toko berhasil diubah");
        });
        // The management's edit of a staff member of the caller's store (id = id_staff); a blank
        // part keeps what he has, a photo part is his new photo.
        server.on("settings/updatestaff.php", r -> {
            JsonObject caller = db.staffByKey(r.get("key"));
            JsonObject staff = db.find("staff", "id_staff", r.require("id"));
            if (staff == null || !sameStore(staff, caller)) {
                throw new ApiError(404, "Pegawai tidak ditemukan");
            }
            for (String field : new String[]{"full_name", "email", "phone_number", "address", "salary_fixed", "gajilembur",
                    "commission", "allowance", "piece", "id_store", "level", "pay_per", "position"}) {
                if (!blank(r.get(field))) {
                    staff.addProperty(field, r.get(field));
                }
            }
            if (r.file("img") != null) {
                staff.addProperty("img", db.keep("staff/" + Db.text(staff, "id_staff") + ".jpg", r.file("img")));
            }
            return message("Data pegawai berhasil diubah");
        });
    }

    // ------------------------------------------------------------------------------ helpers

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    private static boolean sameStore(JsonObject row, JsonObject staff) {
        String store = Db.text(staff, "id_store");
        return store != null && store.equals(Db.text(row, "id_store"));
    }

    /** Rows of page (1-based; none given: all of them). */
    private static List<JsonObject> page(List<JsonObject> rows, String page, int size) {
        if (blank(page)) {
            return rows;
        }
        int from = Math.max(0, (number(page).intValue() - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A date given as yyyy-MM-dd, dd-MM-yyyy or dd/MM/yyyy, as yyyy-MM-dd; null when none is. */
    private static String day(String date) {
        if (blank(date)) {
            return null;
        }
        String text = date.trim();
        if (text.matches("\\d{2}[-/]\\d{2}[-/]\\d{4}.*")) {
            return text.substring(6, 10) + "-" + text.substring(3, 5) + "-" + text.substring(0, 2);
        }
        return text.length() > 10 ? text.substring(0, 10) : text;
    }

    /** The number in text; 0 when the text is none. */
    private static BigDecimal number(String text) {
        if (blank(text)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The number as the app's amounts are written: 12, 12.5. */
    private static String plain(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        return (stripped.scale() < 0 ? stripped.setScale(0) : stripped).toPlainString();
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    private static String orZero(String text) {
        return blank(text) ? "0" : text;
    }
}
