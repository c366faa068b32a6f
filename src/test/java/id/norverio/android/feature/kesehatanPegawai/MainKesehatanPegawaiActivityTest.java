/*
 * Exercises the screen where an employee is picked before their health records open. Tapping the
 * employee field starts the chooser, and a result carrying a Staff object fills the field. The
 * continue button then forwards that employee's phone number and full name to the record list.
 * Clearing the choice makes continue show a validation toast and start nothing. Neither test signs
 * in or uses a server, because the chooser's answer is delivered with Robolectric's receiveResult
 * instead of by running the chooser.
 */
package id.norverio.android.feature.kesehatanPegawai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.choose.pegawaiGrup.ChoosePegawaiActivity;
import id.norverio.android.feature.kesehatanPegawai.list.ListKesehatanActivity;
import id.norverio.android.feature.kesehatanPegawai.main.MainKesehatanPegawaiActivity;
import id.norverio.android.models.staff.Staff;

/** Choosing the employee whose health records open next (the home menu's "Kesehatan Pegawai"). */
@RunWith(RobolectricTestRunner.class)
public class MainKesehatanPegawaiActivityTest {

    @Test
    public void chosenEmployeeOpensTheirRecords() {
        MainKesehatanPegawaiActivity activity = Robolectric.buildActivity(MainKesehatanPegawaiActivity.class).setup().get();

        // The chooser is opened by tapping the employee field itself.
        activity.findViewById(R.id.et_siswa).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoosePegawaiActivity.class.getName(), choose.getComponent().getClassName());
        // Only the two fields that the screen forwards are set on the Staff object.
        Staff budi = new Gson().fromJson("{\"phone_number\":\"081211112222\",\"full_name\":\"Budi Santoso\"}", Staff.class);
        // receiveResult delivers the result for the intent just started, as if the chooser had
        // returned the picked employee.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("data", budi));
        // The field displays the picked employee's full name.
        assertEquals("Budi Santoso", ((TextView) activity.findViewById(R.id.et_siswa)).getText().toString());

        activity.findViewById(R.id.btn_save).performClick();
        // The list receives the same extra keys that ListKesehatanActivityTest uses when it opens
        // that screen.
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListKesehatanActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("081211112222", records.getStringExtra("phone_number"));
        assertEquals("Budi Santoso", records.getStringExtra("full_name"));
    }

    @Test
    public void continuingWithoutOrAfterClearingTheEmployeeAsksForOne() {
        MainKesehatanPegawaiActivity activity = Robolectric.buildActivity(MainKesehatanPegawaiActivity.class).setup().get();
        activity.findViewById(R.id.et_siswa).performClick();
        Staff budi = new Gson().fromJson("{\"phone_number\":\"081211112222\",\"full_name\":\"Budi Santoso\"}", Staff.class);
        // The chooser intent is taken and answered in one step, since only the returned employee
        // matters in this test.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", budi));

        // The delete button clears the chosen employee, so the screen has none again even though
        // one was picked.
        activity.findViewById(R.id.btn_delete_siswa).performClick();
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals("Pegawai harus dipilih", ShadowToast.getTextOfLatestToast());
        // The chooser intent was already taken off the queue above, so null here means the failed
        // save started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
