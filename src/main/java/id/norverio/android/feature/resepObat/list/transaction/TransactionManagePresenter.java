package id.norverio.android.feature.resepObat.list.transaction;

import android.content.Context;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.FilterDialogDate;
import id.norverio.android.models.transaction.HistoryTransaction;
import id.norverio.android.models.transaction.Transaction;
import id.norverio.android.models.transaction.TransactionRestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the filter state of one patient's prescription history (status, date range, search text)
 * and loads the list for it: the history comes by day and is shown as a header row per day
 * followed by that day's transactions; a search text lists the matching transactions instead.
 */
public final class TransactionManagePresenter extends BasePresenter<TransactionManageContract.View>
        implements TransactionManageContract.Presenter, TransactionManageContract.InteractorOutput {

    /**
     * The fragment shows no further pages, so the first one is always asked for.
     */
    private static final String PAGE = "1";

    private final Context context;
    private final TransactionManageContract.View view;
    private final TransactionManageInteractor interactor;
    private final TransactionRestModel restModel;
    private final ArrayList<DialogModel> filters;
    private DialogModel filterSelected;
    private FilterDialogDate filterDateSelected;
    private String search = "";

    public TransactionManagePresenter(Context context, TransactionManageContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new TransactionManageInteractor(this);
        restModel = new TransactionRestModel(context);
        filters = new ArrayList<>();
        // The statuses a prescription goes through, as the list colours them; an empty id is all.
        String[][] statuses = {{"", "Semua"}, {"diorder", "Diorder"}, {"diproses", "Diproses"},
                {"disetujui", "Disetujui"}, {"ditolak", "Ditolak"}, {"diselesaikan", "Diselesaikan"}};
        for (String[] status : statuses) {
            DialogModel model = new DialogModel();
            model.setId(status[0]);
            model.setValue(status[1]);
            filters.add(model);
        }
    }

    public final Context getContext() {
        return context;
    }

    public final TransactionManageContract.View getView() {
        return view;
    }

    /**
     * The fragment passes the patient's id_kesehatan and type.
     */
    @Override
    public void onViewCreated(String idKesehatan, String type) {
        interactor.setPatient(idKesehatan, type);
        loadTransaction();
    }

    @Override
    public void loadTransaction() {
        // A newer request replaces one still running, so rows are never added twice.
        interactor.onRestartDisposable();
        if (!StringsKt.isBlank(search)) {
            interactor.callGetSearchAPI(context, restModel, search);
            return;
        }
        String status = filterSelected == null || filterSelected.getId() == null ? "" : filterSelected.getId();
        String dateFrom = filterDateSelected == null ? null : filterDateSelected.getDateFrom();
        String dateTo = filterDateSelected == null ? null : filterDateSelected.getDateTo();
        interactor.callGetHistoryAPI(context, restModel, status, dateFrom, dateTo, search, PAGE);
    }

    @Override
    public FilterDialogDate getFilterDateSelected() {
        return filterDateSelected;
    }

    @Override
    public void setFilterDateSelected(FilterDialogDate value) {
        filterDateSelected = value;
        loadTransaction();
    }

    @Override
    public ArrayList<DialogModel> getFilters() {
        return filters;
    }

    @Override
    public DialogModel getFilterSelected() {
        return filterSelected;
    }

    @Override
    public void onChangeStatus(DialogModel value) {
        filterSelected = value;
        loadTransaction();
    }

    @Override
    public void onSearch(String query) {
        search = query == null ? "" : query;
        loadTransaction();
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetHistory(List<HistoryTransaction> listHistory) {
        List<Transaction> rows = new ArrayList<>();
        for (HistoryTransaction day : listHistory) {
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
    public void onSuccessGetSearch(List<Transaction> listData) {
        view.setList(listData);
    }

    @Override
    public void onFailedAPI(int type, String message) {
        view.showErrorMessage(type, message);
    }
}
