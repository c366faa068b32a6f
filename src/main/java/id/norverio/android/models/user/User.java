/*
 * Holds the signed-in staff member's profile as plain strings. The class has no constructor and no
 * setters, so its fields are filled by reflection, as Gson does, with each JSON key going to the
 * field of the same name. json() writes the object back out the same way.
 */
package id.norverio.android.models.user;

import com.google.gson.Gson;

/**
 * Profile of the signed-in staff member. It is kept in the session as the JSON that json() gives.
 */
public final class User {
    /**
     * Each field name is also its JSON key, underscores included, because no field is renamed. A
     * key missing from the JSON leaves its field null.
     */
    private String id_staff, full_name, phone_number, email, address, img, level, position, name_store, subdomain, date, absensi, nik, niy, statuspegawai, jabatanfungsional, tempatlahir, tgllahir, tglmulaikerja, profinsi, kabupaten, kecamatan, kontakdarurat;

    public String getId_staff() {
        return id_staff;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getImg() {
        return img;
    }

    public String getLevel() {
        return level;
    }

    public String getPosition() {
        return position;
    }

    public String getName_store() {
        return name_store;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getDate() {
        return date;
    }

    public String getAbsensi() {
        return absensi;
    }

    public String getNik() {
        return nik;
    }

    public String getNiy() {
        return niy;
    }

    public String getStatuspegawai() {
        return statuspegawai;
    }

    public String getJabatanfungsional() {
        return jabatanfungsional;
    }

    public String getTempatlahir() {
        return tempatlahir;
    }

    public String getTgllahir() {
        return tgllahir;
    }

    public String getTglmulaikerja() {
        return tglmulaikerja;
    }

    public String getProfinsi() {
        return profinsi;
    }

    public String getKabupaten() {
        return kabupaten;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public String getKontakdarurat() {
        return kontakdarurat;
    }

    /**
     * A new Gson is built on every call. By default Gson leaves null fields out, so a profile with
     * no email gives JSON that has no email key.
     */
    public String json() {
        return new Gson().toJson(this);
    }
}
