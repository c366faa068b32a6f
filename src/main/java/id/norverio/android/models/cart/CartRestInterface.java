/*
 * Declares the Retrofit endpoints that create and update products. Each call returns an RxJava
 * Observable that emits the response body decoded as a list of Product, and no request is sent
 * until that Observable is subscribed.
 */
package id.norverio.android.models.cart;

import io.reactivex.Observable;

import id.norverio.android.models.product.Product;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CartRestInterface {

    /**
     * add and addWithBarcode post to the same sales/insert.php path and differ only in the fields
     * they send; Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("sales/insert.php")
    Observable<List<Product>> add(@Field("key") String key, @Field("name_product") String name_product, @Field("unit") String unit, @Field("selling_price") String selling_price, @Field("have_stock") String have_stock, @Field("stok") String stok, @Field("alertstock") String alertstock, @Field("barcode") String barcode);

    /**
     * The text values must be wrapped in RequestBody objects. The file part carries its own form
     * name inside the MultipartBody.Part, because its annotation names none.
     */
    @Multipart
    @POST("pengadaan/addproduct.php")
    Observable<List<Product>> addProduct(@Part("key") RequestBody key, @Part("name_product") RequestBody name_product, @Part("unit") RequestBody unit, @Part("selling_price") RequestBody selling_price, @Part("have_stock") RequestBody have_stock, @Part("stok") RequestBody stok, @Part("alertstock") RequestBody alertstock, @Part("barcode") RequestBody barcode, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("sales/insert.php")
    Observable<List<Product>> addWithBarcode(@Field("key") String key, @Field("name_product") String name_product, @Field("codeproduct") String codeproduct, @Field("purchase_price") String purchase_price, @Field("selling_price") String selling_price);

    /**
     * update picks the row by id_name_product and sends the stock count as stock, whereas add
     * sends it as stok.
     */
    @FormUrlEncoded
    @POST("sales/update.php")
    Observable<List<Product>> update(@Field("key") String key, @Field("id_name_product") String id_name_product, @Field("name_product") String name_product, @Field("codeproduct") String codeproduct, @Field("purchase_price") String purchase_price, @Field("selling_price") String selling_price, @Field("stock") String stock);

}
