/*
 * Drives the job-management host. It selects the starting tab from the launching intent, then,
 * when the permission check succeeds and a location fix arrives, sends the device token with
 * latitude and longitude through the interactor. Permission failures, location failures and
 * request errors all go to View.showMessage. The permission callback is built in onViewCreated, so
 * getDeviceToken relies on onViewCreated having run first.
 */
package id.norverio.android.feature.manageJob.job.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import mumayank.com.airlocationlibrary.AirLocation;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.user.RequestLogout;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.utils.PermissionUtil;

public final class MainJobPresenter extends BasePresenter<MainJobContract.View>
        implements MainJobContract.Presenter, MainJobContract.InteractorOutput {

    private final Context context;
    private final MainJobContract.View view;
    MainJobInteractor interactor;
    UserRestModel userrestModel;
    private final PermissionUtil permissionUtil;
    /**
     * One request object is reused for every send; its latitude, longitude and tokens are
     * overwritten each time.
     */
    RequestLogout req;
    private PermissionCallback locationTracking;
    private AirLocation airLocation;

    public MainJobPresenter(Context context, MainJobContract.View view) {
        this.context = context;
        this.view = view;
        interactor = new MainJobInteractor(this);
        userrestModel = new UserRestModel(context);
        permissionUtil = new PermissionUtil(context);
        req = new RequestLogout();
    }

    public final Context getContext() {
        return context;
    }

    public final MainJobContract.View getContractView() {
        return view;
    }

    @Override
    public void onViewCreated(Intent intent) {
        // A missing extra defaults to 0, the new-jobs tab.
        int position = intent.getIntExtra("position", 0);
        view.setSelectTab(position);
        locationTracking = new PermissionCallback() {
            @Override
            public void onSuccess() {
                // The context is cast to Activity here, so the presenter must be given an Activity
                // context for this success path.
                airLocation = new AirLocation(
                        (Activity) context,
                        true,
                        true,
                        new AirLocation.Callbacks() {
                            @Override
                            public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum) {
                                onFailedAPI(999, context.getString(R.string.reason_permission_location));
                            }

                            @Override
                            public void onSuccess(Location location) {
                                // The location is set before the call because the interactor adds
                                // only the tokens.
                                req.setLatitude(location.getLatitude());
                                req.setLongitude(location.getLongitude());
                                interactor.getDeviceToken(context, userrestModel, req);
                            }
                        },
                        "YOUR_API_KEY",
                        "http://api.example/service/",
                        "direct"
                );
            }

            @Override
            public void onFailed() {
                // A failed permission check reports the same code and text as a failed location
                // fix.
                onFailedAPI(999, context.getString(R.string.reason_permission_location));
            }
        };
        getDeviceToken();
    }

    @Override
    public void getDeviceToken() {
        // What follows the check is decided by the callback built in onViewCreated; on success, a
        // new AirLocation is created each time.
        permissionUtil.checkLocationPermission(locationTracking);
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showMessage(code, msg);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }
}
