/*
 * Wraps NewsRestInterface for callers: each method forwards the key to the matching Retrofit
 * endpoint and returns an Observable that runs the network call on the RxJava IO scheduler and
 * emits on the Android main thread. createRestInterface supplies the Retrofit implementation,
 * which it gets from the RestClient singleton.
 */
package id.norverio.android.models.news;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
public final class NewsRestModel extends RestModel<NewsRestInterface> {
    public NewsRestModel(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * The returned Observable is cold: no request is sent until something subscribes, and each
     * subscription sends its own request.
     */
    public final Observable<List<News>> getAcaraTv(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<List<News>> observable = ((NewsRestInterface) getRestInterface()).getAcaraTv(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getAcaraTv…dSchedulers.mainThread())");
        return observable;
    }

    public final Observable<List<News>> getNews(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<List<News>> observable = ((NewsRestInterface) getRestInterface()).getNews(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getNews(ke…dSchedulers.mainThread())");
        return observable;
    }

    @Override
    public NewsRestInterface createRestInterface() {
        // Intrinsics.checkNotNull throws if getInstance returns null, so RestClient must already
        // have an instance when this interface is created.
        RestClient instance = RestClient.Companion.getInstance();
        Intrinsics.checkNotNull(instance);
        return instance.createInterface(NewsRestInterface.class);
    }
}
