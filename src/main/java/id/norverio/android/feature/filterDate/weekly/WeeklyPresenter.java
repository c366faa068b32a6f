/*
 * Builds the Monday-to-Sunday weeks that overlap one month and sends the month label and the list
 * to the view, moving one month at a time. onViewCreated must run before paging because it sets
 * the month. The range passed in stays the selection across paging.
 */
package id.norverio.android.feature.filterDate.weekly;

import android.content.Context;
import android.content.Intent;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.FilterDialogDate;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Monday-to-Sunday weeks that touch one month, each as a FilterDialogDate with its
 * ends as yyyy-MM-dd. The month starts at the one of the range the filter was opened with, or
 * at this month.
 */
public final class WeeklyPresenter extends BasePresenter<WeeklyContract.View>
        implements WeeklyContract.Presenter {

    private final Context context;
    private final WeeklyContract.View view;
    private FilterDialogDate selected = new FilterDialogDate();
    /**
     * Holds the first day of the shown month; paging by whole months keeps it on day 1.
     */
    private LocalDate month;

    public WeeklyPresenter(Context context, WeeklyContract.View view) {
        super();
        this.context = context;
        this.view = view;
    }

    @Override
    public void onViewCreated(Intent intent) {
        FilterDialogDate data = intent.getParcelableExtra("data");
        LocalDate start = LocalDate.now();
        if (data != null) {
            selected = data;
            if (data.getDateFrom() != null) {
                start = LocalDate.parse(data.getDateFrom());
            }
        }
        // Moving to day 1 lets setData find both the month's last day and its first Monday from
        // one date.
        month = start.withDayOfMonth(1);
        setData();
    }

    @Override
    public void onNextMonth() {
        month = month.plusMonths(1);
        setData();
    }

    @Override
    public void onPrevMonth() {
        month = month.minusMonths(1);
        setData();
    }

    private void setData() {
        List<FilterDialogDate> list = new ArrayList<>();
        LocalDate last = month.plusMonths(1).minusDays(1);
        // getValue counts Monday as 1 through Sunday as 7, so this steps back to the Monday on or
        // before the 1st: 2024-05-01 is a Wednesday (3), so it goes back 2 days to 2024-04-29.
        LocalDate monday = month.minusDays(month.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue());
        // A week is added while its Monday is on or before the month's last day, so the last week
        // can end in the next month: May 2024 gives five weeks, 2024-04-29 through 2024-06-02.
        while (!monday.isAfter(last)) {
            FilterDialogDate week = new FilterDialogDate();
            week.setDateFrom(monday.toString());
            week.setDateTo(monday.plusDays(6).toString());
            list.add(week);
            monday = monday.plusWeeks(1);
        }
        // The view gets the formatted month and year of the shown month here, not only a year.
        view.setMonthYear(Helper.INSTANCE.getDateFormat(context, month.toString(), "yyyy-MM-dd", "MMMM yyyy"));
        view.setList(list, selected);
    }
}
