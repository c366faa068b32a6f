/*
 * Only the nested Barang holds data: an id, a spending name, a nominal amount and a note, each
 * with a setter and a getter. The outer RequestSpend has no fields and is not Serializable.
 */
package id.norverio.android.models.transaction;

import java.io.Serializable;

/**
 * Spending request; callers only use its Barang entries.
 */
public final class RequestSpend {

    /**
     * One spending entry. Serializable because it is handed back in an Intent.
     */
    public static final class Barang implements Serializable {
        private String id, name_spending;
        /**
         * nominal is a boxed Double and may be null. Unboxing it to a double without a check
         * throws NullPointerException.
         */
        private Double nominal;
        private String note;

        public Barang() {
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName_spending(String name_spending) {
            this.name_spending = name_spending;
        }

        public void setNominal(Double nominal) {
            this.nominal = nominal;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getId() {
            return id;
        }

        public String getName_spending() {
            return name_spending;
        }

        public Double getNominal() {
            return nominal;
        }

        public String getNote() {
            return note;
        }
    }
}
