/*
 * Holds one record as String fields, each with a getter and a setter. Being Serializable, it can
 * be passed between Android components, and json() renders it as JSON. It is the element type of
 * every list response in PenjemputanRestInterface, including the start and finish drive calls.
 * Counts such as jml, as well as nis, dates and ids, are all kept as text with no parsing or
 * checks.
 */
package id.norverio.android.models.penjemputan;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Penjemputan implements Serializable {
    /**
     * id_event alone has no initializer and stays null until set. Every other field starts as an
     * empty string, so on a fresh object every getter except getId_event returns "" rather than
     * null.
     */
    private String id_event;
    /**
     * If Gson builds the object through the implicit no-arg constructor, these "" defaults are in
     * place first. A key missing from the JSON therefore leaves its field as "", while an explicit
     * null in the JSON replaces it.
     */
    private String nama_event = "";
    private String nama_lengkap = "";
    private String nis = "";
    private String id_kelas = "";
    private String kelas = "";
    private String asrama = "";
    private String date = "";
    private String date_detail = "";
    private String hour = "";
    private String status = "";
    private String img = "";
    private String jml = "";
    private String sekolah = "";
    private String penjemput = "";
    private String diantar = "";
    private String pengantar = "";

    public final String getAsrama() {
        return this.asrama;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getDate_detail() {
        return this.date_detail;
    }

    public final String getDiantar() {
        return this.diantar;
    }

    public final String getHour() {
        return this.hour;
    }

    public final String getId_event() {
        return this.id_event;
    }

    public final String getId_kelas() {
        return this.id_kelas;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getJml() {
        return this.jml;
    }

    public final String getKelas() {
        return this.kelas;
    }

    public final String getNama_event() {
        return this.nama_event;
    }

    public final String getNama_lengkap() {
        return this.nama_lengkap;
    }

    public final String getNis() {
        return this.nis;
    }

    public final String getPengantar() {
        return this.pengantar;
    }

    public final String getPenjemput() {
        return this.penjemput;
    }

    public final String getSekolah() {
        return this.sekolah;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Gson writes one key per field under the field's own name. With default settings a null
     * id_event is omitted rather than written as null, and a new Gson instance is created on every
     * call.
     */
    public final String json() {
        String json = new Gson().toJson(this);
        return json;
    }

    /**
     * Setters store whatever they receive, null included, without trimming or validation.
     */
    public final void setAsrama(String asrama) {
        this.asrama = asrama;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setDate_detail(String date_detail) {
        this.date_detail = date_detail;
    }

    public final void setDiantar(String diantar) {
        this.diantar = diantar;
    }

    public final void setHour(String hour) {
        this.hour = hour;
    }

    public final void setId_event(String id_event) {
        this.id_event = id_event;
    }

    public final void setId_kelas(String id_kelas) {
        this.id_kelas = id_kelas;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setJml(String jml) {
        this.jml = jml;
    }

    public final void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public final void setNama_event(String nama_event) {
        this.nama_event = nama_event;
    }

    public final void setNama_lengkap(String nama_lengkap) {
        this.nama_lengkap = nama_lengkap;
    }

    public final void setNis(String nis) {
        this.nis = nis;
    }

    public final void setPengantar(String pengantar) {
        this.pengantar = pengantar;
    }

    public final void setPenjemput(String penjemput) {
        this.penjemput = penjemput;
    }

    public final void setSekolah(String sekolah) {
        this.sekolah = sekolah;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
