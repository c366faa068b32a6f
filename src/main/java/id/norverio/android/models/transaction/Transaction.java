/*
 * Holds one transaction list row as text, with getters for every field and setters for every field
 * except status. A row built in code therefore keeps a null status.
 */
package id.norverio.android.models.transaction;

/**
 * One row of a transaction list; rows whose type is "header" only carry a date.
 */
public final class Transaction {
    /**
     * totalorder is text, so a caller summing rows parses it and must allow for null.
     */
    private String no_invoice, type, date, payment, status, totalorder;

    public Transaction() {
    }

    public String getNo_invoice() {
        return no_invoice;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getPayment() {
        return payment;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalorder() {
        return totalorder;
    }

    public void setNo_invoice(String no_invoice) {
        this.no_invoice = no_invoice;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTotalorder(String totalorder) {
        this.totalorder = totalorder;
    }
}
