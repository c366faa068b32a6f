/*
 * Holds one record returned by the endpoints in SurahRestInterface and can turn itself into JSON
 * with Gson. The no-argument constructor seeds every field, and the plain getters and setters read
 * and replace those fields with no checks.
 */
package id.norverio.android.models.surah;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Surah implements Serializable {
    private Integer id_surah, id_ayah;
    private java.lang.String arabic, textarab, indonesia, ayah, bismillah, desc, sound;

    /**
     * Starts both ids at 0 and every text field at an empty string, so a fresh instance returns no
     * null from any getter until a setter is given null.
     */
    public Surah() {
        id_surah      = id_ayah = 0;
        arabic        = "";
        textarab      = "";
        indonesia     = "";
        ayah          = "";
        bismillah     = "";
        desc          = "";
        sound         = "";
    }

    /**
     * Builds a new Gson on each call and serialises the private fields by reflection; with Gson's
     * defaults, a field set to null is left out of the output instead of being written as null.
     */
    public final String json() {
        return new Gson().toJson(this);
    }

    public final Integer getId_ayah() {
        return id_ayah;
    }

    public final Integer getId_surah() {
        return id_surah;
    }

    public final String getArabic() {
        return arabic;
    }

    public final String getIndonesia() {
        return indonesia;
    }

    public final String getAyah() {
        return ayah;
    }

    public final String getBismillah() {
        return bismillah;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getSound() {
        return sound;
    }

    public final String getTextarab() {
        return textarab;
    }

    public final void setId_ayah(Integer id_ayah) {
        this.id_ayah = id_ayah;
    }

    public final void setId_surah(Integer id_surah) {
        this.id_surah = id_surah;
    }

    public final void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public final void setIndonesia(String indonesia) {
        this.indonesia = indonesia;
    }

    public final void setTextarab(String textarab) {
        this.textarab = textarab;
    }

    public final void setBismillah(String bismillah) {
        this.bismillah = bismillah;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setSound(String sound) {
        this.sound = sound;
    }

    public final void setAyah(String ayah) {
        this.ayah = ayah;
    }
}
