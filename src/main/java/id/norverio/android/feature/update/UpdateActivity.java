package id.norverio.android.feature.update;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;

/**
 * Shown when the server answers that this version of the app is too old
 * (BaseActivity.openUpdateActivity, which starts it as a new task). Update opens the app's page in
 * the store app; close leaves the app.
 */
public final class UpdateActivity extends BaseActivity<UpdatePresenter, UpdateContract.View>
        implements UpdateContract.View {

    @Override
    public UpdatePresenter createPresenter() {
        return new UpdatePresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_update;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        ((MaterialButton) findViewById(R.id.btn_update)).setOnClickListener(view -> openPlaystore());
        ((MaterialButton) findViewById(R.id.btn_close)).setOnClickListener(view -> onClose());
        UpdatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public void onClose() {
        finishAffinity();
    }

    @Override
    public void openPlaystore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No app found to open the store page. Please update the app from your app store.", Toast.LENGTH_LONG).show();
        }
    }
}
