/*
 * Plain data holder for one schedule day record. Gson reads and writes it as JSON using its
 * snake_case field names, and it is Serializable for Java serialization.
 */
package id.norverio.android.models.days;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Days implements Serializable {
    /**
     * Field names double as JSON keys because there is no naming annotation, so renaming a field
     * changes what Gson reads and writes. id_days has no default and stays null until it is set or
     * parsed.
     */
    private String id_days;
    private String name_days = "";
    private String start_working = "0";
    private String finish_working = "0";
    private String dates = "0";
    private String today = "0";

    public String getId_days() {
        return id_days;
    }

    public String getName_days() {
        return name_days;
    }

    public String getStart_working() {
        return start_working;
    }

    public String getFinish_working() {
        return finish_working;
    }

    public String getDates() {
        return dates;
    }

    public String getToday() {
        return today;
    }

    public void setId_days(String id_days) {
        this.id_days = id_days;
    }

    public void setName_days(String name_days) {
        this.name_days = name_days;
    }

    public void setStart_working(String start_working) {
        this.start_working = start_working;
    }

    public void setFinish_working(String finish_working) {
        this.finish_working = finish_working;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setToday(String today) {
        this.today = today;
    }



    /**
     * A new Gson is built on each call. Default Gson leaves out null fields, so an unset id_days
     * does not appear in the output.
     */
    public String json() {
        return new Gson().toJson(this);
    }
}
