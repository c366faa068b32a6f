package id.norverio.android.sqlite.Model;

/**
 * The totals of the cached sales.
 */
public class SalesDataSQL {
}
