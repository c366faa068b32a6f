package id.norverio.android.models.currency;

import java.io.Serializable;

/**
 * One decimal setting of the decimal list. Serializable because it is handed back in an Intent.
 */
public final class Decimal implements Serializable {
    private String code_decimal;

    public String getCode_decimal() {
        return code_decimal;
    }
}
