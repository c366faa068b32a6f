/*
 * Sends a location save request through the store model, with the session token as authorization,
 * and hands the point list or a mapped error code and message to the output. Each request's
 * observer is added to a composite, so onDestroy can cancel pending requests. onRestartDisposable
 * disposes and replaces the composite so later calls can still register. The session getters read
 * the token, level and package from AppSession.
 */
package id.norverio.android.feature.point;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.store.Point;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class PointInteractor
  implements PointContract.Interactor
{
  /**
   * Receives results and may be null; each callback checks it first and drops the result when it
   * is.
   */
  private PointContract.InteractorOutput output;
  /**
   * Holds the observers of pending requests. Once disposed, it also disposes any observer added
   * later, which is why onRestartDisposable swaps in a new one.
   */
  private CompositeDisposable disposable;
  private AppSession appSession;
  
  public PointInteractor(PointContract.InteractorOutput output)
  {
    this.output = output;
    appSession = new AppSession();
    disposable = new CompositeDisposable();
  }
  
  @Override
  public void callSaveAPI(Context context, StoreRestModel model, String location, String latitude, String longitude)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(model, "model");
    Intrinsics.checkNotNullParameter(location, "location");
    Intrinsics.checkNotNullParameter(latitude, "latitude");
    Intrinsics.checkNotNullParameter(longitude, "longitude");
    
    String auth = appSession.getToken(context);
    CompositeDisposable disposable = this.disposable;
    // Throws when the session has no token, so no request is built without one.
    Intrinsics.checkNotNull(auth);
    Observable<List<Point>> observable = model.getLocation(auth, location, latitude, longitude);
    DisposableObserver<List<Point>> observer = new DisposableObserver<List<Point>>()
    {
      @Override
      public void onError(Throwable e)
      {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        // A RestException keeps the server's code and message, with "There is an error" when the
        // message is null. Any other failure gets code 999 and the same fallback.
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
        
        PointContract.InteractorOutput output = PointInteractor.this.getOutput();
        if (output != null) {
          output.onFailedAPI(errorCode, message);
        }
      }
      
      @Override
      public void onNext(List<Point> response)
      {
        Intrinsics.checkNotNullParameter(response, "response");
        PointContract.InteractorOutput output = PointInteractor.this.getOutput();
        if (output != null) {
          output.onSuccessSave(response);
        }
      }
      
      @Override
      public void onComplete() {}
    };
    
    // The observer is tracked only after subscribing; disposing the composite later stops its
    // callbacks from reaching the output.
    observable.subscribe(observer);
    disposable.add(observer);
  }
  
  public final PointContract.InteractorOutput getOutput()
  {
    return output;
  }

  @Override
  public String getToken(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    return appSession.getToken(context);
  }
  
  @Override
  public String getUserLevel(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    return appSession.getLevel(context);
  }
  
  @Override
  public String getUserPaket(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    return appSession.getPackage(context);
  }
  
  @Override
  public void onDestroy()
  {
    // After this, a later callSaveAPI on this instance has its observer disposed as soon as it is
    // added, unless onRestartDisposable runs first.
    disposable.dispose();
  }

  @Override
  public void onRestartDisposable()
  {
    disposable.dispose();
    disposable = new CompositeDisposable();
  }

  public final void setOutput(PointContract.InteractorOutput interactorOutput)
  {
    output = interactorOutput;
  }
}
