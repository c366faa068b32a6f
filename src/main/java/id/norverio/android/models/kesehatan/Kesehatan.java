/*
 * Serializable record of one kesehatan entry, filled by Gson from the list and detail endpoints of
 * KesehatanRestInterface and turned back into JSON by json(). The fields are plain strings, and
 * their getters and setters do no checking or conversion.
 */
package id.norverio.android.models.kesehatan;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Kesehatan implements Serializable {
    /**
     * id_kesehatan and key have no initializer, so they stay null until a response or a setter
     * fills them.
     */
    private String id_kesehatan;
    /**
     * Every field except id_kesehatan and key starts as the string "0". The class has a
     * no-argument constructor, so Gson runs these initializers, and a field missing from a server
     * response reads as "0" rather than null.
     */
    private String keluhan = "0";
    private String date = "0";
    private String hour = "0";
    private String nama_siswa = "0";
    private String kelas = "0";
    private String nis = "0";
    private String status = "0";
    private String img = "0";
    private String key;
    private String staff = "0";
    private String penanganan = "0";
    private String dijemput = "0";
    private String diagnosa = "0";
    private String istirahat = "0";
    private String info_ortu = "0";

    public final String getId_kesehatan() {
        return id_kesehatan;
    }

    public final void setId_kesehatan(String id_kesehatan) {
        this.id_kesehatan = id_kesehatan;
    }

    public final String getKeluhan() {
        return keluhan;
    }

    public final void setKeluhan(String keluhan) {
        this.keluhan = keluhan;
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getHour() {
        return hour;
    }

    public final void setHour(String hour) {
        this.hour = hour;
    }

    public final String getNama_siswa() {
        return nama_siswa;
    }

    public final void setNama_siswa(String nama_siswa) {
        this.nama_siswa = nama_siswa;
    }

    public final String getKelas() {
        return kelas;
    }

    public final void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public final String getNis() {
        return nis;
    }

    public final void setNis(String nis) {
        this.nis = nis;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getImg() {
        return img;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getStaff() {
        return staff;
    }

    public final void setStaff(String staff) {
        this.staff = staff;
    }

    public final String getPenanganan() {
        return penanganan;
    }

    public final void setPenanganan(String penanganan) {
        this.penanganan = penanganan;
    }

    public final String getDijemput() {
        return dijemput;
    }

    public final void setDijemput(String dijemput) {
        this.dijemput = dijemput;
    }

    public final String getDiagnosa() {
        return diagnosa;
    }

    public final void setDiagnosa(String diagnosa) {
        this.diagnosa = diagnosa;
    }

    public final String getIstirahat() {
        return istirahat;
    }

    public final void setIstirahat(String istirahat) {
        this.istirahat = istirahat;
    }

    public final String getInfo_ortu() {
        return info_ortu;
    }

    public final void setInfo_ortu(String info_ortu) {
        this.info_ortu = info_ortu;
    }

    /**
     * Builds a new Gson on each call and serializes every field under its declared name. Gson
     * leaves out null fields by default, so id_kesehatan and key are absent from the output while
     * unset. The "0" defaults are written unless a setter replaced them with null.
     */
    public final String json() {
        return new Gson().toJson(this);
    }
}
