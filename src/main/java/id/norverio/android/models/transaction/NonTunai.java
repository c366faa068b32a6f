package id.norverio.android.models.transaction;

/**
 * Non-cash payment choice of the prescription detail screen. No caller reads a member of it yet.
 */
public final class NonTunai {
}
