/*
 * Subcategory entry that points to its parent category through id_category.
 */
package id.norverio.android.models.newProduct

data class SubCategoryData(
    val id_subcategory:String,
    val id_category:String,
    val name_category:String)
