/*
 * Drives the visit-attendance screen. It validates the typed name, address and photo, asks for
 * location permission, reads the device position and then hands the completed request to the
 * interactor. The presenter is its own interactor output, so API results come back into
 * onSuccessAdd and onFailedAPI and reach the view. onViewCreated must run before onCheck, because
 * the location callback it builds is what triggers the send.
 */
package id.norverio.android.feature.attendanceVisiting.precense;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import mumayank.com.airlocationlibrary.AirLocation;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.job.RequestVisiting;
import id.norverio.android.utils.PermissionUtil;

public final class AttendancePresenter extends BasePresenter<AttendanceContract.View> implements AttendanceContract.Presenter, AttendanceContract.InteractorOutput{
    private final Context context;
    private final AttendanceContract.View view;
    AttendanceInteractor interactor;
    JobRestModel restModel;
    private PermissionUtil permissionUtil;
    private PermissionCallback photoPermission;
    private PermissionCallback locationPermission;
    private AirLocation airLocation;
    /**
     * Each onCheck rebuilds this request, and the location callback fills in latitude and
     * longitude before it is sent.
     */
    RequestVisiting req;
    /**
     * Stays null until setImagePhotoPath is called, and onCheck refuses to continue while it is
     * null.
     */
    String photoPath;

    public final Context getContext() {
        return this.context;
    }

    public final AttendanceContract.View getView() {
        return this.view;
    }

    public AttendancePresenter(Context context, AttendanceContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new AttendanceInteractor(this);
        this.restModel = new JobRestModel(context);
        this.permissionUtil = new PermissionUtil(context);
        this.req = new RequestVisiting();
    }

    public void setImagePhotoPath(String imagePath) {
        this.photoPath = imagePath;
        // String.valueOf turns a null path into the text null for the view instead of passing
        // null.
        this.view.loadPhoto(String.valueOf(imagePath));
    }

    public void onCheckPhoto() {
        permissionUtil.checkCameraPermission(photoPermission);
    }

    public void onCheck(String name, String address, String detail) {
        // Checks run in the order name, address, photo. The first one that fails shows its message
        // with code 999 and stops. Detail is not checked and may be empty.
        if (!StringsKt.isBlank(name) && name.length() != 0) {

            if (!StringsKt.isBlank(address) && address.length() != 0) {


                if (photoPath == null) {
                    view.showMessage(999, "Anda belum melakukan Foto");
                    return;
                }

                    // A fresh request drops any coordinates left from an earlier attempt.
                    req = new RequestVisiting();
                    req.setName(name);
                    req.setAddress(address);
                    req.setDetail(detail);

                    // the visit is sent once the location has been obtained
                    permissionUtil.checkLocationPermission(locationPermission);
            } else {
                view.showMessage(999, "Alamat Kunjungan harus diisi");
                return;
            }
        } else {
            view.showMessage(999, "Nama Kunjungan harus diisi");
            return;
        }
    }

    public void onViewCreated() {

        locationPermission = new PermissionCallback() {
            public void onFailed() {
                String failMessage = AttendancePresenter.this.getContext().getString(R.string.reason_permission_location);
                AttendancePresenter.this.onFailedAPI(999, failMessage);
            }

            public void onSuccess() {
                // The context is cast to Activity, so this presenter must be built with an
                // Activity.
                AttendancePresenter.this.airLocation = new AirLocation((Activity) AttendancePresenter.this.getContext(),
                        true, true, new AirLocation.Callbacks() {
                    public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum) {
                        String failMessage = AttendancePresenter.this.getContext().getString(R.string.reason_permission_location);
                        // Both a permission failure and a location failure report through
                        // onFailedAPI with code 999 and the same location reason string.
                        AttendancePresenter.this.onFailedAPI(999, failMessage);
                    }

                    public void onSuccess(Location location) {
                        // Shows the loading dialog only once a position is known, then sends the
                        // request with both coordinates and the stored photo path.
                        AttendancePresenter.this.getView().showLoadingDialog();
                        AttendancePresenter.this.req.setLatitude(location.getLatitude());
                        AttendancePresenter.this.req.setLongitude(location.getLongitude());
                        AttendancePresenter.this.interactor.callAddAPI(AttendancePresenter.this.getContext(), AttendancePresenter.this.restModel, AttendancePresenter.this.req, AttendancePresenter.this.photoPath);
                    }
                }, "YOUR_LOCATION_API_KEY", "http://attendance.example/geten/", "direct");
            }
        };

    }

    public void onDestroy() {
        this.interactor.onDestroy();
    }

    public void onFailedAPI(int errorCode, String msg) {
        this.view.showMessage(errorCode, msg);
    }

    public void onSuccessAdd(String msg) {
        // Ignores the server message and closes the view with result code -1.
        view.onClose(-1);
    }
}
