/*
 * Retrofit GET requests for product lists, each answering with a list of Product. Every parameter
 * goes into the query string, and Retrofit omits any parameter that is null.
 */
package id.norverio.android.models.product;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Product lists for the choose screens. have_stock is passed through as the caller gives it.
 */
public interface ProductRestInterface {

    /**
     * Takes the same parameters as chooseMenu; only the path differs.
     */
    @GET("product/listobat.php")
    Observable<List<Product>> chooseObat(@Query("key") String key,
                                         @Query("active") String active,
                                         @Query("have_stock") String have_stock);

    @GET("product/list.php")
    Observable<List<Product>> chooseMenu(@Query("key") String key,
                                         @Query("active") String active,
                                         @Query("have_stock") String have_stock);

    /**
     * Filters by search text instead of by active.
     */
    @GET("product/search.php")
    Observable<List<Product>> chooseSearchObat(@Query("key") String key,
                                               @Query("search") String search,
                                               @Query("have_stock") String have_stock);

    /**
     * The variants of one product.
     */
    @GET("product/variable.php")
    Observable<List<Product>> chooseVariable(@Query("key") String key,
                                             @Query("id_product") String id_product,
                                             @Query("have_stock") String have_stock);
}
