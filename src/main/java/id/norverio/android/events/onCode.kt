/*
 * Immutable event payload carrying a single string id, compared by value.
 */
package id.norverio.android.events

data class onCode(val id: String)
