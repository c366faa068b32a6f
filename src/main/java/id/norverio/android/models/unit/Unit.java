/*
 * Holds one unit's id and name and turns itself into JSON with Gson.
 */
package id.norverio.android.models.unit;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Unit implements Serializable {
    /**
     * Has no setter, so only reflective field writes, such as Gson's, fill it.
     */
    private String id_unit;
    private String name_unit;

    public String getId_unit() {
        return id_unit;
    }

    public String getName_unit() {
        return name_unit;
    }

    public void setName_unit(String name_unit) {
        this.name_unit = name_unit;
    }

    public String json(){
        return new Gson().toJson(this);
    }
}
