/*
 * Screen side of the web view presenter pair. Once startingUpActivity hands the Intent to the
 * presenter, the presenter calls renderView to set up the action bar and page client, then calls
 * loadUrl with the URL extra. The progress bar follows each page load through the WebViewClient
 * callbacks.
 */
package id.norverio.android.feature.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.utils.AppConstant;

/**
 * Shows one web page: the URL of the extra AppConstant.Webview.URL, under the title of the extra
 * AppConstant.Webview.TITLE. Links open in the same view.
 */
public final class WebViewActivity extends BaseActivity<WebViewPresenter, WebViewContract.View>
        implements WebViewContract.View {

    @Override
    public WebViewPresenter createPresenter() {
        return new WebViewPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        WebViewPresenter presenter = getPresenter();
        // When getPresenter returns null, nothing is rendered or loaded.
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
    }

    @Override
    public void renderView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra(AppConstant.Webview.INSTANCE.getTITLE()));
        }
        // The client below captures this bar. The client must be set before loadUrl, or the first
        // load would not toggle the bar; the presenter ensures this by calling renderView first.
        ProgressBar loading = findViewById(R.id.pb_loading);
        ((WebView) findViewById(R.id.webview)).setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        ((WebView) findViewById(R.id.webview)).loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; super still runs for every item, and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
