/*
 * Relays between NewsInteractor and the view. loadNews starts a request with the context and the
 * NewsRestModel built once here. The answers come back on onSuccessGetNews and onFailedAPI and go
 * to the view unchanged. Each loadNews call starts a new request without cancelling earlier ones;
 * onDestroy disposes them all.
 */
package id.norverio.android.feature.news;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.news.News;
import id.norverio.android.models.news.NewsRestModel;

import java.util.List;

/**
 * Presenter of the news tab: loads the list and hands it to the view.
 */
public final class NewsPresenter extends BasePresenter<NewsContract.View>
        implements NewsContract.Presenter, NewsContract.InteractorOutput {
    private final Context context;
    private final NewsContract.View view;
    private final NewsInteractor interactor;
    private final NewsRestModel restModel;

    public NewsPresenter(Context context, NewsContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // The presenter is the interactor's output, so the answers return to this object.
        this.interactor = new NewsInteractor(this);
        this.restModel = new NewsRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final NewsContract.View getNewsView() {
        return view;
    }

    @Override
    public void loadNews() {
        interactor.callGetNewsAPI(context, restModel);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetNews(List<News> list) {
        view.setData(list);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showErrorMessage(code, message);
    }
}
