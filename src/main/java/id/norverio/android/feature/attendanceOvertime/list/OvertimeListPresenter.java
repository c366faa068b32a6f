/*
 * Connects the overtime list view to the interactor. View requests become interactor calls using
 * the stored context and a StaffRestModel built from it. The interactor's results come back
 * through the InteractorOutput methods and go straight to the view held in its own field.
 */
package id.norverio.android.feature.attendanceOvertime.list;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public final class OvertimeListPresenter extends BasePresenter<OvertimeListContract.View> implements OvertimeListContract.Presenter, OvertimeListContract.InteractorOutput {
    private OvertimeListInteractor interactor;
    private StaffRestModel restModel;
    private final Context context;
    private final OvertimeListContract.View view;
    
    public OvertimeListPresenter(final Context context, final OvertimeListContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // The presenter itself is the interactor's output, so results arrive on the callback
        // methods below.
        this.interactor = new OvertimeListInteractor(this);
        this.restModel = new StaffRestModel(context);
    }
    
    public final Context getContext() {
        return this.context;
    }
    
    public final OvertimeListContract.View getView() {
        return this.view;
    }
    
    @Override
    public void loadData() {
        this.interactor.callGetDataAPI(this.context, this.restModel);
    }

    @Override
    public void onDestroy() {
        // Disposes pending calls and does not restart the composite, so loads requested after this
        // report nothing.
        this.interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(final int n, final String s) {
        this.view.showErrorMessage(n, s);
    }

    @Override
    public void onLogout(final String s) {
        // Passes the staff value to the finish-overtime call; the outcome comes back through
        // onSuccessFinish or onFailedAPI.
        this.interactor.callFinishAPI(this.context, this.restModel, s);
    }
    
    @Override
    public void onSuccessFinish(final String s) {
        this.view.showSuccessMessage(s);
    }

    @Override
    public void onSuccessGetData(final List<Absent> list) {
        this.view.setData(list);
    }

    @Override
    public void onViewCreated() {
        // The first load starts as soon as the view reports that it has been created.
        this.loadData();
    }
    
    @Override
    public void delete(final String s) {
    }
    
    @Override
    public void search(final String s) {
    }
}
