/*
 * Declares the four roles of a form screen that adds an education record: view, presenter,
 * interactor and interactor output. The presenter checks the form fields and asks the interactor
 * to post them. The interactor reports back through InteractorOutput, and the presenter then
 * drives the View through showMessage, onClose or openStaff. The same roles also fetch an event
 * list used for a pick dialog.
 */
package id.norverio.android.feature.dataPendidikan.add;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.event.EventRestModel;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public interface DataPendidikanContract {

  interface Presenter extends BasePresenterImpl<View> {
    void onViewCreated(Intent intent);
    void onDestroy();
    /**
     * Takes only the form fields; the presenter adds the extra lulus value from its own state
     * before calling callAddAPI.
     */
    void onCheck(String nama, String tglmasuk, String tgllulus, String jenjang, String kompetensi);
    void onCheckStore();
    void updateEvent(Event event);
    void setStatus(String status);
    void setLevel(String string);
    void setSelectedStaff(DialogModel data);
  }

  interface Interactor extends BaseInteractorImpl {
    void callAddAPI(
      Context context, JobRestModel restModel,
      String nama, String tglmasuk, String tgllulus, String lulus, String jenjang, String kompetensi
    );
    /**
     * Loads the Event list that the presenter turns into dialog entries.
     */
    void callGetStoressAPI(Context context, EventRestModel restModel);
    void onDestroy();
    /**
     * In the shown interactor, this cancels pending calls and starts a fresh container so later
     * calls are still tracked.
     */
    void onRestartDisposable();
  }

  interface InteractorOutput extends BaseInteractorOutputImpl {
    void onSuccessAdd(String status);
    void onSuccessGetStore(List<Event> list);
    void onFailedAPI(int code, String errorMessage);
  }

  interface View extends BaseViewImpl {
    void showMessage(int code, String message);
    /**
     * Receives an activity result code; the presenter sends Activity.RESULT_OK after a successful
     * add.
     */
    void onClose(int CODE);
    /**
     * Shows a pick list titled by title, with currentData as the preselected entry.
     */
    void openStaff(String title, List<DialogModel> list, DialogModel currentData);
  }

}
