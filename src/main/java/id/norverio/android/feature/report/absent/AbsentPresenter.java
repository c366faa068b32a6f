package id.norverio.android.feature.report.absent;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.Helper;

import java.util.List;

/**
 * Presenter of the attendance list of one person and month. Like the attendance summary, it
 * fetches nothing: the rows come in the starting intent under "data" (a list of Absent) and the
 * month under "date" (yyyy-MM-dd).
 */
public final class AbsentPresenter extends BasePresenter<AbsentContract.View>
        implements AbsentContract.Presenter, AbsentContract.InteractorOutput {

    private final Context context;
    private final AbsentContract.View view;
    private final AbsentInteractor interactor;
    private List<Absent> data;
    private String date;

    public AbsentPresenter(Context context, AbsentContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new AbsentInteractor(this);
    }

    public final Context getContext() {
        return context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(Intent intent) {
        date = intent.getStringExtra("date");
        data = (List<Absent>) intent.getSerializableExtra("data");
        setData();
    }

    @Override
    public void setData() {
        if (data != null) {
            // The name is the person of the rows; with no rows only the month is shown.
            if (date != null) {
                String name = data.isEmpty() ? null : data.get(0).getName_staff();
                view.setInfo(name, Helper.INSTANCE.getDateFormat(context, date, "yyyy-MM-dd", "MMMM yyyy"));
            }
            view.setList(data);
        }
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }
}
