/*
 * Presents the staff picker. It reads the phone_number extra when the view is created and requests
 * the full list. On each search it either queries by text or reloads the full list. Results and
 * failures arrive through the InteractorOutput methods and are passed straight to the view's
 * setData and showErrorMessage.
 */
package id.norverio.android.feature.choose.keluargaPegawai;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.List;

public final class ChoosePegawaiPresenter extends BasePresenter<ChoosePegawaiContract.View> implements ChoosePegawaiContract.Presenter, ChoosePegawaiContract.InteractorOutput
{
    private final Context context;
    private final ChoosePegawaiContract.View view;

    /**
     * Set only by onViewCreated. loadData and search fail its null check if they run before it, or
     * if the intent lacks the extra.
     */
    private String phone_number;

    private ChoosePegawaiInteractor interactor;
    private StaffRestModel restModel;
    private PermissionUtil permissionUtil;

    private PermissionCallback cameraPermission;

    public final Context getContext() {
        return this.context;
    }

    public final ChoosePegawaiContract.View getView() {
        return this.view;
    }

    public ChoosePegawaiPresenter(Context context, ChoosePegawaiContract.View view) {
        this.context = context;
        this.view = view;
        // The presenter is its own interactor output, so responses come back to onSuccessGetData
        // and onFailedAPI.
        this.interactor = new ChoosePegawaiInteractor(this);
        this.restModel = new StaffRestModel(this.context);
        this.permissionUtil = new PermissionUtil(this.context);
    }

    public void loadData() {
        Intrinsics.checkNotNull(this.phone_number);
        this.interactor.callGetDataAPI(this.context, this.restModel, this.phone_number);
    }

    public void onViewCreated(Intent intent) {
         this.phone_number = intent.getStringExtra("phone_number");
        this.loadData();
    }

    public void search(String search) {
        // Cancels the previous request first so a slower earlier response cannot overwrite the
        // list for the new query.
        this.interactor.onRestartDisposable();
        boolean isEmpty = search.length() == 0;
        // An empty or whitespace-only query, such as "   ", falls back to the full list instead of
        // searching.
        if (!isEmpty && !StringsKt.isBlank(search)) {
            Intrinsics.checkNotNull(this.phone_number);
            this.interactor.callSearchAPI(this.context, this.restModel, search, this.phone_number);
        } else {
            Intrinsics.checkNotNull(this.phone_number);
            this.interactor.callGetDataAPI(this.context, this.restModel, this.phone_number);
        }

    }

    public void onFailedAPI(int code, String message) {
        this.view.showErrorMessage(code, message);
    }

    public void onDestroy()
    {
        this.interactor.onDestroy();
    }
    public void onSuccessGetData(List<Staff> list)
    {
        this.view.setData(list);
    }

    public final void setCustomer(List<Staff> list) {
        this.view.setData(list);
    }

}
