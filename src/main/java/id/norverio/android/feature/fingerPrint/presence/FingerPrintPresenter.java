/*
 * Runs the presence screen. On start it asks for the profile and the location list. A presence
 * request then checks location permission, takes a location fix and sends the presence with the
 * coordinates, a mock-location flag, the chosen location id and the device token. onViewCreated
 * must run before onPresence, since it builds the permission callback that onPresence passes on.
 * Interactor results come back through the InteractorOutput methods, which turn them into view
 * calls, and every failure, including permission and location failures, goes through onFailedAPI.
 */
package id.norverio.android.feature.fingerPrint.presence;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import mumayank.com.airlocationlibrary.AirLocation;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.asrama.Asrama;
import id.norverio.android.models.asrama.AsramaRestModel;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the fingerprint presence screen. The location list is loaded at start and shown
 * when the user asks for it; once the fingerprint matches, a location fix is taken and the
 * presence is sent with the device token.
 */
public final class FingerPrintPresenter extends BasePresenter<FingerPrintContract.View>
        implements FingerPrintContract.Presenter, FingerPrintContract.InteractorOutput {

    private final Context context;
    private final FingerPrintContract.View view;
    private final FingerPrintInteractor interactor;
    private final UserRestModel userRestModel;
    private final AsramaRestModel asramaRestModel;
    private final PermissionUtil permissionUtil;
    /**
     * Built once in onViewCreated and handed to the permission check on each presence attempt.
     */
    private PermissionCallback locationPermission;
    private AirLocation airLocation;
    private List<Asrama> data;
    /**
     * The location id from the latest onPresence call, read when the fix arrives; a second tap
     * before the fix replaces it.
     */
    private String lokasi;

    public FingerPrintPresenter(Context context, FingerPrintContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new FingerPrintInteractor(this);
        userRestModel = new UserRestModel(context);
        asramaRestModel = new AsramaRestModel(context);
        permissionUtil = new PermissionUtil(context);
        data = new ArrayList<>();
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void onViewCreated() {
        locationPermission = new PermissionCallback() {
            @Override
            public void onSuccess() {
                // The cast means this presenter needs an Activity context; a new AirLocation is
                // made for each granted attempt.
                airLocation = new AirLocation((Activity) context, true, true, new AirLocation.Callbacks() {
                    @Override
                    public void onSuccess(Location location) {
                        // The loading dialog opens only once a fix is in hand, and
                        // onSuccessPresence hides it.
                        view.showLoadingDialog();
                        // Coordinates are sent as String.valueOf decimals, the mock flag as "true"
                        // or "false", the chosen location id as the type, and photo as null.
                        interactor.callPresenceAPI(context, userRestModel,
                                String.valueOf(location.getLatitude()),
                                String.valueOf(location.getLongitude()),
                                String.valueOf(location.isFromMockProvider()),
                                lokasi,
                                interactor.getDeviceToken(context),
                                null);
                    }

                    @Override
                    public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum) {
                        // A failed fix reports the same code 999 and text as a refused permission.
                        onFailedAPI(999, context.getString(R.string.reason_permission_location));
                    }
                }, "YOUR_API_KEY", "http://api.example/geten/", "direct");
            }

            @Override
            public void onFailed() {
                onFailedAPI(999, context.getString(R.string.reason_permission_location));
            }
        };
        // Both requests start together; neither waits on the other, and their replies can arrive
        // in either order.
        interactor.callGetProfileAPI(context, userRestModel);
        interactor.callGetAsramaAPI(context, asramaRestModel);
    }

    @Override
    public void openAsramaPage() {
        // Shows the last list delivered; it stays empty until onSuccessGetAsrama has run.
        view.openAsramaPage(data);
    }

    @Override
    public void onPresence(String idAsrama) {
        lokasi = idAsrama;
        permissionUtil.checkLocationPermission(locationPermission);
    }

    @Override
    public void sendReason(String alasan) {
        // Uses the session token like the other calls; success ends in openSuccessReason.
        interactor.callReasonAPI(context, userRestModel, alasan);
    }

    @Override
    public void onSuccessGetAsrama(List<Asrama> list) {
        // Kept for the picker; the guide dialog is on screen, so the list is not opened here.
        data = list;
    }

    @Override
    public void onSuccessGetProfile(List<User> list) {
        // An empty profile list counts as a failure with code 999; when several users arrive, only
        // the first is shown.
        if (list.isEmpty()) {
            onFailedAPI(999, "Account not found");
            return;
        }
        User user = list.get(0);
        // From here the start and end times are always null.
        view.setProfile(user.getFull_name(), user.getId_staff(), user.getNiy(), user.getName_store(),
                user.getPosition(), user.getTglmulaikerja(), null, null, user.getImg());
    }

    @Override
    public void onSuccessPresence(Absent absent) {
        view.hideLoadingDialog();
        view.openSuccessPage(absent);
    }

    @Override
    public void onSuccessReason() {
        view.hideLoadingDialog();
        view.openSuccessReason();
    }

    @Override
    public void onFailedAPI(int code, String message) {
        // 999 is the code used here for local failures and, in the interactor, for errors that are
        // not RestException.
        view.showMessage(code, message);
    }
}
