/*
 * Uses the same insert and update paths as the product interface but decodes every response as a
 * list of RawMaterial. Each call is an RxJava Observable that Retrofit runs only when it is
 * subscribed.
 */
package id.norverio.android.models.cartRaw;

import io.reactivex.Observable;

import id.norverio.android.models.rawMaterial.RawMaterial;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CartRawRestInterface {

    /**
     * Posts to the same sales/insert.php path as addWithBarcode but sends no codeproduct, and it
     * sends purchase_price where the product add sends unit and stock fields.
     */
    @FormUrlEncoded
    @POST("sales/insert.php")
    Observable<List<RawMaterial>> add(@Field("key") String key, @Field("name_product") String name_product, @Field("purchase_price") String purchase_price, @Field("selling_price") String selling_price);

    @FormUrlEncoded
    @POST("sales/insert.php")
    Observable<List<RawMaterial>> addWithBarcode(@Field("key") String key, @Field("name_product") String name_product, @Field("codeproduct") String codeproduct, @Field("purchase_price") String purchase_price, @Field("selling_price") String selling_price);

    @FormUrlEncoded
    @POST("sales/update.php")
    Observable<List<RawMaterial>> update(@Field("key") String key, @Field("id_name_product") String id_name_product, @Field("name_product") String name_product, @Field("codeproduct") String codeproduct, @Field("purchase_price") String purchase_price, @Field("selling_price") String selling_price, @Field("stock") String stock);


}
