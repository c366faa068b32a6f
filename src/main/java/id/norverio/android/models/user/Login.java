package id.norverio.android.models.user;

/**
 * One element of the login answer: the session token (sent as "key" with every later call), the
 * user's level and package, the store's currency and decimal setting, and the user.
 */
public final class Login {
    private String key, level, paket, currency, decimal;
    private User user;

    public String getKey() {
        return key;
    }

    public String getLevel() {
        return level;
    }

    public String getPaket() {
        return paket;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDecimal() {
        return decimal;
    }

    public User getUser() {
        return user;
    }
}
