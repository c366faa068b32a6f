/*
 * Holds one menu entry's id, name, description and drawable resource ID, with plain accessors and
 * a json() method that turns the instance into a JSON string through Gson.
 */
package id.norverio.android.models.menu;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.R;

import java.io.Serializable;

public final class Menu implements Serializable {

    private Integer id = 0;
    private String name = "";
    private String desc = "";
    /**
     * Defaults to the R.drawable.logo_bulat resource ID, so an entry whose image is never set
     * still refers to that drawable.
     */
    private Integer image = R.drawable.logo_bulat;

    public final String getDesc() {
        return this.desc;
    }

    public final Integer getId() {
        return this.id;
    }

    public final Integer getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Gson writes the image as its integer resource ID, not as picture data, and leaves out any
     * field that has been set to null.
     */
    public final String json() {
        String json = new Gson().toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setImage(Integer image) {
        this.image = image;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
