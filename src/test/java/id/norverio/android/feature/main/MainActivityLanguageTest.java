package id.norverio.android.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import id.norverio.android.testing.StandIn;

/** The language the main screen applies at start (prefs "Settings" / "My_Lang"). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLanguageTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void aFirstStartKeepsTheDeviceLanguageAndASavedOneIsApplied() {
        standIn.signIn();
        Locale device = Locale.getDefault();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(device, Locale.getDefault());
        assertNull(main.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", null));

        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .edit().putString("My_Lang", "in").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(new Locale("in"), Locale.getDefault());
        Locale.setDefault(device);
    }
}
