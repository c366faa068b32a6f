/*
 * Holds one staff member's monthly attendance summary next to the details of their store, as
 * fifteen private String fields read through getters. No code here assigns a field, so every
 * getter returns null until an instance has been filled in from outside.
 */
package id.norverio.android.models.slip;

import java.io.Serializable;

/**
 * Monthly attendance summary of one staff member, shown on the report screen. Counts stay text.
 */
public final class Report implements Serializable {
    /**
     * Counts are not parsed here, so a caller must handle null or non-numeric text. Adding,
     * renaming or retyping a field changes the default serialVersionUID of this Serializable
     * class.
     */
    private String id_store, name_store, address, phone_number, full_name, part, presence, late, notpresent, overtime, assign, proses, finish, ontime, permit;

    public String getId_store() {
        return id_store;
    }

    public String getName_store() {
        return name_store;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getPart() {
        return part;
    }

    public String getPresence() {
        return presence;
    }

    public String getLate() {
        return late;
    }

    public String getNotpresent() {
        return notpresent;
    }

    public String getOvertime() {
        return overtime;
    }

    public String getAssign() {
        return assign;
    }

    public String getProses() {
        return proses;
    }

    public String getFinish() {
        return finish;
    }

    public String getOntime() {
        return ontime;
    }

    public String getPermit() {
        return permit;
    }
}
