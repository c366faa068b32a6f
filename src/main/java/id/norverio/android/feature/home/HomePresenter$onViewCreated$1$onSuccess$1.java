/*
 * Location callback for the presenter: when a fix arrives, it fills the presenter's shared req
 * with coordinates, the mock-provider flag, the device value and lokasi. It then passes req and
 * userrestModel to the interactor's onLogout. If the location cannot be obtained, it reports
 * status 999 with the location-permission reason through onFailedAPI.
 */
package id.norverio.android.feature.home;

import android.location.Location;

import mumayank.com.airlocationlibrary.AirLocation;

import id.norverio.android.R;

public final class HomePresenter$onViewCreated$1$onSuccess$1 implements AirLocation.Callbacks {
    public final HomePresenter presenter;

    public HomePresenter$onViewCreated$1$onSuccess$1(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Location location) {
        // The loading dialog is shown before req is filled and sent, so it is already up while the
        // interactor call runs.
        this.presenter.getHomeView().showLoadingDialog();
        this.presenter.req.setLatitude(location.getLatitude());
        this.presenter.req.setLongitude(location.getLongitude());
        this.presenter.req.setMock(location.isFromMockProvider());
        String device = this.presenter.appSession.getDevice(this.presenter.getContext());
        this.presenter.req.setDevice(device);
        this.presenter.req.setLokasi(this.presenter.lokasi);
        this.presenter.interactor.onLogout(this.presenter.getContext(), this.presenter.userrestModel, this.presenter.req);
    }

    @Override
    public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum) {
        HomePresenter homePresenter = this.presenter;
        String message = this.presenter.getContext().getString(R.string.reason_permission_location);
        // The fixed code 999 marks this as a location failure rather than a status from an API
        // response.
        int error = 999;
        homePresenter.onFailedAPI(error, message);
    }
}
