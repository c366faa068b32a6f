/*
 * Location callback that writes the fix's latitude, longitude and mock-provider flag into the
 * presenter's shared req, then passes it to the interactor's getDeviceToken. A location failure
 * goes to onFailedAPI with code 999 and the location-permission reason.
 */
package id.norverio.android.feature.home;

import android.location.Location;

import mumayank.com.airlocationlibrary.AirLocation;

import id.norverio.android.R;

public final class HomePresenter$onViewCreated$2$onSuccess$1 implements AirLocation.Callbacks {
    public final HomePresenter presenter;

    public HomePresenter$onViewCreated$2$onSuccess$1(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Location location) {
        // No loading dialog is shown here, and device and lokasi are not set, so req carries
        // whatever values those fields already hold.
        this.presenter.req.setLatitude(location.getLatitude());
        this.presenter.req.setLongitude(location.getLongitude());
        this.presenter.req.setMock(location.isFromMockProvider());
        this.presenter.interactor.getDeviceToken(this.presenter.getContext(), this.presenter.userrestModel, this.presenter.req);
    }

    @Override
    public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum) {
        HomePresenter homePresenter = this.presenter;
        String message = this.presenter.getContext().getString(R.string.reason_permission_location);
        int status = 999;
        homePresenter.onFailedAPI(status, message);
    }
}
