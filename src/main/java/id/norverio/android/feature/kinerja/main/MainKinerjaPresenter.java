/*
 * Sits between the performance screen and MainKinerjaInteractor. It registers itself as the
 * interactor's output, forwards load requests with its context and StaffRestModel, and relays each
 * result or error to the view unchanged.
 */
package id.norverio.android.feature.kinerja.main;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.staff.Kinerja;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

/**
 * Forwards the performance list requests to the interactor and passes results and errors straight
 * to the view.
 */
public final class MainKinerjaPresenter extends BasePresenter<MainKinerjaContract.View>
        implements MainKinerjaContract.Presenter, MainKinerjaContract.InteractorOutput {
    private final Context context;
    private final MainKinerjaContract.View view;
    private final MainKinerjaInteractor interactor;
    private final StaffRestModel restModel;

    public MainKinerjaPresenter(Context context, MainKinerjaContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // Passing this makes the presenter receive the interactor's callbacks; the interactor is
        // created once and lives as long as the presenter.
        interactor = new MainKinerjaInteractor(this);
        restModel = new StaffRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void onViewCreated(Intent intentExtra) {
        // The first tab is the paged list; its first page of 20 loads here.
        loadProducts2(1, 20);
    }

    @Override
    public void loadProducts2(int paging, int limit) {
        interactor.callGetProducts2API(context, restModel, paging, limit);
    }

    @Override
    public void loadProducts3() {
        interactor.callGetProducts3API(context, restModel);
    }

    @Override
    public void onDestroy() {
        // Disposes every pending request so no result reaches the view after the screen is gone.
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetProducts2(List<Kinerja> list) {
        view.setProducts(list);
    }

    @Override
    public void onSuccessGetProducts3(List<Kinerja> list) {
        view.setProducts3(list);
    }

    @Override
    public void onFailedAPI(int typeMessage, String message) {
        // The code is the interactor's: a RestException code, or 999 for any other failure.
        view.showMessage(typeMessage, message);
    }
}
