/*
 * Holds one schedule-change record as plain string fields behind getters and setters, and turns
 * itself into JSON with Gson. Every field but the id starts as an empty string, so reading one
 * that was never set gives "" rather than null.
 */
package id.norverio.android.models.ubahJadwal;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Serializable works here because every field is a String, so Java serialization can write the
 * whole record as it stands.
 */
public final class UbahJadwal implements Serializable {
    /**
     * The only field with no initial value, so it is null until setId_ubah_jadwal runs.
     */
    private String id_ubah_jadwal;
    private String date = "";
    private String detail = "";
    private String staff = "";
    private String staff2 = "";
    private String status = "";
    private String position = "";
    private String pengganti = "";
    private String kabag = "";
    private  String aproval = "";
    private String alasan = "";

    public String getId_ubah_jadwal() {
        return id_ubah_jadwal;
    }

    public void setId_ubah_jadwal(String id_ubah_jadwal) {
        this.id_ubah_jadwal = id_ubah_jadwal;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public String getStaff2() {
        return staff2;
    }

    public void setStaff2(String staff2) {
        this.staff2 = staff2;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPengganti() {
        return pengganti;
    }

    public void setPengganti(String pengganti) {
        this.pengganti = pengganti;
    }

    public String getKabag() {
        return kabag;
    }

    public void setKabag(String kabag) {
        this.kabag = kabag;
    }

    public String getAproval() {
        return aproval;
    }

    public void setAproval(String aproval) {
        this.aproval = aproval;
    }

    public String getAlasan() {
        return alasan;
    }

    public void setAlasan(String alasan) {
        this.alasan = alasan;
    }

    /**
     * Builds a fresh Gson on each call. Gson skips null fields by default, so an unset id is left
     * out of the output while the empty-string fields are written as "".
     */
    public String json(){
        return new Gson().toJson(this);
    }
}
