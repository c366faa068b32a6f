/*
 * Drives the group home screen by turning View requests into interactor calls and, as the
 * interactor's output, turning each result into View updates. onViewCreated builds the camera
 * permission callback used by onCheckScan, then requests the profile and the staff list. The
 * profile's phone number and name are cached for the QR page, and scan or search results open the
 * first matching staff member.
 */
package id.norverio.android.feature.homeGrup;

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

public final class HomeGrupPresenter extends BasePresenter<HomeGrupContract.View> implements HomeGrupContract.Presenter,
        HomeGrupContract.InteractorOutput {
    private UserRestModel userrestModel;

    /**
     * Empty until onSuccessGetProfile stores the profile phone number; getDataUser passes whatever
     * is held at that moment.
     */
    private String data;
    private String name;

    private HomeGrupInteractor interactor;
    private final Context context;
    private final HomeGrupContract.View view;
    private StaffRestModel restModel;

    private PermissionUtil permissionUtil;
    /**
     * onCheckScan passes this field as it is, so before onViewCreated it hands over null.
     */
    private PermissionCallback cameraPermission;

    public HomeGrupPresenter(Context context, HomeGrupContract.View view) {

        super();
        this.context = context;
        this.view = view;

        this.interactor = new HomeGrupInteractor(this);
        this.restModel = new StaffRestModel(context);
        this.userrestModel = new UserRestModel(context);
        this.data = "";
        this.name = "";
        this.permissionUtil = new PermissionUtil(context);

    }

    @Override
    public void delete(String id) {
        this.interactor.callDeleteAPI(context, restModel, id);
    }

    @Override
    public void getDataUser() {
        this.view.openQr(data, name);
    }

    @Override
    public void loadData() {
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void searchByScan(String scan) {
        interactor.callScanAPI(context, restModel, scan);
    }

    @Override
    public void search(String search) {
        // Disposes every pending call first, including an earlier search or the initial loads, so
        // only the newest query can report back.
        interactor.onRestartDisposable();
        // An empty query, or one StringsKt.isBlank accepts, reloads the full list instead of searching.
        if (search.length() == 0 || StringsKt.isBlank(search)) {
            interactor.callGetDataAPI(context, restModel);
        } else {
            interactor.callSearchAPI(this.context, restModel, search);
        }
    }

    @Override
    public void loadSetting() { interactor.callGetSettingAPI(context, userrestModel);
    }

    @Override
    public void onCheckScan() {
        this.permissionUtil.checkCameraPermission(this.cameraPermission);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showErrorMessage(code, message);
    }

    @Override
    public void onSuccessGetData(List<Staff> staffs) {
        view.setData(staffs);
    }

    @Override
    public void onSuccessGScan(List<Staff> staffs) {
        // Only the first entry is used: a scan that returns three staff opens the first, and an
        // empty list shows User Not Found with code 999.
        if (!staffs.isEmpty()) {
            Staff staff = staffs.get(0);
            this.view.openUserPage(staff);
        } else {
            view.showErrorMessage(999, "User Not Found");
        }
    }

    @Override
    public void onViewCreated() {
        // The callback reads the view and context through the getters when the permission result
        // arrives, and a refusal shows the camera permission reason as error 999.
        this.cameraPermission = new PermissionCallback() {
            @Override
            public void onSuccess() {
                HomeGrupContract.View view = HomeGrupPresenter.this.getHomeGrupView();
                view.openScanPage();
            }

            @Override
            public void onFailed() {
                HomeGrupContract.View view = HomeGrupPresenter.this.getHomeGrupView();
                Context context = HomeGrupPresenter.this.getContext();
                String reason = context.getString(R.string.reason_permission_camera);
                view.showErrorMessage(999, reason);
            }
        };
        // The profile request fills data and name for getDataUser, and the data request fills the
        // list through onSuccessGetData.
        loadSetting();
        loadData();
    }

    @Override
    public void onSuccessDelete(String message) {
        view.showSuccessMessage(message);
    }

    @Override
    public void onSuccessGetProfile(List<User> users) {
        // An empty profile list is reported as failure 999 No Data and leaves the cached values
        // unchanged.
        if (users.isEmpty()) {
            this.onFailedAPI(999, "No Data");
        } else {
            User user = users.get(0);
            // If the getter returns a null object, String.valueOf yields the text null rather than
            // throwing.
            this.data = String.valueOf(user.getPhone_number());
            this.name = String.valueOf(user.getFull_name());
            Log.d("data qr", this.data);
        }
    }

    public final Context getContext() {
        return this.context;
    }

    public final HomeGrupContract.View getHomeGrupView() {
        return this.view;
    }
}
