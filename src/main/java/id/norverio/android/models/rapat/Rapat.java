/*
 * Holds one meeting record as plain string fields, read through getters and changed through
 * setters, with json() turning the whole object into a JSON string with Gson. The REST interface
 * in this package declares its detail, list, participant, result and photo responses as lists of
 * Rapat, so server records are meant to land in this shape. Every field is a String, counts and
 * dates included, so callers parse them themselves. It implements Serializable, so instances can
 * travel through Java serialization unchanged.
 */
package id.norverio.android.models.rapat;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Rapat
    implements Serializable
{

    /**
     * The only field without a default, so it stays null until set; Gson's default toJson skips
     * null fields, so json() leaves this key out until an id is assigned.
     */
    private String id_meeting;
    private String name_meeting = "";
    /**
     * Most fields start as the string "0" rather than null, so getters return non-null text on a
     * fresh object unless a setter passes null.
     */
    private String operator = "0";
    private String deskripsi = "0";
    private String meeting_for = "0";
    private String date = "0";
    private String date_finish = "0";
    private String hour_start = "0";
    private String hour_finish = "0";
    private String location = "0";
    private String admin = "0";
    private String linkhost = "0";
    private String linkpeserta = "0";
    /**
     * A fresh object reports this status text until a setter or parsed data replaces it.
     */
    private String status_meeting = "Sudah berakhir";
    /**
     * The three participant counts are kept as strings; a caller that needs numbers must parse
     * them and handle text that is not numeric.
     */
    private String jumlahpeserta = "0";
    private String jumlahpesertahadir = "0";
    private String jumlahpesertatidakhadir = "0";

    /**
     * Gson uses this no-argument constructor when one exists, so the field initializers above act
     * as defaults for any key missing from parsed JSON.
     */
    public Rapat()
    {
    }

    public final String getAdmin()
    {
        return admin;
    }

    public final String getDate()
    {
        return date;
    }

    public final String getDate_finish()
    {
        return date_finish;
    }

    public final String getDeskripsi()
    {
        return deskripsi;
    }

    public final String getHour_finish()
    {
        return hour_finish;
    }

    public final String getHour_start()
    {
        return hour_start;
    }

    public final String getId_meeting()
    {
        return id_meeting;
    }

    public final String getJumlahpeserta()
    {
        return jumlahpeserta;
    }

    public final String getJumlahpesertahadir()
    {
        return jumlahpesertahadir;
    }

    public final String getJumlahpesertatidakhadir()
    {
        return jumlahpesertatidakhadir;
    }

    public final String getLinkhost()
    {
        return linkhost;
    }

    public final String getLinkpeserta()
    {
        return linkpeserta;
    }

    public final String getLocation()
    {
        return location;
    }

    public final String getMeeting_for()
    {
        return meeting_for;
    }

    public final String getName_meeting()
    {
        return name_meeting;
    }

    public final String getOperator()
    {
        return operator;
    }

    public final String getStatus_meeting()
    {
        return status_meeting;
    }

    /**
     * Builds a new Gson on each call and uses the field names as JSON keys, since none carry a
     * serialized-name annotation; renaming a field therefore changes the produced JSON.
     */
    public final String json()
    {
        String s = (new Gson()).toJson(this);
        return s;
    }

    public final void setAdmin(String admin)
    {
        this.admin = admin;
    }

    public final void setDate(String date)
    {
        this.date = date;
    }

    public final void setDate_finish(String date_finish)
    {
        this.date_finish = date_finish;
    }

    public final void setDeskripsi(String deskripsi)
    {
        this.deskripsi = deskripsi;
    }

    public final void setHour_finish(String hour_finish)
    {
        this.hour_finish = hour_finish;
    }

    public final void setHour_start(String hour_start)
    {
        this.hour_start = hour_start;
    }

    public final void setId_meeting(String id_meeting)
    {
        this.id_meeting = id_meeting;
    }

    public final void setJumlahpeserta(String jumlahpeserta)
    {
        this.jumlahpeserta = jumlahpeserta;
    }

    public final void setJumlahpesertahadir(String jumlahpesertahadir)
    {
        this.jumlahpesertahadir = jumlahpesertahadir;
    }

    public final void setJumlahpesertatidakhadir(String jumlahpesertatidakhadir)
    {
        this.jumlahpesertatidakhadir = jumlahpesertatidakhadir;
    }

    public final void setLinkhost(String linkhost)
    {
        this.linkhost = linkhost;
    }

    public final void setLinkpeserta(String linkpeserta)
    {
        this.linkpeserta = linkpeserta;
    }

    public final void setLocation(String location)
    {
        this.location = location;
    }

    public final void setMeeting_for(String meeting_for)
    {
        this.meeting_for = meeting_for;
    }

    public final void setName_meeting(String name_meeting)
    {
        this.name_meeting = name_meeting;
    }

    public final void setOperator(String operator)
    {
        this.operator = operator;
    }

    /**
     * Like the other setters, this stores the value as given with no check, so null or empty text
     * replaces the default.
     */
    public final void setStatus_meeting(String status_meeting)
    {
        this.status_meeting = status_meeting;
    }
}
