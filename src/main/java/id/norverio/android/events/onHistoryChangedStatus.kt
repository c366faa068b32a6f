/*
 * Event payload wrapping one nullable DialogModel selection, compared by value.
 */
package id.norverio.android.events

import id.norverio.android.models.DialogModel

data class onHistoryChangedStatus(val selected: DialogModel?)
