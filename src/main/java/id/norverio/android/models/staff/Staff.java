/*
 * Models one staff member: contact, status, chat and last-position fields, plus the id, email,
 * level and address of the management list. Only phone number, name, image, status and date_update
 * have setters, so those are the only fields callers can change. All the others stay null unless
 * filled in from outside.
 */
package id.norverio.android.models.staff;

import java.io.Serializable;

/**
 * One staff member as listed by the staff and chat endpoints, with the last position they reported.
 */
public final class Staff implements Serializable {
    /**
     * latitude and longitude are text, so an unknown position is null rather than 0, and callers
     * parse them before using them as coordinates.
     */
    private String key, phone_number, full_name, img, position, status, date_update, chat, detail, last_chat, latitude, longitude;
    // The management's staff list also carries these (the edit form shows them).
    private String id_staff, email, level, address;

    /**
     * The no-argument constructor leaves every field null.
     */
    public Staff() {
    }

    public String getKey() {
        return key;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPosition() {
        return position;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The status is stored as given, with no check of its value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate_update() {
        return date_update;
    }

    public void setDate_update(String date_update) {
        this.date_update = date_update;
    }

    public String getChat() {
        return chat;
    }

    public String getDetail() {
        return detail;
    }

    public String getLast_chat() {
        return last_chat;
    }

    public String getId_staff() {
        return id_staff;
    }

    public String getEmail() {
        return email;
    }

    public String getLevel() {
        return level;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
