/*
 * Walks the app through its main screens under Robolectric and saves a PNG of each. The launcher
 * activity is resolved from the manifest and opened. The login form is then filled and submitted,
 * and the activity it starts is opened next. From there, each visible home button and two bottom
 * tabs are tried in turn. open builds and idles each screen, idle drains the main looper, and shot
 * draws the window into a numbered file whose order comes from count.
 */
package id.norverio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import id.norverio.android.feature.main.MainActivity;
import id.norverio.android.testing.StandIn;

/**
 * The README's start command (not one of the tests): starts the stand-in server and the launcher
 * activity under Robolectric, logs in with the seeded account as a user would, then opens the
 * bottom tabs and each screen the home tab offers, saving a screenshot of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public final StandIn standIn = new StandIn();

    private final File dir = new File("target/screens");
    private int count;

    @Test
    public void start() throws IOException {
        dir.mkdirs();
        System.out.println("Stand-in server at " + standIn.server.baseUrl());
        // The launcher activity is found by querying the package manager rather than by name, and
        // get(0) fails if the manifest declares none.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(RuntimeEnvironment.getApplication(), found.activityInfo.name);

        Activity login = open(launcher).get();
        shot(login, "login");
        ((EditText) login.findViewById(R.id.et_email)).setText("staff@norverio.test");
        ((EditText) login.findViewById(R.id.et_password)).setText("rahasia123");
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes its activity only after the server answers, so this waits for that before
        // reading the intent it started.
        StandIn.await(login::isFinishing);

        Activity main = open(shadowOf(login).getNextStartedActivity()).get();
        // The home screen counts as loaded once its refresh view exists and has stopped spinning.
        StandIn.await(() -> main.findViewById(R.id.sw_refresh) != null
                && !((SwipeRefreshLayout) main.findViewById(R.id.sw_refresh)).isRefreshing());
        idle();
        shot(main, "home");
        int[] buttons = {R.id.btn_attandence, R.id.btn_addjob, R.id.btn_absensi, R.id.btn_reportstaff,
                R.id.btn_manage_job, R.id.btn_report, R.id.btn_permit, R.id.btn_rekap, R.id.btn_manual,
                R.id.btn_visiting, R.id.btn_listkerja, R.id.btn_chat, R.id.btn_ubahjadwal,
                R.id.btn_ubahjadwaladmin, R.id.btn_rapat, R.id.btn_create_meet, R.id.btn_salaryslip,
                R.id.btn_activity, R.id.btn_overtime, R.id.btn_tugas, R.id.btn_kesehatan, R.id.btn_inventaris,
                R.id.btn_historyjob, R.id.btn_manage};
        for (int id : buttons) {
            View button = main.findViewById(id);
            // Buttons missing from the layout or hidden on this screen are skipped.
            if (button == null || !button.isShown()) {
                continue;
            }
            button.performClick();
            idle();
            // A click that started no activity leaves null here, and that button gets no
            // screenshot.
            Intent screen = shadowOf(main).getNextStartedActivity();
            if (screen != null && screen.getComponent() != null) {
                ActivityController<Activity> opened = open(screen);
                // The file name is the button's resource name without its first four characters,
                // so btn_chat becomes chat.
                shot(opened.get(), main.getResources().getResourceEntryName(id).substring(4));
                // Each opened screen is destroyed before the next button is tried, so the screens
                // do not pile up.
                opened.pause().stop().destroy();
            }
        }
        BottomNavigationView bar = main.findViewById(R.id.bottomBar);
        for (int tab : new int[]{R.id.navigation_news, R.id.navigation_account}) {
            bar.setSelectedItemId(tab);
            idle();
            shot(main, main.getResources().getResourceEntryName(tab));
        }
        System.out.println(count + " screenshots in " + dir.getAbsolutePath());
    }

    /**
     * Needs an explicit component in the intent. The class is loaded from that name, built through
     * setup and visible, then idled.
     */
    private ActivityController<Activity> open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup().visible();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the screen's requests come back and its views settle. */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    private void shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has zero size, and createBitmap rejects zero, so each side is at
        // least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The number grows with each shot, so login is saved as 01-login.png and home as
        // 02-home.png.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file.getAbsolutePath());
    }
}
