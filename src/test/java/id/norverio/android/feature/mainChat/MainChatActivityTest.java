/*
 * Drives the chat home, with its two tab fragments, the scan menu item and the contacts button.
 * start signs in and builds the activity with its theme set before setup. tab finds an attached
 * fragment by class, and firstRow lays out a fragment's list so its first row can be clicked.
 * Opening a row starts the matching conversation screen. A scanned code is returned as an activity
 * result, and it either opens that person's conversation or ends in a toast when the number
 * matches no user.
 */
package id.norverio.android.feature.mainChat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import id.norverio.android.R;
import id.norverio.android.feature.chat.contact.ContactActivity;
import id.norverio.android.feature.homeChat.HomeChatFragment;
import id.norverio.android.feature.homeGrup.HomeGrupFragment;
import id.norverio.android.feature.scan.ScanCodeActivity;
import id.norverio.android.testing.StandIn;

/**
 * The chat home (HomeFragment's chat button): the Chat tab (HomeChatFragment, chat/datachat.php)
 * and the Group tab (HomeGrupFragment, chat/datagrup.php), the scan and the contacts. Runs in the
 * manifest theme ChatToolbarTheme (own toolbar).
 */
@RunWith(RobolectricTestRunner.class)
public class MainChatActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private MainChatActivity start() {
        standIn.signIn();
        ActivityController<MainChatActivity> controller = Robolectric.buildActivity(MainChatActivity.class, new Intent());
        // setTheme is called between build and setup, because setup inflates the layout and the
        // theme has to be in place before that.
        controller.get().setTheme(R.style.ChatToolbarTheme);
        return controller.setup().get();
    }

    /**
     * Finds the fragment by type, so the test does not depend on tab order; a missing tab fails
     * with the tab's class name.
     */
    private static <F extends Fragment> F tab(MainChatActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View firstRow(Fragment fragment) {
        // Measure and layout create the row views, and without them
        // findViewHolderForAdapterPosition has no holder at position 0.
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void eachTabListsItsConversationsAndOpensThem() {
        MainChatActivity activity = start();
        HomeChatFragment chats = tab(activity, HomeChatFragment.class);
        HomeGrupFragment groups = tab(activity, HomeGrupFragment.class);
        // Both tabs load on their own, so the wait holds until each has its expected count: one
        // chat and two groups.
        StandIn.await(() -> chats.getAdapter().getItemCount() == 1 && groups.getAdapter().getItemCount() == 2);

        firstRow(chats).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(id.norverio.android.feature.chat.chatUser.DetailActivity.class.getName(), chat.getComponent().getClassName());
        // The chat row passes the other person's phone number as data.
        assertEquals("081211112222", chat.getStringExtra("data"));

        firstRow(groups).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(id.norverio.android.feature.chat.chatGrup.DetailActivity.class.getName(), group.getComponent().getClassName());
        // For a group, the data and position extras carry the same value.
        assertEquals(group.getStringExtra("position"), group.getStringExtra("data"));

        // The contacts button is in the Chat tab's view, not the activity's.
        chats.requireView().findViewById(R.id.btn_contact).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScannedCodeOpensThatPersonsConversation() {
        // Camera permission is granted before the screen starts, ahead of the scan item being
        // used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainChatActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.action_scan);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's result carries the scanned text as data, which here is a known phone
        // number.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", "081211112222"));

        // The lookup of the scanned number finishes later, so the wait ends once the conversation
        // has been started.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The conversation from a scan gets phone and name extras, unlike the data extra used from
        // the chat list.
        assertEquals("081211112222", chat.getStringExtra("phone"));
        assertEquals("Budi Santoso", chat.getStringExtra("name"));
    }

    @Test
    public void anUnknownCodeIsReported() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainChatActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.action_scan);
        // The result carries a code that matches no user.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "000"));

        // The test passes once the latest toast shows the not-found text, and no assertion follows
        // it.
        StandIn.await(() -> "User Not Found".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
