package id.norverio.android.feature.permit.detail;

import android.content.Context;

import f.a.d_2;
import f.a.j.a;

import h.n.b.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.models.permit.Permit;
import id.norverio.android.models.permit.PermitRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

/**
 * Runs the permit REST calls and reports to output; while output is null, results and errors are
 * dropped.
 */
public final class DetailInteractor implements DetailContract.Interactor {
    private a disposable = new a();
    private final AppSession appSession = new AppSession();
    private DetailContract.InteractorOutput output;

    @Override
    public void callAproveDetailAPI(Context context, PermitRestModel restModel, String id, String value, String alasan) {
        // checkNotNull stops the call when no token is stored, before any request is built.
        String token = this.appSession.getToken(context);
        a disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // value and alasan are sent unchanged; the reason is only checked in the activity.
        d_2<Message> call = restModel.aprovePermit(token, id, value, alasan);
        f.a.m.a<Message> observer = new f.a.m.a<Message>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String message;
                int errorCode;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    // A RestException without a message gets this fallback text.
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // Failures that are not REST errors are reported with code 999
                    message = String.valueOf(e.getMessage());
                    errorCode = 999;
                }

                DetailContract.InteractorOutput output = DetailInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Message response) {
                DetailContract.InteractorOutput output = DetailInteractor.this.getOutput();
                if (output != null) {
                    // Approve and reject results arrive through onSuccessDeleteDetail, carrying
                    // the server's message.
                    output.onSuccessDeleteDetail(response.getMessage());
                }

            }
        };
        call.b(observer);
        disposable.b(observer);
    }

    @Override
    public void callRekapAPI(Context context, PermitRestModel restModel, String id) {
        String token = this.appSession.getToken(context);
        a disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        d_2<List<Permit>> call = restModel.getPermit(token, id);
        f.a.m.a<List<Permit>> observer = new f.a.m.a<List<Permit>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String message;
                int errorCode;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // Failures that are not REST errors are reported with code 999
                    message = String.valueOf(e.getMessage());
                    errorCode = 999;
                }

                DetailContract.InteractorOutput output = DetailInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(List<Permit> response) {
                DetailContract.InteractorOutput output = DetailInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }

            }
        };
        call.b(observer);
        disposable.b(observer);
    }

    /**
     * Callbacks read output when they fire, so setOutput also redirects results of requests
     * already running.
     */
    public final DetailContract.InteractorOutput getOutput() {
        return this.output;
    }

    @Override
    public void onDestroy() {
        // Acts on every request held in this.disposable at once, not on one call.
        this.disposable.e();
    }

    @Override
    public void onRestartDisposable() {
        // Replaces the field; requests started afterwards are added to the new instance.
        this.disposable = b.c.a.a.a.c(this.disposable);
    }

    public final void setOutput(DetailContract.InteractorOutput output) {
        this.output = output;
    }

    public DetailInteractor(DetailContract.InteractorOutput output) {
        this.output = output;
    }
}
