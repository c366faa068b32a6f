package id.norverio.android.models.cartRaw;

import f.a.d_2;

import id.norverio.android.models.rawMaterial.RawMaterial;

import java.util.List;

import p.s.Field;
import p.s.FormUrlEncoded;
import p.s.POST;

/**
 * Same paths as CartRestInterface, but responses are parsed as RawMaterial lists.
 */
public interface CartRawRestInterface {

    /**
     * Unlike the Cart add, this sends purchase_price and has no unit, stock or barcode fields.
     */
    @FormUrlEncoded
    @POST("sales/insert.php")
    d_2<List<RawMaterial>> add(@Field("key") String key, @Field("name_product") String name_product, @Field("purchase_price") String purchase_price, @Field("selling_price") String selling_price);

    @FormUrlEncoded
    @POST("sales/insert.php")
    d_2<List<RawMaterial>> addWithBarcode(@Field("key") String key, @Field("name_product") String name_product, @Field("codeproduct") String codeproduct, @Field("purchase_price") String purchase_price, @Field("selling_price") String selling_price);

    @FormUrlEncoded
    @POST("sales/update.php")
    d_2<List<RawMaterial>> update(@Field("key") String key, @Field("id_name_product") String id_name_product, @Field("name_product") String name_product, @Field("codeproduct") String codeproduct, @Field("purchase_price") String purchase_price, @Field("selling_price") String selling_price, @Field("stock") String stock);


}
