/*
 * Tests the participants of meeting 1: marking one present through a choice dialog, removing one
 * after a confirm alert, and adding a staff member picked in ChoosePegawaiActivity. The add is
 * refused when that person already takes part. start() waits for the two existing participants,
 * row() lays out the list so a row view exists, and participant() finds a server row by phone
 * number. The chooser never runs: the test takes the intent the activity started and feeds a
 * result back with receiveResult.
 */
package id.norverio.android.feature.buatRapat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.buatRapat.peserta.ListPesertaActivity;
import id.norverio.android.feature.choose.pegawaiGrup.ChoosePegawaiActivity;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.testing.StandIn;

/** A meeting's participants (meeting/peserta.php): attendance, removal and adding a picked staff member. */
@RunWith(RobolectricTestRunner.class)
public class ListPesertaActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private ListPesertaActivity start() {
        standIn.signIn();
        Rapat rapat = new Rapat();
        rapat.setId_meeting("1");
        ListPesertaActivity activity = Robolectric.buildActivity(ListPesertaActivity.class,
                new Intent().putExtra("data", rapat)).setup().get();
        StandIn.await(() -> activity.getAdapter().getItemCount() == 2);
        return activity;
    }

    /** The row of position, by name order: 0 Budi Santoso, 1 Sinta Dewi. */
    private static View row(ListPesertaActivity activity, int position) {
        // Measuring and laying out the list binds its view holders, so the row can be read and
        // clicked.
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Linear scan of meeting_peserta that returns the first row with that phone number, or null
     * when none matches.
     */
    private JsonObject participant(String phone) {
        for (JsonObject p : standIn.server.db().table("meeting_peserta")) {
            if (phone.equals(p.get("phone_number").getAsString())) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void marksAParticipantPresent() {
        ListPesertaActivity activity = start();
        // Row 0's number field shows the first participant's phone number.
        assertEquals("081211112222", ((TextView) row(activity, 0).findViewById(R.id.tv_nis)).getText().toString());

        row(activity, 0).performClick();
        // Item 0 of the choice list marks the participant present.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        StandIn.await(() -> "Hadir".equals(participant("081211112222").get("status").getAsString()));
    }

    @Test
    public void removesAParticipantAfterAsking() {
        ListPesertaActivity activity = start();

        // The delete control is tv_delete inside the row, and the alert's positive button confirms
        // it.
        row(activity, 0).findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits until the server row is gone and the list has shrunk to one.
        StandIn.await(() -> participant("081211112222") == null && activity.getAdapter().getItemCount() == 1);
    }

    @Test
    public void addsTheStaffMemberPickedInTheChooser() {
        // Adds a store-1 staff member who is not yet a participant, before the activity starts.
        JsonObject rina = new JsonObject();
        rina.addProperty("id_store", "1");
        rina.addProperty("phone_number", "081255556666");
        rina.addProperty("full_name", "Rina Wati");
        standIn.server.db().table("staff").add(rina);
        ListPesertaActivity activity = start();

        // The add menu item starts the chooser, whose intent is taken as the next started
        // activity.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoosePegawaiActivity.class.getName(), chooser.getComponent().getClassName());
        Staff picked = new Staff();
        picked.setPhone_number("081255556666");
        // The result carries a Staff with only the phone number set.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", picked));

        StandIn.await(() -> participant("081255556666") != null && activity.getAdapter().getItemCount() == 3);
        // A newly added participant's status differs from the one set by marking present.
        assertEquals("Tidak hadir", participant("081255556666").get("status").getAsString());
    }

    @Test
    public void aStaffMemberAlreadyInTheMeetingIsRefused() {
        ListPesertaActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.action_add);
        Staff picked = new Staff();
        picked.setPhone_number("081211112222");
        // The picked phone number belongs to a current participant.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", picked));

        StandIn.await(() -> "Pegawai sudah menjadi peserta".equals(ShadowToast.getTextOfLatestToast()));
        // The table still has two rows, so nothing was added.
        assertEquals(2, standIn.server.db().table("meeting_peserta").size());
    }
}
