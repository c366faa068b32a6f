package id.norverio.android.feature.choose.orderProduct;

import id.norverio.android.models.newProduct.SubCategory;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Retrofit interface that Api builds: the sub-categories of one product category.
 */
public interface Endpoint {

    @GET("product/subcategory.php")
    Call<SubCategory> getSubCategory(@Query("key") String key, @Query("id_category") String id_category);
}
