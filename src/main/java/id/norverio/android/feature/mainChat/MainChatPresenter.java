/*
 * Drives the main chat screen: onViewCreated prepares the camera permission callback and starts
 * the profile load, whose first user supplies the phone number and name later handed to the QR
 * view. Searches and scans go through the interactor, and the first staff found opens the user
 * page while an empty result shows an error. The presenter also serves as the interactor's output,
 * so every API result and failure returns here before reaching the view.
 */
package id.norverio.android.feature.mainChat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.List;

public final class MainChatPresenter extends BasePresenter<MainChatContract.View> implements MainChatContract.Presenter, MainChatContract.InteractorOutput {

    private final Context context;
    private MainChatInteractor interactor;
    private UserRestModel userrestModel;
    private StaffRestModel restModel;
    /**
     * Phone number from the loaded profile; stays empty until a profile arrives, and search uses
     * that emptiness to retry the load.
     */
    private String data;
    private String name;
    private PermissionCallback cameraPermission;
    private final MainChatContract.View view;
    private PermissionUtil permissionUtil;



    public MainChatPresenter(Context context, MainChatContract.View view) {
        this.context = context;
        this.view = view;
        interactor = new MainChatInteractor(this);
        restModel = new StaffRestModel(context);
        userrestModel = new UserRestModel(context);
        data = "";
        name ="";
        permissionUtil = new PermissionUtil(context);


    }



    public final Context getContext() {
        return context;
    }

    public void getDataUser() {
        // Before the profile has loaded this passes two empty strings.
        view.openQr(data, name);
    }

    public final MainChatContract.View getChatView() {
        return view;
    }

    @Override
    public void loadSetting() {
        interactor.callGetSettingAPI(context, userrestModel);
    }

    @Override
    public void onCheckScan() {
        // Needs onViewCreated to have run first, since that is where cameraPermission is created.
        permissionUtil.checkCameraPermission(cameraPermission);

    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int errorCode, String msg) {
        view.showErrorMessage(errorCode, msg);
    }

    @Override
    public void onLogout() {
        interactor.onLogout();
    }

    @Override
    public void onLogoutSuccess() {
        view.restartLoginActivity();
    }

    @Override
    public void onSuccessGScan(List<Staff> list) {
        // Only the first staff entry is used; any others are ignored.
        if (list.isEmpty()) {
            view.showErrorMessage(999, "User Not Found");
        } else {
            Staff model = list.get(0);
            view.openUserPage(model);
        }
    }

    @Override
    public void onSuccessGetProfile(List<User> list) {
        if (list.isEmpty()) {
            // An empty profile list is reported through the same error path as a failed request.
            onFailedAPI(999, "No Data");
        } else {
            User model = list.get(0);
            data = String.valueOf(model.getPhone_number());
            name = String.valueOf(model.getFull_name());
            Log.d("data qr", data);
        }
    }


    @Override
    public void onViewCreated(Intent i) {
        cameraPermission = new PermissionCallback() {
            @Override
            public void onFailed() {
                view.showErrorMessage(999,
                        context.getString(R.string.reason_permission_camera));
            }

            @Override
            public void onSuccess() {
                view.openScanPage();
            }
        };

        loadSetting();

    }

    @Override
    public void search(String search) {
        // Cancels pending requests first, so results from an earlier search, or a profile load
        // still running, never reach the view.
        interactor.onRestartDisposable();
        if (data.isEmpty()) {
            // The profile request started here runs alongside the search below; neither waits for
            // the other.
            loadSetting();
        }
        interactor.callSearchAPI(context, restModel, search);
    }


    @Override
    public void searchByScan(String scan) {
        interactor.callScanAPI(context, restModel, scan);
    }
}
