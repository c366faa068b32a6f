/*
 * Connects the attendance list screen to its interactor. View requests such as loadData and
 * onLogout become interactor calls that use the presenter's context and StaffRestModel. As the
 * InteractorOutput, it receives the results and passes them back to the view it was built with.
 * onViewCreated triggers the first load, and onDestroy cancels pending calls.
 */
package id.norverio.android.feature.attendanceManual.list;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public final class AttendanceListPresenter extends BasePresenter<AttendanceListContract.View> implements AttendanceListContract.Presenter, AttendanceListContract.InteractorOutput {
    private final Context context;
    private AttendanceListInteractor interactor;
    private StaffRestModel restModel;
    private final AttendanceListContract.View view;

    /**
     * Does not return the data; the list arrives later through onSuccessGetData.
     */
    public void loadData() {
        this.interactor.callGetDataAPI(this.context, this.restModel);
    }

    public void delete(String id) {
    }

    public void search(String keyword) {
    }

    /**
     * Disposes the interactor's subscriptions, which stops results of pending calls.
     */
    public void onDestroy() {
        this.interactor.onDestroy();
    }

    public void onSuccessGetData(List<Absent> list) {
        AttendanceListContract.View view = this.getView();
        if (view != null) {
            view.setData(list);
        }

    }

    /**
     * The view comes from the constructor and is final, so it is set here.
     */
    public void onFailedAPI(int code, String msg) {
        AttendanceListContract.View view = this.getView();
        assert view != null;
        view.showErrorMessage(code, msg);
    }

    /**
     * The id passed here is the staff id from the tapped record.
     */
    public void onLogout(String id) {
        this.interactor.callFinishAPI(this.context, this.restModel,id);
    }

    public void onSuccessFinish(String msg) {
        AttendanceListContract.View view = this.getView();
        assert view != null;
        view.showSuccessMessage(msg);
    }

    public final Context getContext() {
        return this.context;
    }


    public final void onViewCreated() {
        this.loadData();
    }

    /**
     * Builds the interactor with this presenter as its output and creates the rest model from the
     * same context.
     */
    public AttendanceListPresenter(Context context, AttendanceListContract.View view) {
        super();

        this.context = context;
        this.view = view;
        this.interactor = new AttendanceListInteractor(this);
        this.restModel = new StaffRestModel(this.context);
    }

    /**
     * Returns the view passed to the constructor, so it is available as soon as the presenter
     * exists.
     */
    public final AttendanceListContract.View getView() {
        return this.view;
    }
}
