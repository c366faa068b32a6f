package id.norverio.android.models.price;

/**
 * One entry of the emoji list offered in the chat screens; name_price is the text that is sent.
 */
public final class Price {
    private String name_price;

    public String getName_price() {
        return name_price;
    }
}
