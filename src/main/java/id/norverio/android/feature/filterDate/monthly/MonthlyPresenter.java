/*
 * Builds the twelve month ranges of one year and sends the year label and the list to the view,
 * moving one year at a time on request. onViewCreated must run first, since it sets the year that
 * the paging methods change. The range passed in stays the selection while paging, so it is marked
 * only while its year is shown.
 */
package id.norverio.android.feature.filterDate.monthly;

import android.content.Context;
import android.content.Intent;

import org.threeten.bp.LocalDate;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.FilterDialogDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the months of one year, each as a FilterDialogDate from its first to its last day
 * (yyyy-MM-dd). The year starts at the one of the range the filter was opened with, or at this
 * year.
 */
public final class MonthlyPresenter extends BasePresenter<MonthlyContract.View>
        implements MonthlyContract.Presenter {

    private final Context context;
    private final MonthlyContract.View view;
    /**
     * Starts as an empty range, so setList gets a non-null selection even when no range was
     * passed.
     */
    private FilterDialogDate selected = new FilterDialogDate();
    private int year;

    public MonthlyPresenter(Context context, MonthlyContract.View view) {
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
                // dateFrom must be ISO yyyy-MM-dd text; LocalDate.parse throws on anything else.
                start = LocalDate.parse(data.getDateFrom());
            }
        }
        year = start.getYear();
        setData();
    }

    @Override
    public void onNextYear() {
        year++;
        setData();
    }

    @Override
    public void onPrevYear() {
        year--;
        setData();
    }

    private void setData() {
        List<FilterDialogDate> list = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            LocalDate first = LocalDate.of(year, month, 1);
            FilterDialogDate item = new FilterDialogDate();
            item.setDateFrom(first.toString());
            // Stepping one month ahead and then one day back gives the true last day: for February
            // 2024, 2024-03-01 minus a day is 2024-02-29.
            item.setDateTo(first.plusMonths(1).minusDays(1).toString());
            list.add(item);
        }
        view.setYear(String.valueOf(year));
        // The year label is sent before the list, and each call sends a new list.
        view.setList(list, selected);
    }
}
