package id.norverio.android.feature.rekap.absent;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.slip.SlipRestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

/**
 * Presenter of the recap's late / before-time list. The recap screen starts it with the extras
 * "status", "awal", "akhir" and "grup"; the list comes from the same recap request as the
 * no-absence list, with the status as its type.
 */
public final class AbsentPresenter extends BasePresenter<AbsentContract.View>
        implements AbsentContract.Presenter, AbsentContract.InteractorOutput {

    private final Context context;
    private final AbsentContract.View view;
    private final AbsentInteractor interactor;
    private final SlipRestModel restModel;
    private String status;

    public AbsentPresenter(Context context, AbsentContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new AbsentInteractor(this);
        restModel = new SlipRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void onViewCreated(Intent intent) {
        status = intent.getStringExtra("status");
        String awal = intent.getStringExtra("awal");
        String akhir = intent.getStringExtra("akhir");
        String grup = intent.getStringExtra("grup");
        // As in the no-absence list, a request is made only when the range and the group are given.
        if (status != null && awal != null && akhir != null && grup != null) {
            loadData(status, awal, akhir, grup);
        }
    }

    @Override
    public void loadData(String status, String awal, String akhir, String grup) {
        interactor.callGetDataAPI(context, restModel, status, awal, akhir, grup);
    }

    @Override
    public void setData() {

    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int type, String msg) {
        view.showMessage(type, msg);
    }

    @Override
    public void onSuccessAbsent(List<Absent> list) {
        // The header date is taken from the first row, as in the no-absence list.
        if (!list.isEmpty() && list.get(0).getDate() != null) {
            String date = Helper.INSTANCE.getDateFormat(context, list.get(0).getDate(), "yyyy-MM-dd", "EEEE, dd MMMM yyyy");
            view.setInfo(status, date);
        }
        view.setList(list);
    }
}
