/*
 * Groups the four interfaces of the attendance-list feature. ActivityListActivity implements View
 * and ActivityListInteractor implements Interactor; the interactor reports REST results through
 * InteractorOutput, and the View's result methods take the same list, message and error code.
 * Presenter holds the selected filter date and receives the screen's user actions.
 */
package id.norverio.android.feature.activity.list;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface ActivityListContract {
   public interface Interactor extends BaseInteractorImpl {
      /**
       * Sends the finish request for one attendance id; the outcome arrives through
       * onSuccessFinish or onFailedAPI.
       */
      public void callFinishAPI(@NotNull Context context, @NotNull StaffRestModel restModel, @NotNull String id);
      /**
       * The dates go to the REST model unchanged; the outcome arrives through onSuccessGetData or
       * onFailedAPI.
       */
      public void callGetDataAPI(@NotNull Context context, @NotNull StaffRestModel restModel,@NotNull String startdate, @NotNull String enddate);
      /**
       * Cancels pending requests and starts a fresh container, so later calls still run.
       */
      public void onRestartDisposable();
      /**
       * Cancels pending requests without replacing the container.
       */
      public void onDestroy();
   }

   public interface Presenter extends BasePresenterImpl<ActivityListContract.View> {
      CalendarDay getSelectedDate();
      void setSelectedDate(CalendarDay selectedDate);

      void loadData();
      void search(@NotNull String keyword);
      void delete(@NotNull String id);
      void onDestroy();
      void onViewCreated();
      void onLogout(@NotNull String id);
   }

   public interface InteractorOutput extends BaseInteractorOutputImpl {
      void onSuccessGetData(@NotNull List<Absent> data);
      void onSuccessFinish(@Nullable String message);
      /**
       * In ActivityListInteractor, errorCode is the RestException code, or 999 for any other
       * error.
       */
      void onFailedAPI(int errorCode, @NotNull String msg);
   }

   public interface View extends BaseViewImpl {
      void reloadData();
      void openAddPage();
      void openEditPage(@NotNull Absent data);
      void openFilterDateDialog();
      void openSingleDatePickerDialog(@Nullable CalendarDay date, @Nullable LocalDate today, @Nullable LocalDate maxDate, int requestCode);
      void setData(@NotNull List<Absent> data);
      void showErrorMessage(int errorCode, @NotNull String msg);
      void showSuccessMessage(@Nullable String msg);
   }
}
