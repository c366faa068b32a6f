/*
 * Handles an education-record form. It checks the required fields in a fixed order and sends them,
 * with the stored bekerja value, to the interactor. A successful add closes the view with
 * RESULT_OK, and any failure is shown through showMessage. The presenter also builds pick-list
 * entries for a dialog, either a fixed two-entry list or one made from fetched events, and keeps
 * the current choice in event between calls. setLevel, setStatus, setSelectedStaff and updateEvent
 * only store state for later calls.
 */
package id.norverio.android.feature.dataPendidikan.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.event.EventRestModel;
import id.norverio.android.models.job.JobRestModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DataPendidikanPresenter extends BasePresenter<DataPendidikanContract.View>
  implements DataPendidikanContract.Presenter, DataPendidikanContract.InteractorOutput {

  private final Context context;
  private final DataPendidikanContract.View view;
  private DataPendidikanInteractor interactor;
  private JobRestModel restModel;
  private String status = "";
  private EventRestModel eventRestModel;
  /**
   * Rebuilt on each dialog open, so entries never pile up across calls.
   */
  private ArrayList<DialogModel> events = new ArrayList<>();
  /**
   * The preselected dialog entry; onCheckStore sets it to the first fixed entry and
   * setSelectedStaff replaces it with the user's choice.
   */
  private DialogModel event;
  private Event kegiatan;
  /**
   * Sent as the lulus argument of callAddAPI; it starts as "" and setLevel ignores null, so the
   * requireNonNull below always passes.
   */
  private String bekerja = "";

  public DataPendidikanPresenter(Context context, DataPendidikanContract.View view) {
    super();
    this.context = context;
    this.view = view;
    this.interactor = new DataPendidikanInteractor(this);
    this.restModel = new JobRestModel(context);
    this.eventRestModel = new EventRestModel(context);
  }

  public final Context getContext() {
    return context;
  }

  public final DataPendidikanContract.View getView() {
    return view;
  }

  @Override
  public void onCheck(String nama, String tglmasuk, String tgllulus, String jenjang, String kompetensi) {
   // Fields are checked in the order nama, jenjang, tglmasuk, tgllulus, and only the first failing
   // one is reported with code 999. For example, nama "  " with every other field empty shows only
   // the nama message. kompetensi is never checked.
   if (!StringsKt.isBlank(nama) && nama.length() != 0) {
      if (!StringsKt.isBlank(jenjang) && jenjang.length() != 0) {
        if (!StringsKt.isBlank(tglmasuk) && tglmasuk.length() != 0) {
          if (!StringsKt.isBlank(tgllulus) && tgllulus.length() != 0) {
            interactor.callAddAPI(context, restModel, nama, tglmasuk, tgllulus,
              Objects.requireNonNull(bekerja), jenjang, kompetensi);
          } else {
            view.showMessage(999, "tgllulus Harus diisi");
          }
        } else {
          view.showMessage(999, "tglmasuk Harus diisi");
        }
      } else {
        view.showMessage(999, "jenjang pendidikan harus diisi");
      }
    } else {
     view.showMessage(999, "nama pendidikan harus diisi");
   }
  }

  @Override
  public void onCheckStore() {
    // Each call builds a fresh two-entry list.
    events = new ArrayList<>();
    DialogModel event = new DialogModel();
    event.setId("Laki Laki");
    event.setValue("Laki Laki");
    events.add(event);

    // The selection is reset to the first entry on every call, replacing any earlier
    // setSelectedStaff value.
    this.event = event;

    // Only the local variable is reassigned, so this.event still points to the first entry.
    event = new DialogModel();
    event.setId("Perempuan");
    event.setValue("Perempuan");
    events.add(event);

    view.openStaff("Status Keluarga", events, this.event);
  }

  @Override
  public void onDestroy() {
    interactor.onDestroy();
  }

  @Override
  public void onFailedAPI(int code, String errorMessage) {
    view.showMessage(code, errorMessage);
  }

  @Override
  public void onSuccessAdd(String status) {
    // The status text from the server is not used; any success closes the view with RESULT_OK.
    view.onClose(Activity.RESULT_OK);
  }

  @Override
  public void onSuccessGetStore(List<Event> list) {
    // An empty result shows a message and returns early, leaving the previous entries and
    // selection unchanged.
    if (list.isEmpty()) {
      view.showMessage(999, "There are no Event yet");
      return;
    }
    events = new ArrayList<>();
    for (Event event : list) {
      DialogModel eventAux = new DialogModel();
      // Each Event's id and name become the dialog entry's id and value, and the current selection
      // is passed along unchanged.
      eventAux.setId(event.getId_event());
      eventAux.setValue(event.getName_event());
      events.add(eventAux);
    }
    view.openStaff("Status Keluarga", events, this.event);
  }

  @Override
  public void setLevel(String string) {
    // A null level is ignored, so the last non-null value or "" is kept.
    if (string != null) {
      bekerja = string;
    }
  }

  @Override
  public void setSelectedStaff(DialogModel data) {
    this.event = data;
  }

  @Override
  public void setStatus(String status) {
    if (status != null) {
      this.status = status;
    }
  }

  @Override
  public void updateEvent(Event event) {
    this.kegiatan = event;
  }

  @Override
  public void onViewCreated(Intent intent) {
  }

}
