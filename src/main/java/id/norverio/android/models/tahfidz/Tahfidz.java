/*
 * Carries one row of tahfidz data as plain strings and is the element type of every list reply in
 * TahfidzRestInterface. It can also render itself as JSON with Gson. The constructor fills
 * defaults, the getters and setters read and replace fields without checks, and json() reflects
 * whatever state the setters have left.
 */
package id.norverio.android.models.tahfidz;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Tahfidz implements Serializable {
    private String key, id_tahfidz;
    private String jenis_tahfidz, waktu_tahfidz, halaman, halaman_end, detail, date, hour;
    private String nama_siswa, nis, kelas;
    private String img, nilai, jumlah, status, staff;

    /**
     * Sets every field except key and id_tahfidz to the string "0", so those two stay null;
     * jenis_tahfidz and detail are assigned on two lines but both end as "0". Numeric-looking
     * values such as nilai or halaman are held as text, so callers must parse them before doing
     * arithmetic.
     */
    public Tahfidz() {
        jenis_tahfidz = waktu_tahfidz = halaman = halaman_end = detail = date = "0";
        hour         = jenis_tahfidz = status = staff = detail = "0";
        nama_siswa   = nis = kelas = img = "0";
        nilai        = jumlah = "0";
    }

    /**
     * Serialises the private fields with a new Gson. Under Gson's defaults, null fields are
     * skipped, so a fresh object yields fifteen "0" entries and no key or id_tahfidz until their
     * setters receive non-null values.
     */
    public final String json() {
        return new Gson().toJson(this);
    }

    /**
     * Returns null on a freshly constructed object, because the constructor never assigns key; the
     * same holds for id_tahfidz.
     */
    public final String getKey() {
        return key;
    }

    public final String getId_tahfidz() {
        return id_tahfidz;
    }

    public final String getJenis_tahfidz() {
        return jenis_tahfidz;
    }

    public final String getWaktu_tahfidz() {
        return waktu_tahfidz;
    }

    public final String getHalaman() {
        return halaman;
    }

    public final String getHalaman_end() {
        return halaman_end;
    }

    public final String getDetail() {
        return detail;
    }

    public final String getDate() {
        return date;
    }

    public final String getHour() {
        return hour;
    }

    public final String getNama_siswa() {
        return nama_siswa;
    }

    public final String getNis() {
        return nis;
    }

    public final String getKelas() {
        return kelas;
    }

    public final String getImg() {
        return img;
    }

    public final String getNilai() {
        return nilai;
    }

    public final String getJumlah() {
        return jumlah;
    }

    public final String getStatus() {
        return status;
    }

    public final String getStaff() {
        return staff;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setId_tahfidz(String id_tahfidz) {
        this.id_tahfidz = id_tahfidz;
    }

    public final void setJenis_tahfidz(String jenis_tahfidz) {
        this.jenis_tahfidz = jenis_tahfidz;
    }

    public final void setWaktu_tahfidz(String waktu_tahfidz) {
        this.waktu_tahfidz = waktu_tahfidz;
    }

    public final void setHalaman(String halaman) {
        this.halaman = halaman;
    }

    public final void setHalaman_end(String halaman_end) {
        this.halaman_end = halaman_end;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setHour(String hour) {
        this.hour = hour;
    }

    public final void setNama_siswa(String nama_siswa) {
        this.nama_siswa = nama_siswa;
    }

    public final void setNis(String nis) {
        this.nis = nis;
    }

    public final void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setNilai(String nilai) {
        this.nilai = nilai;
    }

    public final void setJumlah(String jumlah) {
        this.jumlah = jumlah;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setStaff(String staff) {
        this.staff = staff;
    }
}
