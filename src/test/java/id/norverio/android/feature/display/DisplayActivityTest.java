package id.norverio.android.feature.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.testing.StandIn;

/** The picture viewer that the chat and meeting screens open with "data" and "img". */
@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {

    @Test
    public void showsThePictureItIsGiven() {
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class,
                new Intent().putExtra("data", "chat/img/1.jpg").putExtra("img", "chat/img/1.jpg")).setup().get();

        ImageView photo = activity.findViewById(R.id.iv_photo);
        StandIn.await(() -> photo.getDrawable() != null);
        assertEquals("Photo", activity.getSupportActionBar().getTitle().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void withoutAPictureItSaysSo() {
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class, new Intent()).setup().get();

        assertEquals("No picture to show", ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_photo)).getDrawable());
    }
}
