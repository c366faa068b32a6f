/*
 * Part of the stand-in for the app's REST server: the pick lists of the choose screens (staff,
 * expense categories, diagnoses, treatments, allocations, products, decimal formats, stores, units)
 * and the staff-data records (medicines, family, education, files). Lists of a store's records
 * hold the rows of the caller's store; family, education and file records belong to one staff
 * member. Paths and field names are those of models/staff/StaffRestInterface,
 * models/job/JobRestInterface, models/dataObat/DataObatRestInterface,
 * models/categoryexpense/CategoryExpenseRestInterface, models/kesehatan/KesehatanRestInterface,
 * models/alokasi/AlokasiRestInterface, models/product/ProductRestInterface,
 * models/currency/CurrencyRestInterface, models/store/StoreRestInterface and
 * models/unit/UnitRestInterface.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

final class StaffDataEndpoints {
    private StaffDataEndpoints() {
    }

    static void register(StandInServer server) {
        Db db = server.db();

        // Staff (models/staff/Staff): the caller's colleagues, without their passwords and tokens.
        server.on("settings/datastaffpertemuan.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonArray answer = new JsonArray();
            for (JsonObject row : byStore(db, "staff", staff)) {
                answer.add(staffItem(row));
            }
            return answer;
        });
        // The staff whose name holds search, with the fields of settings/datastaff.php.
        server.on("settings/searchstaff.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String search = r.getOr("search", "");
            JsonArray answer = new JsonArray();
            for (JsonObject row : byStore(db, "staff", staff)) {
                if (contains(row, "full_name", search)) {
                    answer.add(HomeEndpoints.staffRow(row));
                }
            }
            return answer;
        });
        // The family of the staff member whose phone number is given (the caller's own without
        // one), each as a Staff: the relative's name and relation, the member's phone number.
        server.on("settings/datakeluarga.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String phone = r.get("phone_number");
            JsonObject member = staff;
            if (phone != null && !phone.trim().isEmpty()) {
                member = null;
                for (JsonObject row : byStore(db, "staff", staff)) {
                    if (phone.equals(Db.text(row, "phone_number"))) {
                        member = row;
                    }
                }
                if (member == null) {
                    throw new ApiError(404, "Pegawai tidak ditemukan");
                }
            }
            JsonArray answer = new JsonArray();
            for (JsonObject row : byOwner(db, "keluarga", member)) {
                JsonObject item = new JsonObject();
                item.addProperty("phone_number", Db.text(member, "phone_number"));
                item.addProperty("full_name", Db.text(row, "name_staff"));
                item.addProperty("position", Db.text(row, "location"));
                // The relation is also the patient type the health form sends.
                item.addProperty("status", Db.text(row, "location"));
                item.addProperty("img", Db.text(row, "img"));
                answer.add(item);
            }
            return answer;
        });

        // Expense categories (models/categoryexpense/CategoryExpense).
        server.on("categoryextend/list.php", r ->
                Db.array(byStore(db, "categoryexpense", db.staffByKey(r.get("key")))));
        server.on("categoryextend/search.php", r ->
                Db.array(search(byStore(db, "categoryexpense", db.staffByKey(r.get("key"))),
                        "name_expense_category", r.getOr("search", ""))));

        // Diagnoses and treatments (models/kesehatan): the requests carry no key.
        server.on("kesehatan/diagnosa.php", r -> Db.array(db.table("diagnosa")));
        server.on("kesehatan/treatment.php", r -> Db.array(db.table("treatment")));

        // Allocations (models/alokasi/Alokasi).
        server.on("alokasi/list.php", r ->
                Db.array(byStore(db, "alokasi", db.staffByKey(r.get("key")))));
        server.on("alokasi/search.php", r ->
                Db.array(search(byStore(db, "alokasi", db.staffByKey(r.get("key"))),
                        "name_alokasi", r.getOr("search", ""))));

        // Products (models/product/Product): active and have_stock, when given, must match.
        server.on("product/listobat.php", r -> products(db, r, null));
        server.on("product/list.php", r -> products(db, r, null));
        server.on("product/search.php", r -> products(db, r, r.getOr("search", "")));

        // Product categories of the choose/orderProduct screens, in the envelope of
        // models/newProduct (status, errCode, msg, data): the categories of the caller's store,
        // the sub-categories of one category, the products of one sub-category.
        server.on("product/category.php", r ->
                envelope(Db.array(byStore(db, "category", db.staffByKey(r.get("key"))))));
        server.on("product/subcategory.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject category = storeRow(db, "category", "id_category", r.require("id_category"), staff);
            return envelope(Db.array(db.where("subcategory",
                    row -> Db.text(category, "id_category").equals(Db.text(row, "id_category")))));
        });
        server.on("product/listsubcategory.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String subcategory = r.require("id_subcategory");
            JsonArray answer = new JsonArray();
            for (JsonObject link : db.where("product_subcategory", row -> subcategory.equals(Db.text(row, "id_subcategory")))) {
                for (JsonObject product : byStore(db, "product", staff)) {
                    if (Db.text(link, "id_product").equals(Db.text(product, "id_product"))) {
                        answer.add(product);
                    }
                }
            }
            return envelope(answer);
        });

        // Decimal formats (models/currency/Decimal): the request carries no key.
        server.on("currency/listdecimal.php", r -> Db.array(db.table("decimal")));

        // Units (models/unit/Unit).
        server.on("unit/list.php", r ->
                Db.array(byStore(db, "unit", db.staffByKey(r.get("key")))));

        // Medicines (models/dataObat/DataObat) of the caller's store. A blank stock leaves it as
        // it was ("0" for a new one).
        server.on("obat/list.php", r ->
                Db.array(byStore(db, "obat", db.staffByKey(r.get("key")))));
        server.on("obat/search.php", r ->
                Db.array(search(byStore(db, "obat", db.staffByKey(r.get("key"))),
                        "name", r.getOr("search", ""))));
        server.on("obat/add.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = new JsonObject();
            row.addProperty("id_store", Db.text(staff, "id_store"));
            row.addProperty("name", r.require("name"));
            row.addProperty("unit", r.require("unit"));
            row.addProperty("stock", blank(r.get("stock")) ? "0" : r.get("stock"));
            row.addProperty("description", r.getOr("description", ""));
            db.insert("obat", "id_data_obat", row);
            return message("Data obat berhasil disimpan");
        });
        server.on("obat/update.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = storeRow(db, "obat", "id_data_obat", r.require("id_obat"), staff);
            row.addProperty("name", r.require("name"));
            row.addProperty("unit", r.require("unit"));
            if (!blank(r.get("stock"))) {
                row.addProperty("stock", r.get("stock"));
            }
            row.addProperty("description", r.getOr("description", ""));
            return message("Data obat berhasil diubah");
        });
        server.on("obat/delete.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = storeRow(db, "obat", "id_data_obat", r.require("id"), staff);
            db.table("obat").remove(row);
            return message("Data obat berhasil dihapus");
        });

        // Family members, as the list's Absent rows: name_staff the name, location the relation,
        // type the gender, name_event the birthplace, date the birth date, status whether they work.
        server.on("keluarga/list.php", r ->
                Db.array(byOwner(db, "keluarga", db.staffByKey(r.get("key")))));
        server.on("keluarga/insert.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = new JsonObject();
            row.addProperty("id_staff", Db.text(staff, "id_staff"));
            row.addProperty("name_staff", r.require("nama"));
            row.addProperty("name_event", r.require("tempatlahir"));
            row.addProperty("date", r.require("tgllahir"));
            row.addProperty("type", r.require("jeniskelamin"));
            row.addProperty("status", r.getOr("bekerja", ""));
            row.addProperty("location", r.require("hubungan"));
            row.addProperty("img", "");
            db.insert("keluarga", "id_attendance", row);
            return message("Data keluarga berhasil disimpan");
        });

        // Education, as Absent rows: name_staff the school, location the level, type the
        // competence, name_event the entry date, date the graduation date, status whether passed.
        server.on("keluarga/listpendidikan.php", r ->
                Db.array(byOwner(db, "pendidikan", db.staffByKey(r.get("key")))));
        server.on("keluarga/insertpendidikan.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            JsonObject row = new JsonObject();
            row.addProperty("id_staff", Db.text(staff, "id_staff"));
            row.addProperty("name_staff", r.require("nama"));
            row.addProperty("name_event", r.require("tglmasuk"));
            row.addProperty("date", r.require("tgllulus"));
            row.addProperty("status", r.getOr("lulus", ""));
            row.addProperty("location", r.require("jenjang"));
            row.addProperty("type", r.getOr("kompetensi", ""));
            row.addProperty("img", "");
            db.insert("pendidikan", "id_attendance", row);
            return message("Data pendidikan berhasil disimpan");
        });

        // Staff files, as Absent rows: name_staff the file's name, img the address the uploaded
        // file is served back at.
        server.on("keluarga/listberkas.php", r ->
                Db.array(byOwner(db, "berkas", db.staffByKey(r.get("key")))));
        server.on("keluarga/insertberkas.php", r -> {
            JsonObject staff = db.staffByKey(r.get("key"));
            String name = r.require("nama_aktivitas");
            byte[] file = r.file("file");
            if (file == null) {
                throw ApiError.badRequest("file is required");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id_staff", Db.text(staff, "id_staff"));
            row.addProperty("name_staff", name);
            row.addProperty("file_size", String.valueOf(file.length));
            db.insert("berkas", "id_attendance", row);
            row.addProperty("img", db.keep("berkas/" + Db.text(row, "id_attendance") + ".jpg", file));
            return message("Berkas berhasil disimpan");
        });
    }

    /** The products of the caller's store whose active and have_stock match the request's (when given) and, for a search, whose name holds search. */
    private static JsonArray products(Db db, Request r, String search) throws ApiError {
        JsonObject staff = db.staffByKey(r.get("key"));
        String active = r.get("active");
        String haveStock = r.get("have_stock");
        JsonArray answer = new JsonArray();
        for (JsonObject row : byStore(db, "product", staff)) {
            if (!blank(active) && !active.equals(Db.text(row, "active"))) {
                continue;
            }
            if (!blank(haveStock) && !haveStock.equals(Db.text(row, "have_stock"))) {
                continue;
            }
            if (search != null && !contains(row, "name_product", search)) {
                continue;
            }
            answer.add(row);
        }
        return answer;
    }

    /** The staff record as the app's Staff: name, phone number, position and photo. */
    private static JsonObject staffItem(JsonObject staff) {
        JsonObject item = new JsonObject();
        item.addProperty("phone_number", Db.text(staff, "phone_number"));
        item.addProperty("full_name", Db.text(staff, "full_name"));
        item.addProperty("position", Db.text(staff, "position"));
        item.addProperty("img", Db.text(staff, "img"));
        return item;
    }

    private static List<JsonObject> byStore(Db db, String table, JsonObject staff) {
        return db.where(table, row -> same(row, staff, "id_store"));
    }

    private static List<JsonObject> byOwner(Db db, String table, JsonObject staff) {
        return db.where(table, row -> same(row, staff, "id_staff"));
    }

    /** The row of the caller's store whose idField is id; an ApiError (404) when there is none. */
    private static JsonObject storeRow(Db db, String table, String idField, String id, JsonObject staff)
            throws ApiError {
        for (JsonObject row : byStore(db, table, staff)) {
            if (id.equals(Db.text(row, idField))) {
                return row;
            }
        }
        throw new ApiError(404, "Data tidak ditemukan");
    }

    private static List<JsonObject> search(List<JsonObject> rows, String field, String search) {
        rows.removeIf(row -> !contains(row, field, search));
        return rows;
    }

    private static boolean contains(JsonObject row, String field, String search) {
        String value = Db.text(row, field);
        return value != null && value.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT));
    }

    private static boolean same(JsonObject row, JsonObject staff, String field) {
        String value = Db.text(staff, field);
        return value != null && value.equals(Db.text(row, field));
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JsonObject envelope(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("errCode", "0");
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }
}
