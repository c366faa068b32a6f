/*
 * Holds one id and name pair that Gson fills from the REST replies, and writes itself back to JSON
 * through json().
 */
package id.norverio.android.models.alokasi;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Alokasi implements Serializable {
    private String id_alokasi;
    /**
     * Starts as an empty string, so an instance made with the no-argument constructor and never
     * given this value returns "" rather than null.
     */
    private String name_alokasi="";

    public final String getId_alokasi() {
        return this.id_alokasi;
    }

    public final String getName_alokasi() {
        return this.name_alokasi;
    }

    public final void setId_alokasi(String id_alokasi) {
        this.id_alokasi = id_alokasi;
    }

    public final void setName_alokasi(String name_alokasi) {
        this.name_alokasi = name_alokasi;
    }

    public final String json() {
        String json = new Gson().toJson(this);
        return json;
    }
}
