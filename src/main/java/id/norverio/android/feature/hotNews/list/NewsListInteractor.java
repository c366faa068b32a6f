/*
 * Fetches the news list with the session token and delivers it to the output set on this
 * interactor. The observer reads the output through getOutput only when a result arrives, so
 * setOutput can replace or clear it while a request is running. Each request is tracked in a
 * CompositeDisposable, which onDestroy disposes.
 */
package id.norverio.android.feature.hotNews.list;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.news.News;
import id.norverio.android.models.news.NewsRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

/**
 * Loads the news list for the session's key and reports it to output.
 */
public final class NewsListInteractor implements NewsListContract.Interactor {
    private NewsListContract.InteractorOutput output;
    private final AppSession appSession;
    /**
     * Holds every news request started, so one dispose cancels them all.
     */
    private CompositeDisposable disposable;

    public NewsListInteractor(NewsListContract.InteractorOutput output) {
        this.output = output;
        this.appSession = new AppSession();
        this.disposable = new CompositeDisposable();
    }

    /**
     * The observer calls this at result time, so it sees the current output and not the one
     * present at the call.
     */
    public final NewsListContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(NewsListContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetNewsAPI(Context context, NewsRestModel restModel) {
        // Without a session the empty key is refused by the server, which sends the view to login.
        String token = appSession.getToken(context);
        // The field is read once here and the subscription is added to that instance.
        CompositeDisposable disposable = this.disposable;
        // A missing session token is sent as an empty string instead of null.
        Observable<List<News>> news = restModel.getNews(token == null ? "" : token);
        DisposableObserver<List<News>> observer = new DisposableObserver<List<News>>() {
            @Override
            public void onNext(List<News> response) {
                NewsListContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetNews(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // 999 is the code for any failure that is not a RestException.
                int errorCode = 999;
                String msg;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    // A RestException with no message still gets a text to show.
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                NewsListContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        news.subscribe(observer);
        // Added after subscribing, so onDestroy can dispose it.
        disposable.add(observer);
    }

    @Override
    public void onDestroy() {
        // Cancels requests in flight; after a dispose, the composite disposes anything added to it
        // later.
        disposable.dispose();
    }
}
