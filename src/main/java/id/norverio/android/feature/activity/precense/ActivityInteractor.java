/*
 * Runs the add-activity screen's two network requests with RxJava: adding an activity from a
 * detail text and an event id, and fetching the list of events. Each call reads the session token,
 * subscribes a DisposableObserver to the model's Observable and keeps it in a CompositeDisposable,
 * so onRestartDisposable or onDestroy can cancel everything pending. Results and failures go to
 * the InteractorOutput, which setOutput can swap or clear. When the output is null, callbacks are
 * dropped.
 */
package id.norverio.android.feature.activity.precense;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.Message;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.event.EventRestModel;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
public final class ActivityInteractor implements ActivityContract.Interactor {

    private ActivityContract.InteractorOutput output;
    /**
     * After dispose, RxJava disposes at once any observer added to this container, so calls made
     * after onDestroy deliver nothing. onRestartDisposable replaces the container to keep the
     * interactor usable.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public ActivityInteractor(ActivityContract.InteractorOutput output) {
        this.output = output;
    }

    public final ActivityContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(ActivityContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onRestartDisposable() {
        // Disposing first cancels in-flight requests; the new container then collects the requests
        // made later.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void callAddAPI(
        Context context,
        JobRestModel restModel,
        String detail,
        String idEvent
    ) {
        // The session token is sent with every request.
        String token = appSession.getToken(context);
        Observable<Message> request = restModel.addActivity(token, detail, idEvent);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                int code = 999;
                String message;
                // A RestException keeps its own code and falls back to a fixed text when it has no
                // message. Any other failure keeps code 999, with the same fallback.
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else message = e.getMessage() != null ? e.getMessage() : "There is an error";
                // The output is read when the callback fires, so a setOutput(null) made after the
                // request started stops delivery.
                ActivityContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, message);
                }
            }

            @Override
            public void onNext(Message response) {
                ActivityContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // Only the server's message text is forwarded.
                    output.onSuccessAdd(response.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };
        request.subscribe(observer);
        // Tracking the observer lets onRestartDisposable and onDestroy cancel this request.
        disposable.add(observer);
    }

    @Override
    public void callGetStoressAPI(Context context, EventRestModel restModel) {
        String token = appSession.getToken(context);
        Observable<List<Event>> request = restModel.getListActivity(token);
        DisposableObserver<List<Event>> observer = new DisposableObserver<List<Event>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Follows the same rule as the add call: a RestException keeps its code, any other
                // failure uses 999, and a null message becomes "There is an error".
                int code = 999;
                String message;
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else message = e.getMessage() != null ? e.getMessage() : "There is an error";
                ActivityContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, message);
                }
            }

            @Override
            public void onNext(List<Event> response) {
                ActivityContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The list is passed on as received, empty or not; the presenter decides what
                    // an empty list means.
                    output.onSuccessGetStore(response);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        request.subscribe(observer);
        disposable.add(observer);
    }

}
