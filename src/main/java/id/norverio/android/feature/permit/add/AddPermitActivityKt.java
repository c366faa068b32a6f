/*
 * Empty final class with no members, fields or methods.
 */
package id.norverio.android.feature.permit.add;

public final class AddPermitActivityKt {}
