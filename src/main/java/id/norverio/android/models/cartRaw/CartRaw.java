/*
 * Holds one cart line for a RawMaterial, with the same count, price, position and note fields as
 * Cart but no add-on or type. It is passed on either by Java serialization, which needs a non-null
 * RawMaterial to be Serializable, or as Gson JSON through json(), where a null product is left
 * out.
 */
package id.norverio.android.models.cartRaw;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.rawMaterial.RawMaterial;

import java.io.Serializable;

public final class CartRaw implements Serializable {
    /**
     * A fresh line starts with count 0.0, new_price "0" and position -1.
     */
    private Double count = 0.0;
    private String new_price = "0";
    private Integer position = -1;
    private RawMaterial product;
    private String note = "";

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

    public final RawMaterial getProduct() {
        return this.product;
    }

    public final void setProduct(RawMaterial rawMaterial) {
        this.product = rawMaterial;
    }

    /**
     * Throws a NullPointerException if Gson returns null rather than passing null on.
     */
    public final String json() {
        String json = new Gson().toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }
}
