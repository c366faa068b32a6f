/*
 * Holds latitude, longitude and location text, which no shown method sets, so values arrive
 * through deserialization; json() writes them back out as JSON.
 */
package id.norverio.android.models.store;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Point implements Serializable {
    private String latitude,longitude,location;


    public final String getLatitude() {
        return latitude;
    }
    public final String getLocation() {
        return location;
    }
    public final String getLongitude() {
        return longitude;
    }

    public final String json() {
        //Konversi dari object ke json
        return new Gson().toJson(this);
    }
}
