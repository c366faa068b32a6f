/*
 * Connects the history screen to its interactor. onViewCreated stores the job number from the
 * intent and loads it, and loadData repeats the same request for each refresh. The presenter is
 * its own interactor's output, so both outcomes come back here and go to the view unchanged.
 */
package id.norverio.android.feature.addOn.workManagement.dataHistory;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.transaction.DetailJob;
import id.norverio.android.models.transaction.TransactionRestModel;

import java.util.List;

/**
 * Loads the history of the job whose number (no_invoice) the launching intent carries under
 * "data", as the job detail screen is started.
 */
public final class DataHistoryPresenter extends BasePresenter<DataHistoryContract.View>
        implements DataHistoryContract.Presenter, DataHistoryContract.InteractorOutput {

    private final Context context;
    private final DataHistoryContract.View view;
    private final DataHistoryInteractor interactor;
    private final TransactionRestModel restModel;
    /**
     * Starts empty and is set only by onViewCreated; a loadData before that sends an empty job
     * number.
     */
    private String noInvoice = "";

    public DataHistoryPresenter(Context context, DataHistoryContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new DataHistoryInteractor(this);
        restModel = new TransactionRestModel(context);
    }

    @Override
    public void onViewCreated(Intent intent) {
        String data = intent.getStringExtra("data");
        // A missing "data" extra becomes an empty string rather than null, so the request never
        // gets a null number.
        noInvoice = data == null ? "" : data;
        loadData();
    }

    @Override
    public void loadData() {
        // Uses the same rest model and number every time, so a pull to refresh repeats the first
        // request exactly.
        interactor.callGetProductsAPI(context, restModel, noInvoice);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetProducts(List<DetailJob> list) {
        view.setData(list);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showMessage(code, message);
    }
}
