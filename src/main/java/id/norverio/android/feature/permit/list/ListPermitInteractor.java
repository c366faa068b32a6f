/*
 * Fetches one page of permits from the REST model using the stored session token and reports the
 * outcome to an InteractorOutput. Each call subscribes a new observer and keeps it in a
 * CompositeDisposable. onDestroy can then cancel all pending requests at once, while
 * onRestartDisposable cancels them and still lets new ones run. Results and failures are delivered
 * only while an output is set.
 */
package id.norverio.android.feature.permit.list;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.permit.Permit;
import id.norverio.android.models.permit.PermitRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class ListPermitInteractor implements ListPermitContract.Interactor {

  private ListPermitContract.InteractorOutput output;
  private final AppSession appSession;
  /**
   * Not final because onRestartDisposable swaps it out. A disposed CompositeDisposable disposes
   * anything added to it later, so only a fresh container lets new requests run.
   */
  private CompositeDisposable disposable;

  public ListPermitInteractor(ListPermitContract.InteractorOutput output) {
    this.output = output;
    this.disposable = new CompositeDisposable();
    this.appSession = new AppSession();
  }

  @Override
  public void callGetDataAPI(Context context, PermitRestModel restModel, Integer page, String awal, String akhir, String grup) {
    String token = appSession.getToken(context);
    // A missing token throws NullPointerException here, before any request is built, instead of
    // being reported through onFailedAPI.
    Objects.requireNonNull(token);
    final Observable<List<Permit>> call = restModel.get(token, page, awal, akhir, grup);

    String defaultErrorMsg = "There is an error";
    DisposableObserver<List<Permit>> observer =
        new DisposableObserver<List<Permit>>() {
          @Override
          public void onNext(List<Permit> response) {
            if (getOutput() != null) getOutput().onSuccessGetData(response);
          }

          // Errors that are not RestException are reported with code 999. A RestException without
          // a message uses the default text, as does any other error without a message.
          @Override
          public void onError(Throwable e) {
            e.printStackTrace();

            int code = 999;
            String msg = "";
            if (e instanceof RestException) {
              // The RestException's own code is passed on, and the activity uses it to choose a
              // login restart, the maintenance or update screen, or a toast.
              code = ((RestException) e).getErrorCode();
              msg = e.getMessage() != null ? e.getMessage() : defaultErrorMsg;
            } else {
              msg = e.getMessage() != null ? e.getMessage() : "There is an error";
            }

            if (getOutput() != null) getOutput().onFailedAPI(code, msg);
          }

          @Override
          public void onComplete() {}
        };
    call.subscribe(observer);

    // If onDestroy has already run, adding the observer to the disposed container disposes it at
    // once.
    disposable.add(observer);
  }

  public final ListPermitContract.InteractorOutput getOutput() {
    return output;
  }

  public final void setOutput(ListPermitContract.InteractorOutput output) {
    this.output = output;
  }

  @Override
  public void onDestroy() {
    // After this call, each new request's observer is disposed as soon as it is added, until
    // onRestartDisposable replaces the container.
    disposable.dispose();
  }

  @Override
  public void onRestartDisposable() {
    // Drop the old subscriptions and start with a fresh container
    disposable.dispose();
    disposable = new CompositeDisposable();
  }
}
