/*
 * Runs the two attendance REST calls, fetching the list between two dates and finishing one
 * record, and forwards each outcome to the InteractorOutput. Both calls read the session token,
 * subscribe a DisposableObserver to the Observable from StaffRestModel and add it to a shared
 * CompositeDisposable, so onRestartDisposable and onDestroy can cancel requests in flight. Errors
 * are mapped to a code and message the same way in both calls. Once onDestroy has run the
 * container stays disposed, and RxJava disposes any observer added to it afterwards at once.
 */
package id.norverio.android.feature.activity.list;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import id.norverio.android.models.Message;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class ActivityListInteractor implements ActivityListContract.Interactor {
   /**
    * Read again when each result arrives, so setOutput(null) stops delivery of later results.
    */
   @Nullable
   private ActivityListContract.InteractorOutput output;
   /**
    * Not final: onRestartDisposable swaps in a new container after disposing the old one.
    */
   @NotNull
   private CompositeDisposable disposable;
   @NotNull
   private final AppSession appSession;

   //get data
   @Override
   public void callGetDataAPI(@NotNull Context context, @NotNull StaffRestModel restModel,@NotNull String startdate, @NotNull String enddate) {
      String token = appSession.getToken(context);
      // Captured at call time, so the observer joins the container that was current when the
      // request started.
      final CompositeDisposable compositeDisposable = this.disposable;
      // Throws NullPointerException before any request is made when no token is stored.
      Objects.requireNonNull(token);
      final Observable<List<Absent>> request = restModel.getAttandanceOther(token, startdate, enddate);
      DisposableObserver<List<Absent>> observer = new DisposableObserver<List<Absent>>() {
         @Override
         public void onNext(@NotNull List<Absent> t) {
            ActivityListContract.InteractorOutput output = ActivityListInteractor.this.getOutput();
            if (output != null) {
               output.onSuccessGetData(t);
            }
         }

         @Override
         public void onError(@NotNull Throwable e) {
            e.printStackTrace();
            int code;
            String msg;
            // A RestException keeps its own code, and a null message gets a generic text. Any
            // other throwable is reported as code 999, with the same text for a null message.
            if (e instanceof RestException) {
               code = ((RestException)e).getErrorCode();
               msg = e.getMessage();
               if (msg == null) {
                  msg = "There is an error";
               }
            } else {
               // For example, a plain IOException with a null message becomes code 999 with the
               // generic text.
               msg = e.getMessage() != null ? e.getMessage() : "There is an error";
               code = 999;
            }

            ActivityListContract.InteractorOutput output = ActivityListInteractor.this.getOutput();
            if (output != null) {
               output.onFailedAPI(code, msg);
            }
         }

         @Override
         public void onComplete() {
         }
      };
      // Subscribe first, then register the observer so it can be cancelled; a source that emits
      // synchronously delivers before registration.
      request.subscribe(observer);
      compositeDisposable.add(observer);
   }

   //set done
   @Override
   public void callFinishAPI(@NotNull Context context, @NotNull StaffRestModel restModel, @NotNull String id) {
      String token = appSession.getToken(context);
      final CompositeDisposable compositeDisposable = this.disposable;
      Objects.requireNonNull(token);
      final Observable<Message> request = restModel.finishAbsen(token, id);
      DisposableObserver<Message> observer = new DisposableObserver<Message>() {
         @Override
         public void onNext(@NotNull Message t) {
            ActivityListContract.InteractorOutput output = ActivityListInteractor.this.getOutput();
            if (output != null) {
               // The server message may be null, and onSuccessFinish accepts that.
               output.onSuccessFinish(t.getMessage());
            }
         }

         @Override
         public void onError(@NotNull Throwable e) {
            e.printStackTrace();
            int code;
            String msg;
            // Same mapping as in callGetDataAPI: a RestException keeps its code, anything else is
            // reported as 999.
            if (e instanceof RestException) {
               code = ((RestException)e).getErrorCode();
               msg = e.getMessage();
               if (msg == null) {
                  msg = "There is an error";
               }
            } else {
               msg = e.getMessage() != null ? e.getMessage() : "There is an error";
               code = 999;
            }

            ActivityListContract.InteractorOutput output = ActivityListInteractor.this.getOutput();
            if (output != null) {
               output.onFailedAPI(code, msg);
            }
         }

         @Override
         public void onComplete() {
         }
      };
      request.subscribe(observer);
      compositeDisposable.add(observer);
   }

   @Nullable
   public final ActivityListContract.InteractorOutput getOutput() {
      return this.output;
   }

   public final void setOutput(@Nullable ActivityListContract.InteractorOutput output) {
      this.output = output;
   }

   @Override
   public void onRestartDisposable() {
      // Dispose before replacing so observers in the old container can no longer reach the output.
      this.disposable.dispose();
      this.disposable = new CompositeDisposable();
   }

   @Override
   public void onDestroy() {
      // The container is not replaced, so observers added after this are disposed as soon as they
      // are added.
      this.disposable.dispose();
   }

   /**
    * output may be null; results are then dropped until setOutput is called.
    */
   public ActivityListInteractor(@Nullable ActivityListContract.InteractorOutput output) {
      this.output = output;
      this.disposable = new CompositeDisposable();
      this.appSession = new AppSession();
   }
}
