/*
 * Runs the profile and photo-presence requests through RxJava, keeps each observer in a shared
 * CompositeDisposable, and reports results to the output. Both calls read the token first, so they
 * throw before subscribing if no token is stored. A successful profile response also updates the
 * local DataManager with the first user's full name. The user is persisted as JSON under the
 * "user" shared-preference key and read back with Gson.
 */
package id.norverio.android.feature.camera.photoPegawai;

import android.content.Context;


import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.sqlite.DataManager;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class CameraPhotoInteractor implements CameraPhotoContract.Interactor {
   private CameraPhotoContract.InteractorOutput output;
   private CompositeDisposable disposable;
   private final AppSession appSession;

   @Override
   public void callGetProfileAPI(final Context context, UserRestModel restModel) {
      // Captures the current container, so a later onRestartDisposable does not affect this
      // observer's registration.
      CompositeDisposable disposable = this.disposable;
      // Fetches the token before subscribing; a missing token throws here and no request starts.
      Observable<List<User>> profile = restModel.getProfile(this.getToken(context));
      DisposableObserver<List<User>> observer = new DisposableObserver<List<User>>() {
         @Override
         public void onNext(List<User> response) {
            CameraPhotoContract.InteractorOutput output = CameraPhotoInteractor.this.getOutput();
            if (output != null) {
               // The output is notified before the local database update, so the presenter sees
               // the list even if the update fails.
               output.onSuccessGetProfile(response);
            }
            CameraPhotoInteractor.this.appSession.getToken(context);
            // An empty list or a null full name on the first entry skips the local update.
            if (!response.isEmpty()) {
               // Only the first entry is stored, for example the name of list[0] in a one-item
               // response.
               DataManager manager = new DataManager(context);
               String fullName = response.get(0).getFull_name();
               if (fullName != null) {
                  manager.update(fullName);
               }
            }
         }

         @Override
         public void onError(Throwable e) {
            e.printStackTrace();
            // 999 and the generic text are used unless a RestException supplies its own code.
            // Other errors keep their message, or the generic text when it is null.
            int errorCode = 999;
            String message = "There is an error";
            if (e instanceof RestException) {
               errorCode = ((RestException)e).getErrorCode();
               String errorMessage = e.getMessage();
               if (errorMessage == null) {
                  errorMessage = "There is an error";
               }

               message = errorMessage;
            } else {
               message = e.getMessage() != null ? e.getMessage() : "There is an error";
            }

            CameraPhotoContract.InteractorOutput output = CameraPhotoInteractor.this.getOutput();
            if (output != null) {
               output.onFailedAPI(errorCode, message);
            }
         }

         @Override
         public void onComplete() {
         }
      };
      // subscribe(observer) returns nothing here; the observer itself is the Disposable that gets
      // added to the container.
      profile.subscribe(observer);
      // Registering the observer lets onDestroy or onRestartDisposable cancel an in-flight
      // request.
      disposable.add(observer);
   }



   @Override
   public void callLoginAPI(final Context context, UserRestModel restModel, String photoPath) {
      // The token is read before anything else, so a missing token throws before the request is
      // built.
      String token = this.getToken(context);
      CompositeDisposable disposable = this.disposable;
      Observable<Absent> presence = restModel.pegawaiFoto(token, photoPath);
      DisposableObserver<Absent> observer = new DisposableObserver<Absent>() {


         @Override
         public void onError(Throwable e) {
            e.printStackTrace();
            // Same mapping as the profile call: 999 with the generic text unless a RestException
            // or a non-null message provides something better.
            int errorCode = 999;
            String message = "There is an error";
            if (e instanceof RestException) {
               errorCode = ((RestException)e).getErrorCode();
               String errorMessage = e.getMessage();
               if (errorMessage == null) {
                  errorMessage = "There is an error";
               }

               message = errorMessage;
            } else {
               // For a non-REST error such as an IOException with message "timeout", the code
               // stays 999 and the message becomes "timeout".
               message = e.getMessage() != null ? e.getMessage() : "There is an error";
            }

            CameraPhotoContract.InteractorOutput output = CameraPhotoInteractor.this.getOutput();
            if (output != null) {
               output.onFailedAPI(errorCode, message);
            }
         }

         @Override
         public void onNext(Absent response) {
            CameraPhotoContract.InteractorOutput output = CameraPhotoInteractor.this.getOutput();
            if (output != null) {
               // Forwards the Absent record unchanged; the presenter decides what to show.
               output.onSuccessPresence(response);
            }
         }

         @Override
         public void onComplete() {
         }
      };
      presence.subscribe(observer);
      disposable.add(observer);
   }

   public final CameraPhotoContract.InteractorOutput getOutput() {
      return this.output;
   }

   public final void setOutput(CameraPhotoContract.InteractorOutput output) {
      this.output = output;
   }

   @Override
   public String getToken(Context context) {
      String token = this.appSession.getToken(context);
      Intrinsics.checkNotNull(token);
      return token;
   }

   @Override
   public User loadProfile(Context context) {
      // A missing key gives null instead of an exception.
      String json = this.appSession.getSharedPreferenceString(context, "user");
      User user;
      if (json == null) {
         user = null;
      } else {
         // Gson throws JsonSyntaxException if the stored text is not valid JSON for User.
         user = (new Gson()).fromJson(json, User.class);
      }

      return user;
   }

   @Override
   public void onDestroy() {
      this.disposable.dispose();
   }

   @Override
   public void onRestartDisposable() {
      this.disposable.dispose();
      // Replaces the disposed container so the next API call can register its observer.
      this.disposable = new CompositeDisposable();
   }

   @Override
   public void saveUser(User user) {
      // Overwrites any user saved earlier under the same key, and loadProfile reads it back from
      // there.
      this.appSession.setSharedPreferenceString("user", user.json());
   }

   public CameraPhotoInteractor(CameraPhotoContract.InteractorOutput output) {
      this.disposable = new CompositeDisposable();
      this.appSession = new AppSession();
      this.output = output;
   }


}
