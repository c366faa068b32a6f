package id.norverio.android.feature.maintenance;

import android.os.Bundle;

import com.google.android.material.button.MaterialButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;

/**
 * Shown when the server answers that it is under maintenance (BaseActivity.openMaintenanceActivity,
 * which starts it as a new task). Close leaves the app.
 */
public final class MaintenanceActivity extends BaseActivity<MaintenencePresenter, MaintenanceContract.View>
        implements MaintenanceContract.View {

    @Override
    public MaintenencePresenter createPresenter() {
        return new MaintenencePresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_maintenance;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        ((MaterialButton) findViewById(R.id.btn_close)).setOnClickListener(view -> onClose());
        MaintenencePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public void onClose() {
        finishAffinity();
    }
}
