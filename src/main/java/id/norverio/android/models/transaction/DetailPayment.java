package id.norverio.android.models.transaction;

/**
 * Element of the payment check answer. No caller reads a member of it yet.
 */
public final class DetailPayment {
}
