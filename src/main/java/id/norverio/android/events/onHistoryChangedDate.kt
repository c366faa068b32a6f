package id.norverio.android.events

import b.i.a.b_2

/**
 * Either date may be null; equality compares both dates.
 */
data class onHistoryChangedDate(val firstDate: b_2?, val lastDate: b_2?)
