/*
 * Covers the education list and its add form against the pendidikan table. The list test checks
 * the first row's label and that the add button starts the form for a result. The save test fills
 * three text fields and two picked dates, then checks the column each value lands in. The table
 * starts with one record, so the new one is read at index 1 and a refused save leaves the size at
 * 1.
 */
package id.norverio.android.feature.dataPendidikan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.dataPendidikan.add.DataPendidikanActivity;
import id.norverio.android.feature.dataPendidikan.list.DataPendidikanListActivity;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;

/** The education list and its add form, against the stand-in's pendidikan records. */
@RunWith(RobolectricTestRunner.class)
public class DataPendidikanScreensTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Before
    public void signIn() {
        standIn.signIn();
    }

    @Test
    public void listShowsEducationAndButtonOpensAdd() {
        DataPendidikanListActivity activity = Robolectric.buildActivity(DataPendidikanListActivity.class).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.rv_list), 0) != null);
        RecyclerView list = Screens.list(activity, R.id.rv_list);
        // A row's label is the institution followed by the level in parentheses.
        assertEquals("Universitas Padjadjaran (S1)", Screens.text(Screens.row(list, 0), R.id.tv_name));

        activity.findViewById(R.id.btn_add).performClick();
        assertEquals(DataPendidikanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void addSavesEducationWithPickedDates() {
        DataPendidikanActivity activity = Robolectric.buildActivity(DataPendidikanActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("SMA Negeri 3 Bandung");
        ((EditText) activity.findViewById(R.id.et_jenjang)).setText("SMA");
        ((EditText) activity.findViewById(R.id.et_kompetensi)).setText("IPA");
        activity.findViewById(R.id.et_tglmasuk).performClick();
        // The month is one-based here: pickDate(2005, 7, 18) is stored as "2005-07-18".
        Screens.pickDate(2005, 7, 18);
        activity.findViewById(R.id.et_tgllulus).performClick();
        Screens.pickDate(2008, 6, 2);

        activity.findViewById(R.id.btn_save).performClick();

        StandIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Index 1 because the seeded record sits at index 0.
        JsonObject saved = standIn.server.db().table("pendidikan").get(1);
        assertEquals("SMA Negeri 3 Bandung", saved.get("name_staff").getAsString());
        // The values go into general-purpose columns: the entry date in name_event, the graduation
        // date in date, the level in location and the competency in type.
        assertEquals("2005-07-18", saved.get("name_event").getAsString());
        assertEquals("2008-06-02", saved.get("date").getAsString());
        assertEquals("SMA", saved.get("location").getAsString());
        assertEquals("IPA", saved.get("type").getAsString());
        // status comes back as "YA" with no field set for it, while the family form's rows get
        // "TIDAK".
        assertEquals("YA", saved.get("status").getAsString());
    }

    @Test
    public void addRefusesMissingLevel() {
        DataPendidikanActivity activity = Robolectric.buildActivity(DataPendidikanActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("SMA Negeri 3 Bandung");

        activity.findViewById(R.id.btn_save).performClick();

        // Only the name is filled, and the level is the field the form reports as missing.
        assertEquals("jenjang pendidikan harus diisi", ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIn.server.db().table("pendidikan").size());
    }
}
