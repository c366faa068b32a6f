/*
 * Serves as both the staff list presenter and the interactor's output, because it creates the
 * interactor with itself as the receiver. Results come back into onSuccessGetData or onFailedAPI
 * and go straight to the view. onViewCreated hands control to the view's reloadData rather than
 * fetching itself.
 */
package id.norverio.android.feature.manage.staff.list;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

/**
 * Loads the store's staff for the management list and passes the answer or the failure on.
 */
public final class StaffListPresenter extends BasePresenter<StaffListContract.View>
        implements StaffListContract.Presenter, StaffListContract.InteractorOutput {

    private final Context context;
    private final StaffListContract.View view;
    private final StaffListInteractor interactor;
    private final StaffRestModel restModel;

    public StaffListPresenter(Context context, StaffListContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new StaffListInteractor(this);
        restModel = new StaffRestModel(context);
    }

    @Override
    public void onViewCreated() {
        view.reloadData();
    }

    @Override
    public void loadData() {
        // Cancels a request still in flight before starting the new one, so two overlapping loads
        // cannot both reach setData.
        interactor.onRestartDisposable();
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void onDestroy() {
        // Disposing the request stops callbacks into a view that is going away.
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetData(List<Staff> list) {
        view.setData(list);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showErrorMessage(code, message);
    }
}
