/*
 * Read-only attendance data with getters only, all returning text. It is Serializable, so a record
 * can be passed to another screen in an Intent.
 */
package id.norverio.android.models.slip;

import java.io.Serializable;

/**
 * Attendance record. Several list and presence endpoints answer with this one flat model, so each
 * response fills only the keys it carries and the rest stay null.
 */
public final class Absent implements Serializable {
    /**
     * Callers that compute with times, distance or overtime must first parse these strings and
     * check for null.
     */
    private String id_attendance, name_staff, name_event, staff, type, status, date, timeattand, during, done, workhour, late, reason, attandence, img, location, locationfinish, distance, overtime, overtime2;

    public String getId_attendance() {
        return id_attendance;
    }

    public String getName_staff() {
        return name_staff;
    }

    public String getName_event() {
        return name_event;
    }

    public String getStaff() {
        return staff;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    /**
     * The raw time text; no parsing happens in this class.
     */
    public String getTimeattand() {
        return timeattand;
    }

    public String getDuring() {
        return during;
    }

    public String getDone() {
        return done;
    }

    public String getWorkhour() {
        return workhour;
    }

    public String getLate() {
        return late;
    }

    public String getReason() {
        return reason;
    }

    public String getAttandence() {
        return attandence;
    }

    public String getImg() {
        return img;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationfinish() {
        return locationfinish;
    }

    /**
     * Returned as the server wrote it, with no unit or rounding applied here.
     */
    public String getDistance() {
        return distance;
    }

    public String getOvertime() {
        return overtime;
    }

    public String getOvertime2() {
        return overtime2;
    }
}
