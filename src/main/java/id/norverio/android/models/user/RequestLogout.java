/*
 * Gathers key, token, coordinates, device, location text and a mock flag into one object.
 * UserRestInterface sends it whole as the body of its token and logout calls, and json() prints it
 * with Gson.
 */
package id.norverio.android.models.user;

import com.google.gson.Gson;

import java.io.Serializable;

public final class RequestLogout implements Serializable {
    private String key;
    private String token;
    /**
     * Boxed, so they stay null until set, and Gson leaves null fields out of its output by
     * default.
     */
    private Double latitude, longitude;
    private String device, lokasi;
    /**
     * Starts as true, unlike every other field, which starts null.
     */
    private Boolean mock = true;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getLokasi() {
        return lokasi;
    }

    public void setLokasi(String lokasi) {
        this.lokasi = lokasi;
    }

    public Boolean getMock() {
        return mock;
    }

    public void setMock(Boolean mock) {
        this.mock = mock;
    }

    public String json(){
        return new Gson().toJson(this);
    }
}
