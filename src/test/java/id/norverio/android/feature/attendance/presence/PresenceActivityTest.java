/*
 * Tests QR presence. scan sets the store's work start time, puts the device at the office, signs
 * in and opens the screen. It then answers the scanner that the screen starts with a code. The
 * server stores an attendance row whose type is that code and whose location is the device
 * position. The screen's alert then either confirms an on-time presence or asks for a reason.
 */
package id.norverio.android.feature.attendance.presence;

import static id.norverio.android.testing.AttendanceTestDevice.latestAlert;
import static id.norverio.android.testing.AttendanceTestDevice.message;
import static id.norverio.android.testing.AttendanceTestDevice.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.norverio.android.feature.scan.ScanCodeActivity;
import id.norverio.android.testing.AttendanceTestDevice;
import id.norverio.android.testing.StandIn;

/** The QR presence: the scanned code and the position make the presence; a late one asks for the reason. */
@RunWith(RobolectricTestRunner.class)
public class PresenceActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** Opens the screen, which opens the scanner, and hands it back code. */
    private PresenceActivity scan(String worktime, String code) {
        // The work start time for store 1 decides lateness: 23:59 makes nearly any presence on
        // time, and 00:00 makes nearly any presence late.
        standIn.server.db().find("worktime", "id_store", "1").addProperty("timeattand", worktime);
        AttendanceTestDevice.locationAtOffice();
        standIn.signIn();
        PresenceActivity activity = Robolectric.buildActivity(PresenceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PresenceActivity.class)).setup().get();
        Intent scanner = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner's answer carries the code in the data extra.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("data", code));
        return activity;
    }

    @Test
    public void scannedCodeAndPositionMakeThePresence() {
        PresenceActivity activity = scan("23:59", "GERBANG-1");
        StandIn.await(() -> latestAlert() != null && message(latestAlert()).startsWith("Anda ontime"));

        JsonObject record = standIn.server.db().find("attendance", "type", "GERBANG-1");
        assertEquals("1", record.get("id_staff").getAsString());
        // The location is sent as latitude,longitude, taken from the position set by
        // locationAtOffice.
        assertEquals("-6.175392,106.827153", record.get("location").getAsString());
        // Confirming the on-time alert starts MainActivity.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("id.norverio.android.feature.main.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void latePresenceSendsTheReason() {
        scan("00:00", "GERBANG-1");
        StandIn.await(() -> latestAlert() != null && message(latestAlert()).contains("Alasan"));
        // The custom area of the late alert holds the reason field as its first child.
        FrameLayout custom = latestAlert().findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText("Macet");
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        // A thank-you alert follows once the reason is stored on the same row.
        StandIn.await(() -> latestAlert() != null && message(latestAlert()).startsWith("Terimakasih"));
        assertEquals("Macet", standIn.server.db().find("attendance", "type", "GERBANG-1").get("reason").getAsString());
    }
}
