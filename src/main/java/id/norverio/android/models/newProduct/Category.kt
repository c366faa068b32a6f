/*
 * Response envelope holding status, error code, message and a list of CategoryData entries.
 */
package id.norverio.android.models.newProduct

data class Category(val status: String, val errCode: String, val msg: String, val data: MutableList<CategoryData>)
