/*
 * Plain serializable holder for nine values describing a visit (key, date, hour, detail,
 * coordinates, address, img and name), each read and written through its own getter and setter
 * with no checks or conversion.
 */
package id.norverio.android.models.job;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so Java derives one from the class shape.
 */
public final class RequestVisiting implements Serializable {
    /**
     * None of the fields has an initializer, so each starts as null until its setter runs.
     */
    private String key;
    private String date;
    private String hour;
    private String detail;
    /**
     * Latitude and longitude are boxed Double, so they can be null; callers that unbox them to
     * double must check for null first.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private String img;
    private String name;

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getHour() {
        return hour;
    }

    public final void setHour(String hour) {
        this.hour = hour;
    }

    public final String getDetail() {
        return detail;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getImg() {
        return img;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
