/*
 * Exercises the one-to-one conversation screen: text sent as a reply, a first message in a new
 * conversation, an empty send, an emoji, a gallery photo, a location and a job, and a session the
 * server no longer knows. open() starts DetailActivity with the conversation extras and the
 * toolbar theme; openBudi() also signs in and waits for the conversation's one existing message.
 * Checks read the server's chat table, whose last row is the newest message, and awaitMessages()
 * waits until that table and the adapter reach the same count. A test that installs an RxJava
 * error handler depends on the @After reset so the handler does not carry over.
 */
package id.norverio.android.feature.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import id.norverio.android.R;
import id.norverio.android.feature.chat.addjob.AddJobActivity;
import id.norverio.android.feature.chat.chatUser.DetailActivity;
import id.norverio.android.feature.point.PointActivity;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.store.Point;
import id.norverio.android.testing.StandIn;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * A one-to-one conversation (chat/listuser.php) as HomeChatFragment opens it: text, a reply, emoji,
 * a photo, a location and a job. Runs in the manifest theme ChatToolbarTheme (own toolbar).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatUserDetailActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void forgetErrorHandler() {
        // Clears any handler a test installed, so it cannot collect errors from later tests.
        RxJavaPlugins.reset();
    }

    private DetailActivity open(String phone, String name) {
        // The number goes in as both "data" and "phone", matching what the chat list sends.
        Intent intent = new Intent().putExtra("data", phone).putExtra("phone", phone).putExtra("name", name).putExtra("img", "");
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent);
        // Set before setup(), which runs onCreate, so the toolbar can take the action bar's place.
        controller.get().setTheme(R.style.ChatToolbarTheme);
        return controller.setup().get();
    }

    private DetailActivity openBudi() {
        standIn.signIn();
        DetailActivity activity = open("081211112222", "Budi Santoso");
        // One existing message, so a single send brings both counts to 2.
        StandIn.await(() -> activity.getAdapter().getItemCount() == 1);
        return activity;
    }

    private JsonObject lastMessage() {
        List<JsonObject> chat = standIn.server.db().table("chat");
        // Rows are appended, so the last one is the message just sent.
        return chat.get(chat.size() - 1);
    }

    private void awaitMessages(DetailActivity activity, int count) {
        // Both counts together: the server stored the message and the screen shows it; waiting on
        // only one could pass before the other catches up.
        StandIn.await(() -> standIn.server.db().table("chat").size() == count && activity.getAdapter().getItemCount() == count);
    }

    @Test
    public void sendsATextAsAReplyToASwipedMessage() {
        DetailActivity activity = openBudi();
        assertEquals("Budi Santoso", ((TextView) activity.findViewById(R.id.et_name)).getText().toString());

        // Swiping a message hands it to the reply bar.
        activity.getAdapter().removeAt(0);
        // removeAt(0) is what the swipe calls; the reply bar then holds the swiped message's text.
        assertEquals("Selamat pagi, Bu Sinta", ((TextView) activity.findViewById(R.id.et_reply)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_chat)).setText("Pagi, Pak Budi");
        activity.findViewById(R.id.btn_send).performClick();

        awaitMessages(activity, 2);
        JsonObject sent = lastMessage();
        assertEquals("Pagi, Pak Budi", sent.get("detail").getAsString());
        // The sender is the signed-in account's number, the receiver the opened conversation's
        // number.
        assertEquals("081234567890", sent.get("sender").getAsString());
        assertEquals("081211112222", sent.get("receiver").getAsString());
        // The value "1" ties the sent row to the swiped message.
        assertEquals("1", sent.get("reply").getAsString());
    }

    @Test
    public void aNewConversationOpensEmptyAndTakesItsFirstMessage() {
        // A staff member with no messages yet, added to the server's staff table before signing
        // in.
        JsonObject rina = new JsonObject();
        rina.addProperty("id_store", "1");
        rina.addProperty("phone_number", "081255556666");
        rina.addProperty("full_name", "Rina Wati");
        standIn.server.db().table("staff").add(rina);
        standIn.signIn();
        // On a phone an error thrown on the main thread ends the app; here it is collected.
        List<Throwable> crashes = new java.util.ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        DetailActivity activity = open("081255556666", "Rina Wati");

        ((EditText) activity.findViewById(R.id.et_chat)).setText("Halo Rina");
        activity.findViewById(R.id.btn_send).performClick();

        // The table goes from 1 to 2 because Budi's message is already there, while Rina's
        // conversation shows only its own one message.
        StandIn.await(() -> standIn.server.db().table("chat").size() == 2 && activity.getAdapter().getItemCount() == 1);
        assertEquals("081255556666", lastMessage().get("receiver").getAsString());
        // No error reached the handler while the empty conversation loaded and sent.
        assertEquals(java.util.Collections.emptyList(), crashes);
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        DetailActivity activity = openBudi();

        // Send is pressed with the text field left empty.
        activity.findViewById(R.id.btn_send).performClick();

        assertEquals("Message cannot be empty", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The table still holds only the one earlier message.
        assertEquals(1, standIn.server.db().table("chat").size());
    }

    @Test
    public void sendsAnEmojiFromThePanel() {
        DetailActivity activity = openBudi();
        RecyclerView emoji = activity.findViewById(R.id.rv_list1);

        // Opening the panel twice still shows each emoji once.
        activity.findViewById(R.id.btn_emoji).performClick();
        // The panel fills after the click, so its four entries are awaited.
        StandIn.await(() -> emoji.getAdapter().getItemCount() == 4);
        activity.findViewById(R.id.btn_emoji).performClick();
        activity.findViewById(R.id.btn_emoji).performClick();
        // Still four after the further clicks, not eight.
        StandIn.await(() -> emoji.getAdapter().getItemCount() == 4);
        // A layout pass so that position 1 has a bound view holder to click.
        emoji.measure(0, 0);
        emoji.layout(0, 0, 1080, 400);
        emoji.findViewHolderForAdapterPosition(1).itemView.performClick();

        awaitMessages(activity, 2);
        assertEquals("\uD83D\uDC4D", lastMessage().get("detail").getAsString());
        // The entry at position 1 is stored with its text as "detail" and its code "YES" as
        // "emoji".
        assertEquals("YES", lastMessage().get("emoji").getAsString());
    }

    @Test
    public void sendsAPhotoFromTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Uri picked = Uri.parse("content://id.norverio.test.gallery/photo/5");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40 by 30 PNG, so decoding the picked stream gives an image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Reading the picked address through the content resolver now returns those PNG bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        DetailActivity activity = openBudi();

        activity.findViewById(R.id.btn_camera).performClick();
        // Item 1 of the camera button's dialog is the choice that starts the gallery pick, as the
        // action check below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // Send is pressed only after the camera view is gone, the sign that the picked photo was
        // taken in.
        StandIn.await(() -> activity.findViewById(R.id.iv_camera).getVisibility() == android.view.View.GONE);
        activity.findViewById(R.id.btn_send).performClick();

        awaitMessages(activity, 2);
        // The image address is built from the new row: base URL + "chat/img/" + its id + ".jpg",
        // so a row with id 2 expects baseUrl + "chat/img/2.jpg".
        assertEquals(standIn.server.baseUrl() + "chat/img/" + lastMessage().get("id").getAsString() + ".jpg", lastMessage().get("chat_images").getAsString());
    }

    @Test
    public void sendsALocationAndAJobPickedOnTheirPages() {
        DetailActivity activity = openBudi();

        activity.findViewById(R.id.btn_location).performClick();
        Intent point = shadowOf(activity).getNextStartedActivity();
        assertEquals(PointActivity.class.getName(), point.getComponent().getClassName());
        // A Point as the location page returns it, built from JSON.
        Point here = new Gson().fromJson("{\"location\":\"Kantor Pusat\",\"latitude\":\"-6.2\",\"longitude\":\"106.8\"}", Point.class);
        // The location is sent from the result alone, without pressing send.
        shadowOf(activity).receiveResult(point, Activity.RESULT_OK, new Intent().putExtra("data", here));
        awaitMessages(activity, 2);
        assertEquals("Kantor Pusat", lastMessage().get("detail").getAsString());
        // Latitude and longitude are joined with a comma, "-6.2" and "106.8" giving "-6.2,106.8",
        // while the place name goes in "detail".
        assertEquals("-6.2,106.8", lastMessage().get("location").getAsString());

        activity.findViewById(R.id.btn_job).performClick();
        Intent addJob = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddJobActivity.class.getName(), addJob.getComponent().getClassName());
        // The job page is given the number of the conversation it is for.
        assertEquals("081211112222", addJob.getStringExtra("phone"));
        Job job = new Job();
        job.setNote("Arsip berkas");
        job.setNo_invoice("JOB-1");
        shadowOf(activity).receiveResult(addJob, Activity.RESULT_OK, new Intent().putExtra("data", job));
        // The third row: the earlier message, the location, then the job.
        awaitMessages(activity, 3);
        assertEquals("JOB-1", lastMessage().get("no_invoice").getAsString());
    }

    @Test
    public void anUnknownSessionGoesBackToLogin() {
        standIn.signIn();
        // Every staff row loses its "key", so the server no longer recognizes the session signIn()
        // set up.
        standIn.server.db().table("staff").forEach(staff -> staff.remove("key"));
        DetailActivity activity = open("081211112222", "Budi Santoso");

        // The screen finishes itself and LoginActivity is the next started screen.
        StandIn.await(activity::isFinishing);
        assertEquals("id.norverio.android.feature.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
