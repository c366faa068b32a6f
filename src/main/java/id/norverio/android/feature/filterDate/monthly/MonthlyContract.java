package id.norverio.android.feature.filterDate.monthly;

import android.content.Intent;

import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.FilterDialogDate;

import java.util.List;

/**
 * Contract of the monthly date filter: the twelve months of one year, paged year by year.
 */
public interface MonthlyContract {

    interface View extends BaseViewImpl {
        /**
         * selected is the range the filter was opened with; it is marked when it is in the list.
         */
        void setList(List<FilterDialogDate> list, FilterDialogDate selected);

        void setYear(String year);
    }

    interface Presenter extends BasePresenterImpl<View> {
        /**
         * Reads the current range from the host's intent extra "data".
         */
        void onViewCreated(Intent intent);

        void onNextYear();

        void onPrevYear();
    }
}
