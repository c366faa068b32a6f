/*
 * Carries one row of the kelas/listgedungmakan.php reply. It repeats the identifying fields of
 * Asrama (id_asrama, nama_asrama, musrif, jumlah_santri, key, date, status) and adds an absen and
 * a tidakabsen value for each of pagi, siang and malam. Gson fills fields by exact name, so the
 * field names must match the JSON keys. Unlike Asrama it does not implement Serializable.
 */
package id.norverio.android.models.asrama;

import com.google.gson.Gson;

public final class Makan {
    /**
     * The absen fields and the tidakabsen fields below form three pairs, matched by the pagi,
     * siang or malam suffix; each is a String and nothing here parses it.
     */
    private String absenmalam;
    private String absenpagi;
    private String absensiang;
    private String date;
    private String id_asrama;
    private String jumlah_santri;
    /**
     * Read straight from the reply like every other field; nothing in this class uses it.
     */
    private String key;
    private String musrif;
    private String nama_asrama;
    private String status;
    private String tidakabsenmalam;
    private String tidakabsenpagi;
    private String tidakabsensiang;

    public final String getAbsenmalam() {
        return this.absenmalam;
    }

    public final String getAbsenpagi() {
        return this.absenpagi;
    }

    public final String getAbsensiang() {
        return this.absensiang;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getId_asrama() {
        return this.id_asrama;
    }

    public final String getJumlah_santri() {
        return this.jumlah_santri;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getMusrif() {
        return this.musrif;
    }

    public final String getNama_asrama() {
        return this.nama_asrama;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTidakabsenmalam() {
        return this.tidakabsenmalam;
    }

    public final String getTidakabsenpagi() {
        return this.tidakabsenpagi;
    }

    public final String getTidakabsensiang() {
        return this.tidakabsensiang;
    }

    public final void setAbsenmalam(String absenmalam) {
        this.absenmalam = absenmalam;
    }

    public final void setAbsenpagi(String absenpagi) {
        this.absenpagi = absenpagi;
    }

    public final void setAbsensiang(String absensiang) {
        this.absensiang = absensiang;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setId_asrama(String id_asrama) {
        this.id_asrama = id_asrama;
    }

    public final void setJumlah_santri(String jumlah_santri) {
        this.jumlah_santri = jumlah_santri;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setMusrif(String musrif) {
        this.musrif = musrif;
    }

    public final void setNama_asrama(String nama_asrama) {
        this.nama_asrama = nama_asrama;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setTidakabsenmalam(String tidakabsenmalam) {
        this.tidakabsenmalam = tidakabsenmalam;
    }

    public final void setTidakabsenpagi(String tidakabsenpagi) {
        this.tidakabsenpagi = tidakabsenpagi;
    }

    public final void setTidakabsensiang(String tidakabsensiang) {
        this.tidakabsensiang = tidakabsensiang;
    }

    /**
     * Serializes with a fresh default Gson, so null fields are left out; a pagi, siang or malam
     * value the server did not send is missing from the output.
     */
    public final String json() {
        String json = new Gson().toJson(this);
        return json;
    }
}
