/*
 * Runs the three month requests (attendance rows, report and salary slip) with the same key, month
 * and staff arguments, and passes each list to its own success callback on the output. Errors from
 * all three go through the shared Result class to onFailedAPI. Every subscription is kept in one
 * CompositeDisposable, which onDestroy disposes.
 */
package id.norverio.android.feature.report.slip.chooseMonth;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.slip.MonthRestModel;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.slip.Report;
import id.norverio.android.models.slip.Slip;
import id.norverio.android.rest.entity.RestException;

import java.util.List;

public final class MonthInteractor implements MonthContract.Interactor {
    /**
     * Fixed at construction and called directly by every callback.
     */
    private final MonthContract.InteractorOutput output;
    private final CompositeDisposable disposable = new CompositeDisposable();

    public MonthInteractor(MonthContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callAbsentAPI(MonthRestModel model, String key, String month, String staff) {
        subscribe(model.getAbsent(key, month, staff), new Result<List<Absent>>() {
            @Override
            public void onNext(List<Absent> list) {
                output.onSuccessAbsent(list);
            }
        });
    }

    @Override
    public void callReportAPI(MonthRestModel model, String key, String month, String staff) {
        subscribe(model.getReport(key, month, staff), new Result<List<Report>>() {
            @Override
            public void onNext(List<Report> list) {
                output.onSuccessReport(list);
            }
        });
    }

    @Override
    public void callSlipAPI(MonthRestModel model, String key, String month, String staff) {
        subscribe(model.getSlip(key, month, staff), new Result<List<Slip>>() {
            @Override
            public void onNext(List<Slip> list) {
                output.onSuccessSlip(list);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Subscriptions added to the composite after it is disposed are disposed at once, so
        // requests started after this report nothing.
        disposable.dispose();
    }

    /**
     * subscribeWith returns the observer it was given, so that same object is added to the
     * composite and disposed with it.
     */
    private <T> void subscribe(Observable<T> observable, Result<T> observer) {
        disposable.add(observable.subscribeWith(observer));
    }

    /**
     * A RestException keeps its code and message; any other failure is code 999.
     */
    private abstract class Result<T> extends DisposableObserver<T> {
        /**
         * In both branches a null message is replaced by "There is an error", so onFailedAPI
         * always gets a non-null message.
         */
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (e instanceof RestException) {
                output.onFailedAPI(((RestException) e).getErrorCode(),
                        e.getMessage() != null ? e.getMessage() : "There is an error");
            } else {
                output.onFailedAPI(999, e.getMessage() != null ? e.getMessage() : "There is an error");
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
