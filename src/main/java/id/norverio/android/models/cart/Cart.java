/*
 * Holds one cart line: a Product with an optional AddOn, a quantity, a price and add-on amount
 * kept as strings, a note and a type, all set through plain accessors. The line is passed on
 * either by Java serialization, which needs any non-null Product and AddOn to be Serializable too,
 * or as text through json(). In that JSON, fields still null, such as addon, product and type, are
 * left out because Gson skips nulls by default.
 */
package id.norverio.android.models.cart;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.addOn.AddOn;
import id.norverio.android.models.product.Product;

import java.io.Serializable;

public final class Cart implements Serializable {

    private AddOn addon;
    /**
     * A fresh line starts with count 0.0 and new_price and nominal_addon at the string "0", so
     * these keys appear in its JSON with zero values; position stays -1 until a caller sets it.
     */
    private Double count = 0.0;
    private String new_price = "0";
    private String nominal_addon = "0";
    private Integer position = -1;
    private Product product;
    private String type;
    private String note = "";

    public final AddOn getAddon() {
        return this.addon;
    }

    public final void setAddon(AddOn addOn) {
        this.addon = addOn;
    }

    public final Double getCount() {
        return this.count;
    }

    public final void setCount(Double count) {
        this.count = count;
    }

    public final String getNew_price() {
        return this.new_price;
    }

    public final void setNew_price(String new_price) {
        this.new_price = new_price;
    }

    public final String getNominal_addon() {
        return this.nominal_addon;
    }

    public final void setNominal_addon(String nominal_addon) {
        this.nominal_addon = nominal_addon;
    }

    public final String getNote() {
        return this.note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }

    public final Product getProduct() {
        return this.product;
    }

    public final void setProduct(Product product) {
        this.product = product;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    /**
     * The not-null check throws a NullPointerException if Gson returns null, so callers never
     * receive null.
     */
    public final String json() {
        String json = new Gson().toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }
}
