package id.norverio.android.feature.choose.orderProduct;

import id.norverio.android.models.newProduct.Category;
import id.norverio.android.models.newProduct.ProductNew;
import id.norverio.android.models.newProduct.SubCategory;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Retrofit interface that Api builds: the product categories, the sub-categories of one
 * category and the products of one sub-category.
 */
public interface Endpoint {

    @GET("product/subcategory.php")
    Call<SubCategory> getSubCategory(@Query("key") String key, @Query("id_category") String id_category);

    @GET("product/category.php")
    Call<Category> getCategory(@Query("key") String key);

    @GET("product/listsubcategory.php")
    Call<ProductNew> getProductSubCategory(@Query("key") String key, @Query("id_subcategory") String id_subcategory);
}
