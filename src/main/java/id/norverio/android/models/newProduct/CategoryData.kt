/*
 * Single category entry that pairs its id_category with name_category.
 */
package id.norverio.android.models.newProduct

data class CategoryData(
    val id_category:String,
    val name_category:String)
