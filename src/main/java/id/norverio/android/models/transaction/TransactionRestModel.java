/*
 * Lets screens run every transaction endpoint without handling threads. createRestInterface asks
 * RestClient for a TransactionRestInterface, and each public method calls it and returns the cold
 * Observable. Because subscribeOn is applied before observeOn, the network work starts on an io
 * thread, and the result, including any error, is switched to the main thread, where views may be
 * touched. Each subscription makes a fresh request, so subscribing twice sends the request twice.
 */
package id.norverio.android.models.transaction;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Each method forwards its arguments to the TransactionRestInterface method of the same name, with
 * the request on the io scheduler and the result on the main thread.
 */
public final class TransactionRestModel extends RestModel<TransactionRestInterface> {

    public TransactionRestModel(Context context) {
        super(context);
    }

    /**
     * Overrides the RestModel hook. The interface comes from createInterface on the instance
     * returned through the Kotlin companion of RestClient.
     */
    @Override
    public TransactionRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(TransactionRestInterface.class);
    }

    /**
     * There is no key parameter, so the caller sets the key in req first, as for payOrder.
     */
    public final Observable<Order> processResepObat(RequestTransaction req) {
        return getRestInterface()
                .processResepObat(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The key travels inside req, so the caller sets it before this call.
     */
    public final Observable<Order> payOrder(RequestTransaction req, String note, String id) {
        return getRestInterface()
                .payOrder(req, note, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * key and id pass unchanged, and the answer is a DetailTransaction, the same type as the
     * supplier detail.
     */
    public final Observable<DetailTransaction> getDetailResepObat(String key, String id) {
        return getRestInterface()
                .getDetailResepObat(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<DetailTransaction> getDetailTransactionSupplier(String key, String id) {
        return getRestInterface()
                .getDetailTransactionSupplier(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A caller that passes a null Double here fails with NullPointerException while unboxing,
     * before any request is built.
     */
    public final Observable<List<DetailPayment>> checkPayment(String key, double totalPayment, String username) {
        return getRestInterface()
                .checkPayment(key, totalPayment, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<Message> aprovePermintaanObat(String key, String id, String value, String alasan) {
        return getRestInterface()
                .aprovePermintaanObat(key, id, value, alasan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * deleteDetailTransaction and deleteSupplierDetailTransaction take the same arguments but
     * reach different paths, so the caller picks by transaction kind.
     */
    public final Observable<Message> deleteDetailTransaction(String key, String id) {
        return getRestInterface()
                .deleteDetailTransaction(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<Message> deleteSupplierDetailTransaction(String key, String id) {
        return getRestInterface()
                .deleteSupplierDetailTransaction(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<Message> finishDetailTransaction(String key, String id) {
        return getRestInterface()
                .finishDetailTransaction(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * total is text, so the caller formats the amount. payHutang and payPiutang differ only in
     * path.
     */
    public final Observable<Message> payHutang(String key, String id, String total) {
        return getRestInterface()
                .payHutang(key, id, total)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<Message> payPiutang(String key, String id, String total) {
        return getRestInterface()
                .payPiutang(key, id, total)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The arguments become form fields in this order. All four are Strings, so swapping id_product
     * and no_invoice compiles without any warning.
     */
    public final Observable<Message> hargaPengadaan(String key, String id_product, String no_invoice, String price) {
        return getRestInterface()
                .hargaPengadaan(key, id_product, no_invoice, price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * awal and akhir pass through without a format check.
     */
    public final Observable<List<HistoryTransaction>> historySpend(String key, String awal, String akhir) {
        return getRestInterface()
                .historySpend(key, awal, akhir)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * nominal is sent through toString, so 25000.0 goes out as 25000.0, and a null nominal is left
     * out of the form.
     */
    public final Observable<Message> addSpend(String key, String id, String name_spending, Double nominal, String note) {
        return getRestInterface()
                .addSpend(key, id, name_spending, nominal, note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * id is passed as given, and the answer is a list of Transaction rows.
     */
    public final Observable<List<Transaction>> searchSpend(String key, String id) {
        return getRestInterface()
                .searchSpend(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * no_invoice is passed unchanged, and each answer entry is a DetailJob.
     */
    public final Observable<List<DetailJob>> getHistoryJob(String key, String no_invoice) {
        return getRestInterface()
                .getHistoryJob(key, no_invoice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The eight Strings map one to one, in order, onto the query. Swapping dateFrom and dateTo
     * still compiles and sends each date under the other name.
     */
    public final Observable<List<HistoryTransaction>> historyResepObat(String key, String id, String type, String status, String dateFrom, String dateTo, String search, String page) {
        return getRestInterface()
                .historyResepObat(key, id, type, status, dateFrom, dateTo, search, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the same key, id and type as historyResepObat, plus search, and answers with flat
     * Transaction rows.
     */
    public final Observable<List<Transaction>> searchResepObat(String key, String id, String type, String search) {
        return getRestInterface()
                .searchResepObat(key, id, type, search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
