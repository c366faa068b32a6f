/*
 * Holds the job form's choices between view calls. operator starts as the phone extra read in
 * onViewCreated, is replaced by any staff member picked, and onCheck sends it to the interactor
 * with the job name and detail. The staff list is fetched on first use and kept in staffs, with
 * each phone number as its item's id, so later openings reuse it. Interactor results come back
 * through the InteractorOutput methods, which either close the view with the new job or show a
 * message.
 */
package id.norverio.android.feature.chat.addjob;

import android.content.Context;
import android.content.Intent;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Presenter of the job form opened from a one-to-one chat. The job is given to the chat partner
 * (the "phone" extra) unless another staff member is picked; the created job goes back to the chat,
 * which sends it as a job message.
 */
public final class AddJobPresenter extends BasePresenter<AddJobContract.View>
        implements AddJobContract.Presenter, AddJobContract.InteractorOutput {

    private final Context context;
    private final AddJobContract.View view;
    private final AddJobInteractor interactor;
    private final JobRestModel restModel;
    private final StaffRestModel staffRestModel;
    /**
     * The phone number of the staff member the job is for.
     */
    private String operator;
    /**
     * The staff entry picked last, passed back to the dialog so it can mark the current choice;
     * null until one is picked.
     */
    private DialogModel staff;
    private String level = "";
    private ArrayList<DialogModel> staffs = new ArrayList<>();

    public AddJobPresenter(Context context, AddJobContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new AddJobInteractor(this);
        this.restModel = new JobRestModel(context);
        this.staffRestModel = new StaffRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final AddJobContract.View getContractView() {
        return view;
    }

    @Override
    public void onViewCreated(Intent intent) {
        operator = intent.getStringExtra("phone");
    }

    @Override
    public void onCheckStore() {
        // The list stays empty after a server answer with no staff, so the next press fetches
        // again.
        if (staffs.isEmpty()) {
            interactor.callGetStoressAPI(context, staffRestModel);
        } else {
            view.openStaff("Select Staff", staffs, staff);
        }
    }

    @Override
    public void setSelectedStaff(DialogModel data) {
        staff = data;
        // The dialog item's id is a phone number, set in onSuccessGetStore, so it can take the
        // place of the phone extra.
        operator = data.getId();
        // requireNonNull throws when the picked item has no name.
        view.setStaffName(Objects.requireNonNull(data.getValue()));
    }

    @Override
    public void onCheck(String jobname, String jobdetail) {
        // Checked in order and the first failure wins, e.g. a blank name with a blank detail only
        // reports the name. isBlank also rejects whitespace-only text.
        if (StringsKt.isBlank(jobname)) {
            view.showMessage(999, "Nama pekerjaan harus diisi");
        } else if (StringsKt.isBlank(jobdetail)) {
            view.showMessage(999, "Detail pekerjaan harus diisi");
        } else if (operator == null || StringsKt.isBlank(operator)) {
            view.showMessage(999, "Staff is required");
        } else {
            interactor.callAddAPI(context, restModel, jobname, jobdetail, operator);
        }
    }

    @Override
    public void setLevel(String level) {
        // A null level is ignored, so level keeps its last value, "" at the start.
        if (level != null) {
            this.level = level;
        }
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    /**
     * The server answers with the created job as the first item.
     */
    @Override
    public void onSuccessAdd(List<Job> item) {
        if (item.isEmpty()) {
            view.showMessage(999, "There is an error");
        } else {
            view.onClose(item.get(0));
        }
    }

    @Override
    public void onSuccessGetStore(List<Staff> item) {
        if (item.isEmpty()) {
            view.showMessage(999, "There are no Staff yet");
            return;
        }
        // A fresh list replaces the cache on each fetch, one entry per staff member in server
        // order.
        staffs = new ArrayList<>();
        for (Staff s : item) {
            DialogModel dialogModel = new DialogModel();
            dialogModel.setId(s.getPhone_number());
            dialogModel.setValue(s.getFull_name());
            staffs.add(dialogModel);
        }
        view.openStaff("Select Staff", staffs, staff);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showMessage(code, message);
    }
}
