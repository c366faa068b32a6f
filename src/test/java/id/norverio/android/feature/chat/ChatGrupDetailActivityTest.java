/*
 * Tests a group conversation in which the group is a position. open signs in, passes the position
 * as the data, position and name extras, and applies ChatToolbarTheme before setup. The tests
 * cover the header and sending a text, sending an emoji from the emoji list, opening the member
 * dialog and starting a private chat, and a group without messages taking its first one. chat_grup
 * holds two rows at the start, so a single new message makes three. An RxJava error handler
 * collects errors in the last test, and it is reset after every test.
 */
package id.norverio.android.feature.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import id.norverio.android.R;
import id.norverio.android.feature.chat.chatGrup.DetailActivity;
import id.norverio.android.feature.dialog.DetailDialog;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.testing.StandIn;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * A group conversation (chat/listusergrup.php), the group being a position, as HomeGrupFragment
 * opens it. Runs in the manifest theme ChatToolbarTheme (own toolbar).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGrupDetailActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * RxJavaPlugins is static, so without this reset the handler set in one test would stay in
     * place for every later test.
     */
    @After
    public void forgetErrorHandler() {
        RxJavaPlugins.reset();
    }

    private DetailActivity open(String position) {
        standIn.signIn();
        Intent intent = new Intent().putExtra("data", position).putExtra("position", position)
                .putExtra("name", position).putExtra("img", "");
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent);
        // The theme is applied to the controller's activity before setup runs onCreate; set
        // afterwards, the layout would already be inflated under the default theme.
        controller.get().setTheme(R.style.ChatToolbarTheme);
        return controller.setup().get();
    }

    private JsonObject lastMessage() {
        List<JsonObject> chat = standIn.server.db().table("chat_grup");
        // The newest message is the table's last row.
        return chat.get(chat.size() - 1);
    }

    @Test
    public void showsTheGroupAndSendsToIt() {
        DetailActivity activity = open("Kepala Bagian SDM");
        StandIn.await(() -> activity.getAdapter().getItemCount() == 1);
        // The expected initials "KB" are the first letters of the first two words of "Kepala
        // Bagian SDM".
        assertEquals("Peserta 1 Anggota", ((TextView) activity.findViewById(R.id.et_status)).getText().toString());
        assertEquals("KB", ((TextView) activity.findViewById(R.id.tv_initial)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_chat)).setText("Rapat jam 9");
        activity.findViewById(R.id.btn_send).performClick();

        // Two rows before plus the new message give three; the adapter grows from one shown
        // message to two.
        StandIn.await(() -> standIn.server.db().table("chat_grup").size() == 3 && activity.getAdapter().getItemCount() == 2);
        assertEquals("Rapat jam 9", lastMessage().get("detail").getAsString());
        assertEquals("Kepala Bagian SDM", lastMessage().get("position").getAsString());
    }

    @Test
    public void sendsAnEmoji() {
        DetailActivity activity = open("Kepala Bagian SDM");
        // rv_list1 holds the emoji choices, which fill only after the emoji button is pressed.
        RecyclerView emoji = activity.findViewById(R.id.rv_list1);

        activity.findViewById(R.id.btn_emoji).performClick();
        StandIn.await(() -> emoji.getAdapter().getItemCount() == 4);
        emoji.measure(0, 0);
        emoji.layout(0, 0, 1080, 400);
        // Position 2 is the third of the four emoji; picking it sends at once, with no send
        // button.
        emoji.findViewHolderForAdapterPosition(2).itemView.performClick();

        StandIn.await(() -> standIn.server.db().table("chat_grup").size() == 3);
        assertEquals("\uD83D\uDE4F", lastMessage().get("detail").getAsString());
        // Emoji messages are marked "YES" in the emoji column, apart from plain text.
        assertEquals("YES", lastMessage().get("emoji").getAsString());
    }

    @Test
    public void aMemberCanBeCalledPrivately() {
        DetailActivity activity = open("Staf Administrasi");
        StandIn.await(() -> activity.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.toolbars).performClick();
        // Clicking the toolbar opens the member dialog under the tag "DetailDialog", and the wait
        // ends once it is attached.
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("DetailDialog") != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("DetailDialog") instanceof DetailDialog);
        Staff budi = new Staff();
        budi.setPhone_number("081211112222");
        budi.setFull_name("Budi Santoso");
        // The member is passed to onUserClicked directly rather than clicked in the dialog's list;
        // the confirmation that follows must be accepted.
        activity.onUserClicked(budi, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets any work the confirmation posted there start the chat
        // screen before it is read.
        ShadowLooper.idleMainLooper();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(id.norverio.android.feature.chat.chatUser.DetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("081211112222", chat.getStringExtra("phone"));
    }

    @Test
    public void aGroupWithoutMessagesOpensAndTakesTheFirst() {
        // Rina becomes the only staff member in "Keuangan", a position with no messages yet.
        JsonObject rina = new JsonObject();
        rina.addProperty("id_store", "1");
        rina.addProperty("phone_number", "081255556666");
        rina.addProperty("full_name", "Rina Wati");
        rina.addProperty("position", "Keuangan");
        standIn.server.db().table("staff").add(rina);
        // On a phone an error thrown on the main thread ends the app; here it is collected.
        List<Throwable> crashes = new java.util.ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        DetailActivity activity = open("Keuangan");

        ((EditText) activity.findViewById(R.id.et_chat)).setText("Selamat datang");
        activity.findViewById(R.id.btn_send).performClick();

        // The table grows to three while the adapter shows one item, because the new message is
        // the group's first.
        StandIn.await(() -> standIn.server.db().table("chat_grup").size() == 3 && activity.getAdapter().getItemCount() == 1);
        assertEquals("Keuangan", lastMessage().get("position").getAsString());
        // An empty list proves that no error reached the RxJava handler while the empty group was
        // loaded and the message was sent.
        assertEquals(java.util.Collections.emptyList(), crashes);
    }
}
