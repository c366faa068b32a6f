package id.norverio.android.feature.maps;

import android.content.Context;

import id.norverio.android.base.BasePresenter;

/**
 * Presenter of the staff tracking map. It shows the page of the user's level. No RestModel of the
 * app serves a staff member's tracked position (the screen gets only the staff's key), so
 * getMarkers has no source to read and adds no marker.
 */
public final class MapPresenter extends BasePresenter<MapContract.View>
        implements MapContract.Presenter, MapContract.InteractorOutput {
    private final Context context;
    private final MapContract.View view;
    private final MapInteractor interactor;

    public MapPresenter(Context context, MapContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new MapInteractor(this);
    }

    public final Context getContext() {
        return context;
    }

    public final MapContract.View getMapView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        String level = interactor.getUserLevel(context);
        if ("admin".equals(level)) {
            view.onAdminPage();
        } else if ("master".equals(level)) {
            view.onMasterPage(true);
        } else {
            view.onSalesPage();
        }
    }

    @Override
    public void getMarkers() {
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }
}
