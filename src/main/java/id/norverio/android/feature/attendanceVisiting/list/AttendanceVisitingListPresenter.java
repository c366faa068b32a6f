/*
 * Connects the list screen's View to the interactor. It builds the interactor with itself as the
 * output and a StaffRestModel for the given context, and starts a fetch when the view is created.
 * Each interactor result goes straight to the view passed at construction. onLogout finishes a
 * visit by id, and onDestroy cancels pending requests.
 */
package id.norverio.android.feature.attendanceVisiting.list;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public final class AttendanceVisitingListPresenter extends BasePresenter<AttendanceVisitingListContract.View>
        implements AttendanceVisitingListContract.InteractorOutput,
        AttendanceVisitingListContract.Presenter {

    private final Context context;
    private final AttendanceVisitingListContract.View view;
    private AttendanceVisitingListInteractor interactor;
    private StaffRestModel restModel;

    public AttendanceVisitingListPresenter(Context context, AttendanceVisitingListContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new AttendanceVisitingListInteractor(this);
        restModel = new StaffRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final AttendanceVisitingListContract.View getContractView() {
        return view;
    }

    /**
     * The first load happens here; later reloads go through the same loadData path.
     */
    @Override
    public void onViewCreated() {
        loadData();
    }

    @Override
    public void loadData() {
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void onSuccessGetData(List<Absent> data) {
        view.setData(data);
    }

    @Override
    public void onSuccessFinish(String message) {
        view.showSuccessMessage(message);
    }

    /**
     * Sends the id to the finish-visit call; the reply comes back through onSuccessFinish or
     * onFailedAPI.
     */
    @Override
    public void onLogout(String id) {
        interactor.callFinishAPI(context, restModel, id);
    }

    @Override
    public void search(String keyword) {
    }

    @Override
    public void delete(String id) {
    }

    @Override
    public void onFailedAPI(int error_code, String error) {
        view.showErrorMessage(error_code, error);
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding requests; the view reference is kept.
        interactor.onDestroy();
    }
}
