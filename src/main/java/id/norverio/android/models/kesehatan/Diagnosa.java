/*
 * Serializable pair of id_diagnosa and name_diagnosa; json() turns the object into JSON through a
 * new Gson instance, with the field names as keys.
 */
package id.norverio.android.models.kesehatan;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Diagnosa implements Serializable {
    private String id_diagnosa;
    /**
     * Defaults to an empty string, so an unset name reads as "" rather than null.
     */
    private String name_diagnosa = "";

    public final String getId_diagnosa() {
        return id_diagnosa;
    }

    public final void setId_diagnosa(String id_diagnosa) {
        this.id_diagnosa = id_diagnosa;
    }

    public final String getName_diagnosa() {
        return name_diagnosa;
    }

    public final void setName_diagnosa(String name_diagnosa) {
        this.name_diagnosa = name_diagnosa;
    }

    public final String json() {
        return new Gson().toJson(this);
    }
}
