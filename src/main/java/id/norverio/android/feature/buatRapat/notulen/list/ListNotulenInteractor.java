/*
 * Sends four REST requests through RapatRestModel and forwards each result to the
 * InteractorOutput: hasil loads a List<Rapat>, notulen adds text, deleteNotulen removes an entry
 * by id and updateNotulen replaces its text. Each call method reads the token from AppSession,
 * subscribes an anonymous DisposableObserver to the returned stream, and registers that observer
 * in one shared CompositeDisposable. Because of that shared container, onDestroy or
 * onRestartDisposable can cancel every request still in flight. Every failure becomes an
 * (errorCode, message) pair passed to onFailedAPI. The output can be swapped or cleared through
 * setOutput, and the observers read it only when a result arrives.
 */
package id.norverio.android.feature.buatRapat.notulen.list;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;


import id.norverio.android.models.Message;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
public final class ListNotulenInteractor implements ListNotulenContract.Interactor {
    
    /**
     * Receives every success and failure callback. It may be null or replaced through setOutput;
     * if it is null when a result arrives, that result is dropped.
     */
    private ListNotulenContract.InteractorOutput output;
    
    /**
     * Holds every observer that the call methods subscribe. It is not final because
     * onRestartDisposable replaces it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    
    /**
     * The interactor caches no token; getToken is asked again on each call, so each request uses
     * whatever the session returns at that moment.
     */
    private final AppSession appSession = new AppSession();
    
    public ListNotulenInteractor(ListNotulenContract.InteractorOutput output) {
        super();
        this.output = output;
    }
    
    public final ListNotulenContract.InteractorOutput getOutput() {
        return output;
    }
    
    public final void setOutput(ListNotulenContract.InteractorOutput output) {
        this.output = output;
    }
    
    @Override
    public void onDestroy() {
        // Cancels all pending requests and leaves the container disposed. RxJava disposes anything
        // added to a disposed CompositeDisposable at once, so call onRestartDisposable before
        // making any further call.
        disposable.dispose();
    }
    
    @Override
    public void onRestartDisposable() {
        // A disposed CompositeDisposable cannot be reused, so once the old requests are cancelled
        // a fresh container is created for later calls.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
    
    @Override
    public void callGetDataAPI(Context context, RapatRestModel restModel, String id) {
        // Token
        String token = appSession.getToken(context);
        
        // RestObserver
        DisposableObserver restObserver = new DisposableObserver<List<Rapat>>() {
            
            @Override
            public void onNext(List<Rapat> list) {
                // Reading the field into a local once means a setOutput(null) between the null
                // check and the call cannot cause a NullPointerException.
                ListNotulenContract.InteractorOutput o = output;
                if (o != null) {
                    o.onSuccessGetData(list);
                }
            }
            
            // Completion is ignored; the list delivered in onNext is the only thing passed on.
            @Override
            public void onComplete() {
            }
            
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                
                int errorCode;
                String message;
                
                // A RestException keeps its own code, and a null message becomes "There is an
                // error". Any other throwable is reported with code 999 and the same fallback, so
                // onFailedAPI never receives a null message.
                if (e instanceof RestException) {
                    // Example: a RestException whose getErrorCode() returns 422 and whose message
                    // is null is reported as onFailedAPI(422, "There is an error").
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
    
                ListNotulenContract.InteractorOutput o = output;
                if (o != null) {
                    o.onFailedAPI(errorCode, message);
                }
            }
        };
    
        // Call API
        restModel.hasil(token, id).subscribe(restObserver);
        // The observer is added after subscribe returns. Disposing the container later
        // unsubscribes it, which stops any further onNext or onError reaching the output.
        disposable.add(restObserver);
        
    }
    
    @Override
    public void callInputtAPI(Context context, RapatRestModel restModel, String id, String text) {
        // Token
        String token = appSession.getToken(context);
    
        // RestObserver
        DisposableObserver restObserver = new DisposableObserver<Message>() {
        
            @Override
            public void onNext(Message response) {
                ListNotulenContract.InteractorOutput o = output;
                if (o != null) {
                    // Only the text from getMessage is passed on, not the Message object itself.
                    o.onSuccessInput(response.getMessage());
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
    
                ListNotulenContract.InteractorOutput o = output;
                if (o != null) {
                    o.onFailedAPI(errorCode, message);
                }
            }
        };
    
        // Call API
        restModel.notulen(token, id, text).subscribe(restObserver);
        // Tracked like every other request, so onDestroy also cancels a pending insert.
        disposable.add(restObserver);
    }
    
    @Override
    public void callDeleteAPI(Context context, RapatRestModel restModel, String id) {
        // Token
        String token = appSession.getToken(context);
    
        // RestObserver
        DisposableObserver restObserver = new DisposableObserver<Message>() {
        
            @Override
            public void onNext(Message response) {
                ListNotulenContract.InteractorOutput o = output;
                if (o != null) {
                    // A delete reports success through its own callback, onSuccessDelete, with the
                    // server's message text.
                    o.onSuccessDelete(response.getMessage());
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
    
                ListNotulenContract.InteractorOutput o = output;
                if (o != null) {
                    o.onFailedAPI(errorCode, message);
                }
            }
        };
    
        // Call API
        restModel.deleteNotulen(token, id).subscribe(restObserver);
        disposable.add(restObserver);
    }
    
    @Override
    public void callEditAPI(Context context, RapatRestModel restModel, String id, String text) {
        // Token
        String token = appSession.getToken(context);
    
        // RestObserver
        DisposableObserver restObserver = new DisposableObserver<Message>() {
        
            @Override
            public void onNext(Message response) {
                ListNotulenContract.InteractorOutput o = output;
                if (o != null) {
                    // An edit reports success through onSuccessInput, the same callback that
                    // callInputtAPI uses, so the output cannot tell an edit from a new entry by
                    // the callback alone.
                    o.onSuccessInput(response.getMessage());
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
    
                ListNotulenContract.InteractorOutput o = output;
                if (o != null) {
                    o.onFailedAPI(errorCode, message);
                }
            }
        };
    
        // Call API
        restModel.updateNotulen(token, id, text).subscribe(restObserver);
        // Registered in the shared container, so onRestartDisposable cancels a pending update
        // along with everything else.
        disposable.add(restObserver);
    }
    
    
}
