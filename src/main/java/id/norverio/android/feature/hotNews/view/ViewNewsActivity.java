/*
 * Displays one news item. At startup it turns on the up arrow, titles the bar with the news tab
 * name and hands the launching Intent to the presenter, which fills the screen back through
 * setNews. onClose finishes with a result code, and onDestroy passes teardown on to the presenter.
 */
package id.norverio.android.feature.hotNews.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.glide.GlideApp;

/**
 * Shows one news item: the News of the extra "data" (title, text, picture).
 */
public final class ViewNewsActivity extends BaseActivity<ViewNewsPresenter, ViewNewsContract.View>
        implements ViewNewsContract.View {

    @Override
    public ViewNewsPresenter createPresenter() {
        // The activity serves as both Context and View for the presenter.
        return new ViewNewsPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_view_news;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.tab_news));
        }
        ViewNewsPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
    }

    @Override
    public void setNews(String title, String detail, String img) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // detail is rendered as HTML; a null detail becomes an empty string, so the text view is
        // cleared rather than handed null.
        CustomExtKt.htmlText((TextView) findViewById(R.id.tv_detail), detail == null ? "" : detail);
        // The no-image drawable is shown both while the photo loads and when loading fails, so the
        // view never stays blank; CenterCrop fills the frame.
        GlideApp.with(this)
                .load(img)
                .placeholder(R.drawable.ic_noimage)
                .error(R.drawable.ic_noimage)
                .transform(new CenterCrop())
                .into((ImageView) findViewById(R.id.iv_photo));
    }

    @Override
    public void onClose(int result) {
        // The result is set before finish so the caller receives it.
        setResult(result);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewNewsPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
