/*
 * Holds one row returned by getTypeNilai, made up of key, id_jenis_penilaian, name_jenis_penilaian
 * and kode, all Strings, with accessors and a Gson-based json() method.
 */
package id.norverio.android.models.nilai;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class TypeNilai implements Serializable {

    /**
     * No field has an initializer, so each stays null until a setter or Gson assigns it, and
     * json() leaves out the fields that are still null.
     */
    private String key;
    private String id_jenis_penilaian;
    private String name_jenis_penilaian;
    private String kode;

    public final String getId_jenis_penilaian() {
        return this.id_jenis_penilaian;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getKode() {
        return this.kode;
    }

    public final String getName_jenis_penilaian() {
        return this.name_jenis_penilaian;
    }

    /**
     * Creates a new Gson on each call; the output keys are the field names exactly as written.
     */
    public final String json() {
        String json = new Gson().toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }

    public final void setId_jenis_penilaian(String id_jenis_penilaian) {
        this.id_jenis_penilaian = id_jenis_penilaian;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setKode(String kode) {
        this.kode = kode;
    }

    public final void setName_jenis_penilaian(String name_jenis_penilaian) {
        this.name_jenis_penilaian = name_jenis_penilaian;
    }
}
