/*
 * Response envelope holding status, error code, message and a list of subcategory entries.
 */
package id.norverio.android.models.newProduct

data class SubCategory(
    val status:String,
    val errCode:String,
    val msg:String,
    val data: MutableList<SubCategoryData>)
