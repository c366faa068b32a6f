/*
 * Holds one record returned by the many SiswaRestInterface endpoints, so one flat type serves all
 * of them. Fields map by name to JSON keys through Gson reflection, and json() serializes the
 * current state back. Every value is stored as text. Most fields start as an empty string, while
 * key and email have no initializer and stay null until set.
 */
package id.norverio.android.models.siswa;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * All fields are Strings, so nothing here prevents Java serialization of an instance.
 */
public final class Siswa implements Serializable {
    /**
     * Stored as String like every field here. A caller that treats it as a number has to parse it
     * and handle the default empty value first, because Integer.parseInt("") throws
     * NumberFormatException.
     */
    private String limit_transaksi = "";
    private String tabungan = "";
    /**
     * No initializer, so key starts null: getKey returns null until a setter or Gson fills it, and
     * a default Gson leaves it out of json().
     */
    private String key;
    private String nis = "";
    private String id_siswa = "";
    private String nama_lengkap = "";
    /**
     * Like key, email starts null, unlike the neighbouring fields that start empty.
     */
    private String email;
    private String phone_number = "";
    private String alamat = "";
    private String id_kelas = "";

    private String id_asrama = "";
    private String kelas = "";
    /**
     * id_tingkat and tingkat start as "0" instead of an empty string, so an unset record reports
     * "0" for both.
     */
    private String id_tingkat = "0";
    private String tingkat = "0";
    private String img = "";
    private String semester = "";
    private String tahun_ajaran = "";
    private String id_store = "";
    private String name_sekolah = "";
    private String rekeningspp = "";
    private String rekeningdaftarulang = "";
    private String rekeningtabungan = "";
    private String status = "";
    private String status_absen = "";
    private String wali_kelas = "";
    private String rangking = "";
    private String jumlah_siswa = "";
    private String date = "";
    private String staff = "";
    private String type = "";

    /**
     * May return null (see the field). Apart from getEmail, the getters here return an empty
     * string or "0" on a fresh instance, unless a setter has stored null.
     */
    public final String getKey() {
        return this.key;
    }

    /**
     * Setters store the argument as given, with no null or format check; the same holds for all
     * setters in this class.
     */
    public final void setKey(String key) {
        this.key = key;
    }

    public final String getNis() {
        return this.nis;
    }

    public final void setNis(String nis) {
        this.nis = nis;
    }

    public final String getId_siswa() {
        return this.id_siswa;
    }

    public final void setId_siswa(String id_siswa) {
        this.id_siswa = id_siswa;
    }

    public final String getNama_lengkap() {
        return this.nama_lengkap;
    }

    public final void setNama_lengkap(String nama_lengkap) {
        this.nama_lengkap = nama_lengkap;
    }

    /**
     * Returns null on a fresh instance, so callers that compare or display it need a null check.
     */
    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getPhone_number() {
        return this.phone_number;
    }

    public final void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public final String getAlamat() {
        return this.alamat;
    }

    public final void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public final String getId_kelas() {
        return this.id_kelas;
    }

    public final void setId_kelas(String id_kelas) {
        this.id_kelas = id_kelas;
    }

    public final String getId_asrama() {
        return this.id_asrama;
    }

    public final void setId_asrama(String id_asrama) {
        this.id_asrama = id_asrama;
    }

    public final String getKelas() {
        return this.kelas;
    }

    public final void setKelas(String kelas) {
        this.kelas = kelas;
    }

    /**
     * Returns "0" on a fresh instance, so Integer.parseInt succeeds on an unset record, which it
     * would not for the fields that default to an empty string.
     */
    public final String getId_tingkat() {
        return this.id_tingkat;
    }

    public final void setId_tingkat(String id_tingkat) {
        this.id_tingkat = id_tingkat;
    }

    public final String getTingkat() {
        return this.tingkat;
    }

    public final void setTingkat(String tingkat) {
        this.tingkat = tingkat;
    }

    public final String getImg() {
        return this.img;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final String getSemester() {
        return this.semester;
    }

    public final void setSemester(String semester) {
        this.semester = semester;
    }

    public final String getTahun_ajaran() {
        return this.tahun_ajaran;
    }

    public final void setTahun_ajaran(String tahun_ajaran) {
        this.tahun_ajaran = tahun_ajaran;
    }

    public final String getId_store() {
        return this.id_store;
    }

    public final void setId_store(String id_store) {
        this.id_store = id_store;
    }

    public final String getName_sekolah() {
        return this.name_sekolah;
    }

    public final void setName_sekolah(String name_sekolah) {
        this.name_sekolah = name_sekolah;
    }

    public final String getRekeningspp() {
        return this.rekeningspp;
    }

    public final void setRekeningspp(String rekeningspp) {
        this.rekeningspp = rekeningspp;
    }

    public final String getRekeningdaftarulang() {
        return this.rekeningdaftarulang;
    }

    public final void setRekeningdaftarulang(String rekeningdaftarulang) {
        this.rekeningdaftarulang = rekeningdaftarulang;
    }

    public final String getRekeningtabungan() {
        return this.rekeningtabungan;
    }

    public final void setRekeningtabungan(String rekeningtabungan) {
        this.rekeningtabungan = rekeningtabungan;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStatus_absen() {
        return this.status_absen;
    }

    public final void setStatus_absen(String status_absen) {
        this.status_absen = status_absen;
    }

    public final String getWali_kelas() {
        return this.wali_kelas;
    }

    public final void setWali_kelas(String wali_kelas) {
        this.wali_kelas = wali_kelas;
    }

    public final String getRangking() {
        return this.rangking;
    }

    public final void setRangking(String rangking) {
        this.rangking = rangking;
    }

    public final String getJumlah_siswa() {
        return this.jumlah_siswa;
    }

    public final void setJumlah_siswa(String jumlah_siswa) {
        this.jumlah_siswa = jumlah_siswa;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getStaff() {
        return this.staff;
    }

    public final void setStaff(String staff) {
        this.staff = staff;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    /**
     * This accessor pair and the next are declared after the others, but they are backed by the
     * first two fields of the class.
     */
    public final String getTabungan() {
        return this.tabungan;
    }

    public final void setTabungan(String tabungan) {
        this.tabungan = tabungan;
    }

    public final String getLimit_transaksi() {
        return this.limit_transaksi;
    }

    public final void setLimit_transaksi(String limit_transaksi) {
        this.limit_transaksi = limit_transaksi;
    }

    /**
     * Uses a new default Gson on every call, and the output keys are the field names. Fields
     * holding null are omitted, so a fresh object yields "tingkat":"0" but no "key" or "email"
     * entry.
     */
    public final String json() {
        String json = new Gson().toJson(this);
        return json;
    }
}
