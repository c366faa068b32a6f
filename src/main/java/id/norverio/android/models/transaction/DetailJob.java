package id.norverio.android.models.transaction;

import id.norverio.android.models.job.DetailsJob;

/**
 * Element of the job history answer: one tracking entry of the job, as the job detail lists them.
 */
public final class DetailJob extends DetailsJob.Data {
}
