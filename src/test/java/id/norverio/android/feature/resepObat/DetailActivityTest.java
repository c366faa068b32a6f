package id.norverio.android.feature.resepObat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import id.norverio.android.R;
import id.norverio.android.feature.HealthInventoryScreens;
import id.norverio.android.feature.dialog.PaymentDialog;
import id.norverio.android.feature.resepObat.detail.DetailActivity;
import id.norverio.android.testing.StandIn;

/** One prescription, as the prescription list opens it (extra "data" = its invoice). */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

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

        activity.reloadData();
        RecyclerView history = activity.findViewById(R.id.rv_list2);
        StandIn.await(() -> history.getAdapter().getItemCount() == 1);
        String when = ((TextView) HealthInventoryScreens.row(history, 0).findViewById(R.id.tv_date)).getText().toString();
        // The server's "yyyy-MM-dd HH:mm:ss" is written out with the day's name.
        assertNotEquals("2026-12-14 09:45:00", when);
        assertTrue(when.contains("2026") && when.endsWith("09:45:00"));
    }

    @Test
    public void paymentDialogRecordsWhatWasPaid() {
        standIn.signIn();
        DetailActivity activity = open();

        activity.openPaymentDialog();
        ShadowLooper.idleMainLooper();
        PaymentDialog dialog = (PaymentDialog) activity.getSupportFragmentManager().findFragmentByTag("PaymentDialog");
        assertTrue(((TextView) dialog.requireView().findViewById(R.id.tv_left)).getText().toString().endsWith("5.000"));
        ((EditText) dialog.requireView().findViewById(R.id.et_pay)).setText("2000");
        dialog.requireView().findViewById(R.id.btn_save).performClick();

        StandIn.await(() -> "2000".equals(standIn.server.db().find("resep", "no_invoice", "RSP1").get("totalpay").getAsString()));
    }
}
