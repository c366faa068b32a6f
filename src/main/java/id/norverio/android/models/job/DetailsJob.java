/*
 * Holds a job detail response as one Info header plus a list of Data entries, both nested here,
 * and can render itself or either part as JSON through Gson. Callers fill it either with set,
 * which replaces both parts at once, or with the separate setters, and the getters hand back the
 * stored references. All three types are Serializable, so the whole object can go through Java
 * serialization, provided the list instance held in data is itself serializable.
 */
package id.norverio.android.models.job;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public final class DetailsJob implements Serializable {
    /**
     * Stored as given, with no copy. It stays null until set or setData runs.
     */
    private List<Data> data;
    private Info info;

    public List<Data> getData() {
        return data;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Builds a fresh Gson per call and serializes the nested Info and every Data entry under their
     * field names. With Gson's default settings a null data or info is left out of the output
     * rather than written as null.
     */
    public String json(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public void set(Info info, List<Data> data) {
        this.info = info;
        this.data = data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Info fields start at fixed values: id_history_job is null, no_invoice is an empty string and
     * the other seven are the text "0". An Info whose setters were never called therefore reports
     * "0" rather than null from most getters.
     */
    public static final class Info implements Serializable {
        private String id_history_job, no_invoice = "",
                note = "0", detail = "0", date = "0", status = "0",
                img = "0", name_staff = "0", by = "0";

        public String getBy() {
            return by;
        }

        public String getDate() {
            return date;
        }

        public String getDetail() {
            return detail;
        }

        public String getId_history_job() {
            return id_history_job;
        }

        public String getImg() {
            return img;
        }

        public String getName_staff() {
            return name_staff;
        }

        public String getNo_invoice() {
            return no_invoice;
        }

        public String getNote() {
            return note;
        }

        public String getStatus() {
            return status;
        }

        /**
         * id_history_job is the only field that starts as null, so a freshly created Info
         * serializes with eight keys, and setting id_history_job adds the ninth.
         */
        public String json(){
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        public void setBy(String by) {
            this.by = by;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setId_history_job(String id_history_job) {
            this.id_history_job = id_history_job;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName_staff(String name_staff) {
            this.name_staff = name_staff;
        }

        public void setNo_invoice(String no_invoice) {
            this.no_invoice = no_invoice;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Unlike Info, Data gives its fields no initial values, so every getter returns null until the
     * matching setter runs, and json leaves out each unset field. For example, a Data with only id
     * set to "7" serializes as {"id":"7"}.
     */
    public static class Data implements Serializable {
        private String comment;
        private String date, id, img, name_staff, no_invoice, note, status;

        public String getComment() {
            return comment;
        }

        public String getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName_staff() {
            return name_staff;
        }

        public String getNo_invoice() {
            return no_invoice;
        }

        public String getNote() {
            return note;
        }

        public String getStatus() {
            return status;
        }

        public String json(){
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName_staff(String name_staff) {
            this.name_staff = name_staff;
        }

        public void setNo_invoice(String no_invoice) {
            this.no_invoice = no_invoice;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
