/*
 * Product response envelope whose data list may be null, unlike the category envelopes.
 */
package id.norverio.android.models.newProduct

import id.norverio.android.models.product.Product

data class ProductNew(
    val status:String,
    val errCode:String,
    val msg:String,
    val data: MutableList<Product>?)
