/*
 * Declares the Retrofit endpoints that create, list, search, update and delete expense categories.
 * Each call sends the key along with its own arguments and returns an Observable of either a
 * Message or a list of CategoryExpense.
 */
package id.norverio.android.models.categoryexpense;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CategoryExpenseRestInterface {
	/**
	 * This is a form-encoded POST, so the name goes in the request body under expense_category,
	 * the same field that updateCategory uses.
	 */
	@FormUrlEncoded
	@POST("categoryextend/insert.php")
	Observable<Message> addCategory(
			@Field("key") String key,
			@Field("expense_category") String name
	);

	/**
	 * Deletion goes through GET, so the key and the id both end up in the URL query string.
	 */
	@GET("categoryextend/delete.php")
	Observable<Message> deleteCategory(
			@Query("key") String key,
			@Query("id") String id
	);

	@GET("categoryextend/list.php")
	Observable<List<CategoryExpense>> getCategories(
			@Query("key") String key
	);

	@GET("categoryextend/search.php")
	Observable<List<CategoryExpense>> searchCategory(
			@Query("key") String key,
			@Query("search") String search
	);

	@FormUrlEncoded
	@POST("categoryextend/update.php")
	Observable<Message> updateCategory(
			@Field("key") String key,
			@Field("id") String id,
			@Field("expense_category") String name
	);
}
