/*
 * Drives the home chat screen by turning View events into interactor calls and interactor results
 * into View updates. onViewCreated must run first: it builds the camera permission callback and
 * starts the profile and staff list requests. The profile reply fills the phone number and name
 * later handed to the QR page. Search and scan replies open the first matching user's page.
 * Failures reach the view as an error code and message.
 */
package id.norverio.android.feature.homeChat;

import android.content.Context;
import android.util.Log;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.List;

public final class HomeChatPresenter extends BasePresenter<HomeChatContract.View> implements HomeChatContract.Presenter, HomeChatContract.InteractorOutput {
    private PermissionCallback cameraPermission;
    private HomeChatInteractor interactor;
    private final Context context;
    private StaffRestModel restModel;
    private UserRestModel userrestModel;
    private final HomeChatContract.View view;
    private PermissionUtil permissionUtil;
    private String data, name;

    public HomeChatPresenter(Context context, HomeChatContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // Registers this presenter as the interactor's output, so every network result comes back
        // through the InteractorOutput methods below.
        interactor = new HomeChatInteractor(this);
        restModel = new StaffRestModel(context);
        userrestModel = new UserRestModel(context);
        // Empty until onSuccessGetProfile fills them, so opening the QR page earlier passes empty
        // strings.
        data = "";
        name = "";
        permissionUtil = new PermissionUtil(context);
    }

    @Override
    public void loadData() {
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void delete(String id) {
        interactor.callDeleteAPI(context, restModel, id);
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void getDataUser() {
        this.view.openQr(data, name);
    }

    public final HomeChatContract.View getView() {
        return this.view;
    }

    @Override
    public void onCheckScan() {
        // Relies on cameraPermission from onViewCreated. On success the scan page opens, and on
        // failure the camera permission reason is shown with code 999.
        this.permissionUtil.checkCameraPermission(this.cameraPermission);
    }

    @Override
    public void onDestroy() {
        // Disposes the interactor's shared container, after which its later requests deliver
        // nothing.
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int errorCode, String msg) {
        this.view.showErrorMessage(errorCode, msg);
    }

    @Override
    public void onSuccessDelete(String message) {
        this.view.showSuccessMessage(message);
    }

    @Override
    public void onSuccessGScan(List<Staff> list) {
        // An empty result from search or scan is reported as code 999 "User Not Found" rather than
        // opening a page.
        if (list.isEmpty()) {
            this.view.showErrorMessage(999, "User Not Found");
            return;
        }
        // Only the first match is used, even if the server returns several.
        Staff staff = list.get(0);
        this.view.openUserPage(staff);
    }

    @Override
    public void onSuccessGetData(List<Staff> list) {
        this.view.setData(list);
    }

    @Override
    public void onSuccessGetProfile(List<User> list) {
        // With no profile record, data and name keep their previous values and the view gets code
        // 999 "No Data".
        if (list.isEmpty()) {
            onFailedAPI(999, "No Data");
            return;
        }
        User user = list.get(0);
        // String.valueOf turns whatever the getters return into text for the QR page.
        data = String.valueOf(user.getPhone_number());
        name = String.valueOf(user.getFull_name());
        Log.d("data qr", data);
    }

    @Override
    public void onViewCreated() {
        this.cameraPermission = new PermissionCallback() {
            @Override
            public void onFailed() {
                HomeChatPresenter.this.getView().showErrorMessage(999, HomeChatPresenter.this.getContext().getString(R.string.reason_permission_camera));
            }

            @Override
            public void onSuccess() {
                HomeChatPresenter.this.getView().openScanPage();
            }
        };
        // Both requests are started without waiting for each other, so their replies can arrive in
        // either order.
        loadSetting();
        loadData();
    }

    @Override
    public void loadSetting() {
        interactor.callGetSettingAPI(context, userrestModel);

    }

    @Override
    public void search(String search) {
        // Cancels requests still pending from earlier input before starting the new one, so their
        // observers stop delivering.
        interactor.onRestartDisposable();
        // Empty input reloads the full staff list.
        if (search.length() == 0) {
            interactor.callGetDataAPI(this.context, this.restModel);
        } else if (!StringsKt.isBlank(search)) {
            interactor.callSearchAPI(this.context, this.restModel, search);
        } else {
            // Whitespace-only input also reloads the full list. For example, "  " has length 2 but
            // is blank, so it lands here.
            interactor.callGetDataAPI(this.context, this.restModel);
        }
    }

    @Override
    public void searchByScan(String scan) {
        // Unlike search, this does not restart the interactor's container, so earlier requests
        // stay active.
        interactor.callScanAPI(this.context, this.restModel, scan);
    }
}
