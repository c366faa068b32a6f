package id.norverio.android.models.transaction;

/**
 * Answer of an order call; invoice is the number of the created order.
 */
public final class Order {
    private String invoice;

    public String getInvoice() {
        return invoice;
    }
}
