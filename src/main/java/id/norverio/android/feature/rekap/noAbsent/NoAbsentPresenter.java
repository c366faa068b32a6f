/*
 * Connects the activity to the interactor. It reads the period and filters from the intent, starts
 * the request, and turns the returned list into a header line and rows for the view. The
 * constructor creates the interactor, with this presenter as its output, and the SlipRestModel
 * used for every request.
 */
package id.norverio.android.feature.rekap.noAbsent;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.slip.SlipRestModel;
import id.norverio.android.utils.Helper;

import java.util.List;
import java.util.Objects;

public final class NoAbsentPresenter extends BasePresenter<NoAbsentContract.View>
        implements NoAbsentContract.Presenter, NoAbsentContract.InteractorOutput {

    private final Context context;
    private final NoAbsentContract.View view;
    private NoAbsentInteractor interactor;
    private SlipRestModel restModel;

    public NoAbsentPresenter(Context context, NoAbsentContract.View view) {
        this.context = context;
        this.view = view;
        interactor = new NoAbsentInteractor(this);
        restModel = new SlipRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final NoAbsentContract.View getContractView() {
        return view;
    }

    @Override
    public void loadData(String awal, String akhir, String type, String grup) {
        interactor.callGetDataAPI(context, restModel, awal, akhir, type, grup);
    }

    @Override
    public void setData() {

    }

    @Override
    public void onViewCreated(Intent intent) {
        // Loading starts only when awal, akhir and grup are present. type is then required, and a
        // missing type throws NullPointerException rather than skipping the load.
        String awal = intent.getStringExtra("awal");
        String akhir = intent.getStringExtra("akhir");
        String type = intent.getStringExtra("type");
        String grup = intent.getStringExtra("grup");
        if (awal != null && akhir != null && grup != null) {
            loadData(awal, akhir, Objects.requireNonNull(type), grup);
        }
    }

    @Override
    public void onDestroy() {
        // The interactor is not recreated, so requests started after this are disposed as soon as
        // they are added.
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showMessage(code, msg);
    }

    @Override
    public void onSuccessAbsent(List<Absent> list) {
        // The header date comes from the first item only. A null or empty list, a null first item
        // or a null date all pass an empty string to the formatter.
        String rawDate = null;
        if (list != null && !list.isEmpty()) {
            Absent first = list.get(0);
            if (first != null) {
                rawDate = first.getDate();
            }
        }
        // Converts from yyyy-MM-dd to full weekday, two-digit day, full month name and four-digit
        // year.
        String date = Helper.INSTANCE.getDateFormat(context, rawDate == null ? "" : rawDate, "yyyy-MM-dd", "EEEE, dd MMMM yyyy");

        view.setInfo("Tidak Absen ", date);
        // The list is passed on unchanged, including null, which the adapter ignores.
        view.setList(list);
    }

}
