/*
 * Declares the roles for the transaction history list. The view shows lists, filters, errors and
 * details. The presenter keeps the selected date filter and status filter and drives loading and
 * searching. The interactor runs the history and search calls with a context and a
 * TransactionRestModel, and reports to the output either grouped history, flat search results or a
 * failure with a type code and message.
 */
package id.norverio.android.feature.resepObat.list.transaction;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.FilterDialogDate;
import id.norverio.android.models.transaction.HistoryTransaction;
import id.norverio.android.models.transaction.Transaction;
import id.norverio.android.models.transaction.TransactionRestModel;

import java.util.ArrayList;
import java.util.List;

public interface TransactionManageContract {

    interface View extends BaseViewImpl {
        /**
         * Opens details for the transaction with this id.
         */
        void openDetail(String idTransaction);

        /**
         * Hands the view the rows to show.
         */
        void setList(List<Transaction> listTransaction);

        void openFilter(FilterDialogDate filterDate);

        void onFilterStatusSelected(DialogModel item);

        void reloadData();

        /**
         * Shows an error; the type code is the one passed through onFailedAPI.
         */
        void showErrorMessage(int type, String message);

    }

    interface Presenter extends BasePresenterImpl<View> {
        void onDestroy();

        /**
         * Receives the initial status filter and page from the screen.
         */
        void onViewCreated(String status, String page);

        void loadTransaction();

        FilterDialogDate getFilterDateSelected();

        void setFilterDateSelected(FilterDialogDate value);

        /**
         * Status options offered to the user; onChangeStatus receives the chosen one.
         */
        ArrayList<DialogModel> getFilters();

        DialogModel getFilterSelected();

        void onChangeStatus(DialogModel value);

        void onSearch(String query);
    }

    interface Interactor extends BaseInteractorImpl {

        /**
         * Fetches history filtered by status, date range, search text and page; results go to
         * onSuccessGetHistory.
         */
        void callGetHistoryAPI(Context context, TransactionRestModel model ,String status , String dateFrom , String dateTo , String search, String page);

        /**
         * Searches by text only; results go to onSuccessGetSearch.
         */
        void callGetSearchAPI(Context context, TransactionRestModel model, String search);

        /**
         * Replaces the subscription container so new calls can be tracked after the old ones are
         * dropped.
         */
        void onRestartDisposable();

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

        /**
         * History arrives as HistoryTransaction groups, while search and the view use flat
         * Transaction lists.
         */
        void onSuccessGetHistory(List<HistoryTransaction> listHistory);

        void onSuccessGetSearch(List<Transaction> listData);

        /**
         * Failure from either call, with a type code and a message for the view.
         */
        void onFailedAPI(int type, String message);

    }
}
