package id.norverio.android.models.currency;

/**
 * One currency of the currency list.
 */
public final class Currency {
    private String id_currency, code_currency;

    public String getId_currency() {
        return id_currency;
    }

    public String getCode_currency() {
        return code_currency;
    }
}
