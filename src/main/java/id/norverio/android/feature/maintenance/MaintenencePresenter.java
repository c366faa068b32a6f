/*
 * Presents the maintenance screen by keeping the context and view it is given and exposing them
 * through getters; it also implements the interactor output role, and its onViewCreated has an
 * empty body, so creating the view triggers no work.
 */
package id.norverio.android.feature.maintenance;

import android.content.Context;

import id.norverio.android.base.BasePresenter;

public final class MaintenencePresenter extends BasePresenter<MaintenanceContract.View> implements MaintenanceContract.Presenter, MaintenanceContract.InteractorOutput {

    private final Context context;
    private final MaintenanceContract.View view;


    public MaintenencePresenter(Context context, MaintenanceContract.View view) {
        this.context = context;
        this.view = view;
    }


    public final Context getContext() {
        return context;
    }

    public final MaintenanceContract.View getMaintenanceView() {
        return view;
    }

    @Override
    public void onViewCreated() {

    }
}
