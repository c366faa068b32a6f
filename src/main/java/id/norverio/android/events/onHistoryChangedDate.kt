/*
 * Event payload pairing two nullable calendar days, a first and a last date.
 */
package id.norverio.android.events

import com.prolificinteractive.materialcalendarview.CalendarDay

data class onHistoryChangedDate(val firstDate: CalendarDay?, val lastDate: CalendarDay?)
