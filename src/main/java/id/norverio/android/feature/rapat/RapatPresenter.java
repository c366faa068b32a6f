package id.norverio.android.feature.rapat;

import android.content.Context;

import androidx.annotation.NonNull;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;

import java.util.List;

/**
 * Connects the Rapat list view to RapatInteractor. Requests from the view become interactor calls
 * that carry the stored Context and a single RapatRestModel. Results come back here through
 * InteractorOutput and are forwarded to the view. The presenter builds its own interactor with
 * itself as the output, so no wiring step is needed after construction.
 */
public final class RapatPresenter extends BasePresenter<RapatContract.View> implements RapatContract.Presenter, RapatContract.InteractorOutput {

    private RapatInteractor interactor;
    private final Context context;
    private RapatRestModel restModel;
    private final RapatContract.View view;

    public RapatPresenter(@NonNull Context context, @NonNull RapatContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // Passing this makes the presenter the interactor's output, which closes the loop from
        // REST results back to the view.
        this.interactor = new RapatInteractor(this);
        restModel = new RapatRestModel(context);
    }

    @Override
    public void delete(String id) {
        interactor.callDeleteAPI(context, restModel, id);
    }

    public final Context getContext() {
        return context;
    }

    public final RapatContract.View getView() {
        return view;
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
    public void onFailedAPI(int code, String msg) {
        view.showErrorMessage(code, msg);
    }

    @Override
    public void onSuccessDelete(String message) {
        // A successful delete reaches the view as a success message, and that triggers a full
        // reload there.
        view.showSuccessMessage(message);
    }

    @Override
    public void onSuccessGetData(@NonNull List<Rapat> list) {
        view.setData(list);
    }

    @Override
    public void onViewCreated() {
        // The first load starts here, once the activity has wired its views.
        loadData();
    }
}
