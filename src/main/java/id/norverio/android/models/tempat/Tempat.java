/*
 * Carries one Tempat record as strings: the counts bagus, cukupbaik, rusak and jumlah_barang,
 * alongside status and lokasi. It can render itself to JSON. It is the element type of the three
 * list calls in TempatRestInterface (getGedung, get and getKelas), so all three responses share
 * this shape.
 */
package id.norverio.android.models.tempat;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Tempat implements Serializable {

    /**
     * These names match Inventaris for the shared fields. As a result, key, id_tempat and the
     * count fields give the same JSON keys in both types.
     */
    private String key, date, id_tempat, nama_tempat, bagus, cukupbaik, rusak, jumlah_barang;
    private String status, lokasi;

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

    public String getBagus() {
        return bagus;
    }

    public String getCukupbaik() {
        return cukupbaik;
    }

    public String getRusak() {
        return rusak;
    }

    public String getJumlah_barang() {
        return jumlah_barang;
    }

    public String getStatus() {
        return status;
    }

    public String getLokasi() {
        return lokasi;
    }

    public void setBagus(String bagus) {
        this.bagus = bagus;
    }

    public void setCukupbaik(String cukupbaik) {
        this.cukupbaik = cukupbaik;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId_tempat(String id_tempat) {
        this.id_tempat = id_tempat;
    }

    public void setJumlah_barang(String jumlah_barang) {
        this.jumlah_barang = jumlah_barang;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLokasi(String lokasi) {
        this.lokasi = lokasi;
    }

    public void setNama_tempat(String nama_tempat) {
        this.nama_tempat = nama_tempat;
    }

    public void setRusak(String rusak) {
        this.rusak = rusak;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Builds a new Gson per call. Null fields are omitted under Gson defaults, so a Tempat with
     * only status set yields a one-member JSON object.
     */
    public String json(){
        Gson gson = new Gson();
        String json = gson.toJson(this);

        return json;
    }
}
