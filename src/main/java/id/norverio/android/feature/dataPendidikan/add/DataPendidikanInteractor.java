/*
 * Runs the add-record and event-list network calls as RxJava subscriptions and reports their
 * results to an InteractorOutput. Each call reads the session token, subscribes a
 * DisposableObserver and adds it to one shared CompositeDisposable. Errors become a code and
 * message pair before they are handed on. The output is read through getOutput when a callback
 * fires and is skipped when null, so setOutput(null) stops delivery. onDestroy cancels all tracked
 * calls, and onRestartDisposable also puts in a fresh container.
 */
package id.norverio.android.feature.dataPendidikan.add;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.Message;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.event.EventRestModel;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;


import io.reactivex.observers.DisposableObserver;
public final class DataPendidikanInteractor implements DataPendidikanContract.Interactor {

  private DataPendidikanContract.InteractorOutput output;
  /**
   * Holds every observer started by this interactor; onRestartDisposable replaces it.
   */
  private CompositeDisposable disposable;
  private final AppSession appSession;

  public DataPendidikanInteractor(DataPendidikanContract.InteractorOutput output) {
    this.output = output;
    this.disposable = new CompositeDisposable();
    this.appSession = new AppSession();
  }

  @Override
  public void callAddAPI(
    Context context, JobRestModel restModel,
    String nama, String tglmasuk, String tgllulus, String lulus, String jenjang, String kompetensi
  ) {
    // The token comes from the session on each call, so a changed login is picked up without
    // rebuilding the interactor.
    String token = appSession.getToken(context);
    DisposableObserver<Message> observer = new DisposableObserver<Message>() {
      @Override
      public void onComplete() {
      }

      @Override
      public void onNext(Message response) {
        // The output is read at delivery time, not captured when the call starts, so a later
        // setOutput change applies to calls already in flight.
        DataPendidikanContract.InteractorOutput output = getOutput();
        if (output != null) {
          output.onSuccessAdd(response.getMessage());
        }
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
        int errorCode;
        String errorMessage;
        // A RestException keeps its own code, for example code 404 with a null message becomes
        // (404, "There is an error").
        if (e instanceof RestException) {
          errorCode = ((RestException) e).getErrorCode();
          errorMessage = e.getMessage() == null ? "There is an error" : e.getMessage();
        } else {
          // Any other failure uses code 999 and the same fixed text for a null message.
          errorCode = 999;
          errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
        }

        DataPendidikanContract.InteractorOutput output = getOutput();
        if (output != null) {
          output.onFailedAPI(errorCode, errorMessage);
        }
      }
    };
    // Objects.requireNonNull throws NullPointerException from this method when no token is stored,
    // before any subscription exists or any callback runs.
    restModel.addDataPendidikan(Objects.requireNonNull(token), nama, tglmasuk, tgllulus, lulus, jenjang, kompetensi)
      .subscribe(observer);
    // Tracking the observer lets onDestroy and onRestartDisposable cancel the request.
    disposable.add(observer);
  }

  @Override
  public void callGetStoressAPI(Context context, EventRestModel restModel) {
    String token = appSession.getToken(context);
    DisposableObserver<List<Event>> observer = new DisposableObserver<List<Event>>() {
      @Override
      public void onComplete() {
      }

      @Override
      public void onNext(List<Event> response) {
        DataPendidikanContract.InteractorOutput output = getOutput();
        if (output != null) {
          output.onSuccessGetStore(response);
        }
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
        int errorCode;
        String errorMessage;
        if (e instanceof RestException) {
          errorCode = ((RestException) e).getErrorCode();
          errorMessage = e.getMessage() == null ? "There is an error" : e.getMessage();
        } else {
          errorCode = 999;
          errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
        }

        DataPendidikanContract.InteractorOutput output = getOutput();
        if (output != null) {
          output.onFailedAPI(errorCode, errorMessage);
        }
      }
    };
    restModel.getListActivity(Objects.requireNonNull(token)).subscribe(observer);
    disposable.add(observer);
  }

  public final DataPendidikanContract.InteractorOutput getOutput() {
    return output;
  }

  public final void setOutput(DataPendidikanContract.InteractorOutput output) {
    this.output = output;
  }

  @Override
  public void onDestroy() {
    // A disposed CompositeDisposable at once disposes anything added to it later, so requests
    // started after this are cancelled unless onRestartDisposable runs first.
    disposable.dispose();
  }

  @Override
  public void onRestartDisposable() {
    // The old container is disposed before it is replaced, so requests started under it are
    // cancelled instead of left to finish.
    disposable.dispose();
    disposable = new CompositeDisposable();
  }

}
