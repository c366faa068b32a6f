/*
 * Holds one Inventaris record with every value as a String, counts included, so any numeric
 * parsing or checking falls to the caller. Lists of these objects are what
 * TempatRestInterface.getInventaris emits. json() turns an instance back into JSON text.
 */
package id.norverio.android.models.tempat;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization needs nothing further from this class.
 */
public final class Inventaris implements Serializable {
    /**
     * Gson reads these fields directly and ignores the getters and setters, so each field name is
     * also its JSON key in json(). Renaming a field changes the key.
     */
    private String key, date, id_tempat, nama_tempat, id_inventaris, nama_inventaris,
            unit, code, jumlah_barang, bagus, cukupbaik, rusak, cek_terakhir, kondisi;

    /**
     * TempatRestModel sends images as a file part built from a separate imgUri argument, not from
     * this field.
     */
    private String img;

    public String getKey() {
        return key;
    }

    public String getDate() {
        return date;
    }

    public String getId_tempat() {
        return id_tempat;
    }

    public String getNama_tempat() {
        return nama_tempat;
    }

    public String getId_inventaris() {
        return id_inventaris;
    }

    public String getNama_inventaris() {
        return nama_inventaris;
    }

    public String getUnit() {
        return unit;
    }

    public String getCode() {
        return code;
    }

    /**
     * Nothing ties jumlah_barang to bagus, cukupbaik and rusak. Each setter accepts any value,
     * null included.
     */
    public String getJumlah_barang() {
        return jumlah_barang;
    }

    public String getBagus() {
        return bagus;
    }

    public String getCukupbaik() {
        return cukupbaik;
    }

    public String getRusak() {
        return rusak;
    }

    public String getCek_terakhir() {
        return cek_terakhir;
    }

    public String getKondisi() {
        return kondisi;
    }

    public String getImg() {
        return img;
    }

    public void setBagus(String bagus) {
        this.bagus = bagus;
    }

    public void setCek_terakhir(String cek_terakhir) {
        this.cek_terakhir = cek_terakhir;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCukupbaik(String cukupbaik) {
        this.cukupbaik = cukupbaik;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId_inventaris(String id_inventaris) {
        this.id_inventaris = id_inventaris;
    }

    public void setId_tempat(String id_tempat) {
        this.id_tempat = id_tempat;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJumlah_barang(String jumlah_barang) {
        this.jumlah_barang = jumlah_barang;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKondisi(String kondisi) {
        this.kondisi = kondisi;
    }

    public void setNama_inventaris(String nama_inventaris) {
        this.nama_inventaris = nama_inventaris;
    }

    public void setNama_tempat(String nama_tempat) {
        this.nama_tempat = nama_tempat;
    }

    public void setRusak(String rusak) {
        this.rusak = rusak;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Builds a fresh Gson on each call and serializes the fields. Under Gson's defaults, null
     * fields are left out, so an object with only key "a" and unit "pcs" set yields JSON holding
     * just those two members.
     */
    public String json() {
        Gson gson = new Gson();
        String json = gson.toJson(this);

        return json;
    }
}
