/*
 * Loads the staff list as soon as the view is created, then passes the list, or an error code and
 * message, on to the view. The intent's "code" is kept in a field and goes with the session token
 * to the month page when a staff member is picked.
 */
package id.norverio.android.feature.report.slip.chooseStaff;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.utils.AppConstant;

import java.util.List;

public final class ChooseStaffPresenter extends BasePresenter<ChooseStaffContract.View>
        implements ChooseStaffContract.Presenter, ChooseStaffContract.InteractorOutput {

    private final Context context;
    private final ChooseStaffContract.View view;
    private final ChooseStaffInteractor interactor;
    private final StaffRestModel restModel;
    /**
     * Set only in onViewCreated; a selection made before that call would pass 0.
     */
    private int code;

    public ChooseStaffPresenter(Context context, ChooseStaffContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new ChooseStaffInteractor(this);
        restModel = new StaffRestModel(context);
    }

    @Override
    public void onViewCreated(Intent intent) {
        // When the intent has no "code" extra, CODE_KARYAWAN_ABSENSI is used.
        code = intent.getIntExtra("code", AppConstant.Code.INSTANCE.getCODE_KARYAWAN_ABSENSI());
        loadData();
    }

    @Override
    public void loadData() {
        interactor.callGetStaffAPI(context, restModel);
    }

    @Override
    public void onSelected(Staff staff) {
        // The token is read at tap time and is not checked here, unlike the load path, which
        // requires a non-null token.
        view.openMonthPage(code, interactor.getToken(context), staff);
    }

    @Override
    public void onSuccessGetStaff(List<Staff> list) {
        view.setList(list);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showMessage(code, message);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }
}
