/*
 * Data class event carrying only an isReload boolean, equal when the flags match.
 */
package id.norverio.android.events

data class onReloadTransaction(val isReload: Boolean)
