/*
 * Plain record of one entry that the obat endpoints read and write, with json() to serialize it
 * through Gson. Every field except id_data_obat starts non-null, so values missing from parsed
 * JSON fall back to those defaults.
 */
package id.norverio.android.models.dataObat;

import com.google.gson.Gson;

import java.io.Serializable;

public final class DataObat implements Serializable {
    private String name="",unit="",img="";
    /**
     * price and stock are strings that start at "0", so a caller must parse them before doing
     * arithmetic.
     */
    private String price = "0", stock = "0", description = "-",id_data_obat;
    /**
     * These are boxed Booleans that start false, but a setter or an explicit JSON null can make
     * them null, and unboxing a null getActive() into a boolean throws NullPointerException.
     */
    private Boolean active = false,posisi=false;

    public Boolean getActive() {
        return active;
    }

    public String getDescription() {
        return description;
    }

    public String getId_data_obat() {
        return id_data_obat;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public Boolean getPosisi() {
        return posisi;
    }

    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }

    public String getUnit() {
        return unit;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId_data_obat(String id_data_obat) {
        this.id_data_obat = id_data_obat;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosisi(Boolean posisi) {
        this.posisi = posisi;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Builds a new Gson on each call and writes the fields under their Java names, with nulls left
     * out.
     */
    public String json() {
        return new Gson().toJson(this);
    }
}
