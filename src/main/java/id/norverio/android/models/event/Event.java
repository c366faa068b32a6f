/*
 * Data holder for an event record, mapped to and from JSON by Gson with each field name as its
 * key, and Serializable for Java serialization. Every field is a string, including dates and
 * counts, so any parsing or arithmetic is left to callers.
 */
package id.norverio.android.models.event;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Event implements Serializable {
    /**
     * Only id_event lacks a default and stays null until it is set. name_event starts empty, and
     * every other field starts as the string "0", which is what a caller sees when a parsed
     * response omits that key.
     */
    private String id_event;
    private String name_event = "";
    private String start_date = "0";
    private String finish_date = "0";
    private String detail = "0";
    /**
     * jumlah, dijemput and dikembalikan are held as text, so comparing them compares strings
     * unless the caller converts them first.
     */
    private String jumlah  = "0";
    private String dijemput  = "0";
    private String dikembalikan  = "0";
    private String location  = "0";

    public String getId_event() {
        return id_event;
    }

    public String getName_event() {
        return name_event;
    }

    public String getStart_date() {
        return start_date;
    }
    public String getLocation() {
        return location;
    }

    public String getFinish_date() {
        return finish_date;
    }

    public String getDetail() {
        return detail;
    }

    public String getJumlah() {
        return jumlah;
    }
    public String getDijemput() {
        return dijemput;
    }
    public String getDikembalikan() {
        return dikembalikan;
    }

    public void setId_event(String id_event) {
        this.id_event = id_event;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName_event(String name_event) {
        this.name_event = name_event;
    }


    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setFinish_date(String finish_date) {
        this.finish_date = finish_date;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setJumlah(String jumlah) {
        this.jumlah = jumlah;
    }

    public void setDijemput(String dijemput) {
        this.dijemput = dijemput;
    }

    public void setDikembalikan(String dikembalikan) {
        this.dikembalikan = dikembalikan;
    }


    /**
     * A new Gson is built on each call. With default settings a null id_event is left out of the
     * output, while the "0" defaults are always written.
     */
    public String json() {
        return new Gson().toJson(this);
    }
}
