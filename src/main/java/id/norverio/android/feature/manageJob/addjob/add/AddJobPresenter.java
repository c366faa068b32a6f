/*
 * Validates the add-job form and coordinates the staff picker between the activity and
 * AddJobInteractor. The presenter registers itself as the interactor's output, so API results come
 * back through onSuccessAdd, onSuccessGetStore and onFailedAPI and are relayed to the view. The
 * staff list is fetched once and cached as DialogModel entries for later picker openings. The
 * selected staff is kept so it can mark the picker and its id can be sent as the operator on save.
 */
package id.norverio.android.feature.manageJob.addjob.add;

import android.app.Activity;
import android.content.Context;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AddJobPresenter extends BasePresenter<AddJobContract.View>
        implements AddJobContract.Presenter,
        AddJobContract.InteractorOutput {

    private final Context context;
    private final AddJobContract.View view;
    /**
     * Built with this presenter as its output, so every API result returns here.
     */
    private AddJobInteractor interactor;
    private JobRestModel restModel;
    private DialogModel staff;
    private String level;

    // staff data
    private StaffRestModel staffRestModel;
    /**
     * Cache for the picker. Empty means it has not been fetched yet, or the last fetch returned
     * nothing.
     */
    private ArrayList<DialogModel> staffs;

    public AddJobPresenter(Context context, AddJobContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new AddJobInteractor(this);
        restModel = new JobRestModel(context);
        staff = null;
        level = "";
        staffRestModel = new StaffRestModel(context);
        staffs = new ArrayList<>();
    }

    public final Context getContext() {
        return context;
    }

    public final AddJobContract.View getContractView() {
        return view;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void setLevel(String level) {
        // A null argument is ignored, so the value stays at its last non-null setting, initially
        // the empty string.
        if (level != null) {
            this.level = level;
        }
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onCheck(
            String note,
            String detail
    ) {
        // Checks run in order and only the first failure is reported, always with status 999 so
        // the activity shows a toast. For example, a note of "   " is blank and yields
        // err_empty_name, even if detail is also empty.
        if (StringsKt.isBlank(note) || note.isEmpty()) {
            view.showMessage(999, context.getString(R.string.err_empty_name));
        } else if (StringsKt.isBlank(detail) || detail.isEmpty()) {
            view.showMessage(999, context.getString(R.string.err_empty_email));
        } else {
            // Staff is checked only after both text fields pass.
            if (staff == null) {
                view.showMessage(999, "Staff is required");
                return;
            }
            // The operator sent is the staff id, which onSuccessGetStore fills from the phone
            // number. A null id throws here.
            interactor.callAddAPI(
                    context,
                    restModel,
                    note,
                    detail,
                    Objects.requireNonNull(staff.getId())
            );
        }
    }

    @Override
    public void onCheckStore() {
        // With no cache it fetches, and the picker opens from onSuccessGetStore. If that fetch
        // returns an empty list the cache stays empty, so the next tap fetches again.
        if (staffs.isEmpty()) {
            interactor.callGetStoressAPI(
                    context,
                    staffRestModel
            );
        } else {
            view.openStaff("Select Staff", staffs, staff);
        }
    }

    @Override
    public void setSelectedStaff(DialogModel data) {
        staff = data;
        // Shows the selected entry's value, which is the staff full name. A null value throws.
        view.setStaffName(Objects.requireNonNull(data.getValue()));
    }

    @Override
    public void onSuccessAdd(String message) {
        // The server message is ignored. Success always closes the screen with RESULT_OK.
        view.onClose(Activity.RESULT_OK);
    }

    @Override
    public void onSuccessGetStore(List<Staff> list) {
        if (list.isEmpty()) {
            view.showMessage(999, "There are no Staff yet");
            return;
        }
        // Rebuilt from scratch on each successful fetch, mapping phone number to id and full name
        // to value.
        staffs = new ArrayList<>();
        for (Staff s : list) {
            DialogModel dialogModel = new DialogModel();
            dialogModel.setId(s.getPhone_number());
            dialogModel.setValue(s.getFull_name());
            staffs.add(dialogModel);
        }
        view.openStaff("Select Staff", staffs, staff);
    }

    @Override
    public void onFailedAPI(int error, String msg) {
        // Passes the interactor's code through unchanged, so the activity's redirect checks apply
        // to API errors too.
        view.showMessage(error, msg);
    }
}
