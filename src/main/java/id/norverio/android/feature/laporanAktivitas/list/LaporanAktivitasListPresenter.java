/*
 * Drives the activity report list. It keeps a date range and report type, asks the interactor for
 * matching records, and passes the result or error straight to the view. onViewCreated must run
 * first, since it reads type from the intent and sets both bounds to today before the first load.
 * setSelectedDate later narrows the range to one chosen day and reloads.
 */
package id.norverio.android.feature.laporanAktivitas.list;

import android.content.Context;
import android.content.Intent;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

import org.threeten.bp.LocalDate;

public final class LaporanAktivitasListPresenter extends BasePresenter<LaporanAktivitasListContract.View>
        implements LaporanAktivitasListContract.Presenter,
        LaporanAktivitasListContract.InteractorOutput {
    private final Context context;
    private final LaporanAktivitasListContract.View view;
    private LaporanAktivitasListInteractor interactor;
    private StaffRestModel restModel;
    private CalendarDay date;
    private CalendarDay firstDate;
    private CalendarDay lastDate;
    private String type;
    private CalendarDay today;

    public LaporanAktivitasListPresenter(Context context, LaporanAktivitasListContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // The interactor gets this presenter as its output, so results come back through
        // onSuccessGetData and onFailedAPI.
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
        // Bounds are sent as String.valueOf of getDate(). An unset bound becomes the text "null".
        interactor.callGetDataAPI(context, restModel,
                String.valueOf(firstDate == null ? null : firstDate.getDate()),
                String.valueOf(lastDate == null ? null : lastDate.getDate()), type);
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
        type = intent.getStringExtra("type");

        today = CalendarDay.from(LocalDate.now());

        // Subtracting zero days leaves firstDate equal to today, so the first load covers a single
        // day.
        firstDate = CalendarDay.from(today.getDate().minusDays(0L));

        lastDate = today;

        loadData(type);
    }

    @Override
    public void setSelectedDate(CalendarDay date) {
        // Both bounds take the same day, so picking one date requests only that day. type is
        // reused from onViewCreated and stays null if that has not run.
        firstDate = date;
        lastDate = date;

        loadData(type);
    }

    @Override
    public CalendarDay getSelectedDate() {
        // Returns the start bound, which equals the end bound after setSelectedDate or
        // onViewCreated.
        return firstDate;
    }
}
