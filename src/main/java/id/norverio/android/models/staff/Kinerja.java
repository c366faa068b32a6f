/*
 * Holds one staff member's profile and a performance record as plain string fields that callers
 * fill through setters; StaffRestInterface returns lists of it from its detail endpoints. The
 * class is Serializable, so standard Java serialization can write it whole, and json() turns the
 * current field values into a JSON string with Gson.
 */
package id.norverio.android.models.staff;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Kinerja implements Serializable {

    /**
     * Every value, salary and date included, is kept as a String, so any numeric or date parsing
     * has to happen in the callers.
     */
    private String full_name, phone_number, address, city, img, level, type, position, id_store, name_store, kinerja,salary;
    /**
     * key and email are the only fields the constructor leaves null, so their getters return null
     * until setKey or setEmail is called.
     */
    private String key, email,bobot,date,hour,nama_kinerja;
    private String status;

    /**
     * Every other field starts as an empty string, so its getter returns "" rather than null when
     * it was never set. Gson also uses a no-argument constructor when one exists, so fields
     * missing from parsed JSON keep these defaults.
     */
    public Kinerja() {
        full_name = phone_number = address = city = img = level = type = position = id_store = name_store = salary = kinerja = "";
        bobot = date = hour = nama_kinerja = "";
        status = "";
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getKinerja() {
        return kinerja;
    }

    public void setKinerja(String kinerja) {
        this.kinerja = kinerja;
    }

    public String getBobot() {
        return bobot;
    }

    public void setBobot(String bobot) {
        this.bobot = bobot;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getNama_kinerja() {
        return nama_kinerja;
    }

    public void setNama_kinerja(String nama_kinerja) {
        this.nama_kinerja = nama_kinerja;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getId_store() {
        return id_store;
    }

    public void setId_store(String id_store) {
        this.id_store = id_store;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName_store() {
        return name_store;
    }

    public void setName_store(String name_store) {
        this.name_store = name_store;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A new Gson instance is built on each call. Gson's default settings leave the null key and
     * email out of the output, while empty strings still appear as "".
     */
    public String json() {
        return new Gson().toJson(this);
    }
}
