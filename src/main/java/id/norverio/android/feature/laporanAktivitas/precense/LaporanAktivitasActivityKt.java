/*
 * Empty final holder class; it declares no fields or methods.
 */
package id.norverio.android.feature.laporanAktivitas.precense;

public final class LaporanAktivitasActivityKt {}
