/*
 * Drives a date-filtered list of absence records. The view passes in lifecycle events and a chosen
 * day, this presenter asks ActivityListInteractor for the records between firstDate and lastDate,
 * and the interactor's callbacks send the list, a success text or an error code back to the view.
 * On creation the range runs from today to today, and picking a date sets both ends to that day. A
 * logout request goes to the same interactor through its finish call, and onDestroy releases the
 * interactor's work.
 */
package id.norverio.android.feature.activity.list;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

import org.threeten.bp.LocalDate;

public final class ActivityListPresenter extends BasePresenter<ActivityListContract.View>
        implements ActivityListContract.Presenter, ActivityListContract.InteractorOutput {

    private final Context context;
    private final ActivityListContract.View view;
    private ActivityListInteractor interactor;
    private StaffRestModel restModel;
    /**
     * Start and end of the range sent by loadData. Both are null until onViewCreated or
     * setSelectedDate sets them.
     */
    private CalendarDay firstDate;
    private CalendarDay lastDate;
    private CalendarDay today;
    /**
     * Only setSelectedDate sets this, so after onViewCreated alone getSelectedDate returns null
     * even though today's data has been loaded.
     */
    private CalendarDay date;

    public ActivityListPresenter(Context context, ActivityListContract.View view) {
        this.context = context;
        this.view = view;
        interactor = new ActivityListInteractor(this);
        restModel = new StaffRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final ActivityListContract.View getPresenterView() {
        return view;
    }

    @Override
    public CalendarDay getSelectedDate() {
        return date;
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showErrorMessage(code, message);
    }

    @Override
    public void search(String search) {
    }

    @Override
    public void onLogout(String id) {
        interactor.callFinishAPI(context, restModel, id);
    }

    @Override
    public void onViewCreated() {
        today = CalendarDay.from(LocalDate.now());
        // Subtracting zero days gives today again, so the first load covers a single day: today to
        // today.
        firstDate = CalendarDay.from(today.getDate().minusDays(0L));
        lastDate = today;
        loadData();
    }

    @Override
    public void delete(String id) {
    }

    @Override
    public void setSelectedDate(CalendarDay date) {
        // Both ends become the chosen day, so picking a date reloads only that day, and
        // getSelectedDate now reports it.
        firstDate = this.date = date;
        lastDate = date;
        loadData();
    }

    @Override
    public void loadData() {
        // A missing date is sent as the text "null"
        interactor.callGetDataAPI(context, restModel,
                String.valueOf(firstDate == null ? null : firstDate.getDate()),
                String.valueOf(lastDate == null ? null : lastDate.getDate()));
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessFinish(String message) {
        view.showSuccessMessage(message);
    }

    @Override
    public void onSuccessGetData(List<Absent> list) {
        view.setData(list);
    }

}
