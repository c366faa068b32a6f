/*
 * Pairs one transaction's receipt header with its product lines. The outer class and both nested
 * classes are Serializable and hold only Strings and a List of Data, so the whole object
 * serializes as long as the List implementation it holds does too. Apart from Data.setPrice, no
 * code here changes a value; everything else is read through getters.
 */
package id.norverio.android.models.transaction;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one transaction: the receipt header (struk) and its product lines (data). Serializable
 * because the whole detail is handed to the printer screen in an Intent.
 */
public final class DetailTransaction implements Serializable {
    private Struk struk;
    /**
     * No list is created here, so data is null until filled in. Callers that loop over it check
     * for null first.
     */
    private List<Data> data;

    public Struk getStruk() {
        return struk;
    }

    /**
     * Returns the stored list itself, not a copy, so a price set on one of its Data entries is
     * seen by every holder of this object.
     */
    public List<Data> getData() {
        return data;
    }

    /**
     * Receipt header: store, parties, amounts (as text) and status of the transaction.
     */
    public static final class Struk implements Serializable {
        /**
         * Totals, payment, change, discount, tax and service charge are kept as text. A screen
         * that adds them up parses each one and handles null.
         */
        private String no_invoice, date, status, operator, name_store, address, email, nohp, img, level, keterangan, namabidang, name_customer, name_supplier, name_table, totalorder, totallast, totalpay, changepay, discount, tax, service_charge, link_order;

        public String getNo_invoice() {
            return no_invoice;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }

        public String getOperator() {
            return operator;
        }

        public String getName_store() {
            return name_store;
        }

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getNohp() {
            return nohp;
        }

        public String getImg() {
            return img;
        }

        public String getLevel() {
            return level;
        }

        public String getKeterangan() {
            return keterangan;
        }

        public String getNamabidang() {
            return namabidang;
        }

        public String getName_customer() {
            return name_customer;
        }

        public String getName_supplier() {
            return name_supplier;
        }

        public String getName_table() {
            return name_table;
        }

        public String getTotalorder() {
            return totalorder;
        }

        public String getTotallast() {
            return totallast;
        }

        public String getTotalpay() {
            return totalpay;
        }

        public String getChangepay() {
            return changepay;
        }

        public String getDiscount() {
            return discount;
        }

        public String getTax() {
            return tax;
        }

        public String getService_charge() {
            return service_charge;
        }

        public String getLink_order() {
            return link_order;
        }
    }

    /**
     * One product line of the receipt. The price is edited in place by the price dialog.
     */
    public static final class Data implements Serializable {
        /**
         * amount and price are text, so a line total needs both parsed; for example, amount 2 and
         * price 1500 give 3000.
         */
        private String id_product, name_product, no_invoice, amount, unit, price, note;

        public String getId_product() {
            return id_product;
        }

        public String getName_product() {
            return name_product;
        }

        public String getNo_invoice() {
            return no_invoice;
        }

        public String getAmount() {
            return amount;
        }

        public String getUnit() {
            return unit;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Overwrites price with no format check. It does not send anything to the server.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public String getNote() {
            return note;
        }
    }
}
