/*
 * Drives a meeting's page for its participants. start signs in, passes a Rapat with id "1" as the
 * "data" extra, and waits until the page's single RecyclerView shows a DetailRapatAdapter with one
 * item. The four tabs swap the adapter of that one list, so awaitList checks the adapter's class
 * and count instead of looking for separate views. The tests cover what each tab shows and how a
 * photo opens, sending a comment through the menu dialog, recording attendance from a scan result
 * plus a known GPS position, and the camera permission request from the menu.
 */
package id.norverio.android.feature.buatRapat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Predicate;

import id.norverio.android.R;
import id.norverio.android.feature.buatRapat.main.DetailRapatAdapter;
import id.norverio.android.feature.buatRapat.main.FotoRapatAdapter;
import id.norverio.android.feature.buatRapat.main.HasilRapatAdapter;
import id.norverio.android.feature.buatRapat.main.MainRapatActivity;
import id.norverio.android.feature.buatRapat.main.PesertaRapatAdapter;
import id.norverio.android.feature.display.DisplayActivity;
import id.norverio.android.feature.scan.ScanCodeActivity;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.testing.StandIn;

/** A meeting's page for its participants: the four tabs, a comment and attendance by scanning the meeting's code. */
@RunWith(RobolectricTestRunner.class)
public class MainRapatActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private MainRapatActivity start() {
        standIn.signIn();
        Rapat rapat = new Rapat();
        // Only the id and the name are set; the id selects the meeting whose parts the server
        // returns, and the name fills the title field.
        rapat.setId_meeting("1");
        rapat.setName_meeting("Rapat Evaluasi Bulanan");
        MainRapatActivity activity = Robolectric.buildActivity(MainRapatActivity.class,
                new Intent().putExtra("data", rapat)).setup().get();
        // The detail tab is shown first. It holds one item before any comment and two after the
        // comment test adds one.
        awaitList(activity, a -> a instanceof DetailRapatAdapter && a.getItemCount() == 1);
        return activity;
    }

    /**
     * The predicate sees whichever adapter is current. The null check covers the moment before the
     * first load, when the list may have no adapter at all.
     */
    private static RecyclerView awaitList(MainRapatActivity activity, Predicate<RecyclerView.Adapter<?>> shown) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter() != null && shown.test(list.getAdapter()));
        return list;
    }

    /**
     * As the awaited adapters show, position 1 shows the participants, 2 the photos and 3 the
     * results; position 0 is the detail shown at start.
     */
    private static void tab(MainRapatActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(position).select();
    }

    @Test
    public void eachTabShowsItsPartOfTheMeeting() {
        // A photo row for meeting 1 is added before the activity starts, so the photo tab loads
        // it; its img path is the value the display screen must receive.
        JsonObject photo = new JsonObject();
        photo.addProperty("id_photo", "77");
        photo.addProperty("id_meeting", "1");
        photo.addProperty("phone_number", "081211112222");
        photo.addProperty("img", "meeting/photo/77.jpg");
        photo.addProperty("date", "2030-06-17");
        standIn.server.db().table("meeting_photo").add(photo);
        MainRapatActivity activity = start();
        assertEquals("Rapat Evaluasi Bulanan", ((TextView) activity.findViewById(R.id.et_meeting)).getText().toString());

        tab(activity, 1);
        // Two participants and one result row are expected from the server's data for meeting 1.
        awaitList(activity, a -> a instanceof PesertaRapatAdapter && a.getItemCount() == 2);
        tab(activity, 3);
        awaitList(activity, a -> a instanceof HasilRapatAdapter && a.getItemCount() == 1);
        tab(activity, 2);
        RecyclerView gallery = awaitList(activity, a -> a instanceof FotoRapatAdapter && a.getItemCount() == 1);

        // Same layout pass as for any RecyclerView here: without it no holder exists to click.
        gallery.measure(0, 0);
        gallery.layout(0, 0, 1080, 1920);
        gallery.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent display = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), display.getComponent().getClassName());
        assertEquals("meeting/photo/77.jpg", display.getStringExtra("img"));
    }

    @Test
    public void aCommentIsSentAndShownInTheDetail() {
        MainRapatActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.action_add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is found by walking the dialog's decor view, so the test depends
        // on no view id.
        findEditText(dialog.getWindow().getDecorView()).setText("Mohon materi dikirim sebelumnya");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        awaitList(activity, a -> a instanceof DetailRapatAdapter && a.getItemCount() == 2);
        // get(0) assumes the comment table starts empty, so its only row is the new comment; the
        // phone number is the signed-in account's.
        JsonObject comment = standIn.server.db().table("meeting_komentar").get(0);
        assertEquals("Mohon materi dikirim sebelumnya", comment.get("text").getAsString());
        assertEquals("081234567890", comment.get("phone_number").getAsString());
    }

    @Test
    public void scanningTheMeetingsCodeRecordsAttendanceWithTheLocation() {
        // Both location permissions are granted and GPS is enabled with a last known position of
        // -6.2, 106.8, so attendance can read a location without a live fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2);
        here.setLongitude(106.8);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainRapatActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.action_scan);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned value "1" equals the meeting's id, which is what the page expects from the
        // QR code before it records attendance.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", "1"));

        // The table is read only after the activity sets RESULT_OK, so the attendance call has
        // completed by then.
        StandIn.await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        JsonObject me = null;
        // The loop keeps the last participant row with the signed-in number. If there is none, me
        // stays null and the next assertion fails with a NullPointerException.
        for (JsonObject p : standIn.server.db().table("meeting_peserta")) {
            if ("081234567890".equals(p.get("phone_number").getAsString())) {
                me = p;
            }
        }
        assertEquals("Hadir", me.get("status").getAsString());
        // The location is stored as "latitude,longitude" from the fix set above: -6.2 and 106.8
        // give "-6.2,106.8".
        assertEquals("-6.2,106.8", me.get("lokasi").getAsString());
    }

    @Test
    public void theCameraOfTheMenuStartsOnceItIsAllowed() {
        MainRapatActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_camera);
        // The first click only requests CAMERA; the camera is not started before permission
        // exists.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is applied to the application and then reported to the activity by calling
        // onRequestPermissionsResult directly with request code 0.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // CameraX is ready and finds no camera on this host to bind.
        StandIn.await(() -> ShadowLog.getLogsForTag("CameraXExample").stream()
                .anyMatch(log -> log.throwable instanceof IllegalArgumentException));
    }

    /**
     * Searches depth-first and returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
