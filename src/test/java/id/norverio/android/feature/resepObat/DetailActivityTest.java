/*
 * Drives the prescription detail screen under Robolectric against the StandIn rule's server. Every
 * test signs in first, then opens invoice RSP1 through open(). Each test acts through the options
 * menu, a dialog fragment found by its tag, or a tapped row. It then checks either the screen's
 * views or the server's "resep" and "resep_detail" rows. Menu actions that ask for confirmation go
 * through confirm(), which must run after the menu click that shows the dialog. Share and print
 * are checked by the intent the activity starts, not by any server change.
 */
package id.norverio.android.feature.resepObat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.view.Menu;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import id.norverio.android.R;
import id.norverio.android.feature.HealthInventoryScreens;
import id.norverio.android.feature.dialog.PaymentDialog;
import id.norverio.android.feature.dialog.PriceDialog;
import id.norverio.android.feature.printer.PrinterActivity;
import id.norverio.android.feature.resepObat.detail.DetailActivity;
import id.norverio.android.models.transaction.DetailTransaction;
import id.norverio.android.testing.StandIn;

/** One prescription, as the prescription list opens it (extra "data" = its invoice). */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * JUnit runs each test on a new instance of this class, so each test gets its own instance of
     * this rule.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Builds the activity with extra "data" = "RSP1" and runs it through setup(). It then waits
     * until the items list holds exactly one row, so callers act only once RSP1's single medicine
     * line has loaded.
     */
    private DetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("data", "RSP1");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        RecyclerView items = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> items.getAdapter().getItemCount() == 1);
        return activity;
    }

    @Test
    public void showsThePrescriptionAndOnRefreshItsHistory() {
        standIn.signIn();
        DetailActivity activity = open();
        assertTrue(((TextView) activity.findViewById(R.id.tv_id)).getText().toString().endsWith("RSP1"));
        assertEquals("diorder", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_total_big)).getText().toString().endsWith("5.000"));

        // After reloadData(), the second list rv_list2 is awaited to hold one history row before
        // its date is read.
        activity.reloadData();
        RecyclerView history = activity.findViewById(R.id.rv_list2);
        StandIn.await(() -> history.getAdapter().getItemCount() == 1);
        String when = ((TextView) HealthInventoryScreens.row(history, 0).findViewById(R.id.tv_date)).getText().toString();
        // The server's "yyyy-MM-dd HH:mm:ss" is written out with the day's name.
        assertNotEquals("2026-12-14 09:45:00", when);
        // Together with the previous check, this shows the text was reformatted yet keeps the year
        // and still ends in the original time 09:45:00.
        assertTrue(when.contains("2026") && when.endsWith("09:45:00"));
    }

    @Test
    public void paymentDialogRecordsWhatWasPaid() {
        standIn.signIn();
        DetailActivity activity = open();

        // clickMenuItem goes through the activity's menu handler. Idling the main looper lets the
        // fragment transaction that shows PaymentDialog run before the dialog is looked up by tag.
        shadowOf(activity).clickMenuItem(R.id.action_pay);
        ShadowLooper.idleMainLooper();
        PaymentDialog dialog = (PaymentDialog) activity.getSupportFragmentManager().findFragmentByTag("PaymentDialog");
        // Before any payment, the left-to-pay field ends with the same 5.000 as the screen's big
        // total.
        assertTrue(((TextView) dialog.requireView().findViewById(R.id.tv_left)).getText().toString().endsWith("5.000"));
        ((EditText) dialog.requireView().findViewById(R.id.et_pay)).setText("2000");
        dialog.requireView().findViewById(R.id.btn_save).performClick();

        // The server row of RSP1 must carry totalpay "2000", the typed amount without any grouping
        // dots.
        StandIn.await(() -> "2000".equals(standIn.server.db().find("resep", "no_invoice", "RSP1").get("totalpay").getAsString()));
    }

    /**
     * Presses the positive button of the most recently shown dialog. The cast assumes that dialog
     * is an AlertDialog, and the button must already exist, so the dialog has to be showing.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Looks RSP1 up afresh on each call; find returns null once the row is gone, which the delete
     * test relies on.
     */
    private JsonObject prescription() {
        return standIn.server.db().find("resep", "no_invoice", "RSP1");
    }

    @Test
    public void finishFromTheMenuClosesThePrescription() {
        standIn.signIn();
        DetailActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.action_finish);
        confirm();

        // The activity finishing is the signal that the action completed; the status is read only
        // after that.
        StandIn.await(activity::isFinishing);
        assertEquals("diselesaikan", prescription().get("status").getAsString());
    }

    @Test
    public void deleteFromTheMenuRemovesThePrescription() {
        standIn.signIn();
        DetailActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        confirm();

        StandIn.await(activity::isFinishing);
        assertNull(prescription());
    }

    @Test
    public void approveFromTheMenuKeepsTheReason() {
        standIn.signIn();
        DetailActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.action_approve);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Stok ada");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StandIn.await(activity::isFinishing);
        assertEquals("disetujui", prescription().get("status").getAsString());
        // The reason typed in the dialog is stored in the row's "alasan" field next to the new
        // status.
        assertEquals("Stok ada", prescription().get("alasan").getAsString());
    }

    @Test
    public void aFinishedPrescriptionOffersOnlyShareAndPrint() {
        standIn.signIn();
        DetailActivity open = open();
        // The menu callbacks are called by hand on a fresh MenuBuilder, so item visibility can be
        // read directly from the menu.
        Menu menu = new MenuBuilder(open);
        open.onCreateOptionsMenu(menu);
        open.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_approve).isVisible());
        assertTrue(menu.findItem(R.id.action_finish).isVisible());

        // The status is changed on the server row before a second activity is opened, so that
        // activity loads RSP1 as "diselesaikan".
        prescription().addProperty("status", "diselesaikan");
        DetailActivity finished = open();
        menu = new MenuBuilder(finished);
        finished.onCreateOptionsMenu(menu);
        finished.onPrepareOptionsMenu(menu);
        // For that status, each editing action is hidden, while share and print stay visible.
        for (int id : new int[]{R.id.action_approve, R.id.action_finish, R.id.action_pay, R.id.action_delete}) {
            assertFalse(menu.findItem(id).isVisible());
        }
        assertTrue(menu.findItem(R.id.action_share).isVisible());
        assertTrue(menu.findItem(R.id.action_print).isVisible());
    }

    @Test
    public void aRowTapChangesThatMedicinesPrice() {
        standIn.signIn();
        DetailActivity activity = open();

        // Tapping the first medicine row opens PriceDialog under the tag "CommentDialog". The
        // looper is idled so the fragment exists before the lookup.
        HealthInventoryScreens.row(activity.findViewById(R.id.rv_list), 0).performClick();
        ShadowLooper.idleMainLooper();
        PriceDialog dialog = (PriceDialog) activity.getSupportFragmentManager().findFragmentByTag("CommentDialog");
        ((EditText) dialog.requireView().findViewById(R.id.et_new_price)).setText("600");
        dialog.requireView().findViewById(R.id.btn_save).performClick();

        // The new price is checked on RSP1's "resep_detail" row, not on the "resep" row.
        StandIn.await(() -> "600".equals(standIn.server.db().find("resep_detail", "no_invoice", "RSP1").get("price").getAsString()));
    }

    @Test
    public void shareFromTheMenuSendsAPictureOfThePrescription() {
        standIn.signIn();
        DetailActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.action_share);

        // The share action starts a chooser whose wrapped EXTRA_INTENT has type image/jpeg, that
        // is, a picture of the screen.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/jpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void printFromTheMenuOpensThePrinterWithThePrescription() {
        standIn.signIn();
        // Grants BLUETOOTH_CONNECT and enables the default adapter before opening; under these
        // conditions the print action is expected to start PrinterActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DetailActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.action_print);

        Intent printer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrinterActivity.class.getName(), printer.getComponent().getClassName());
        // The printer receives a serializable DetailTransaction whose receipt (getStruk) carries
        // invoice RSP1.
        assertEquals("RSP1", ((DetailTransaction) printer.getSerializableExtra("data")).getStruk().getNo_invoice());
    }

    @Test
    public void anAfternoonPrescriptionShowsItsTimeOnTheTwentyFourHourClock() {
        standIn.signIn();
        // An afternoon time without seconds, 15:45, must come out as 15:45 and not in a 12-hour
        // form such as 03:45.
        prescription().addProperty("date", "2026-12-14 15:45");
        String date = ((TextView) open().findViewById(R.id.tv_date)).getText().toString();
        assertTrue(date, date.endsWith("15:45"));
    }

    @Test
    public void paymentDialogGroupsAnAmountOfTwentyDigits() {
        standIn.signIn();
        DetailActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.action_pay);
        ShadowLooper.idleMainLooper();
        PaymentDialog dialog = (PaymentDialog) activity.getSupportFragmentManager().findFragmentByTag("PaymentDialog");
        EditText pay = dialog.requireView().findViewById(R.id.et_pay);
        // Twenty digits exceed long's range (about 9.2 × 10^18), yet the field still groups them
        // in threes with dots, as the next line checks.
        pay.setText("12345678901234567890");
        assertEquals("12.345.678.901.234.567.890", pay.getText().toString());
    }
}
