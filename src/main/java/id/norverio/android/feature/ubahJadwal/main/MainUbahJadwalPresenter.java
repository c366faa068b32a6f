/*
 * Connects the view to the interactor. The view's load calls go to the interactor along with the
 * presenter's context and REST model. The interactor's results return here through
 * InteractorOutput and go straight to the view. The interactor is built with this presenter as its
 * output, so no separate wiring is needed.
 */
package id.norverio.android.feature.ubahJadwal.main;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.models.ubahJadwal.UbahJadwalRestModel;

import java.util.List;

public final class MainUbahJadwalPresenter extends BasePresenter<MainUbahJadwalContract.View>
        implements MainUbahJadwalContract.Presenter,
        MainUbahJadwalContract.InteractorOutput {
    private final Context context;
    private final MainUbahJadwalContract.View view;
    private MainUbahJadwalInteractor interactor;
    private UbahJadwalRestModel restModel;

    public MainUbahJadwalPresenter(Context context, MainUbahJadwalContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // Passing this as output is what routes the interactor's success and failure callbacks
        // back to this presenter.
        interactor = new MainUbahJadwalInteractor(this);
        restModel =
                new UbahJadwalRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final MainUbahJadwalContract.View getContractView() {
        return view;
    }

    @Override
    public void onViewCreated(Intent intent) {
        // The intent is not read; the screen always starts with page 1 of the first list.
        loadProducts(1);
    }

    @Override
    public void onDestroy() {
        // Disposes pending requests without restarting the interactor, so any load made afterwards
        // is cancelled at once.
        interactor.onDestroy();
    }

    @Override
    public void loadProducts(Integer page) {
        interactor.callGetProductsAPI(context, restModel, page);
    }

    @Override
    public void loadProducts2(Integer page) {
        interactor.callGetProducts2API(context, restModel, page);
    }

    @Override
    public void onSuccessGetProducts(List<UbahJadwal> list) {
        view.setProducts(list);
    }

    @Override
    public void onSuccessGetProducts2(List<UbahJadwal> list) {
        view.setProducts2(list);
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showMessage(code, msg);
    }
}
