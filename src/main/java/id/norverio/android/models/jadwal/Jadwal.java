/*
 * Data holder for timetable and attendance rows, mapped by Gson with each field name as its JSON
 * key. Several endpoints in JadwalRestInterface parse into this one type, so a response may leave
 * fields absent. An absent field keeps its initial value: null for most, "0" for mata_pelajaran,
 * id_jenis_penilaian, hari and jam, and an empty string for staff, jurnal and date. json() writes
 * the current state back out, and Serializable allows Java serialization.
 */
package id.norverio.android.models.jadwal;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Jadwal implements Serializable {
    /**
     * These four values, like every other field, are held as strings and stay null unless the
     * response carries them.
     */
    private String hadir;
    private String alfa;
    private String izin;
    private String sakit;
    private String mata_pelajaran = "0";
    private String id_timetable;
    private String id_jenis_penilaian ="0";
    private String name_hour;
    private String hari= "0";
    private String finish_hour;
    private String jam= "0";
    private String nama_kelas;
    private String id_kelas;
    private String id_mapel;
    /**
     * The JSON key must be spelled exactly absense, or Gson leaves this field null.
     */
    private String absense;
    private String staff= "";
    private String tingkat;
    private String jumlah;
    private String bab;
    private String detail;
    private String jurnal= "";
    private String jumlahabsen;
    private String date= "";
    private String today;
    /**
     * Once set, key is serialized by json() like any other field, so its value appears in that
     * output.
     */
    private String key;



    public String getMata_pelajaran() {
        return mata_pelajaran;
    }
    public String getId_timetable() {
        return id_timetable;
    }

    public String getId_jenis_penilaian() {
        return id_jenis_penilaian;
    }

    public String getName_hour() {
        return name_hour;
    }

    public String getHari() {
        return hari;
    }

    public String getFinish_hour() {
        return finish_hour;
    }

    public String getJam() {
        return jam;
    }

    public String getNama_kelas() {
        return nama_kelas;
    }

    public String getId_kelas() {
        return id_kelas;
    }

    public String getId_mapel() {
        return id_mapel;
    }
    public String getAbsense() {
        return absense;
    }
    public String getStaff() {
        return staff;
    }
    public String getTingkat() {
        return tingkat;
    }
    public String getJumlah() {
        return jumlah;
    }
    public String getBab() {
        return bab;
    }

    public String getDetail() {
        return detail;
    }

    public String getJurnal() {
        return jurnal;
    }

    public String getJumlahabsen() {
        return jumlahabsen;
    }

    public String getDate() {
        return date;
    }

    public String getKey() {
        return key;
    }

    public String getHadir() {
        return hadir;
    }

    public String getAlfa() {
        return alfa;
    }

    public String getIzin() {
        return izin;
    }

    public String getSakit() {
        return sakit;
    }

    public String getToday() {
        return today;
    }







    public void setMata_pelajaran(String mata_pelajaran) {
        this.mata_pelajaran = mata_pelajaran;
    }

    public void setId_timetable(String id_timetable) {
        this.id_timetable = id_timetable;
    }

    public void setId_jenis_penilaian(String id_jenis_penilaian) {
        this.id_jenis_penilaian = id_jenis_penilaian;
    }

    public void setName_hour(String name_hour) {
        this.name_hour = name_hour;
    }

    public void setHari(String hari) {
        this.hari = hari;
    }

    public void setFinish_hour(String finish_hour) {
        this.finish_hour = finish_hour;
    }

    public void setJam(String jam) {
        this.jam = jam;
    }

    public void setNama_kelas(String nama_kelas) {
        this.nama_kelas = nama_kelas;
    }

    public void setId_kelas(String id_kelas) {
        this.id_kelas = id_kelas;
    }

    public void setId_mapel(String id_mapel) {
        this.id_mapel = id_mapel;
    }

    public void setAbsense(String absense) {
        this.absense = absense;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public void setTingkat(String tingkat) {
        this.tingkat = tingkat;
    }

    public void setJumlah(String jumlah) {
        this.jumlah = jumlah;
    }

    public void setBab(String bab) {
        this.bab = bab;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setJurnal(String jurnal) {
        this.jurnal = jurnal;
    }

    public void setJumlahabsen(String jumlahabsen) {
        this.jumlahabsen = jumlahabsen;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setHadir(String hadir) {
        this.hadir = hadir;
    }

    public void setAlfa(String alfa) {
        this.alfa = alfa;
    }

    public void setIzin(String izin) {
        this.izin = izin;
    }

    public void setSakit(String sakit) {
        this.sakit = sakit;
    }

    /**
     * A new Gson is built on each call. With default settings null fields are omitted, so the
     * output lists only fields that were set or have a non-null default.
     */
    public String json() {
        return new Gson().toJson(this);
    }

    /**
     * Gson uses this no-arg constructor, so the field initializers run before parsed values are
     * applied and the defaults survive for missing keys.
     */
    public Jadwal() {
    }
}
