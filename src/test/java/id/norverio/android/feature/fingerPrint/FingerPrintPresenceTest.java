/*
 * Exercises presence recording on two screens, fingerprint presence and button presence, against
 * the server database exposed by the StandIn rule. Each test signs in, grants location permissions
 * and plants a last-known GPS fix. It then starts the activity, answers its dialogs and polls with
 * StandIn.await until an attendance row for staff id 1 and today's date appears. todaysPresence
 * also filters that table by type, and latestAlert casts whatever dialog Robolectric showed last.
 */
package id.norverio.android.feature.fingerPrint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompts;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import id.norverio.android.feature.fingerPrint.presence.FingerPrintActivity;
import id.norverio.android.feature.presensiTombol.PresensiTombolActivity;
import id.norverio.android.testing.StandIn;

/** Presence from the menu dialog: by fingerprint, and by the plain button. */
@RunWith(RobolectricTestRunner.class)
public class FingerPrintPresenceTest {
    /**
     * The rule field must be public for JUnit to apply it around each test.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Both location permissions are granted and the GPS provider is enabled before the fix is
     * planted, so the screens can read a location. setTime stamps the fix with the current clock.
     */
    private static void atTheOffice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.175392);
        fix.setLongitude(106.827153);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private List<JsonObject> todaysPresence(String type) {
        // Dates are matched as strings. LocalDate.toString yields the ISO yyyy-MM-dd form, which
        // is compared against the date column.
        String today = java.time.LocalDate.now().toString();
        return standIn.server.db().where("attendance", a -> "1".equals(stubs.server.Db.text(a, "id_staff"))
                && today.equals(stubs.server.Db.text(a, "date")) && type.equals(stubs.server.Db.text(a, "type")));
    }

    private static AlertDialog latestAlert() {
        // Throws ClassCastException if the latest dialog is not an AlertDialog, and returns null
        // if no dialog was shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fingerprintMatchAtTheOfficeRecordsPresence() {
        standIn.signIn();
        atTheOffice();
        FingerPrintActivity activity = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
        StandIn.await(() -> true);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leads to a list dialog. The test waits until that dialog holds two
        // entries and then picks the second, index 1; the stored row is then expected to carry
        // id_asrama 2.
        StandIn.await(() -> latestAlert().getListView() != null && latestAlert().getListView().getCount() == 2);
        shadowOf(latestAlert().getListView()).performItemClick(1);

        // BiometricPrompts.succeed reports a match to the activity's prompt. The row is written
        // later, so the test waits for exactly one finger entry.
        BiometricPrompts.succeed(activity);
        StandIn.await(() -> todaysPresence("finger").size() == 1);
        assertEquals("2", todaysPresence("finger").get(0).get("id_asrama").getAsString());
    }

    @Test
    public void buttonPresenceRecordsPresenceAtThePickedPlace() {
        standIn.signIn();
        atTheOffice();
        PresensiTombolActivity activity = Robolectric.buildActivity(PresensiTombolActivity.class).setup().get();
        // On this screen the place list appears without a confirm dialog first, and the first
        // entry is picked.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && latestAlert().getListView() != null);
        shadowOf(latestAlert().getListView()).performItemClick(0);

        String today = java.time.LocalDate.now().toString();
        // No type filter applies here, so any attendance row for staff 1 today satisfies the wait.
        StandIn.await(() -> !standIn.server.db().where("attendance", a -> "1".equals(stubs.server.Db.text(a, "id_staff"))
                && today.equals(stubs.server.Db.text(a, "date"))).isEmpty());
        assertEquals("SINTA DEWI", ((android.widget.TextView) activity.findViewById(id.norverio.android.R.id.tv_name_staff)).getText().toString());
    }
}
