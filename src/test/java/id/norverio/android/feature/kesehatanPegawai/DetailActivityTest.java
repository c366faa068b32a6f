/*
 * Opens the detail screen with a record whose JSON sets only its id, then waits for the other
 * fields to be filled and compares them. Because the record passed in carries nothing but the id,
 * every other value on screen had to come from the server data held by the StandIn rule.
 */
package id.norverio.android.feature.kesehatanPegawai;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.norverio.android.R;
import id.norverio.android.feature.kesehatanPegawai.detail.DetailActivity;
import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.testing.StandIn;

/** One health record, as the record list opens it. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * The rule supplies the signed-in session and the server data that the screen reads after it
     * starts.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void showsTheRecordFromTheServer() {
        standIn.signIn();
        // Gson sets only id_kesehatan, so the name, diagnosis, time and handler checked below
        // cannot come from this object.
        Kesehatan record = new Gson().fromJson("{\"id_kesehatan\":\"1\"}", Kesehatan.class);
        // The record goes under the "data" extra, which is the same key the list screen uses when
        // it opens a detail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("data", record);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        TextView name = activity.findViewById(R.id.et_namae);
        // Waiting until the name is non-empty gives the load time to fill the fields before they
        // are compared.
        StandIn.await(() -> name.getText().length() > 0);
        assertEquals("Budi Santoso", name.getText().toString());
        assertEquals("Demam", ((TextView) activity.findViewById(R.id.et_diagnosa)).getText().toString());
        assertEquals("09:30", ((TextView) activity.findViewById(R.id.et_lastdate)).getText().toString());
        assertEquals("Sinta Dewi", ((TextView) activity.findViewById(R.id.et_menangani)).getText().toString());
        // The record has no document photo, so its section is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_doc).getVisibility());
    }
}
