/*
 * Declares four Retrofit endpoints for recipe rows, each returning an RxJava Observable and each
 * sending a key value. Insert and update post form-encoded fields, while delete and list put their
 * values in the URL query.
 */
package id.norverio.android.models.recipe;

import id.norverio.android.models.Message;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecipeRestInterface {
	@FormUrlEncoded
	@POST("recipe/insert.php")
	Observable<Message> add(@Field("key") String key,
							@Field("stock") String stok,
							@Field("id_raw_material") String felg,
							@Field("id_product") String product
	);

	@GET("recipe/delete.php")
	Observable<Message> delete(@Query("key") String key,
							   @Query("id") String id
	);

	@FormUrlEncoded
	@POST("recipe/update.php")
	Observable<Message> update(@Field("key") String key,
							   @Field("id") String id,
							   @Field("stock") String stok
	);


	/**
	 * The product id goes out under the query name id_produk here, not under the id_product field
	 * name that add uses.
	 */
	@GET("recipe/list.php")
	Observable<List<Recipe>> gets(@Query("key") String key,
									@Query("id_produk") String id_produk
	);
}
