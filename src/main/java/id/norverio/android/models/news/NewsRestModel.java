package id.norverio.android.models.news;

import android.content.Context;

import f.a.d_2;
import f.a.i.a.AndroidSchedulers;

import h.n.b.Intrinsics;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

/**
 * Wraps NewsRestInterface calls. Each call gets the same two scheduler steps, the last being
 * AndroidSchedulers.mainThread().
 */
public final class NewsRestModel extends RestModel<NewsRestInterface> {
    public NewsRestModel(Context context) {
        super(context);
        Intrinsics.e(context, "context");
    }

    public final d_2<List<News>> getAcaraTv(String key) {
        Intrinsics.e(key, "key");
        // Keep the mainThread step last when adding calls, matching getNews and the other rest
        // models.
        d_2<List<News>> observable = ((NewsRestInterface) getRestInterface()).getAcaraTv(key).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        Intrinsics.d(observable, "restInterface.getAcaraTv…dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<News>> getNews(String key) {
        Intrinsics.e(key, "key");
        d_2<List<News>> observable = ((NewsRestInterface) getRestInterface()).getNews(key).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        Intrinsics.d(observable, "restInterface.getNews(ke…dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Supplies the object behind getRestInterface(). The class passed here must be
     * NewsRestInterface, or the casts in the getters fail.
     */
    @Override
    public NewsRestInterface createRestInterface() {
        RestClient instance = RestClient.Companion.getInstance();
        Intrinsics.c(instance);
        return instance.createInterface(NewsRestInterface.class);
    }
}
