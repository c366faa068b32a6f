/*
 * Drives the Kesehatan list screen. It reads the phone number from the launching Intent, loads
 * page 1 right away, and later pages load through loadData. As the interactor's output, it passes
 * fetched lists to view.setData and failures to view.showErrorMessage. onViewCreated must run
 * before any loadData call, and onDestroy cancels requests still in flight.
 */
package id.norverio.android.feature.kesehatanPegawai.list;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.models.kesehatan.KesehatanRestModel;

import java.util.List;
import java.util.Objects;

public final class ListKesehatanPresenter extends BasePresenter<ListKesehatanContract.View>
        implements ListKesehatanContract.Presenter, ListKesehatanContract.InteractorOutput {
    private final Context context;
    private final ListKesehatanContract.View view;
    private ListKesehatanInteractor interactor;
    private KesehatanRestModel restModel;
    /**
     * Set only in onViewCreated; loadData depends on it.
     */
    private String phone_number;

    public ListKesehatanPresenter(Context context, ListKesehatanContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new ListKesehatanInteractor(this);
        restModel = new KesehatanRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final ListKesehatanContract.View getView() {
        return view;
    }

    @Override
    public void onViewCreated(Intent intent) {
        // If the extra is missing this stays null, and the loadData call below then throws.
        phone_number = intent.getStringExtra("phone_number");

        // Paging starts at 1.
        loadData(1);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void loadData(Integer page) {
        // requireNonNull throws if the phone number was never set, for example when loadData runs
        // before onViewCreated.
        interactor.callGetDataAPI(context, restModel, Objects.requireNonNull(phone_number), page);
    }

    @Override
    public void onSuccessGetData(List<Kesehatan> list) {
        // The page is forwarded unchanged, and the view decides whether it appends or replaces.
        view.setData(list);
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showErrorMessage(code, msg);
    }
}
