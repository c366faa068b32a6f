/*
 * Checks the account tab of the main screen. accountTab() signs in, switches the bottom bar to
 * that tab and waits for its views. One test checks the premium row and the name shown, and that
 * privacy opens the web view with the server's privacy page. The other test logs out through the
 * tab's own button and checks that the token is cleared and the login screen is started.
 */
package id.norverio.android.feature.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.feature.main.MainActivity;
import id.norverio.android.feature.webview.WebViewActivity;
import id.norverio.android.testing.StandIn;
import id.norverio.android.utils.AppConstant;
import id.norverio.android.utils.AppSession;

/** The account tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Waits for the premium row to exist, because the tab's views are attached only after the
     * bottom bar switches to it.
     */
    private MainActivity accountTab() {
        standIn.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.navigation_account);
        StandIn.await(() -> main.findViewById(R.id.ll_premium) != null);
        return main;
    }

    @Test
    public void anUnpaidPackageShowsThePremiumRowAndPrivacyOpensItsPage() {
        MainActivity main = accountTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_premium).getVisibility());
        assertEquals("Sinta Dewi", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());

        main.findViewById(R.id.btn_privacy).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web view receives its address under the key that AppConstant.Webview supplies: the
        // server base URL plus "page/privacy.php".
        assertEquals(standIn.server.baseUrl() + "page/privacy.php",
                page.getStringExtra(AppConstant.Webview.INSTANCE.getURL()));
    }

    @Test
    public void logoutClearsTheSessionAndGoesBackToLogin() {
        MainActivity main = accountTab();
        // The home tab has a check-out button of the same id, so the account tab's own view is searched.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MenuFragment) {
                tab.requireView().findViewById(R.id.btn_logout).performClick();
            }
        }
        // Logout finishes the main screen, so the checks wait until that has happened.
        StandIn.await(main::isFinishing);

        // After logout the session holds no token.
        assertNull(new AppSession().getToken(main));
        assertEquals("id.norverio.android.feature.login.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
