/*
 * Exercises the store edit form. open() builds the form from the store row as the list would pass
 * it. One test checks the loaded values, changes the phone, saves and reads the change back from
 * the server table. The other test takes a camera photo through the form's source dialog and
 * checks that the stored image address points at the uploaded file.
 */
package id.norverio.android.feature.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import id.norverio.android.R;
import id.norverio.android.feature.manage.store.edit.StoreActivity;
import id.norverio.android.models.store.Store;
import id.norverio.android.testing.StandIn;

/** The store's edit form, as the store list opens it (extra "data" = the store). */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Signs in, turns store row "1" into a Store model, and opens the form with it under the
     * "data" extra.
     */
    private StoreActivity open() {
        standIn.signIn();
        // Serialising the row and parsing it again maps its JSON fields onto Store by Gson's field
        // names, which gives the same model the app parses.
        Store store = new Gson().fromJson(new Gson().toJson(standIn.server.db().find("store", "id_store", "1")), Store.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("data", store);
        return Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheStoreAndSavesTheChange() {
        StoreActivity activity = open();
        EditText phone = activity.findViewById(R.id.et_phone);
        assertEquals("Kantor Pusat Norverio", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        assertEquals("0215550100", phone.getText().toString());

        phone.setText("0215550199");
        activity.findViewById(R.id.btn_save).performClick();

        // Waiting for the form to finish makes sure the update has completed before its result and
        // the table are read.
        StandIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("0215550199", standIn.server.db().find("store", "id_store", "1").get("nohp").getAsString());
    }

    @Test
    public void aPhotoFromTheCameraIsSentWithTheUpdate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        StoreActivity activity = open();
        activity.findViewById(R.id.btn_camera).performClick();
        // Position 0 of the source dialog is expected to start the camera for a result.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The placeholder turning GONE marks the photo as received, so save sends it along with
        // the update.
        StandIn.await(() -> activity.findViewById(R.id.iv_camera).getVisibility() == View.GONE);

        activity.findViewById(R.id.btn_save).performClick();
        StandIn.await(activity::isFinishing);
        // The image address is the server's base URL followed by the store table and id: for store
        // 1 that gives baseUrl + "store/1.jpg".
        assertEquals(standIn.server.baseUrl() + "store/1.jpg", standIn.server.db().find("store", "id_store", "1").get("img").getAsString());
    }
}
