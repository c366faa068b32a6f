/*
 * Holds one record of the list fetched by RppRestInterface.getRpp. Each field is reached through a
 * plain getter and setter pair, and json() turns the whole object back into JSON. The fields carry
 * no Gson annotations, so each field name is also its JSON key, and Gson fills or reads the object
 * by reflection. Every String starts as an empty string and id_rpp as 0. A record built without
 * data, or parsed by Gson through the implicit no-argument constructor from JSON that lacks a key,
 * therefore reads as empty rather than null.
 */
package id.norverio.android.models.rpp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Every field type is String or Integer, both Serializable, so no field stops an instance from
 * going through Java serialization.
 */
public final class Rpp implements Serializable {
    /**
     * Boxed Integer rather than int, so setId_rpp accepts null; a null id is then left out of
     * json() output because a default Gson skips null fields.
     */
    private Integer id_rpp = 0;
    /**
     * The initial empty value means the getter returns a non-null string until a setter or Gson
     * overwrites it; a setter can still store null.
     */
    private String staff = "";
    private String jenjang = "";
    private String mapel = "";
    private String kelas = "";
    private String semester = "";
    /**
     * Kept as String, like every text field here, so whatever the server sends is stored as is; no
     * numeric parsing or range check happens in this class.
     */
    private String pertemuan_ke = "";
    private String alokasi_waktu = "";
    private String standar_kompetensi = "";
    private String kompetensi_dasar = "";
    private String indikator = "";
    private String tujuan_pembelajaran = "";
    private String materi_ajar = "";
    private String metode_pembelajaran = "";
    private String langkah_pembelajaran = "";
    private String alat_sumber_belajar = "";
    private String penilaian = "";
    private String tahun_ajaran = "";

    public final Integer getId_rpp() {
        return this.id_rpp;
    }

    /**
     * Setters store the given reference without any check, so null or any text is accepted; the
     * same holds for every setter below.
     */
    public final void setId_rpp(Integer id_rpp) {
        this.id_rpp = id_rpp;
    }

    public final String getStaff() {
        return this.staff;
    }

    public final void setStaff(String staff) {
        this.staff = staff;
    }

    public final String getJenjang() {
        return this.jenjang;
    }

    public final void setJenjang(String jenjang) {
        this.jenjang = jenjang;
    }

    public final String getMapel() {
        return this.mapel;
    }

    public final void setMapel(String mapel) {
        this.mapel = mapel;
    }

    public final String getKelas() {
        return this.kelas;
    }

    public final void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public final String getSemester() {
        return this.semester;
    }

    public final void setSemester(String semester) {
        this.semester = semester;
    }

    public final String getPertemuan_ke() {
        return this.pertemuan_ke;
    }

    public final void setPertemuan_ke(String pertemuan_ke) {
        this.pertemuan_ke = pertemuan_ke;
    }

    public final String getAlokasi_waktu() {
        return this.alokasi_waktu;
    }

    public final void setAlokasi_waktu(String alokasi_waktu) {
        this.alokasi_waktu = alokasi_waktu;
    }

    public final String getStandar_kompetensi() {
        return this.standar_kompetensi;
    }

    public final void setStandar_kompetensi(String standar_kompetensi) {
        this.standar_kompetensi = standar_kompetensi;
    }

    public final String getKompetensi_dasar() {
        return this.kompetensi_dasar;
    }

    public final void setKompetensi_dasar(String kompetensi_dasar) {
        this.kompetensi_dasar = kompetensi_dasar;
    }

    public final String getIndikator() {
        return this.indikator;
    }

    public final void setIndikator(String indikator) {
        this.indikator = indikator;
    }

    public final String getTujuan_pembelajaran() {
        return this.tujuan_pembelajaran;
    }

    public final void setTujuan_pembelajaran(String tujuan_pembelajaran) {
        this.tujuan_pembelajaran = tujuan_pembelajaran;
    }

    public final String getMateri_ajar() {
        return this.materi_ajar;
    }

    public final void setMateri_ajar(String materi_ajar) {
        this.materi_ajar = materi_ajar;
    }

    public final String getMetode_pembelajaran() {
        return this.metode_pembelajaran;
    }

    public final void setMetode_pembelajaran(String metode_pembelajaran) {
        this.metode_pembelajaran = metode_pembelajaran;
    }

    public final String getLangkah_pembelajaran() {
        return this.langkah_pembelajaran;
    }

    public final void setLangkah_pembelajaran(String langkah_pembelajaran) {
        this.langkah_pembelajaran = langkah_pembelajaran;
    }

    public final String getAlat_sumber_belajar() {
        return this.alat_sumber_belajar;
    }

    public final void setAlat_sumber_belajar(String alat_sumber_belajar) {
        this.alat_sumber_belajar = alat_sumber_belajar;
    }

    public final String getPenilaian() {
        return this.penilaian;
    }

    public final void setPenilaian(String penilaian) {
        this.penilaian = penilaian;
    }

    public final String getTahun_ajaran() {
        return this.tahun_ajaran;
    }

    public final void setTahun_ajaran(String tahun_ajaran) {
        this.tahun_ajaran = tahun_ajaran;
    }

    /**
     * Builds a fresh default Gson on each call and serializes the fields by reflection, so the
     * keys match the field names. For example, a fresh object produces "id_rpp":0 and "staff":""
     * among its entries, and any field set to null is omitted.
     */
    public final String json() {
        String json = new Gson().toJson(this);
        return json;
    }
}
