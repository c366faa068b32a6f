/*
 * Holds one nilai record as exchanged with the siswa/ endpoints: ids for kelas, mapel,
 * jenis_penilaian and nis, several text fields, an image string and many fields that default to
 * "0", all typed as String. Gson fills instances from the JSON lists that NilaiRestInterface
 * returns, and json() writes them back out, with JSON keys matching the field names exactly. The
 * class only stores values and computes nothing from them.
 */
package id.norverio.android.models.nilai;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Gson builds instances through the implicit no-argument constructor, so the initializers below
 * run first and any key missing from the JSON keeps its default; an explicit JSON null still
 * replaces the default with null.
 */
public final class Nilai implements Serializable {

    /**
     * key, id_kelas, id_mapel, kelas, nis and nama_lengkap have no initializer, so they start as
     * null, and their getters return null until a setter or Gson assigns them.
     */
    private String key;
    private String id_kelas;
    private String id_mapel;
    /**
     * Most of the remaining fields start as the string "0" rather than null or empty, so a record
     * built locally, or parsed without these keys, returns "0" from its getters and writes "0" in
     * json().
     */
    private String mapel = "0";
    private String id_jenis_penilaian = "0";
    private String name_jenis_penilaian = "0";
    private String kelas;
    private String nilai = "0";
    private String date = "0";
    private String nis;
    private String nama_lengkap;
    private String hari = "0";
    private String jam = "0";
    /**
     * staff and img start as empty strings, not "0".
     */
    private String staff = "";
    /**
     * The pr, ph and t groups each have four numbered fields, with rpr, rph and rt declared right
     * after their group; all are plain Strings, and no value here is derived from the others.
     */
    private String pr1 = "0";
    private String pr2 = "0";
    private String pr3 = "0";
    private String pr4 = "0";
    private String rpr = "0";
    private String ph1 = "0";
    private String ph2 = "0";
    private String ph3 = "0";
    private String ph4 = "0";
    private String rph = "0";
    private String t1 = "0";
    private String t2 = "0";
    private String t3 = "0";
    private String t4 = "0";
    private String rt = "0";
    /**
     * Comparing these as Strings, for example nilai_rapor against kkm, is lexical: "9" sorts after
     * "75", so numeric use needs parsing first, and "0" parses as zero.
     */
    private String pts = "0";
    private String pta = "0";
    private String nilai_rapor = "0";
    private String kkm = "0";
    private String kedisiplinan = "0";
    private String kerapihan = "0";
    private String kebersihan = "0";
    private String keterangan = "0";
    private String img = "";

    public final String getDate() {
        return this.date;
    }

    public final String getHari() {
        return this.hari;
    }

    public final String getId_jenis_penilaian() {
        return this.id_jenis_penilaian;
    }

    public final String getId_kelas() {
        return this.id_kelas;
    }

    public final String getId_mapel() {
        return this.id_mapel;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getJam() {
        return this.jam;
    }

    public final String getKebersihan() {
        return this.kebersihan;
    }

    public final String getKedisiplinan() {
        return this.kedisiplinan;
    }

    public final String getKelas() {
        return this.kelas;
    }

    public final String getKerapihan() {
        return this.kerapihan;
    }

    public final String getKeterangan() {
        return this.keterangan;
    }

    /**
     * Returns null for an instance that was never given a key, because the field has no default.
     */
    public final String getKey() {
        return this.key;
    }

    public final String getKkm() {
        return this.kkm;
    }

    public final String getMapel() {
        return this.mapel;
    }

    public final String getNama_lengkap() {
        return this.nama_lengkap;
    }

    public final String getName_jenis_penilaian() {
        return this.name_jenis_penilaian;
    }

    public final String getNilai() {
        return this.nilai;
    }

    public final String getNilai_rapor() {
        return this.nilai_rapor;
    }

    public final String getNis() {
        return this.nis;
    }

    public final String getPh1() {
        return this.ph1;
    }

    public final String getPh2() {
        return this.ph2;
    }

    public final String getPh3() {
        return this.ph3;
    }

    public final String getPh4() {
        return this.ph4;
    }

    public final String getPr1() {
        return this.pr1;
    }

    public final String getPr2() {
        return this.pr2;
    }

    public final String getPr3() {
        return this.pr3;
    }

    public final String getPr4() {
        return this.pr4;
    }

    public final String getPta() {
        return this.pta;
    }

    public final String getPts() {
        return this.pts;
    }

    public final String getRph() {
        return this.rph;
    }

    public final String getRpr() {
        return this.rpr;
    }

    public final String getRt() {
        return this.rt;
    }

    public final String getStaff() {
        return this.staff;
    }

    public final String getT1() {
        return this.t1;
    }

    public final String getT2() {
        return this.t2;
    }

    public final String getT3() {
        return this.t3;
    }

    public final String getT4() {
        return this.t4;
    }

    /**
     * Gson omits fields left at null but writes the "0" defaults, so a fresh instance serializes
     * with "nilai":"0" and "mapel":"0" but has no "nis" or "key" entry.
     */
    public final String json() {
        String json = new Gson().toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }

    /**
     * Accepts null, as do the other setters that have no null check; a date set to null then
     * disappears from json().
     */
    public final void setDate(String date) {
        this.date = date;
    }

    public final void setHari(String hari) {
        this.hari = hari;
    }

    public final void setId_jenis_penilaian(String id_jenis_penilaian) {
        this.id_jenis_penilaian = id_jenis_penilaian;
    }

    public final void setId_kelas(String id_kelas) {
        this.id_kelas = id_kelas;
    }

    public final void setId_mapel(String id_mapel) {
        this.id_mapel = id_mapel;
    }

    /**
     * This setter, and the setters for jam, kebersihan, kedisiplinan, kerapihan, keterangan, kkm,
     * nilai_rapor, the pr, ph and t fields, pta, pts, rph, rpr, rt and staff, throw on null. Gson
     * writes fields directly, so parsing JSON bypasses these checks.
     */
    public final void setImg(String img) {
        Intrinsics.checkNotNullParameter(img, "<set-?>");
        this.img = img;
    }

    public final void setJam(String jam) {
        Intrinsics.checkNotNullParameter(jam, "<set-?>");
        this.jam = jam;
    }

    public final void setKebersihan(String kebersihan) {
        Intrinsics.checkNotNullParameter(kebersihan, "<set-?>");
        this.kebersihan = kebersihan;
    }

    public final void setKedisiplinan(String kedisiplinan) {
        Intrinsics.checkNotNullParameter(kedisiplinan, "<set-?>");
        this.kedisiplinan = kedisiplinan;
    }

    public final void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public final void setKerapihan(String kerapihan) {
        Intrinsics.checkNotNullParameter(kerapihan, "<set-?>");
        this.kerapihan = kerapihan;
    }

    public final void setKeterangan(String keterangan) {
        Intrinsics.checkNotNullParameter(keterangan, "<set-?>");
        this.keterangan = keterangan;
    }

    /**
     * setKey and the other unchecked setters store null exactly as given, which can reset a
     * defaulted field such as mapel from "0" to null.
     */
    public final void setKey(String key) {
        this.key = key;
    }

    public final void setKkm(String kkm) {
        Intrinsics.checkNotNullParameter(kkm, "<set-?>");
        this.kkm = kkm;
    }

    public final void setMapel(String mapel) {
        this.mapel = mapel;
    }

    public final void setNama_lengkap(String nama_lengkap) {
        this.nama_lengkap = nama_lengkap;
    }

    public final void setName_jenis_penilaian(String name_jenis_penilaian) {
        this.name_jenis_penilaian = name_jenis_penilaian;
    }

    /**
     * Stores any String as is; nothing here checks that the value is numeric.
     */
    public final void setNilai(String nilai) {
        this.nilai = nilai;
    }

    public final void setNilai_rapor(String nilai_rapor) {
        Intrinsics.checkNotNullParameter(nilai_rapor, "<set-?>");
        this.nilai_rapor = nilai_rapor;
    }

    public final void setNis(String nis) {
        this.nis = nis;
    }

    public final void setPh1(String ph1) {
        Intrinsics.checkNotNullParameter(ph1, "<set-?>");
        this.ph1 = ph1;
    }

    public final void setPh2(String ph2) {
        Intrinsics.checkNotNullParameter(ph2, "<set-?>");
        this.ph2 = ph2;
    }

    public final void setPh3(String ph3) {
        Intrinsics.checkNotNullParameter(ph3, "<set-?>");
        this.ph3 = ph3;
    }

    public final void setPh4(String ph4) {
        Intrinsics.checkNotNullParameter(ph4, "<set-?>");
        this.ph4 = ph4;
    }

    public final void setPr1(String pr1) {
        Intrinsics.checkNotNullParameter(pr1, "<set-?>");
        this.pr1 = pr1;
    }

    public final void setPr2(String pr2) {
        Intrinsics.checkNotNullParameter(pr2, "<set-?>");
        this.pr2 = pr2;
    }

    public final void setPr3(String pr3) {
        Intrinsics.checkNotNullParameter(pr3, "<set-?>");
        this.pr3 = pr3;
    }

    public final void setPr4(String pr4) {
        Intrinsics.checkNotNullParameter(pr4, "<set-?>");
        this.pr4 = pr4;
    }

    public final void setPta(String pta) {
        Intrinsics.checkNotNullParameter(pta, "<set-?>");
        this.pta = pta;
    }

    public final void setPts(String pts) {
        Intrinsics.checkNotNullParameter(pts, "<set-?>");
        this.pts = pts;
    }

    public final void setRph(String rph) {
        Intrinsics.checkNotNullParameter(rph, "<set-?>");
        this.rph = rph;
    }

    public final void setRpr(String rpr) {
        Intrinsics.checkNotNullParameter(rpr, "<set-?>");
        this.rpr = rpr;
    }

    public final void setRt(String rt) {
        Intrinsics.checkNotNullParameter(rt, "<set-?>");
        this.rt = rt;
    }

    public final void setStaff(String staff) {
        Intrinsics.checkNotNullParameter(staff, "<set-?>");
        this.staff = staff;
    }

    public final void setT1(String t1) {
        Intrinsics.checkNotNullParameter(t1, "<set-?>");
        this.t1 = t1;
    }

    public final void setT2(String t2) {
        Intrinsics.checkNotNullParameter(t2, "<set-?>");
        this.t2 = t2;
    }

    public final void setT3(String t3) {
        Intrinsics.checkNotNullParameter(t3, "<set-?>");
        this.t3 = t3;
    }

    public final void setT4(String t4) {
        Intrinsics.checkNotNullParameter(t4, "<set-?>");
        this.t4 = t4;
    }
}
