/*
 * Carries one row from the asrama and kelas list endpoints of AsramaRestInterface. Gson fills the
 * fields by their exact names, because no field has a naming annotation, so renaming a field stops
 * it from being read. Every value, counts included, is kept as a String, and json() writes the
 * object back out.
 */
package id.norverio.android.models.asrama;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Asrama implements Serializable {
    private String belumkembali;
    private String belumpulang;
    /**
     * Kept exactly as the server sends it; nothing here parses or checks its format.
     */
    private String date;
    private String dijemput;
    private String dikembalikan;
    private String id_asrama;
    /**
     * Held as text like the other counts; a caller that needs a number must parse it and handle
     * null or non-numeric values.
     */
    private String jumlah_santri;
    private String key;
    private String musrif;
    private String nama_asrama;
    private String status;

    public final String getBelumkembali() {
        return this.belumkembali;
    }

    public final String getBelumpulang() {
        return this.belumpulang;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getDijemput() {
        return this.dijemput;
    }

    public final String getDikembalikan() {
        return this.dikembalikan;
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

    public final void setBelumkembali(String belumkembali) {
        this.belumkembali = belumkembali;
    }

    public final void setBelumpulang(String belumpulang) {
        this.belumpulang = belumpulang;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setDijemput(String dijemput) {
        this.dijemput = dijemput;
    }

    public final void setDikembalikan(String dikembalikan) {
        this.dikembalikan = dikembalikan;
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

    /**
     * Uses a fresh Gson with default settings, which leave null fields out, so unset fields do not
     * appear as keys in the output.
     */
    public final String json() {
        String json = new Gson().toJson(this);
        return json;
    }
}
