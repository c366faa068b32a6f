/*
 * A final class with no members, so it holds no state or behaviour.
 */
package id.norverio.android.feature.attendanceVisiting.precense;

public final class AttendanceActivityKt {



}
