/*
 * Holds one record used by the puasa endpoints as a mutable set of String fields, which the REST
 * layer in PuasaRestInterface fills from responses and callers read back through plain getters and
 * setters. Every field except key starts as "0", and json() renders the current state with Gson.
 */
package id.norverio.android.models.puasa;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Puasa implements Serializable {

    /**
     * The "0" initializers matter when Gson builds this object. Because the class has a
     * no-argument constructor, Gson runs it and then overwrites only the fields present in the
     * JSON. A response lacking nis therefore leaves getNis() returning "0" rather than null. An
     * explicit JSON null still overwrites the default with null.
     */
    private String id_puasa ="0";
    private String jenis_puasa  ="0";
    private String date  ="0";
    private String status   ="0";
    private String staff    ="0";
    private String nama_siswa ="0";
    private String nis  ="0";
    private String kelas ="0";
    private String asrama ="0";
    private String img ="0";
    /**
     * These totals are held as strings like every other field. A caller that parses them as
     * numbers gets zero from the "0" default when the response omitted the field.
     */
    private String total ="0";
    private String totalma ="0";
   private String totalmsw ="0";
   private String totalpi ="0";
   /**
    * key has no default, so it stays null until setKey is called or a response supplies it.
    */
   private String key;

    public final String getJenis_puasa() {
        return this.jenis_puasa;
    }

    public final void setJenis_puasa(String jenis_puasa) {
        this.jenis_puasa = jenis_puasa;
    }
    public final String getTotalmsw() {
        return this.totalmsw;
    }
    public final void setTotalmsw(String totalmsw) {
        this.totalmsw = totalmsw;
    }
    public final String getAsrama() {
        return this.asrama;
    }

    public final void setAsrama(String asrama) {
        this.asrama = asrama;
    }
       public final String getTotalpi() {
        return this.totalpi;
    }
    public final void setTotalpi(String totalpi) {
        this.totalpi = totalpi;
    }
    public final String getKelas() {
        return this.kelas;
    }
    public final void setKelas(String kelas) {
        this.kelas = kelas;
    }
    public final String getKey() {
        return this.key;
    }
    public final String getNis() {
        return this.nis;
    }
    public final void setNis(String nis) {
        this.nis = nis;
    }
    public final void setKey(String key) {
        this.key = key;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStaff() {
        return this.staff;
    }


    public final void setStaff(String staff) {
        this.staff = staff;
    }

    public final String getId_puasa() {
        return this.id_puasa;
    }

    public final void setId_puasa(String id_puasa) {
        this.id_puasa = id_puasa;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getNama_siswa() {
        return this.nama_siswa;
    }

    public final void setNama_siswa(String nama_siswa) {
        this.nama_siswa = nama_siswa;
    }

    public final String getImg() {
        return this.img;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final String getTotal() {
        return this.total;
    }

    public final void setTotal(String total) {
        this.total = total;
    }

    public final String getTotalma() {
        return this.totalma;
    }


    public final void setTotalma(String totalma) {
        this.totalma = totalma;
    }


    /**
     * A new Gson is built on every call and serializes each non-transient field by reflection.
     * Gson skips null fields by default, so an unset key is left out of the output while the "0"
     * defaults appear, as in {"id_puasa":"0","jenis_puasa":"0",...}.
     */
    public final String json() {
        String result = (new Gson()).toJson(this);
        return result;
    }


}
