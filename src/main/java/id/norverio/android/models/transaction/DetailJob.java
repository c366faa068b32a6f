package id.norverio.android.models.transaction;

/**
 * Element of the job history answer. No caller reads a member of it yet.
 */
public final class DetailJob {
}
