/*
 * Serializable pair of id_treatment and name_treatment, filled from the treatment endpoint. json()
 * writes it out through a new Gson instance, with the field names as keys.
 */
package id.norverio.android.models.kesehatan;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Treatment implements Serializable {
    private String id_treatment;
    /**
     * Starts as an empty string, so an unset name reads as "" rather than null.
     */
    private String name_treatment = "";

    public final String getId_treatment() {
        return id_treatment;
    }

    public final void setId_treatment(String id_treatment) {
        this.id_treatment = id_treatment;
    }

    public final String getName_treatment() {
        return name_treatment;
    }

    public final void setName_treatment(String name_treatment) {
        this.name_treatment = name_treatment;
    }

    public final String json() {
        return new Gson().toJson(this);
    }
}
