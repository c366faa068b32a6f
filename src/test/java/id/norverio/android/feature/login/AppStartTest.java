/*
 * Follows the app from its launcher entry to the home tab. The launcher intent is resolved through
 * the package manager to confirm that login is the entry activity, and that same intent then
 * starts it. Valid credentials finish login and start the main screen. The main screen is built
 * from the intent that login started, then checked for the staff name, shown in capitals, and for
 * the home item being selected in the bottom bar.
 */
package id.norverio.android.feature.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import id.norverio.android.R;
import id.norverio.android.feature.main.MainActivity;
import id.norverio.android.testing.StandIn;

/** The start: the launcher opens the login screen, and logging in opens the home tab with the user's data. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void launcherOpensLoginAndLoginOpensTheHomeTab() {
        // Limiting the query to this package keeps other launchers' apps out of the result, so the
        // first match is this app's own entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);

        // The launcher intent, now aimed at the resolved class, starts login the way the launcher
        // would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name)).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText("staff@norverio.test");
        ((EditText) login.findViewById(R.id.et_password)).setText("rahasia123");
        login.findViewById(R.id.btn_login).performClick();
        // Waiting for login to finish lets the sign-in response arrive before the next screen is
        // read.
        StandIn.await(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building the main screen from the intent that login started keeps any extras login put
        // on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The null check lets the wait keep retrying until the name view exists, and the name is
        // matched by containment and in capitals.
        StandIn.await(() -> main.findViewById(R.id.tv_name_staff) != null
                && ((TextView) main.findViewById(R.id.tv_name_staff)).getText().toString().contains("SINTA DEWI"));

        assertEquals(R.id.navigation_home, ((BottomNavigationView) main.findViewById(R.id.bottomBar)).getSelectedItemId());
        assertTrue(((TextView) main.findViewById(R.id.tv_name_staff)).isShown());
    }
}
