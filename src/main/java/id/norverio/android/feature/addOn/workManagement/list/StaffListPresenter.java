/*
 * Drives the staff list. onViewCreated leaves the first load to the view through reloadData.
 * loadData and search each cancel any request still running before they start a new one. Full-list
 * and search results both go to setData, and failures go to showErrorMessage. The presenter is its
 * own interactor's output.
 */
package id.norverio.android.feature.addOn.workManagement.list;

import android.content.Context;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

/**
 * Loads the staff to track and searches them by name; results go straight to the view.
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

    public final Context getContext() {
        return context;
    }

    public final StaffListContract.View getView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        // Makes no API call itself; nothing loads unless the view's reloadData starts it.
        view.reloadData();
    }

    @Override
    public void loadData() {
        // Cancelling first means a slower earlier answer cannot arrive after this one and
        // overwrite it.
        interactor.onRestartDisposable();
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void search(String search) {
        // Each keystroke replaces the request before it; an empty text lists everyone again.
        interactor.onRestartDisposable();
        // Blank covers empty and whitespace-only text; for example "  " lists everyone instead of
        // searching for spaces.
        if (StringsKt.isBlank(search)) {
            interactor.callGetDataAPI(context, restModel);
        } else {
            interactor.callSearchAPI(context, restModel, search);
        }
    }

    @Override
    public void onDestroy() {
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
