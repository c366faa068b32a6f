/*
 * Data holder with getters only, so its values come from whatever builds it from a response. It is
 * Serializable so a record can be put into an Intent or Bundle.
 */
package id.norverio.android.models.permit;

import java.io.Serializable;

/**
 * A leave request (izin) of a staff member, or a permit type when it comes from the type list.
 */
public final class Permit implements Serializable {
    /**
     * Every field is text, dates and day count included, so callers parse them themselves. Any
     * field left unset is null.
     */
    private String id_permit, name_permit, staff, date, lastdate, day, detail, status, alasan, aproval, kabag, doc, img;

    public String getId_permit() {
        return id_permit;
    }

    public String getName_permit() {
        return name_permit;
    }

    public String getStaff() {
        return staff;
    }

    public String getDate() {
        return date;
    }

    public String getLastdate() {
        return lastdate;
    }

    public String getDay() {
        return day;
    }

    public String getDetail() {
        return detail;
    }

    public String getStatus() {
        return status;
    }

    public String getAlasan() {
        return alasan;
    }

    public String getAproval() {
        return aproval;
    }

    public String getKabag() {
        return kabag;
    }

    public String getDoc() {
        return doc;
    }

    public String getImg() {
        return img;
    }
}
