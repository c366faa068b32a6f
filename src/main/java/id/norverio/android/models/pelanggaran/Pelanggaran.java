/*
 * Holds one record as String fields, each with a getter and a setter. Being Serializable, it can
 * be passed between Android components, and json() renders it as JSON. It is also the element type
 * of every list response declared in PelanggaranRestInterface. Dates, hours and ids are all kept
 * as text, and no field is checked against or derived from another.
 */
package id.norverio.android.models.pelanggaran;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Pelanggaran implements Serializable {
    /**
     * id_pelanggaran and key have no initializer, so they stay null until set; every other field
     * starts as the string "0".
     */
    private String id_pelanggaran;
    private String key;
    /**
     * If Gson builds an instance through the implicit no-arg constructor, these initializers run
     * first, so a key missing from the JSON keeps "0", while an explicit JSON null replaces it.
     */
    private String nama_pelanggaran = "0";
    private String detail = "0";
    private String date = "0";
    private String hour = "0";
    private String location = "0";
    private String nama_siswa = "0";
    private String kelas = "0";
    private String status = "0";
    private String img = "0";
    private String staff = "0";
    private String alasan = "0";
    private String penindak="0";
    private String kabag = "0";

    public final String getAlasan() {
        return this.alasan;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final String getHour() {
        return this.hour;
    }

    public final String getId_pelanggaran() {
        return this.id_pelanggaran;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getKabag() {
        return this.kabag;
    }

    public final String getKelas() {
        return this.kelas;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getNama_pelanggaran() {
        return this.nama_pelanggaran;
    }

    public final String getNama_siswa() {
        return this.nama_siswa;
    }

    public final String getPenindak() {
        return this.penindak;
    }

    public final String getStaff() {
        return this.staff;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Gson writes one key per field under the field's own name, so renaming a field changes the
     * output. With Gson's default settings, null fields such as an unset key are left out rather
     * than written as null.
     */
    public final String json() {
        String json = new Gson().toJson(this);
        return json;
    }

    /**
     * Setters store the argument as given, null included, with no trimming or format check.
     */
    public final void setAlasan(String alasan) {
        this.alasan = alasan;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final void setHour(String hour) {
        this.hour = hour;
    }

    public final void setId_pelanggaran(String id_pelanggaran) {
        this.id_pelanggaran = id_pelanggaran;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setKabag(String kabag) {
        this.kabag = kabag;
    }

    public final void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setNama_pelanggaran(String nama_pelanggaran) {
        this.nama_pelanggaran = nama_pelanggaran;
    }

    public final void setNama_siswa(String nama_siswa) {
        this.nama_siswa = nama_siswa;
    }

    public final void setPenindak(String penindak) {
        this.penindak = penindak;
    }

    public final void setStaff(String staff) {
        this.staff = staff;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
