/*
 * Callers create this as an empty object, fill it through setters and hand it to the order calls
 * of TransactionRestModel. It has no getters. product holds the ordered lines as nested Barang
 * objects, which are separate from RequestSpend.Barang.
 */
package id.norverio.android.models.transaction;

import java.util.List;

/**
 * Body of an order request; the field names are the keys the server receives.
 */
public final class RequestTransaction {
    private String key, id;
    /**
     * payment_type, latitude and longitude are boxed, so an unset one stays null instead of 0.
     */
    private Integer payment_type;
    private String name_kegiatan, name_customer, note;
    private Double latitude, longitude;
    /**
     * setProduct keeps the given list, not a copy, so later changes to that list also change this
     * request.
     */
    private List<Barang> product;

    public RequestTransaction() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayment_type(Integer payment_type) {
        this.payment_type = payment_type;
    }

    public void setName_kegiatan(String name_kegiatan) {
        this.name_kegiatan = name_kegiatan;
    }

    public void setName_customer(String name_customer) {
        this.name_customer = name_customer;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setProduct(List<Barang> product) {
        this.product = product;
    }

    /**
     * One ordered product: its id, the amount and a note.
     */
    public static final class Barang {
        private String id_product;
        /**
         * amount_product is a Double, so fractional amounts such as 1.5 can be ordered, and null
         * is allowed.
         */
        private Double amount_product;
        private String notes;

        public Barang() {
        }

        public void setId_product(String id_product) {
            this.id_product = id_product;
        }

        public void setAmount_product(Double amount_product) {
            this.amount_product = amount_product;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }
    }
}
