/*
 * Sends the presence screen's network requests through a UserRestModel and reports each result to
 * one InteractorOutput. These are a profile fetch, a check-in with location and photo, and a
 * reason submission. Each call reads the session token, subscribes a DisposableObserver to the
 * returned Observable and adds it to a shared CompositeDisposable. This lets onDestroy or
 * onRestartDisposable cancel every pending request at once. All three calls turn errors into a
 * code and message the same way before passing them to onFailedAPI. The cached user is stored in
 * shared preferences as JSON under the key "user", written by saveUser and read by loadProfile.
 */
package id.norverio.android.feature.attendance.presence;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.sqlite.DataManager;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class PresenceInteractor implements PresenceContract.Interactor {
   private final AppSession appSession;
   /**
    * Not final because onRestartDisposable replaces it with a new container after disposing the
    * old one.
    */
   private CompositeDisposable disposable;
   /**
    * May be null, and every callback checks it before reporting. After setOutput(null), results
    * that arrive later are dropped.
    */
   private PresenceContract.InteractorOutput output;

   public PresenceInteractor(PresenceContract.InteractorOutput output) {
      this.output = output;
      this.disposable = new CompositeDisposable();
      this.appSession = new AppSession();
   }

   @Override
   public void callGetProfileAPI(Context context, UserRestModel restModel) {
      // The container current at call time receives this observer. A later onRestartDisposable
      // therefore cancels it together with the rest.
      CompositeDisposable disposable = this.disposable;
      // getToken throws NullPointerException synchronously if no token is stored, so no request is
      // built and onError is never reached.
      Observable<List<User>> profile = restModel.getProfile(this.getToken(context));
      DisposableObserver<List<User>> observer = new DisposableObserver<List<User>>() {
         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable e) {
            e.printStackTrace();
            String message;
            int errorCode;
            // A RestException keeps the server's error code, and a null message becomes fixed
            // text. Any other throwable gets code 999 and the same fixed text for a null message.
            if (e instanceof RestException) {
               errorCode = ((RestException)e).getErrorCode();
               message = e.getMessage();
               if (message == null) {
                  message = "There is an error";
               }
            } else {
               // Example: an exception that is not a RestException and has a null message is
               // reported as code 999 with "There is an error".
               errorCode = 999;
               message = e.getMessage() != null ? e.getMessage() : "There is an error";
            }

            PresenceContract.InteractorOutput output = PresenceInteractor.this.getOutput();
            if (output != null) {
               output.onFailedAPI(errorCode, message);
            }

         }

         @Override
         public void onNext(List<User> response) {
            // The output is told first, so an empty list reaches the presenter before the early
            // return below.
            PresenceContract.InteractorOutput output = PresenceInteractor.this.getOutput();
            if (output != null) {
               output.onSuccessGetProfile(response);
            }

            PresenceInteractor.this.appSession.getToken(context);
            // An empty list has already been reported as "Account not found"
            if (response.isEmpty()) {
               return;
            }
            // Only the first user's full name is written locally; a missing name is not written.
            DataManager manager = new DataManager(context);
            String fullName = response.get(0).getFull_name();
            if (fullName != null) {
               manager.update(fullName);
            }
         }
      };
      // If onDestroy has already disposed the container, RxJava's CompositeDisposable disposes the
      // observer as soon as it is added, so no result is reported.
      profile.subscribe(observer);
      disposable.add(observer);
   }

   @Override
   public void callLoginAPI(Context context, UserRestModel restModel, String latitude, String longitude, String mock, String type, String photoPath) {
      String token = this.getToken(context);
      CompositeDisposable disposable = this.disposable;
      // Every value travels as a string. The mock flag is "true" or "false", and the photo path
      // may be null if none was chosen.
      Observable<Absent> presence = restModel.presenceNormal(token, latitude, longitude, mock, type, photoPath);
      DisposableObserver<Absent> observer = new DisposableObserver<Absent>() {
         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable e) {
            e.printStackTrace();
            String message;
            int errorCode;
            if (e instanceof RestException) {
               errorCode = ((RestException)e).getErrorCode();
               message = e.getMessage();
               if (message == null) {
                  message = "There is an error";
               }
            } else {
               errorCode = 999;
               message = e.getMessage() != null ? e.getMessage() : "There is an error";
            }

            PresenceContract.InteractorOutput output = PresenceInteractor.this.getOutput();
            if (output != null) {
               output.onFailedAPI(errorCode, message);
            }

         }

         @Override
         public void onNext(Absent response) {
            PresenceContract.InteractorOutput output = PresenceInteractor.this.getOutput();
            if (output != null) {
               // The response is handed over unchanged for the success page. A failure goes
               // through onError instead and never reaches here.
               output.onSuccessPresence(response);
            }

         }
      };
      presence.subscribe(observer);
      disposable.add(observer);
   }

   @Override
   public void callReasonAPI(Context context, UserRestModel restModel, String alasan) {
      String token = this.getToken(context);
      CompositeDisposable disposable = this.disposable;
      Observable<Absent> reason = restModel.reason(token, alasan);
      DisposableObserver<Absent> observer = new DisposableObserver<Absent>() {
         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable e) {
            e.printStackTrace();
            String message;
            int errorCode;
            if (e instanceof RestException) {
               errorCode = ((RestException)e).getErrorCode();
               message = e.getMessage();
               if (message == null) {
                  message = "There is an error";
               }
            } else {
               errorCode = 999;
               message = e.getMessage() != null ? e.getMessage() : "There is an error";
            }

            PresenceContract.InteractorOutput output = PresenceInteractor.this.getOutput();
            if (output != null) {
               output.onFailedAPI(errorCode, message);
            }

         }

         @Override
         public void onNext(Absent response) {
            PresenceContract.InteractorOutput output = PresenceInteractor.this.getOutput();
            if (output != null) {
               // Only the fact of success is forwarded; the Absent body is not passed on.
               output.onSuccessReason();
            }

         }
      };
      reason.subscribe(observer);
      disposable.add(observer);
   }

   public final PresenceContract.InteractorOutput getOutput() {
      return this.output;
   }

   @Override
   public String getToken(Context context) {
      String token = this.appSession.getToken(context);
      // The token is required, so a missing session fails here in the caller instead of sending an
      // unauthenticated request.
      Objects.requireNonNull(token);
      return token;
   }

   @Override
   public User loadProfile(Context context) {
      String json = this.appSession.getSharedPreferenceString(context, "user");
      // Returns null when no user has been saved. Otherwise Gson rebuilds the User from the JSON
      // that saveUser wrote.
      return json == null ? null : new Gson().fromJson(json, User.class);
   }

   @Override
   public void onDestroy() {
      // The container is left disposed, so any request started after this is cancelled as soon as
      // it is tracked.
      this.disposable.dispose();
   }

   @Override
   public void onRestartDisposable() {
      // Cancels all pending requests, then installs a fresh container so that later calls are
      // tracked and cancellable again.
      this.disposable.dispose();
      this.disposable = new CompositeDisposable();
   }

   @Override
   public void saveUser(User user) {
      // Overwrites any previously cached user, so loadProfile returns the latest profile fetched.
      this.appSession.setSharedPreferenceString("user", user.json());
   }

   public final void setOutput(PresenceContract.InteractorOutput output) {
      this.output = output;
   }
}
