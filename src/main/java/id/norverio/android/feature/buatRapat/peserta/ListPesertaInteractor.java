/*
 * Sends five REST requests through RapatRestModel for one id_meeting. peserta loads a List<Rapat>
 * and searchPeserta searches it, while absenPeserta, hapusPeserta and addPeserta each make a
 * change keyed by phone_number. Both list calls report through onSuccessGetData; all three changes
 * report through onSuccessGetAbsen, which carries no data. Every failure goes to onFailedAPI as an
 * (errorCode, message) pair. Each call subscribes a DisposableObserver and adds it to one shared
 * CompositeDisposable, which onDestroy cancels and onRestartDisposable replaces.
 */
package id.norverio.android.feature.buatRapat.peserta;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;


import id.norverio.android.models.Message;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
public final class ListPesertaInteractor implements ListPesertaContract.Interactor {
    
    /**
     * Receives every callback. It may be null or replaced through setOutput, and each observer
     * reads it again when a result arrives, so a null output drops the result.
     */
    private ListPesertaContract.InteractorOutput output;
    
    /**
     * Shared by all five call methods. It is not final because onRestartDisposable swaps in a new
     * container.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    
    /**
     * Asked for the token on every call instead of having the token cached here, so each request
     * sends whatever getToken returns at that time.
     */
    private final AppSession appSession = new AppSession();
    
    public ListPesertaInteractor(ListPesertaContract.InteractorOutput output) {
        super();
        this.output = output;
    }
    
    public final ListPesertaContract.InteractorOutput getOutput() {
        return output;
    }
    
    public final void setOutput(ListPesertaContract.InteractorOutput output) {
        this.output = output;
    }
    
    @Override
    public void onDestroy() {
        // Leaves the container disposed. RxJava disposes any observer added to it later at once,
        // so a call made after this needs onRestartDisposable first.
        disposable.dispose();
    }
    
    @Override
    public void onRestartDisposable() {
        // Cancels in-flight requests; a disposed CompositeDisposable cannot be reused, so a new
        // container is created.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
    
    @Override
    public void callGetDataAPI(Context context, RapatRestModel restModel, String id_meeting) {
        // Token
        String token = appSession.getToken(context);
        
        // RestObserver
        DisposableObserver restObserver = new DisposableObserver<List<Rapat>>() {
            
            @Override
            public void onNext(List<Rapat> list) {
                // Reading the field into a local once keeps a concurrent setOutput(null) from
                // turning the null check into a NullPointerException.
                ListPesertaContract.InteractorOutput o = output;
                if (o != null) {
                    o.onSuccessGetData(list);
                }
            }
            
            // Completion is ignored; the list from onNext is the only result passed on.
            @Override
            public void onComplete() {
            }
            
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                
                int errorCode;
                String message;
                
                // A RestException keeps its own code, and a null message becomes "There is an
                // error". Any other throwable gets code 999 and the same fallback, so onFailedAPI
                // never receives null.
                if (e instanceof RestException) {
                    // Example: a RestException with code 422 and a null message is reported as
                    // onFailedAPI(422, "There is an error").
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // Unidentified error
                    errorCode = 999; // Unidentified Error Code
                    // Example: an IOException with the message "timeout" is reported as
                    // onFailedAPI(999, "timeout").
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
    
                ListPesertaContract.InteractorOutput o = output;
                if (o != null) {
                    o.onFailedAPI(errorCode, message);
                }
            }
        };
    
        // Call API
        restModel.peserta(token, id_meeting).subscribe(restObserver);
        // Adding the observer to the container lets a later dispose cut off its callbacks to the
        // output.
        disposable.add(restObserver);
        
    }
    
    @Override
    public void callAbsenPesertaAPI(Context context, RapatRestModel restModel, String id_meeting, String phone_number, String status) {
        // Token
        String token = appSession.getToken(context);
    
        // RestObserver
        DisposableObserver restObserver = new DisposableObserver<Message>() {
        
            @Override
            public void onNext(Message response) {
                ListPesertaContract.InteractorOutput o = output;
                if (o != null) {
                    // The Message body is not read; success is reported only as the fact that the
                    // request succeeded.
                    o.onSuccessGetAbsen();
                }
            }
        
            @Override
            public void onComplete() {
            }
        
            @Override
            public void onError(Throwable e) {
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
                    // Unidentified error
                    errorCode = 999; // Unidentified Error Code
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
    
                ListPesertaContract.InteractorOutput o = output;
                if (o != null) {
                    o.onFailedAPI(errorCode, message);
                }
            }
        };
    
        // Call API
        restModel.absenPeserta(token, id_meeting, phone_number, status).subscribe(restObserver);
        // The status change is tracked like the other requests, so onRestartDisposable also
        // cancels it while it is pending.
        disposable.add(restObserver);
    
    }
    
    @Override
    public void callSearchAPI(Context context, RapatRestModel restModel, String id_meeting, String search) {
        // Token
        String token = appSession.getToken(context);
    
        // RestObserver
        DisposableObserver restObserver = new DisposableObserver<List<Rapat>>() {
        
            @Override
            public void onNext(List<Rapat> list) {
                ListPesertaContract.InteractorOutput o = output;
                if (o != null) {
                    // Search results go through onSuccessGetData, the same path as the full list,
                    // so the output handles both alike.
                    o.onSuccessGetData(list);
                }
            }
        
            @Override
            public void onComplete() {
            }
        
            @Override
            public void onError(Throwable e) {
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
                    // Unidentified error
                    errorCode = 999; // Unidentified Error Code
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
    
                ListPesertaContract.InteractorOutput o = output;
                if (o != null) {
                    o.onFailedAPI(errorCode, message);
                }
            }
        };
    
        // Call API
        restModel.searchPeserta(token, id_meeting, search).subscribe(restObserver);
        // Each call adds a new observer, so several searches can be pending at once until the
        // container is disposed.
        disposable.add(restObserver);
    }
    
    @Override
    public void callHapusPesertaAPI(Context context, RapatRestModel restModel, String id_meeting, String phone_number) {
        // Token
        String token = appSession.getToken(context);
    
        // RestObserver
        DisposableObserver restObserver = new DisposableObserver<Message>() {
        
            @Override
            public void onNext(Message response) {
                ListPesertaContract.InteractorOutput o = output;
                if (o != null) {
                    // A removal reports through onSuccessGetAbsen, the same callback as a status
                    // change, so the output cannot tell the two apart by the callback alone.
                    o.onSuccessGetAbsen();
                }
            }
        
            @Override
            public void onComplete() {
            }
        
            @Override
            public void onError(Throwable e) {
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
                    // Unidentified error
                    errorCode = 999; // Unidentified Error Code
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
    
                ListPesertaContract.InteractorOutput o = output;
                if (o != null) {
                    o.onFailedAPI(errorCode, message);
                }
            }
        };
    
        // Call API
        restModel.hapusPeserta(token, id_meeting, phone_number).subscribe(restObserver);
        disposable.add(restObserver);
    }
    
    @Override
    public void callUpdateStaffAPI(Context context, RapatRestModel restModel, String id_meeting, String phone_number) {
        // Token
        String token = appSession.getToken(context);
    
        // RestObserver
        DisposableObserver restObserver = new DisposableObserver<Message>() {
        
            @Override
            public void onNext(Message response) {
                ListPesertaContract.InteractorOutput o = output;
                if (o != null) {
                    // An addition also reports through onSuccessGetAbsen, with no data from the
                    // server's Message passed on.
                    o.onSuccessGetAbsen();
                }
            }
        
            @Override
            public void onComplete() {
            }
        
            @Override
            public void onError(Throwable e) {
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
                    // Unidentified error
                    errorCode = 999; // Unidentified Error Code
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
    
                ListPesertaContract.InteractorOutput o = output;
                if (o != null) {
                    o.onFailedAPI(errorCode, message);
                }
            }
        };
    
        // Call API
        restModel.addPeserta(token, id_meeting, phone_number).subscribe(restObserver);
        // The addPeserta request is registered in the shared container, so onDestroy cancels it
        // while it is pending.
        disposable.add(restObserver);
    }
    
    
}
