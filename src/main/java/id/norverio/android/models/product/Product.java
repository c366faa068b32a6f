/*
 * Mutable holder for one product, with a no-argument constructor and mostly paired getters and
 * setters. A screen can either receive one from a list request or build and adjust one itself. It
 * is Serializable, so an instance can be put into an Intent or Bundle.
 */
package id.norverio.android.models.product;

import java.io.Serializable;

/**
 * A product (medicine) to choose for an order. Values stay text; stock is parsed by callers.
 */
public final class Product implements Serializable {
    /**
     * All values are text, prices and stock included, and start as null. A caller that needs a
     * number must parse the text and handle null or non-numeric values.
     */
    private String id_product, name_product, codeproduct, id_category, name_category, img, description, unit, item, stock, minimalstock, have_stock, selling_price, purchase_price, wholesale_price, pricevariant, discount, active, online, addon, inc;
    /**
     * Whether the product may be picked into a cart; ResepObatPresenter.checkCart adds only on true.
     */
    private Boolean posisi;

    /**
     * Leaves every field null, posisi included.
     */
    public Product() {
    }

    public String getId_product() {
        return id_product;
    }

    public void setId_product(String id_product) {
        this.id_product = id_product;
    }

    public String getName_product() {
        return name_product;
    }

    public void setName_product(String name_product) {
        this.name_product = name_product;
    }

    public String getCodeproduct() {
        return codeproduct;
    }

    public void setCodeproduct(String codeproduct) {
        this.codeproduct = codeproduct;
    }

    public String getId_category() {
        return id_category;
    }

    public void setId_category(String id_category) {
        this.id_category = id_category;
    }

    public String getName_category() {
        return name_category;
    }

    public void setName_category(String name_category) {
        this.name_category = name_category;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * unit and item have getters only, so they keep whatever the instance was filled with. A
     * product built with new Product() always returns null for both.
     */
    public String getUnit() {
        return unit;
    }

    public String getItem() {
        return item;
    }

    public String getStock() {
        return stock;
    }

    /**
     * Stock is replaced as a string; nothing here checks it against minimalstock.
     */
    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getMinimalstock() {
        return minimalstock;
    }

    public void setMinimalstock(String minimalstock) {
        this.minimalstock = minimalstock;
    }

    public String getHave_stock() {
        return have_stock;
    }

    public void setHave_stock(String have_stock) {
        this.have_stock = have_stock;
    }

    /**
     * Prices are kept exactly as given; this class applies no format or currency.
     */
    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }

    public String getWholesale_price() {
        return wholesale_price;
    }

    public void setWholesale_price(String wholesale_price) {
        this.wholesale_price = wholesale_price;
    }

    public String getPricevariant() {
        return pricevariant;
    }

    public void setPricevariant(String pricevariant) {
        this.pricevariant = pricevariant;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Returns the boxed value, which is null unless set. Unboxing it in a condition throws
     * NullPointerException when it was never set.
     */
    public Boolean getPosisi() {
        return posisi;
    }

    public void setPosisi(Boolean posisi) {
        this.posisi = posisi;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getAddon() {
        return addon;
    }

    public void setAddon(String addon) {
        this.addon = addon;
    }

    public String getInc() {
        return inc;
    }

    public void setInc(String inc) {
        this.inc = inc;
    }
}
