package id.norverio.android.feature.historyTransaction.pengeluaran;

import android.content.Context;

import org.threeten.bp.LocalDate;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.Message;
import id.norverio.android.models.transaction.HistoryTransaction;
import id.norverio.android.models.transaction.RequestSpend;
import id.norverio.android.models.transaction.Transaction;
import id.norverio.android.models.transaction.TransactionRestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the spending of a date range (at first this month: from its first day to today) as a
 * header row per day followed by that day's spending; a search text lists the matching spending
 * instead. An added expense is saved, then the range is loaded again.
 */
public final class SpendPresenter extends BasePresenter<SpendContract.View>
        implements SpendContract.Presenter, SpendContract.InteractorOutput {

    private final Context context;
    private final SpendContract.View view;
    private final SpendInteractor interactor;
    private final TransactionRestModel restModel;
    private String awal = LocalDate.now().withDayOfMonth(1).toString();
    private String akhir = LocalDate.now().toString();

    public SpendPresenter(Context context, SpendContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new SpendInteractor(this);
        restModel = new TransactionRestModel(context);
    }

    @Override
    public void onViewCreated() {
        interactor.callGetHistoryAPI(context, restModel, awal, akhir);
    }

    @Override
    public void onSearch(String id) {
        if (id.trim().isEmpty()) {
            onViewCreated();
        } else {
            interactor.callGetSearchAPI(context, restModel, id);
        }
    }

    @Override
    public void onChangeDate(String awal, String akhir) {
        this.awal = awal;
        this.akhir = akhir;
        onViewCreated();
    }

    @Override
    public void onAddSpend(RequestSpend.Barang spend) {
        interactor.callAddSpendAPI(context, restModel, spend);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetHistory(List<HistoryTransaction> list) {
        List<Transaction> rows = new ArrayList<>();
        for (HistoryTransaction day : list) {
            Transaction header = new Transaction();
            header.setType("header");
            header.setDate(day.getDate());
            header.setTotalorder(day.getTotalorder());
            rows.add(header);
            if (day.getData() != null) {
                rows.addAll(day.getData());
            }
        }
        view.setList(rows);
    }

    @Override
    public void onSuccessGetSearch(List<Transaction> list) {
        view.setList(list);
    }

    /**
     * The saved expense is listed as the server has it: the history of the range is loaded again.
     */
    @Override
    public void onSuccessAddSpend(Message message) {
        onViewCreated();
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showMessage(code, message);
    }
}
