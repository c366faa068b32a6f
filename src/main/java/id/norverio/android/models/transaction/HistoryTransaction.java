package id.norverio.android.models.transaction;

/**
 * Element of the transaction history answer. No caller reads a member of it yet.
 */
public final class HistoryTransaction {
}
