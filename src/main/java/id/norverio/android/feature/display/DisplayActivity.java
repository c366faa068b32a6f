/*
 * Shows one image in full from an address passed by the launching screen, loading it through
 * Glide, or shows a fixed no-image state when there is no address. The address is looked up once
 * in onCreate, and an empty value stops the method before any loading starts. The toolbar's up
 * arrow closes the screen.
 */
package id.norverio.android.feature.display;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import id.norverio.android.R;
import id.norverio.android.utils.glide.GlideApp;

/**
 * Shows one picture full screen: a chat photo, a meeting's gallery photo or a staff photo. The
 * screens that open it put the picture's address under "img" (and the same under "data").
 */
public final class DisplayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_photo);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.lbl_photo));
            actionBar.setElevation(0.0F);
        }

        // "img" wins when both extras are set; "data" is read only when "img" is null, not when it
        // is blank, so an "img" of "  " ends in the empty state.
        String image = getIntent().getStringExtra("img");
        if (image == null) {
            image = getIntent().getStringExtra("data");
        }
        TextView emptyTv = findViewById(R.id.tv_empty);
        ImageView photoIv = findViewById(R.id.iv_photo);
        // A whitespace-only address counts as empty, so Glide is never asked to load it and the
        // text view gets the no-image message.
        if (image == null || image.trim().isEmpty()) {
            emptyTv.setText(R.string.display_no_image);
            photoIv.setImageResource(R.drawable.ic_noimage);
            return;
        }
        // The download drawable shows while loading; a failed load swaps in the same no-image
        // drawable as the empty case, but leaves the empty text unset.
        GlideApp.with(this)
                .load(image)
                .placeholder(R.drawable.ic_download)
                .error(R.drawable.ic_noimage)
                .into(photoIv);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home, and finishing returns to
        // whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
