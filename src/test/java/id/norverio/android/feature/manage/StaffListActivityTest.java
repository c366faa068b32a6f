/*
 * Exercises the staff list and its edit form. The first test waits for both staff rows and reads
 * the second row's name and position. The second test clicks that row and builds the edit form
 * from the intent the list started. It changes the phone, feeds a camera bitmap back as an
 * activity result and saves, then checks the stored row and the uploaded photo. Finally it hands
 * the form's result back to the list and waits for the new phone number to appear in the row.
 */
package id.norverio.android.feature.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import id.norverio.android.R;
import id.norverio.android.feature.HealthInventoryScreens;
import id.norverio.android.feature.manage.staff.edit.EditStaffActivity;
import id.norverio.android.feature.manage.staff.list.StaffListActivity;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;
import stubs.server.Db;

/** The store's staff, as the management menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class StaffListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void listsTheStoresStaff() {
        standIn.signIn();
        StaffListActivity activity = Robolectric.buildActivity(StaffListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Rows come from the server after setup, so the test waits until the adapter holds both
        // before reading one.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);

        // Row 1 is the second staff member; row 0 is a different person.
        assertEquals("Budi Santoso", ((TextView) HealthInventoryScreens.row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Staf Administrasi", ((TextView) HealthInventoryScreens.row(list, 1).findViewById(R.id.tv_position)).getText().toString());
    }

    @Test
    public void aRowOpensItsEditFormAndTheSavedChangeIsListed() {
        // The camera permission is granted before anything opens, because the test needs the
        // camera button to go on to its source dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        standIn.signIn();
        StaffListActivity activity = Robolectric.buildActivity(StaffListActivity.class).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.rv_list), 1) != null);
        Screens.row(Screens.list(activity, R.id.rv_list), 1).performClick();
        // The form is built from the exact intent the row click started, so it gets whatever
        // extras the list put there.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        EditStaffActivity form = Robolectric.buildActivity(EditStaffActivity.class, edit).setup().get();
        assertEquals("Budi Santoso", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("budi@norverio.test", ((EditText) form.findViewById(R.id.et_email)).getText().toString());

        ((EditText) form.findViewById(R.id.et_phone)).setText("081299990000");
        form.findViewById(R.id.btn_camera).performClick();
        // Clicking position 0 picks the first option in the dialog's list. The next line expects
        // that option to have started an activity for a result.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        // Returns RESULT_OK with a 40 by 30 bitmap under the "data" extra, as a camera thumbnail
        // result carries it.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The image placeholder turning GONE shows the form has taken in the photo, and only then
        // is save pressed.
        StandIn.await(() -> form.findViewById(R.id.iv_camera).getVisibility() == View.GONE);
        form.findViewById(R.id.btn_save).performClick();
        StandIn.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Staff id "2" is the row clicked at index 1.
        JsonObject saved = standIn.server.db().find("staff", "id_staff", "2");
        assertEquals("081299990000", Db.text(saved, "phone_number"));
        // The photo is kept where its address points; the row's employment status is not his pay type.
        assertNotNull(standIn.server.db().upload("staff/2.jpg"));
        assertNull(Db.text(saved, "pay_per"));

        // Passes the original request intent back with the form's result intent. The list then
        // refreshes, and row 1 is expected to show the new phone number.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        StandIn.await(() -> "081299990000".equals(Screens.text(Screens.row(Screens.list(activity, R.id.rv_list), 1), R.id.tv_phone)));
    }
}
