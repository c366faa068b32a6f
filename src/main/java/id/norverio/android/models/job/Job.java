/*
 * Flat Serializable record of one job row, with string getters and setters and a json method that
 * serializes it through a new Gson instance keyed by the field names.
 */
package id.norverio.android.models.job;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Job implements Serializable {
    /**
     * key and id_history_job start as null, no_invoice as an empty string and the remaining nine
     * fields as "0". json therefore omits key and id_history_job until they are set, since Gson
     * skips nulls by default.
     */
    private String id_history_job, key, no_invoice = "",
            note = "0", detail = "0", date = "0", status = "0",
            img = "0", operator = "0", phone_number = "0",
            hour = "0", id_asrama = "0";

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public String getHour() {
        return hour;
    }

    public String getId_asrama() {
        return id_asrama;
    }

    public String getId_history_job() {
        return id_history_job;
    }

    public String getImg() {
        return img;
    }

    public String getKey() {
        return key;
    }

    public String getNo_invoice() {
        return no_invoice;
    }

    public String getNote() {
        return note;
    }

    public String getOperator() {
        return operator;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Output key names are the Java field names exactly, such as id_history_job and phone_number,
     * so renaming a field changes the JSON this returns.
     */
    public String json(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setId_asrama(String id_asrama) {
        this.id_asrama = id_asrama;
    }

    public void setId_history_job(String id_history_job) {
        this.id_history_job = id_history_job;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNo_invoice(String no_invoice) {
        this.no_invoice = no_invoice;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
