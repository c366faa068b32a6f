/*
 * Connects the staff picker View to the interactor. It creates the interactor with itself as
 * output, starts a full load when the view is created, and switches between a full load and a
 * query search as the user types. Results and errors from the interactor pass unchanged to the
 * View.
 */
package id.norverio.android.feature.choose.pegawaiGrup;

import android.content.Context;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.List;

public final class ChoosePegawaiPresenter extends BasePresenter<ChoosePegawaiContract.View> implements ChoosePegawaiContract.Presenter, ChoosePegawaiContract.InteractorOutput {
    private final Context context;
    private final ChoosePegawaiContract.View view;

    private ChoosePegawaiInteractor interactor;
    private StaffRestModel restModel;

    private PermissionUtil permissionUtil;
    private PermissionCallback cameraPermission;


    public ChoosePegawaiPresenter(Context context, ChoosePegawaiContract.View view) {
        this.context = context;
        this.view = view;
        // Passing this makes the presenter the receiver of onSuccessGetData and onFailedAPI.
        interactor = new ChoosePegawaiInteractor(this);
        restModel = new StaffRestModel(context);
        permissionUtil = new PermissionUtil(context);
    }

    public final Context getContext() {
        return context;
    }

    public final ChoosePegawaiContract.View getView() {
        return view;
    }

    @Override
    public void loadData() {
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onViewCreated() {
        loadData();
    }

    @Override
    public void onSuccessGetData(List<Staff> list) {
        view.setData(list);
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showErrorMessage(code, msg);
    }

    @Override
    public void search(String search) {
        // Pending requests are cancelled first so an older response cannot reach the view after a
        // newer query. search must not be null, since its length is read.
        interactor.onRestartDisposable();
        // An empty or blank query reloads the full list
        if (search.length() == 0 || StringsKt.isBlank(search)) {
            interactor.callGetDataAPI(context, restModel);
        } else {
            interactor.callSearchAPI(context, restModel, search);
        }
    }

    /**
     * Hands a list straight to the view without making any request.
     */
    public final void setCustomer(List<Staff> list) {
        view.setData(list);
    }
}
