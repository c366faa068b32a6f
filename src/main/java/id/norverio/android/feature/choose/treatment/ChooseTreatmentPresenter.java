/*
 * Connects the treatment view to an interactor. The constructor creates the interactor with this
 * presenter as its output, together with a rest model built from the context. onViewCreated starts
 * the first load, and results and failures are passed straight to the view.
 */
package id.norverio.android.feature.choose.treatment;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.kesehatan.KesehatanRestModel;
import id.norverio.android.models.kesehatan.Treatment;

import java.util.List;

public final class ChooseTreatmentPresenter extends BasePresenter<ChooseTreatmentContract.View> implements ChooseTreatmentContract.Presenter, ChooseTreatmentContract.InteractorOutput {

    private final Context context;
    private final ChooseTreatmentContract.View view;
    private ChooseTreatmentInteractor interactor;
    private KesehatanRestModel restModel;

    public final Context getContext() {
        return this.context;
    }

    public final ChooseTreatmentContract.View getView() {
        return this.view;
    }

    @Override
    public void onViewCreated() {
        this.loadData();
    }

    @Override
    public void loadData() {
        // Each call adds a new subscription in the interactor; earlier ones keep running.
        interactor.callGetDataAPI(this.context, this.restModel);
    }

    @Override
    public void onDestroy() {
        // This disposes the interactor's subscriptions, so pending results are no longer delivered
        // to the view.
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        this.view.showErrorMessage(code, msg);
    }

    @Override
    public void onSuccessGetData(List<Treatment> list) {
        this.view.setData(list);
    }

    public final void setCustomer(List<Treatment> list) {
        // This forwards the list to the view exactly as a successful load does, so the list is
        // appended, not replaced.
        this.view.setData(list);
    }

    public ChooseTreatmentPresenter(Context context, ChooseTreatmentContract.View view) {
        this.context = context;
        this.view = view;
        interactor = new ChooseTreatmentInteractor(this);
        restModel = new KesehatanRestModel(context);
    }
}
