/*
 * Connects the list view to the interactor: view events such as loadData become API calls, and the
 * interactor's results are handed back to the view. It creates its own interactor, passing itself
 * as the output. It also builds its own StaffRestModel from the context the activity supplies.
 */
package id.norverio.android.feature.dataPendidikan.list;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public final class DataPendidikanListPresenter extends BasePresenter<DataPendidikanListContract.View> implements DataPendidikanListContract.Presenter, DataPendidikanListContract.InteractorOutput {
    private final Context context;
    private final DataPendidikanListContract.View view;
    private DataPendidikanListInteractor interactor;
    private StaffRestModel restModel;

    public void loadData() {
        // Each call starts a new request; nothing here stops an earlier one that is still pending.
        this.interactor.callGetDataAPI(this.context, this.restModel);
    }

    public void delete(String id) {
    }

    public void search(String search) {
    }

    public void onViewCreated(Intent intent) {
        // The intent is ignored; the first load starts as soon as the view is ready.
        this.loadData();
    }

    public void onDestroy() {
        this.interactor.onDestroy();
    }

    public void onSuccessFinish(String message) {
        // The view shows the message and then reloads, which calls loadData again.
        this.view.showSuccessMessage(message);
    }

    public void onFailedAPI(int errorCode, String msg) {
        this.view.showErrorMessage(errorCode, msg);
    }

    public void onSuccessGetData(List<Absent> list) {
        this.view.setData(list);
    }

    public final Context getContext() {
        return this.context;
    }

    public final DataPendidikanListContract.View getView() {
        return this.view;
    }

    public DataPendidikanListPresenter(Context context, DataPendidikanListContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // Passing this as the output lets the interactor report to onSuccessGetData and
        // onFailedAPI directly.
        this.interactor = new DataPendidikanListInteractor(this);
        this.restModel = new StaffRestModel(context);
    }
}
