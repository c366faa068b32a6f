/*
 * Links the UbahJadwal list view to its interactor. The view asks for pages, the interactor
 * fetches them, and the presenter, as the interactor's output, passes each result or error
 * straight on to the view. It builds its own interactor and rest model, and onDestroy must be
 * called when the view goes away so that pending requests are cancelled.
 */
package id.norverio.android.feature.ubahJadwal.list;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.models.ubahJadwal.UbahJadwalRestModel;

import java.util.List;

public final class UbahJadwalListPresenter extends BasePresenter<UbahJadwalListContract.View>
        implements UbahJadwalListContract.Presenter, UbahJadwalListContract.InteractorOutput {

    private final Context context;
    private final UbahJadwalListContract.View view;
    private final UbahJadwalListInteractor interactor;
    private final UbahJadwalRestModel restModel;

    public UbahJadwalListPresenter(Context context, UbahJadwalListContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new UbahJadwalListInteractor(this);
        restModel = new UbahJadwalRestModel(context);
    }

    @Override
    public void onViewCreated() {
        // The first load always asks for page 1.
        loadData(1);
    }

    @Override
    public void loadData(int page) {
        interactor.callGetDataAPI(context, restModel, page);
    }

    @Override
    public void onSuccessGetData(List<UbahJadwal> list, int page) {
        // page is the value given to loadData, passed back unchanged with its list.
        view.setData(list, page);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showMessage(code, message);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }
}
