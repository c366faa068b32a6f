/*
 * Exercises the contacts screen against the Contacts provider defined here, registered under the
 * platform's contacts authority. The provider's rows live in a static field because Robolectric
 * creates the provider itself; each test sets them before building the screen, which reads them
 * when it lists. Tests cover opening a conversation from a row's button, asking for READ_CONTACTS
 * and listing once granted, a phone without contacts, and a number stored under two names.
 */
package id.norverio.android.feature.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.norverio.android.R;
import id.norverio.android.feature.chat.chatUser.DetailActivity;
import id.norverio.android.feature.chat.contact.ContactActivity;

/** The phone's contacts, each with a button that opens a conversation with that number. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /** The contacts (name, number) the provider holds: two, unless a test sets others. */
    static Object[][] rows;

    /** The phone's contacts provider, holding the rows above. */
    public static final class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns named as the platform's phone contact data, one cursor row per entry of
            // rows, in order.
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            // rows is read at query time, so whatever a test set before opening the screen is what
            // it gets.
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void phoneHasContacts() {
        // Reset before each test, so contacts one test set do not carry into the next.
        rows = new Object[][]{{"Budi Santoso", "081211112222"}, {"Rina Wati", "081255556666"}};
        // Under ContactsContract.AUTHORITY, so the screen's contact queries reach this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void aContactsChatButtonOpensTheConversation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class, new Intent()).setup().get();

        ListView list = activity.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // getView(1) builds the second row directly, with no layout pass.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Rina Wati", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // tv_app is the row's chat button.
        row.findViewById(R.id.tv_app).performClick();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), chat.getComponent().getClassName());
        // The conversation gets Rina's number and name from the contact row.
        assertEquals("081255556666", chat.getStringExtra("phone"));
        assertEquals("Rina Wati", chat.getStringExtra("name"));
    }

    @Test
    public void withoutPermissionItAsksAndListsOnceGranted() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class, new Intent()).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // No adapter yet: without permission nothing is listed.
        assertNull(list.getAdapter());
        // The first permission of the last request the screen made.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // grantPermissions changes only the granted state, so the result is delivered by hand,
        // with the request code from the screen's companion object.
        activity.onRequestPermissionsResult(ContactActivity.Companion.getPERMISSIONS_REQUEST_READ_CONTACTS(),
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});

        // The same two contacts appear once granted.
        assertEquals(2, list.getAdapter().getCount());
    }

    private static ListView openedList() {
        // Granted first, so the list is built during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        return Robolectric.buildActivity(ContactActivity.class, new Intent()).setup().get().findViewById(R.id.listView);
    }

    @Test
    public void aPhoneWithoutContactsShowsAnEmptyList() {
        // With zero rows the adapter exists but is empty.
        rows = new Object[0][];
        assertEquals(0, openedList().getAdapter().getCount());
    }

    @Test
    public void aNumberStoredUnderTwoNamesIsListedOnce() {
        // One number under two names.
        rows = new Object[][]{{"Budi Santoso", "081211112222"}, {"Budi Kantor", "081211112222"}};
        ListView list = openedList();
        assertEquals(1, list.getAdapter().getCount());
        // The first name met for the number is the one kept.
        assertEquals("Budi Santoso", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
    }
}
