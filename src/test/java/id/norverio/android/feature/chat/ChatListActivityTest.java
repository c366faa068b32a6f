/*
 * Drives the chat list screen through its four ways into a conversation or dialog: tapping a row,
 * typing a search, returning a scanned code and choosing the QR menu. Each test calls start(),
 * which signs in and waits until the list holds its one conversation, then triggers one path. The
 * three conversation paths end in assertOpensChatWithBudi, which takes the next started intent and
 * checks that it targets DetailActivity with Budi's number and name. The QR path instead waits for
 * the dialog fragment to be added.
 */
package id.norverio.android.feature.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import id.norverio.android.R;
import id.norverio.android.feature.chat.chatUser.DetailActivity;
import id.norverio.android.feature.chat.list.ChatListActivity;
import id.norverio.android.feature.dialog.QrDialog;
import id.norverio.android.feature.scan.ScanCodeActivity;
import id.norverio.android.testing.StandIn;

/**
 * The chat history (chat/datachat.php): a row, a search, a scanned code and the own QR code each
 * lead to a conversation or the QR dialog. The screen puts its own toolbar in place of the action
 * bar, so it runs in the manifest theme ChatToolbarTheme.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private ChatListActivity start() {
        standIn.signIn();
        ActivityController<ChatListActivity> controller = Robolectric.buildActivity(ChatListActivity.class, new Intent());
        // The theme is set on the not yet created activity because setup() runs onCreate, and the
        // toolbar has to take the action bar's place from that first layout.
        controller.get().setTheme(R.style.ChatToolbarTheme);
        ChatListActivity activity = controller.setup().get();
        // The list may fill after setup() returns, so this polls until the adapter holds exactly
        // one conversation; the row and search checks rely on that one entry.
        StandIn.await(() -> activity.getAdapter().getItemCount() == 1);
        return activity;
    }

    private static void assertOpensChatWithBudi(Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so each opened conversation can
        // be checked once.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), chat.getComponent().getClassName());
        // The number travels twice, as "data" and as "phone".
        assertEquals("081211112222", chat.getStringExtra("data"));
        assertEquals("081211112222", chat.getStringExtra("phone"));
        assertEquals("Budi Santoso", chat.getStringExtra("name"));
    }

    @Test
    public void aRowOpensItsConversation() {
        ChatListActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Selamat pagi, Bu Sinta", ((TextView) row.findViewById(R.id.tv_chat)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());

        row.performClick();

        assertOpensChatWithBudi(activity);
    }

    @Test
    public void searchingOpensTheFirstMatch() {
        ChatListActivity activity = start();

        // Queued main-thread work runs first, so the toolbar's menu and its SearchView exist
        // before they are looked up.
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = activity.findViewById(R.id.toolbarchat);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Lower-case "budi" with submit false: the match against "Budi Santoso" must come from the
        // typed text alone, regardless of case.
        search.setQuery("budi", false);

        // Polls with peek, which leaves the intent queued for assertOpensChatWithBudi to take.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertOpensChatWithBudi(activity);
    }

    @Test
    public void aScannedCodeOpensThatPersonsConversation() {
        // Camera permission is granted before the screen starts, so the scan menu can start
        // ScanCodeActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChatListActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.action_scan);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        // Answers the scan as successful, returning as "data" the same number the listed
        // conversation belongs to.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", "081211112222"));

        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertOpensChatWithBudi(activity);
    }

    @Test
    public void theQrMenuShowsTheOwnCode() {
        ChatListActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.action_qr);

        // The dialog is added under the tag "PaymentDialog"; once it appears, idling the looper
        // lets pending main-thread work finish before its type is checked.
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("PaymentDialog") != null);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("PaymentDialog") instanceof QrDialog);
    }
}
