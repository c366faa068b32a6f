package id.norverio.android.feature.laporanAktivitas.list;

import android.content.Context;
import android.content.Intent;

import b.i.a.b_2;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

import n.c.a.d_2;

public final class LaporanAktivitasListPresenter extends BasePresenter<LaporanAktivitasListContract.View>
        implements LaporanAktivitasListContract.Presenter,
        LaporanAktivitasListContract.InteractorOutput {
    private final Context context;
    private final LaporanAktivitasListContract.View view;
    private LaporanAktivitasListInteractor interactor;
    private StaffRestModel restModel;
    private b_2 date;
    private b_2 firstDate;
    private b_2 lastDate;
    private String type;
    private b_2 today;

    public LaporanAktivitasListPresenter(Context context, LaporanAktivitasListContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new LaporanAktivitasListInteractor(this);
        restModel = new StaffRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final LaporanAktivitasListContract.View getContractView() {
        return view;
    }

    @Override
    public void loadData(String type) {
        // Bounds are sent as String.valueOf of a_4. An unset bound becomes the text "null".
        interactor.callGetDataAPI(context, restModel,
                String.valueOf(firstDate == null ? null : firstDate.a_4),
                String.valueOf(lastDate == null ? null : lastDate.a_4), type);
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
    public void onSuccessFinish(String msg) {
        view.showSuccessMessage(msg);
    }

    @Override
    public void onSuccessGetData(List<Absent> data) {
        view.setData(data);
    }

    @Override
    public void delete(String id) {}

    @Override
    public void search(String query) {}

    @Override
    public void onLogout(String id) {}

    @Override
    public void onViewCreated(Intent intent) {
        // type is kept so setSelectedDate can reload with the same filter.
        type = intent.getStringExtra("type");

        today = b_2.a(d_2.b0());

        // The first load runs from a date derived from today through today itself.
        firstDate = b_2.a(today.a_4.Y(0L));

        lastDate = today;

        loadData(type);
    }

    @Override
    public void setSelectedDate(b_2 date) {
        // Choosing one date makes both bounds equal, so the reload covers that single day.
        firstDate = date;
        lastDate = date;

        loadData(type);
    }

    @Override
    public b_2 getSelectedDate() {
        return date;
    }
}
