/*
 * Tests the minutes list of meeting 1: adding an item through a text dialog, editing the tapped
 * item, deleting it after confirming, and refusing empty text. start() signs in and waits until
 * the one existing item is shown, so every test begins from a count of one. answer() fills and
 * confirms the latest AlertDialog, and row() forces a layout so the first view holder exists.
 */
package id.norverio.android.feature.buatRapat;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.buatRapat.notulen.list.ListNotulenActivity;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.testing.StandIn;

/** The minutes of a meeting (meeting/hasil.php): add, edit and delete items. */
@RunWith(RobolectricTestRunner.class)
public class ListNotulenActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private ListNotulenActivity start() {
        standIn.signIn();
        Rapat rapat = new Rapat();
        rapat.setId_meeting("1");
        ListNotulenActivity activity = Robolectric.buildActivity(ListNotulenActivity.class,
                new Intent().putExtra("data", rapat)).setup().get();
        // The list loads after setup, so this waits for the single item before any count is
        // compared.
        StandIn.await(() -> activity.getAdapter().getItemCount() == 1);
        return activity;
    }

    /** Types text into the dialog's field and presses its positive button. */
    private static void answer(String text) {
        // The latest dialog is the one the button or row just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With null, the dialog is confirmed without typing, as for the delete prompt.
        if (text != null) {
            // The text field is found by walking the dialog's view tree.
            findEditText(dialog.getWindow().getDecorView()).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's effects before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree has none.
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

    private static View row(ListNotulenActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // A RecyclerView has no bound view holders until it is measured and laid out; a 1080 by
        // 1920 box leaves room for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void addsAnItem() {
        ListNotulenActivity activity = start();

        activity.findViewById(R.id.btn_add).performClick();
        answer("Anggaran disetujui");

        // After the reload there are two items, and the new text is at index 1 of the table.
        StandIn.await(() -> activity.getAdapter().getItemCount() == 2);
        assertEquals("Anggaran disetujui", standIn.server.db().table("meeting_notulen").get(1).get("text").getAsString());
    }

    @Test
    public void editsAndDeletesTheTappedItem() {
        ListNotulenActivity activity = start();

        // Tapping a row opens an edit dialog for that item.
        row(activity).performClick();
        answer("Absensi dibahas di akhir");
        // The edit ends with "Success" and a fresh load of the list.
        StandIn.await(() -> "Success".equals(ShadowToast.getTextOfLatestToast()) && activity.getAdapter().getItemCount() == 1
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity.findViewById(R.id.sw_refresh)).isRefreshing());
        assertEquals("Absensi dibahas di akhir", standIn.server.db().find("meeting_notulen", "id_notulen", "1").get("text").getAsString());

        row(activity).findViewById(R.id.btn_delete).performClick();
        // The delete prompt has no text field, so it is confirmed as it stands.
        answer(null);
        StandIn.await(() -> standIn.server.db().table("meeting_notulen").isEmpty() && activity.getAdapter().getItemCount() == 0);
    }

    @Test
    public void anEmptyItemIsRefused() {
        ListNotulenActivity activity = start();

        activity.findViewById(R.id.btn_add).performClick();
        // Empty text is refused with a toast, and the table keeps its one row.
        answer("");

        assertEquals("Anda Harus memasukkan item hasil pertemuan...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIn.server.db().table("meeting_notulen").size());
    }
}
