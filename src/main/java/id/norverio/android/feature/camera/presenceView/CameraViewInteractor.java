/*
 * Runs the presence screen's server calls and keeps its local profile data, reporting results to
 * one InteractorOutput listener. Each call method builds a DisposableObserver, subscribes it to a
 * stream from a REST model, then adds it to a shared CompositeDisposable. The observer passes a
 * success to the matching output callback, or turns any error into onFailedAPI. onDestroy disposes
 * that container and onRestartDisposable swaps in a fresh one, so the two must be paired before
 * making calls again. Tokens come from AppSession, and the user profile is kept there as JSON
 * under the key "user".
 */
package id.norverio.android.feature.camera.presenceView;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.asrama.Asrama;
import id.norverio.android.models.asrama.AsramaRestModel;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.sqlite.DataManager;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class CameraViewInteractor implements CameraViewContract.Interactor {

  /**
   * May be null or replaced through setOutput; every observer checks it at delivery time, so a
   * cleared output silently drops results.
   */
  private CameraViewContract.InteractorOutput output;
  /**
   * Not final because onRestartDisposable replaces it; after dispose, RxJava disposes anything
   * added, so a new container is needed for further calls to deliver.
   */
  private CompositeDisposable disposable = new CompositeDisposable();
  private final AppSession appSession = new AppSession();

  public CameraViewInteractor(CameraViewContract.InteractorOutput output) {
    this.output = output;
  }

  public CameraViewContract.InteractorOutput getOutput() {
    return output;
  }

  public void setOutput(CameraViewContract.InteractorOutput output) {
    this.output = output;
  }

  @Override
  public void callGetAsramaAPI(Context context, AsramaRestModel restModel) {
    // Read before subscribing; requireNonNull below throws NullPointerException synchronously,
    // before any request, if the session has no token.
    String token = appSession.getToken(context);
    DisposableObserver<List<Asrama>> observer = new DisposableObserver<List<Asrama>>() {
      @Override
      public void onNext(List<Asrama> response) {
        if (output != null) {
          output.onSuccessGetAsrama(response);
        }
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
        // 999 is the code reported for any error that is not a RestException; a RestException
        // supplies its own code instead.
        int errorCode = 999;
        String errorMsg;
        if (e instanceof RestException) {
          errorCode = ((RestException) e).getErrorCode();
          // A null message becomes "There is an error", so onFailedAPI never gets a null text.
          errorMsg = e.getMessage() != null ? e.getMessage() : "There is an error";
        } else {
          // Any other exception with no message is shown as "There is an error" too.
          errorMsg = e.getMessage() != null ? e.getMessage() : "There is an error";
        }

        if (output != null) {
          output.onFailedAPI(errorCode, errorMsg);
        }
      }

      @Override
      public void onComplete() {
      }
    };
    // Subscribing starts the request; the observer is added to the container afterwards so
    // onDestroy or onRestartDisposable can cancel it.
    restModel.getGedungPresensi(Objects.requireNonNull(token)).subscribe(observer);
    disposable.add(observer);
  }


  @Override
  public void callGetProfileAPI(Context context, UserRestModel restModel) {
    DisposableObserver<List<User>> observer = new DisposableObserver<List<User>>() {
      @Override
      public void onNext(List<User> response) {
        // send success
        if (output != null) {
          output.onSuccessGetProfile(response);
        }
        appSession.getToken(context);
        // Runs on each onNext, opening a DataManager with the same context to write the first
        // user's full name locally.
        DataManager dm = new DataManager(context);
        // This reads element 0, if there is one, after output has already been notified. A null
        // full name is not written.
        if (!response.isEmpty() && response.get(0).getFull_name() != null) dm.update(response.get(0).getFull_name());
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
        int errorCode = 999;
        String errorMsg;
        if (e instanceof RestException) {
          errorCode = ((RestException) e).getErrorCode();
          errorMsg = e.getMessage() != null ? e.getMessage() : "There is an error";
        } else {
          errorMsg = e.getMessage() != null ? e.getMessage() : "There is an error";
        }

        if (output != null) {
          output.onFailedAPI(errorCode, errorMsg);
        }
      }

      @Override
      public void onComplete() {
      }
    };
    // getToken throws NullPointerException here if no token is stored, so no request is made.
    restModel.getProfile(getToken(context)).subscribe(observer);
    disposable.add(observer);
  }

  @Override
  public void callLoginAPI(Context context, UserRestModel restModel, String latitude, String longitude, String mock, String type, String bitmap) {
    String token = getToken(context);

    DisposableObserver<Absent> observer = new DisposableObserver<Absent>() {
      @Override
      public void onNext(Absent response) {
        if (output != null) {
          output.onSuccessPresence(response);
        }
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
        int errorCode = 999;
        String errorMsg;
        if (e instanceof RestException) {
          errorCode = ((RestException) e).getErrorCode();
          errorMsg = e.getMessage() != null ? e.getMessage() : "There is an error";
        } else {
          errorMsg = e.getMessage() != null ? e.getMessage() : "There is an error";
        }

        if (output != null) {
          output.onFailedAPI(errorCode, errorMsg);
        }
      }

      @Override
      public void onComplete() {

      }
    };
    // All six values go to the presence request unchanged; the coordinates and mock flag arrive as
    // strings built by the caller.
    restModel.presence(token, latitude, longitude, mock, type, bitmap).subscribe(observer);
    disposable.add(observer);
  }

  @Override
  public void callReasonAPI(Context context, UserRestModel restModel, String alasan) {
    String token = getToken(context);

    DisposableObserver<Absent> observer = new DisposableObserver<Absent>() {
      @Override
      public void onNext(Absent response) {
        if (output != null) {
          output.onSuccessReason();
        }
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
        int errorCode = 999;
        String errorMsg;
        if (e instanceof RestException) {
          errorCode = ((RestException) e).getErrorCode();
          errorMsg = e.getMessage() != null ? e.getMessage() : "There is an error";
        } else {
          errorMsg = e.getMessage() != null ? e.getMessage() : "There is an error";
        }

        if (output != null) {
          output.onFailedAPI(errorCode, errorMsg);
        }
      }

      @Override
      public void onComplete() {

      }
    };
    restModel.reason(token, alasan).subscribe(observer);
    disposable.add(observer);
  }

  @Override
  public String getToken(Context context) {
    // Callers rely on a non-null token; a missing one ends in NullPointerException instead of a
    // null return.
    return Objects.requireNonNull(appSession.getToken(context));
  }

  @Override
  public void saveUser(User user) {
    // Stores the user's JSON under "user", the same key loadProfile reads back.
    appSession.setSharedPreferenceString("user", user.json());
  }

  @Override
  public User loadProfile(Context context) {
    // No stored value gives null; otherwise Gson rebuilds a User from the saved JSON.
    String loadedUser = appSession.getSharedPreferenceString(context, "user");
    if (loadedUser == null) {
      return null;
    }
    return new Gson().fromJson(loadedUser, User.class);
  }

  @Override
  public void onRestartDisposable() {
    // Cancels every request still running before replacing the container.
    disposable.dispose();
    disposable = new CompositeDisposable();
  }

  @Override
  public void onDestroy() {
    // Leaves the container disposed, so any observer added later is disposed at once unless
    // onRestartDisposable runs first.
    disposable.dispose();
  }

}
