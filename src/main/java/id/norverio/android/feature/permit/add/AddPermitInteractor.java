package id.norverio.android.feature.permit.add;

import android.content.Context;

import f.a.d_2;
import f.a.j.a;

import h.n.b.f_2;

import id.norverio.android.models.Message;
import id.norverio.android.models.permit.Permit;
import id.norverio.android.models.permit.PermitRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

/**
 * Runs the permit API calls. Every subscription is registered in the disposable field, so
 * onDestroy cancels any call still in flight.
 */
public final class AddPermitInteractor implements AddPermitContract.Interactor {
    private AddPermitContract.InteractorOutput output;
    private a disposable;
    private final AppSession appSession;

    public AddPermitInteractor(AddPermitContract.InteractorOutput output) {
        this.output = output;
        disposable = new a();
        appSession = new AppSession();
    }

    @Override
    public void callAddAPI(Context context, PermitRestModel model, String name, String date, String day, String detail, String photo) {
        f_2.e(context, "context");
        f_2.e(model, "model");
        f_2.e(name, "name");
        f_2.e(date, "date");
        f_2.e(day, "day");
        f_2.e(detail, "detail");

        // The session token is read on every call rather than stored, so each request uses the
        // token current at that moment.
        String token = appSession.getToken(context);
        f_2.c(token);
        d_2<Message> observable = model.add(token, name, date, day, detail, photo);
        f.a.m.a<Message> observer = new f.a.m.a<Message>() {

                            @Override
                            public void onError(Throwable e) {
                                f_2.e(e, "e");
                                e.printStackTrace();

                                // 999 is the code for any error that is not a RestException. Its
                                // message becomes the text "null" when the throwable has none.
                                int errorCode = 999;
                                String message = String.valueOf(e.getMessage());
                                if (e instanceof RestException) {
                                    errorCode = ((RestException) e).getErrorCode();
                                    // A RestException keeps its own error code but gets fixed
                                    // fallback text when it carries no message.
                                    if (e.getMessage() == null) {
                                        message = "There is an error";
                                    } else {
                                        message = e.getMessage();
                                    }
                                }

                                // Output may be cleared through setOutput before the response
                                // arrives, so a result with no listener is dropped.
                                AddPermitContract.InteractorOutput output = AddPermitInteractor.this.getOutput();
                                if (output != null) {
                                    output.onFailedAPI(errorCode, message);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(Message response) {
                                f_2.e(response, "response");
                                AddPermitContract.InteractorOutput  output = AddPermitInteractor.this.getOutput();
                                if (output != null) {
                                    output.onSuccessAdd(response.getMessage());
                                }
                            }
                        };
        observable.b(observer);
        // Registering the observer lets onDestroy dispose it. A call made after onDestroy needs
        // onRestartDisposable first.
        this.disposable.b(observer);
    }

    @Override
    public void callGetStoressAPI(Context context, PermitRestModel model) {
        f_2.e(context, "context");
        f_2.e(model, "restModel");
        String token = appSession.getToken(context);
        f_2.c(token);

        // The list is always requested with the type "staff".
        d_2<List<Permit>> observable = model.type(token, "staff");
        f.a.m.a<List<Permit>> observer = new f.a.m.a<List<Permit>>() {

                    @Override
                    public void onError(Throwable e) {
                        f_2.e(e, "e");
                        e.printStackTrace();

                        int errorCode = 999;
                        String message = String.valueOf(e.getMessage());
                        if (e instanceof RestException) {
                            errorCode = ((RestException) e).getErrorCode();
                            if (e.getMessage() == null) {
                                message = "There is an error";
                            } else {
                                message = e.getMessage();
                            }
                        }
                        AddPermitContract.InteractorOutput output = AddPermitInteractor.this.getOutput();
                        if (output != null) {
                            output.onFailedAPI(errorCode, message);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<Permit> response) {
                        f_2.e(response, "response");
                        AddPermitContract.InteractorOutput output = AddPermitInteractor.this.getOutput();
                        if (output != null) {
                            // The list goes to the presenter unchanged, including when it is
                            // empty. The presenter handles the empty case.
                            output.onSuccessGetStore(response);
                        }
                    }
                };
        observable.b(observer);
        this.disposable.b(observer);
    }

    public final AddPermitContract.InteractorOutput getOutput() {
        return this.output;
    }

    @Override
    public void onDestroy() {
        this.disposable.e();
    }

    /**
     * Swaps in the disposable holder returned for the old one, so calls can be registered again
     * after onDestroy.
     */
    @Override
    public void onRestartDisposable() {
        this.disposable = b.c.a.a.a.c(this.disposable);
    }

    public final void setOutput(AddPermitContract.InteractorOutput output) {
        this.output = output;
    }

}
