/*
 * Defines the three-layer split of the spending history. The View receives ready rows or a
 * message. The Presenter takes user actions: first load, search text, a new date range, or an
 * added expense. The Interactor makes the REST calls, and InteractorOutput carries their results
 * back.
 */
package id.norverio.android.feature.historyTransaction.pengeluaran;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.Message;
import id.norverio.android.models.transaction.HistoryTransaction;
import id.norverio.android.models.transaction.RequestSpend;
import id.norverio.android.models.transaction.Transaction;
import id.norverio.android.models.transaction.TransactionRestModel;

import java.util.List;

/**
 * Contract of the spending history: the interactor fetches the history of a date range, searches
 * by id or saves an added expense, and reports back through InteractorOutput.
 */
public interface SpendContract {

    interface View extends BaseViewImpl {
        /**
         * Receives flat rows, in which day headers and spending items are mixed.
         */
        void setList(List<Transaction> list);

        void showMessage(int code, String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        /**
         * The text typed in the search field; blank text reloads the date range instead.
         */
        void onSearch(String id);

        /**
         * awal and akhir are the start and end dates of the range, as strings; the presenter keeps
         * them for later reloads.
         */
        void onChangeDate(String awal, String akhir);

        void onAddSpend(RequestSpend.Barang spend);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * Fetches the range grouped by day, which comes back through onSuccessGetHistory.
         */
        void callGetHistoryAPI(Context context, TransactionRestModel restModel, String awal, String akhir);

        void callGetSearchAPI(Context context, TransactionRestModel restModel, String id);

        void callAddSpendAPI(Context context, TransactionRestModel restModel, RequestSpend.Barang spend);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * The presenter flattens each day into a header row followed by that day's items.
         */
        void onSuccessGetHistory(List<HistoryTransaction> list);

        void onSuccessGetSearch(List<Transaction> list);

        /**
         * The presenter reloads the history on success instead of reading the message.
         */
        void onSuccessAddSpend(Message message);

        void onFailedAPI(int code, String message);
    }
}
