/*
 * Declares Retrofit endpoints that each return an RxJava Observable. Three request styles appear:
 * the two order calls send a body object, the payment, price and spending saves are form posts
 * with their fields in the body, and the rest are GETs whose arguments go into the URL query.
 * Paths are relative and resolve against the Retrofit base URL.
 */
package id.norverio.android.models.transaction;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Prescription (resep obat), supplier, spending and job-history transactions. The two order calls
 * send a RequestTransaction as the JSON body, with the key inside it.
 */
public interface TransactionRestInterface {

    /**
     * Takes no key or query argument; every value, the key included, comes from req.
     */
    @POST("transaction/resepobat.php")
    Observable<Order> processResepObat(@Body RequestTransaction req);

    /**
     * Mixes the body with two query parameters. note and id go into the URL, and Retrofit leaves
     * out any of them that is null.
     */
    @POST("transaction/payorder.php")
    Observable<Order> payOrder(@Body RequestTransaction req,
                               @Query("note") String note,
                               @Query("id") String id);

    /**
     * Shares its DetailTransaction answer type with the supplier detail below; only the path
     * differs.
     */
    @GET("transaction/detailresep.php")
    Observable<DetailTransaction> getDetailResepObat(@Query("key") String key,
                                                     @Query("id") String id);

    /**
     * id is passed as given, and a null id is omitted from the query.
     */
    @GET("transaction/detailsupplier.php")
    Observable<DetailTransaction> getDetailTransactionSupplier(@Query("key") String key,
                                                               @Query("id") String id);

    /**
     * totalPayment is a primitive double sent as its Java text form, so 15000 arrives as 15000.0.
     */
    @GET("transaction/checkpayment.php")
    Observable<List<DetailPayment>> checkPayment(@Query("key") String key,
                                                 @Query("totalPayment") double totalPayment,
                                                 @Query("username") String username);

    /**
     * value and alasan pass unchanged as query strings, and a null one is left out of the URL.
     */
    @GET("transaction/confirm.php")
    Observable<Message> aprovePermintaanObat(@Query("key") String key,
                                             @Query("id") String id,
                                             @Query("value") String value,
                                             @Query("alasan") String alasan);

    /**
     * Although these three calls change data, they are GETs, so key and id travel in the URL.
     */
    @GET("transaction/delete.php")
    Observable<Message> deleteDetailTransaction(@Query("key") String key,
                                                @Query("id") String id);

    /**
     * Takes the same arguments as deleteDetailTransaction. Picking the wrong one sends the id to
     * the other path.
     */
    @GET("transaction/deletesupplier.php")
    Observable<Message> deleteSupplierDetailTransaction(@Query("key") String key,
                                                        @Query("id") String id);

    /**
     * Uses the same key and id pair as the two deletes.
     */
    @GET("transaction/finish.php")
    Observable<Message> finishDetailTransaction(@Query("key") String key,
                                                @Query("id") String id);

    /**
     * Payment of a supplier transaction; id is its invoice number.
     */
    @FormUrlEncoded
    @POST("transaction/payhutang.php")
    Observable<Message> payHutang(@Field("key") String key,
                                  @Field("id") String id,
                                  @Field("total") String total);

    /**
     * Payment of a customer transaction; id is its invoice number.
     */
    @FormUrlEncoded
    @POST("transaction/paypiutang.php")
    Observable<Message> payPiutang(@Field("key") String key,
                                   @Field("id") String id,
                                   @Field("total") String total);

    /**
     * New price of one product line of an invoice.
     */
    @FormUrlEncoded
    @POST("transaction/updateprice.php")
    Observable<Message> hargaPengadaan(@Field("key") String key,
                                       @Field("id_product") String id_product,
                                       @Field("no_invoice") String no_invoice,
                                       @Field("price") String price);

    /**
     * awal and akhir go into the query unchanged, with no format check on this side.
     */
    @GET("transaction/historyspend.php")
    Observable<List<HistoryTransaction>> historySpend(@Query("key") String key,
                                                      @Query("awal") String awal,
                                                      @Query("akhir") String akhir);

    /**
     * Saves one expense of the caller's store: its category id, name, amount and note.
     */
    @FormUrlEncoded
    @POST("transaction/addspend.php")
    Observable<Message> addSpend(@Field("key") String key,
                                 @Field("id") String id,
                                 @Field("name_spending") String name_spending,
                                 @Field("nominal") Double nominal,
                                 @Field("note") String note);

    /**
     * Unlike historySpend, this answers with flat Transaction rows rather than HistoryTransaction
     * entries.
     */
    @GET("transaction/searchspend.php")
    Observable<List<Transaction>> searchSpend(@Query("key") String key,
                                              @Query("id") String id);

    /**
     * Each answer element is a DetailJob, so it carries the fields of DetailsJob.Data.
     */
    @GET("transaction/historyjob.php")
    Observable<List<DetailJob>> getHistoryJob(@Query("key") String key,
                                              @Query("no_invoice") String no_invoice);

    /**
     * Prescription history of one patient (id = id_kesehatan, type = patient type), one entry per
     * day; status, the date range (yyyy-MM-dd), search and page narrow it.
     */
    @GET("transaction/historyresep.php")
    Observable<List<HistoryTransaction>> historyResepObat(@Query("key") String key,
                                                          @Query("id") String id,
                                                          @Query("type") String type,
                                                          @Query("status") String status,
                                                          @Query("date_from") String dateFrom,
                                                          @Query("date_to") String dateTo,
                                                          @Query("search") String search,
                                                          @Query("page") String page);

    /**
     * Prescriptions of one patient whose invoice or patient name contains search.
     */
    @GET("transaction/searchresep.php")
    Observable<List<Transaction>> searchResepObat(@Query("key") String key,
                                                  @Query("id") String id,
                                                  @Query("type") String type,
                                                  @Query("search") String search);
}
