/*
 * Checks the picture viewer started with the "data" and "img" extras. The first test uploads a
 * photo through UserRestModel, passes the address the server returns and checks that the shown
 * bitmap's centre pixel is grey. The second passes a fixed path and checks the title and the blank
 * empty-text. The third passes no extras and checks the empty message.
 */
package id.norverio.android.feature.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import id.norverio.android.R;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.testing.AttendanceTestDevice;
import id.norverio.android.testing.StandIn;
import io.reactivex.observers.TestObserver;

/** The picture viewer that the chat and meeting screens open with "data" and "img". */
@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** A staff photo, uploaded as the photo screen does, loads from the address the server answers. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsAStoredPicture() throws Exception {
        String key = standIn.signIn().getKey();
        // test() subscribes a TestObserver, and the wait ends once the upload either completes or
        // errors.
        TestObserver<Absent> upload = new UserRestModel(RuntimeEnvironment.getApplication())
                .pegawaiFoto(key, AttendanceTestDevice.picture()).test();
        StandIn.await(upload::isTerminated);
        // The address comes from the server's answer and is passed as both "data" and "img".
        String img = upload.values().get(0).getImg();

        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class,
                new Intent().putExtra("data", img).putExtra("img", img)).setup().get();
        ImageView photo = activity.findViewById(R.id.iv_photo);
        // The picture is a grey square.
        StandIn.await(() -> photo.getDrawable() instanceof BitmapDrawable && isGrey(((BitmapDrawable) photo.getDrawable()).getBitmap()));
    }

    private static boolean isGrey(android.graphics.Bitmap bitmap) {
        // Reads the centre pixel. For a 40 by 30 bitmap that is (20, 15).
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Each channel must lie within 11 of 0x88 (136), that is, from 125 to 147. A pixel of
        // (130, 140, 136) passes, while (120, 136, 136) fails on red.
        return Math.abs(Color.red(pixel) - 0x88) < 12 && Math.abs(Color.green(pixel) - 0x88) < 12 && Math.abs(Color.blue(pixel) - 0x88) < 12;
    }

    @Test
    public void showsThePictureItIsGiven() {
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class,
                new Intent().putExtra("data", "chat/img/1.jpg").putExtra("img", "chat/img/1.jpg")).setup().get();

        ImageView photo = activity.findViewById(R.id.iv_photo);
        // The image loads asynchronously, so the test waits for any drawable before checking the
        // other views.
        StandIn.await(() -> photo.getDrawable() != null);
        assertEquals("Photo", activity.getSupportActionBar().getTitle().toString());
        // When a picture is given, tv_empty stays blank.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void withoutAPictureItSaysSo() {
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class, new Intent()).setup().get();

        assertEquals("No picture to show", ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString());
        // Even with no picture the image view still holds a drawable, next to the "No picture to
        // show" text.
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_photo)).getDrawable());
    }
}
