/*
 * Event payload carrying a single integer id, with data class value equality.
 */
package id.norverio.android.events

data class onMenuClicked (val id :Int)
