/*
 * Connects the list view to the interactor. onViewCreated triggers loadData, which asks the
 * interactor to fetch through a StaffRestModel built from the context. The interactor reports back
 * to this presenter as its InteractorOutput, and each result is passed on to the view. onDestroy
 * cancels pending requests through the interactor.
 */
package id.norverio.android.feature.dataBerkasPegawai.list;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public final class BerkasPegawaiListPresenter extends BasePresenter<BerkasPegawaiListContract.View>
        implements BerkasPegawaiListContract.Presenter, BerkasPegawaiListContract.InteractorOutput {
    private final Context context;
    private final BerkasPegawaiListContract.View view;
    private BerkasPegawaiListInteractor interactor;
    private StaffRestModel restModel;
    private String type;

    public BerkasPegawaiListPresenter(final Context context, final BerkasPegawaiListContract.View view){
        this.context = context;
        this.view = view;
        // Passing this makes the presenter the interactor's output, so API results arrive in
        // onSuccessGetData and onFailedAPI below.
        this.interactor = new BerkasPegawaiListInteractor(this);
        this.restModel = new StaffRestModel(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the view given to the constructor. Every result callback reaches the screen through
     * it.
     */
    public BerkasPegawaiListContract.View getView() {
        return view;
    }

    @Override
    public void onViewCreated(Intent intent) {
        // The intent is not read. Creating the view simply starts the first fetch, and loadData
        // can be called again later to fetch again.
        loadData();
    }

    @Override
    public void loadData() {
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void delete(String id) {
        return;
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        getView().showErrorMessage(code, msg);
    }

    @Override
    public void onSuccessFinish(String msg) {
        getView().showSuccessMessage(msg);
    }

    @Override
    public void onSuccessGetData(List<Absent> list) {
        // The list goes to the view as received, with no filtering or sorting.
        getView().setData(list);
    }

    @Override
    public void onLogout(String id) {
        return;
    }

    @Override
    public void search(String search) {
        return;
    }

}
