/*
 * Drives the chat list screen. On view creation it builds the camera permission callback, loads
 * the user's profile, and loads the chat list. Later actions go through the ChatListInteractor,
 * whose results come back through the InteractorOutput methods and are turned into View calls. The
 * profile's phone number and full name are cached in data and name for the QR page, and stay empty
 * until a profile arrives.
 */
package id.norverio.android.feature.chat.list;

import android.content.Context;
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChatListPresenter extends BasePresenter<ChatListContract.View> implements ChatListContract.Presenter, ChatListContract.InteractorOutput {

    private ChatListInteractor interactor;
    private StaffRestModel restModel;
    private final Context context;
    private final ChatListContract.View view;
    public final Context getContext() {
        return this.context;
    }

    public final ChatListContract.View getView() {
        return this.view;
    }
    private PermissionCallback cameraPermission;
    private PermissionUtil permissionUtil;

    public void onDestroy() {
        this.interactor.onDestroy();
    }

    @Override
    public void delete(String id) {
        this.interactor.callDeleteAPI(this.context,this.restModel,id);

    }

    @Override
    public void getDataUser() {
        // Before onSuccessGetProfile has run, both values are still the empty strings set in the
        // constructor.
        view.openQr(data, name);
    }

    @Override
    public void search(String search) {
        // Cancels every request still in flight, such as an earlier search, so its result cannot
        // come in after this one.
        this.interactor.onRestartDisposable();
        // An empty data means the profile has not arrived yet, so it is requested again along with
        // the search.
        if (data.isEmpty()) {
            loadSetting();
        }
        // Text that is empty or only whitespace, such as "  ", loads the full list; anything else
        // runs a search, whose matches take the onSuccessGScan path.
        if (search.length() != 0 && !StringsKt.isBlank(search)) {
            this.interactor.callSearchAPI(this.context, this.restModel,search);
        } else {
            this.interactor.callGetDataAPI(this.context, this.restModel);
        }


    }

    @Override
    public void searchByScan(String scan) {
        this.interactor.callScanAPI(this.context,this.restModel,scan);

    }


    public void onFailedAPI(int code, String msg) {
        this.view.showErrorMessage(code, msg);
    }


    public void onViewCreated() {

        // This must run before onCheckScan, which throws while the callback is still unset.
        this.cameraPermission = new PermissionCallback() {


            public void onSuccess() {
                ChatListPresenter.this.getView().openScanPage();
            }


            public void onFailed() {
                ChatListContract.View view = ChatListPresenter.this.getView();
                String reason = ChatListPresenter.this.getContext().getString(R.string.reason_permission_camera);
                // Permission denial is reported with the generic code 999 and a localized reason.
                view.showErrorMessage(999, reason);
            }
        };
        loadSetting();
        this.loadData();
    }

    public void onCheckScan() {
        PermissionCallback cameraPermission = this.cameraPermission;
        if (cameraPermission == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraPermission");
        }

        // The permission result comes back through the callback built in onViewCreated.
        this.permissionUtil.checkCameraPermission(cameraPermission);
    }

    @Override
    public void onSuccessDelete(String result) {
        view.showSuccessMessage(result);
    }


    public void onSuccessGetData(List<Staff> list) {

        this.view.setData(list);
    }


    public void onSuccessGetProfile(List<User> list) {
        if (list.isEmpty()) {
            // An empty profile list is reported as a failure and leaves data and name unchanged.
            this.onFailedAPI(999, "No Data");
        } else {
            User datas = list.get(0);

            // String.valueOf turns a null phone number or name into the text "null", which then
            // counts as non-empty in search.
            data = String.valueOf(datas.getPhone_number());
            name = String.valueOf(datas.getFull_name());
            Log.d("data qr",data);
        }
    }

    @Override
    public void onSuccessGScan(List<Staff> result) {
        if (result.isEmpty()) {
            // Applies to scans and text searches alike; with several matches only the first opens
            // a user page.
            this.view.showErrorMessage(999, "User Not Found");
        } else {
            Staff datas = result.get(0);
            view.openUserPage(datas);
        }
    }


    public void loadData() {
        interactor.callGetDataAPI(this.context,this.restModel);
    }

    public void loadSetting() {
        interactor.callGetSettingAPI(this.context,this.userrestModel);
    }

    private UserRestModel userrestModel;
    private String data,name;
    public ChatListPresenter(Context context, ChatListContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new ChatListInteractor(this);
        this.restModel = new StaffRestModel(context);
        this.userrestModel = new UserRestModel(context);
        // Empty strings mark the profile as not loaded; search relies on this to decide whether to
        // fetch it again.
        this.data = "";
        this.name ="";
        this.permissionUtil = new PermissionUtil(context);
    }
}
