/*
 * Declares the HTTP endpoints under the puasa/ path for Retrofit, each returning an RxJava
 * Observable that emits either a list of Puasa records or a single Message. GET calls send their
 * arguments as query parameters, and the three POST calls send multipart form parts. Every call
 * carries key as its first value. PuasaRestModel wraps these calls and applies the threading.
 */
package id.norverio.android.models.puasa;

import id.norverio.android.models.Message;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface  PuasaRestInterface {
  /**
   * page is an Integer, so a caller can pass null. Retrofit drops a query parameter whose value is
   * null, and the request then goes out without page.
   */
  @GET("puasa/list.php")
  Observable<List<Puasa>> get(@Query("key") String key,@Query("page") Integer page);

  /**
   * awal and akhir are sent verbatim as query strings, with no formatting or validation on the
   * client side.
   */
  @GET("puasa/listsantripuasa.php")
  Observable<List<Puasa>> getListPuasa(@Query("key") String key,@Query("awal") String awal,@Query("akhir") String akhir);
  @GET("puasa/listabsensi.php")
  Observable<List<Puasa>> getAbsensidate(@Query("key") String key,@Query("awal") String awal,@Query("akhir") String akhir);
  @GET("puasa/datapuasa.php")
  Observable<List<Puasa>> getLaporanListPuasa(@Query("key") String key, @Query("awal") String awal, @Query("akhir") String akhir);

  /**
   * Returns a single Message rather than a list of records, so the outcome of the search comes
   * back in that one object.
   */
  @GET("puasa/absensisantri.php")
  Observable<Message> searchByBarcode(@Query("key") String key,@Query("search") String search,@Query("id") String id);

  @GET("puasa/detailsantri.php")
  Observable<List<Puasa>> getTahfidzSantri(@Query("key") String key,@Query("id") String id);

  @GET("puasa/detailpenilaiansantri.php")
  Observable<List<Puasa>> getTahfidzPenilianSantri(@Query("key") String key,@Query("id") String id);

  /**
   * Both add and addPuasa post to puasa/insert.php but send different part names, so the fields
   * the server receives depend on which method is called. The img part has no name in the
   * annotation because a MultipartBody.Part carries its own name and filename.
   */
  @Multipart
  @POST("puasa/insert.php")
  Observable<Message> add(@Part("key") RequestBody key,
                           @Part("name_permit") RequestBody name_permit,
                           @Part("date") RequestBody date,
                           @Part("day") RequestBody day,
                           @Part("detail") RequestBody detail,
                           @Part MultipartBody.Part img);
  @GET("puasa/listtahfidz.php")
  Observable<List<Puasa>> getTahfidzdate(@Query("key") String key,@Query("awal") String awal,@Query("akhir") String akhir);


  @GET("puasa/jenis.php")
  Observable<List<Puasa>> jenis(@Query("key") String key);

    @GET("puasa/jenispuasa.php")
    Observable<List<Puasa>> jenisPuasa(@Query("key") String key);

  @GET("puasa/datenow.php")
  Observable<List<Puasa>> tahfidzNow(@Query("key") String key);
  @GET("puasa/detail.php")
  Observable<List<Puasa>> getTahfidz(@Query("key") String key, @Query("id") String id);

  /**
   * Although this is a GET, it submits a decision. value and alasan travel as query strings, so
   * they appear in the request URL.
   */
  @GET("puasa/confirm.php")
  Observable<Message> aproveTahfidz(@Query("key") String key,@Query("id_permit") String id_permit, @Query("value") String value, @Query("alasan") String alasan );

  @GET("puasa/type.php")
  Observable<List<Puasa>> type(@Query("key") String key, @Query("type") String type);

  @GET("puasa/listhafalan.php")
  Observable<List<Puasa>> getSantri(@Query("key") String key, @Query("page") Integer page);
  @Multipart
  @POST("puasa/insert.php")
  Observable<Message> addPuasa(@Part("key") RequestBody key,
                          @Part("id_jenis") RequestBody id_jenis,
                          @Part("nis") RequestBody nis,
                          @Part("id_kelas") RequestBody id_kelas,
                          @Part("id_asrama") RequestBody id_asrama,
                          @Part("date") RequestBody date);
  /**
   * The part order here must match the order in which PuasaRestModel.addSantri passes its
   * converted Strings, since that mapping is purely positional.
   */
  @Multipart
  @POST("puasa/insertsantri.php")
  Observable<Message> addSantri(@Part("key") RequestBody key,
                           @Part("id_jenis") RequestBody id_jenis,
                           @Part("waktu_hafalan") RequestBody waktu_hafalan,
                                @Part("halaman") RequestBody halaman,
                                @Part("halaman_end") RequestBody halaman_end,
                                @Part("nis") RequestBody nis,
                           @Part("id_kelas") RequestBody id_kelas,
                           @Part("detail") RequestBody detail
                           );
}
