/*
 * Covers the staff-file list screen and its add form against the berkas table served by the
 * StandIn rule. The list test checks the first row's name and that the add button starts the form
 * for a result. The save test fills the name, chooses a type from a bottom sheet, answers the
 * camera request with a bitmap and checks the stored row. The refusal test checks the order of the
 * validation messages. The table starts with one record, so a new save lands at index 1 and a
 * refused save leaves the size at 1.
 */
package id.norverio.android.feature.dataBerkasPegawai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.dataBerkasPegawai.add.BerkasPegawaiActivity;
import id.norverio.android.feature.dataBerkasPegawai.list.BerkasPegawaiListActivity;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;

/** The staff-file list and its add form, against the stand-in's berkas records. */
@RunWith(RobolectricTestRunner.class)
public class BerkasPegawaiScreensTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Before
    public void signIn() {
        standIn.signIn();
    }

    @Test
    public void listShowsFilesAndButtonOpensAdd() {
        BerkasPegawaiListActivity activity = Robolectric.buildActivity(BerkasPegawaiListActivity.class).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.rv_list), 0) != null);
        assertEquals("KTP", Screens.text(Screens.row(Screens.list(activity, R.id.rv_list), 0), R.id.tv_name));

        // The add form is started for a result, so it is read with getNextStartedActivityForResult
        // and not getNextStartedActivity.
        activity.findViewById(R.id.btn_add).performClick();
        assertEquals(BerkasPegawaiActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void addUploadsNamedFileWithItsPhoto() {
        // The camera permission is granted before the activity is built. The refusal test grants
        // none, because it never reaches the photo step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BerkasPegawaiActivity activity = Robolectric.buildActivity(BerkasPegawaiActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("Ijazah S1");
        activity.findViewById(R.id.et_type).performClick();
        // The type field opens a sheet tagged "typeDialog". Choosing "Ijazah" there copies it into
        // et_type.
        Screens.pickInSheet(activity, "typeDialog", "Ijazah");
        assertEquals("Ijazah", ((TextView) activity.findViewById(R.id.et_type)).getText().toString());

        activity.findViewById(R.id.btn_photo).performClick();
        // Item 0 of the photo chooser dialog is the choice that fires ACTION_IMAGE_CAPTURE, as the
        // next assertion confirms.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The test answers the capture itself, with a 40 by 30 bitmap under "data". That is how
        // ACTION_IMAGE_CAPTURE returns its thumbnail when no output file is given.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        activity.findViewById(R.id.btn_save).performClick();

        // Saving finishes only after the upload answers, so the test waits on isFinishing before
        // reading the result.
        StandIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject saved = standIn.server.db().table("berkas").get(1);
        assertEquals("Ijazah S1", saved.get("name_staff").getAsString());
        // file_size is stored as a string. A value above zero shows that the photo's bytes reached
        // the table.
        assertTrue(Integer.parseInt(saved.get("file_size").getAsString()) > 0);
    }

    @Test
    public void addRefusesMissingNameThenMissingFile() {
        BerkasPegawaiActivity activity = Robolectric.buildActivity(BerkasPegawaiActivity.class).setup().get();
        activity.findViewById(R.id.btn_save).performClick();
        // The name is checked first, so with nothing filled in, this is the only message shown.
        assertEquals("Nama Berkas Harus dipilih", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_name)).setText("Ijazah S1");
        activity.findViewById(R.id.btn_save).performClick();
        // With a name but no photo the file check is what refuses the save. The table keeps its
        // single starting record.
        assertEquals("Berkas Harus dipilih", ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIn.server.db().table("berkas").size());
    }
}
