/*
 * Presenter of the meeting list. onViewCreated loads at once, and delete sends one meeting's id.
 * The interactor's three outcomes (the list, a delete message, a failure) go to the view as
 * setData, showSuccessMessage and showErrorMessage. Neither loadData nor delete cancels a request
 * already running; each simply starts another.
 */
package id.norverio.android.feature.buatRapat.list;

import android.content.Context;

import androidx.annotation.NonNull;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;

import java.util.List;

/**
 * Presenter of the meeting list for admins. It is also the interactor's output, so list and
 * delete results come back here and go to the view unchanged.
 */
public final class ListRapatPresenter extends BasePresenter<ListRapatContract.View>
        implements ListRapatContract.Presenter, ListRapatContract.InteractorOutput {

    private final Context context;
    private final ListRapatContract.View view;
    private final ListRapatInteractor interactor;
    private final RapatRestModel restModel;

    public ListRapatPresenter(@NonNull Context context, @NonNull ListRapatContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new ListRapatInteractor(this);
        // Built once from the context and reused for every list and delete call.
        this.restModel = new RapatRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final ListRapatContract.View getView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        loadData();
    }

    @Override
    public void loadData() {
        // Also used for refreshes; each call starts a new request through the same interactor.
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void delete(String id) {
        // Sends only the id; nothing in the shown list changes until the server answers.
        interactor.callDeleteAPI(context, restModel, id);
    }

    @Override
    public void onDestroy() {
        // Hands the screen's destruction to the interactor.
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String message) {
        // The code passes through untouched so the view can act on it, not just on the message.
        view.showErrorMessage(code, message);
    }

    @Override
    public void onSuccessDelete(String message) {
        // The view reloads the list after showing this message.
        view.showSuccessMessage(message);
    }

    @Override
    public void onSuccessGetData(List<Rapat> list) {
        view.setData(list);
    }
}
