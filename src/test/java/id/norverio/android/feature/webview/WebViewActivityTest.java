package id.norverio.android.feature.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
    public void showsThePageOfTheExtraUnderItsTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(AppConstant.Webview.INSTANCE.getTITLE(), "Privacy policy")
                .putExtra(AppConstant.Webview.INSTANCE.getURL(), AppConstant.URL.INSTANCE.getPRIVACY());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // The WebView shadow records the last URL passed to loadUrl.
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(standIn.server.baseUrl() + "page/privacy.php", url);
        assertEquals("Privacy policy", activity.getSupportActionBar().getTitle().toString());
        // The page the web view loads.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // Fetches the page directly: status 200, an HTML content type, and a body read as UTF-8
        // that holds the page heading.
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy policy</h1>"));
        }
    }
}
