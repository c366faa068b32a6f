/*
 * Connects the map screen to MapInteractor. onViewCreated picks the page from the stored level,
 * and getMarkers asks for the staff list. onSuccessGetStaff filters that list by the view's key
 * before setting the name and placing a marker, and failures go straight to the view's
 * showMessage.
 */
package id.norverio.android.feature.maps;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

/**
 * Presenter of the staff tracking map. It shows the page of the user's level, and on each reload
 * the tracked staff member (the view's key) among the store's staff: their name, and a marker at
 * their last reported position once they have reported one.
 */
public final class MapPresenter extends BasePresenter<MapContract.View>
        implements MapContract.Presenter, MapContract.InteractorOutput {
    private final Context context;
    private final MapContract.View view;
    private final MapInteractor interactor;
    private final StaffRestModel restModel;

    public MapPresenter(Context context, MapContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new MapInteractor(this);
        this.restModel = new StaffRestModel(context);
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
        // admin, master and every other level, including null, lead to three different pages;
        // master always passes true.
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
        interactor.callGetStaffAPI(context, restModel);
    }

    @Override
    public void onSuccessGetStaff(List<Staff> list) {
        // The key is read once per response, so a key change during a request only applies to the
        // next one.
        String key = view.getKey();
        // Every entry whose key matches is applied, so a key listed twice sets the name twice and
        // can add two markers.
        for (Staff staff : list) {
            if (key.equals(staff.getKey())) {
                // The company is always passed as null here.
                view.setData(staff.getFull_name(), null);
                // A marker needs both coordinates, so a staff member missing either one only gets
                // the name.
                if (staff.getLatitude() != null && staff.getLongitude() != null) {
                    // Coordinates arrive as strings and are parsed, so "-6.2" becomes -6.2.
                    LatLng position = new LatLng(Double.parseDouble(staff.getLatitude()), Double.parseDouble(staff.getLongitude()));
                    view.addMarker(position, staff.getFull_name(), staff.getDate_update());
                }
            }
        }
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showMessage(code, message);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }
}
