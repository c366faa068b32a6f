package id.norverio.android.feature.filterDate.weekly;

import android.content.Intent;

import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.FilterDialogDate;

import java.util.List;

/**
 * Contract of the weekly date filter: the weeks of one month, paged month by month.
 */
public interface WeeklyContract {

    interface View extends BaseViewImpl {
        /**
         * selected is the range the filter was opened with; it is marked when it is in the list.
         */
        void setList(List<FilterDialogDate> list, FilterDialogDate selected);

        void setMonthYear(String year);
    }

    interface Presenter extends BasePresenterImpl<View> {
        /**
         * Reads the current range from the host's intent extra "data".
         */
        void onViewCreated(Intent intent);

        void onNextMonth();

        void onPrevMonth();
    }
}
