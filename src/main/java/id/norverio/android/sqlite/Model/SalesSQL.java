package id.norverio.android.sqlite.Model;

/**
 * A sale of the local cache; the transaction detail keeps a list of them.
 */
public class SalesSQL {
}
