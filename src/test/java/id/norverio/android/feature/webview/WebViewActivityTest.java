package id.norverio.android.feature.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.norverio.android.R;
import id.norverio.android.testing.StandIn;
import id.norverio.android.utils.AppConstant;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void showsThePageOfTheExtraUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(AppConstant.Webview.INSTANCE.getTITLE(), "Privacy policy")
                .putExtra(AppConstant.Webview.INSTANCE.getURL(), AppConstant.URL.INSTANCE.getPRIVACY());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals(standIn.server.baseUrl() + "page/privacy.php",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Privacy policy", activity.getSupportActionBar().getTitle().toString());
    }
}
