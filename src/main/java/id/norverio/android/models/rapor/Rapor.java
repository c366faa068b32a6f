package id.norverio.android.models.rapor;

/**
 * Report-card (rapor) record returned by siswa/datarapor.php.
 */
public final class Rapor {
}
