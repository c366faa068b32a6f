/*
 * Declares the Retrofit endpoints for permit requests, permit approval and the attendance recap,
 * each returning an RxJava Observable. Write calls return a Message, while every read call returns
 * a List of Rekap, so the one Rekap type carries recap, permit detail, list and type rows alike.
 */
package id.norverio.android.models.rekap;

import id.norverio.android.models.Message;

import java.util.List;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RekapRestInterface {
	/**
	 * The image part has no name in its annotation because Retrofit takes the part name from the
	 * MultipartBody.Part itself.
	 */
	@Multipart
	@POST("permit/insert.php")
	Observable<Message> add(@Part("key") RequestBody key,
							@Part("name_permit") RequestBody name,
							@Part("date") RequestBody date,
							@Part("day") RequestBody day,
							@Part("detail") RequestBody detail,
							@Part MultipartBody.Part img
	);

	@Multipart
	@POST("permit/insertsantri.php")
	Observable<Message> addSantri(@Part("key") RequestBody key,
								  @Part("id_izin") RequestBody id_izin,
								  @Part("name_permit") RequestBody name,
								  @Part("date") RequestBody date,
								  @Part("day") RequestBody day,
								  @Part("nis") RequestBody nis,
								  @Part("id_kelas") RequestBody id_kelas,
								  @Part("detail") RequestBody detail
	);

	/**
	 * Arguments bind by position, not by Java name: the parameter called name fills the value
	 * query and the one called day fills alasan.
	 */
	@GET("permit/confirm.php")
	Observable<Message> aprovePermit(@Query("key") String key,
									 @Query("id_permit") String id,
									 @Query("value") String name,
									 @Query("alasan") String day
	);


	@GET("permit/confirmsantri.php")
	Observable<Message> aprovePermitSantri(@Query("key") String key,
										   @Query("id_permit") String id,
										   @Query("value") String name,
										   @Query("alasan") String day
	);



	/**
	 * The Java parameter group is sent under the query name grup.
	 */
	@GET("attendance/rekap.php")
	Observable<List<Rekap>> get(@Query("key") String key,
								@Query("awal") String awal,
								@Query("akhir") String akhir,
								@Query("grup") String group
	);


	@GET("permit/detail.php")
	Observable<List<Rekap>> getPermit(@Query("key") String key,
									  @Query("id") String userid
	);


	@GET("permit/detailsantri.php")
	Observable<List<Rekap>> getPermitSantri(@Query("key") String key,
											@Query("id") String userid
	);


	/**
	 * Retrofit leaves a null page out of the query string instead of sending it.
	 */
	@GET("permit/listsantri.php")
	Observable<List<Rekap>> getSantri(@Query("key") String key,
									  @Query("page") Integer page
	);

	@GET("permit/type.php")
	Observable<List<Rekap>> type(@Query("key") String key,
								 @Query("type") String type
	);

}
