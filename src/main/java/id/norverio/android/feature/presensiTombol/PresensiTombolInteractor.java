/*
 * Runs the presence screen's network requests through the user and Asrama rest models, authorizing
 * each with the session token. It reports every response or mapped error to the output. Each
 * request builds a DisposableObserver, subscribes it and adds it to a shared composite, so
 * onDestroy cancels all pending requests and onRestartDisposable replaces the composite for later
 * calls. The profile request also stores the first user's name through DataManager, while saveUser
 * and loadProfile keep the user as JSON in session storage.
 */
package id.norverio.android.feature.presensiTombol;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.asrama.Asrama;
import id.norverio.android.models.asrama.AsramaRestModel;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.sqlite.DataManager;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class PresensiTombolInteractor
  implements PresensiTombolContract.Interactor
{
  /**
   * Source of the token and the stored strings; created once and shared by every request.
   */
  private final AppSession appSession;
  /**
   * Shared by all four request methods, so disposing it stops the callbacks of every pending
   * request at once. Once disposed, it disposes any observer added afterward until
   * onRestartDisposable installs a new one.
   */
  private CompositeDisposable disposable;
  /**
   * May be null; every callback checks it and drops the result when it is.
   */
  private PresensiTombolContract.InteractorOutput output;
  
  public PresensiTombolInteractor(PresensiTombolContract.InteractorOutput output)
  {
    this.output = output;
    disposable = new CompositeDisposable();
    appSession = new AppSession();
  }
  
  @Override
  public void callGetAsramaAPI(Context context, AsramaRestModel restModel)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(restModel, "restModel");
    
    String auth = appSession.getToken(context);
    CompositeDisposable disposable = this.disposable;
    // Throws when the session has no token, before any request is built.
    Intrinsics.checkNotNull(auth);
    // Only the token is sent; each emitted list goes to onSuccessGetAsrama as is.
    Observable<List<Asrama>> observable = restModel.getGedungPresensi(auth);
    DisposableObserver<List<Asrama>> observer = new DisposableObserver<List<Asrama>>()
    {
      @Override
      public void onError(Throwable e)
      {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        // A RestException keeps the server's code and message, with "There is an error" when the
        // message is null. Any other failure gets code 999 and the same fallback. The other
        // observers in this class map errors the same way.
        int errorCode;
        String message;
        if (e instanceof RestException) {
          errorCode = ((RestException) e).getErrorCode();
          message = e.getMessage();
          if (message == null) {
            message = "There is an error";
          }
        } else {
          message = e.getMessage() != null ? e.getMessage() : "There is an error";
          errorCode = 999;
        }
        
        PresensiTombolContract.InteractorOutput output = PresensiTombolInteractor.this.getOutput();
        if (output != null) {
          output.onFailedAPI(errorCode, message);
        }
      }
      
      @Override
      public void onNext(List<Asrama> response)
      {
        Intrinsics.checkNotNullParameter(response, "response");
        // Unlike the profile request, nothing is stored locally for the Asrama list.
        PresensiTombolContract.InteractorOutput output = PresensiTombolInteractor.this.getOutput();
        if (output != null) {
          output.onSuccessGetAsrama(response);
        }
      }

      @Override
      public void onComplete() {}
    };
    
    // Subscribing happens before the observer joins the composite; disposal of the composite
    // reaches it only from that point.
    observable.subscribe(observer);
    disposable.add(observer);
  }
  
  @Override
  public void callGetProfileAPI(Context context, UserRestModel restModel)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(restModel, "restModel");
    CompositeDisposable disposable = this.disposable;
    // getToken throws when the session has no token, so a missing token fails here rather than in
    // the request.
    Observable<List<User>> observable = restModel.getProfile(getToken(context));
    DisposableObserver<List<User>> observer = new DisposableObserver<List<User>>()
    {
      @Override
      public void onError(Throwable e)
      {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        int errorCode;
        String message;
        if (e instanceof RestException) {
          errorCode = ((RestException) e).getErrorCode();
          message = e.getMessage();
          if (message == null) {
            message = "There is an error";
          }
        } else {
          message = e.getMessage() != null ? e.getMessage() : "There is an error";
          errorCode = 999;
        }
        
        PresensiTombolContract.InteractorOutput output = PresensiTombolInteractor.this.getOutput();
        if (output != null) {
          output.onFailedAPI(errorCode, message);
        }
      }
      
      @Override
      public void onNext(List<User> response)
      {
        Intrinsics.checkNotNullParameter(response, "response");
        PresensiTombolContract.InteractorOutput output = PresensiTombolInteractor.this.getOutput();
        if (output != null) {
          output.onSuccessGetProfile(response);
        }

        PresensiTombolInteractor.this.appSession.getToken(context);
        // This local write runs after the output is notified and whether or not an output is set,
        // so the output sees the list before the name is stored.
        DataManager manager = new DataManager(context);

        // Only the first user's full name is written; nothing is written when the list is empty
        // or that name is missing.
        String name = response.isEmpty() ? null : response.get(0).getFull_name();
        if (name != null) {
          // update receives only the name string; other profile fields from the response are not
          // stored here.
          manager.update(name);
        }
      }
      
      @Override
      public void onComplete() {}
    };
    
    observable.subscribe(observer);
    disposable.add(observer);
  }
  
  @Override
  public void callLoginAPI(Context context, UserRestModel restModel, String latitude,
                           String longitude, String mock, String type, String photo)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(restModel, "restModel");
    Intrinsics.checkNotNullParameter(latitude, "latitude");
    Intrinsics.checkNotNullParameter(longitude, "longitude");
    Intrinsics.checkNotNullParameter(mock, "mock");
    Intrinsics.checkNotNullParameter(type, "type");
    String token = getToken(context);
    appSession.getDeviceToken(context);
    CompositeDisposable disposable = this.disposable;
    // photo may be null and is handed to presenceNormal as given, after latitude, longitude, mock
    // and type.
    Observable<Absent> observable = restModel.presenceNormal(token, latitude, longitude, mock, type, photo);
    DisposableObserver<Absent> observer = new DisposableObserver<Absent>()
    {
      @Override
      public void onError(Throwable e)
      {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        int errorCode;
        String message;
        if (e instanceof RestException) {
          errorCode = ((RestException) e).getErrorCode();
          message = e.getMessage();
          if (message == null) {
            message = "There is an error";
          }
        } else {
          message = e.getMessage() != null ? e.getMessage() : "There is an error";
          errorCode = 999;
        }
        
        PresensiTombolContract.InteractorOutput output = PresensiTombolInteractor.this.getOutput();
        if (output != null) {
          output.onFailedAPI(errorCode, message);
        }
      }
      
      @Override
      public void onNext(Absent response)
      {
        Intrinsics.checkNotNullParameter(response, "response");
        PresensiTombolContract.InteractorOutput output = PresensiTombolInteractor.this.getOutput();
        if (output != null) {
          // The Absent response is passed on whole, for the view's success page.
          output.onSuccessPresence(response);
        }
      }
      
      @Override
      public void onComplete() {}
    };
    
    observable.subscribe(observer);
    disposable.add(observer);
  }
  
  @Override
  public void callReasonAPI(Context context, UserRestModel restModel, String reason)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(restModel, "restModel");
    Intrinsics.checkNotNullParameter(reason, "alasan");
    String auth = getToken(context);
    CompositeDisposable disposable = this.disposable;
    // The response is used only to signal success; onSuccessReason receives no data from it.
    Observable<Absent> observable = restModel.reason(auth, reason);
    DisposableObserver<Absent> observer = new DisposableObserver<Absent>()
    {
      @Override
      public void onError(Throwable e)
      {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        int errorCode;
        String message;
        if (e instanceof RestException) {
          errorCode = ((RestException) e).getErrorCode();
          message = e.getMessage();
          if (message == null) {
            message = "There is an error";
          }
        } else {
          message = e.getMessage() != null ? e.getMessage() : "There is an error";
          errorCode = 999;
        }
        
        PresensiTombolContract.InteractorOutput output = PresensiTombolInteractor.this.getOutput();
        if (output != null) {
          output.onFailedAPI(errorCode, message);
        }
      }
      
      @Override
      public void onNext(Absent response)
      {
        Intrinsics.checkNotNullParameter(response, "response");
        PresensiTombolContract.InteractorOutput output = PresensiTombolInteractor.this.getOutput();
        if (output != null) {
          output.onSuccessReason();
        }
      }
      
      @Override
      public void onComplete() {}
    };
    
    observable.subscribe(observer);
    disposable.add(observer);
  }
  
  public final PresensiTombolContract.InteractorOutput getOutput()
  {
    return output;
  }

  @Override
  public String getToken(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    String token = appSession.getToken(context);
    // Throws NullPointerException when no token is stored, so callers always receive a non-null
    // string.
    Intrinsics.checkNotNull(token);
    return token;
  }

  @Override
  public User loadProfile(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    String userJson = appSession.getSharedPreferenceString(context, "user");
    // A new Gson parses the stored JSON on each call; with nothing stored under "user" the result
    // is null rather than an empty User.
    return userJson == null ? null : new Gson().fromJson(userJson, User.class);
  }
  
  @Override
  public void onDestroy()
  {
    // The composite stays disposed afterward, so requests started later on this instance are
    // cancelled at once unless onRestartDisposable runs first.
    disposable.dispose();
  }

  @Override
  public void onRestartDisposable()
  {
    disposable.dispose();
    // A fresh composite lets requests made after a restart be tracked and delivered again; the old
    // one cancels whatever it still held.
    disposable = new CompositeDisposable();
  }
  
  @Override
  public void saveUser(User user)
  {
    Intrinsics.checkNotNullParameter(user, "user");
    // Writes the JSON from User.json under the same "user" key that loadProfile reads.
    appSession.setSharedPreferenceString("user", user.json());
  }
  
  public final void setOutput(PresensiTombolContract.InteractorOutput interactorOutput)
  {
    // Setting null silences all pending callbacks without cancelling their requests.
    output = interactorOutput;
  }
}
