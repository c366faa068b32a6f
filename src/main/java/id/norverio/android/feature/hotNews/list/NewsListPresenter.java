/*
 * Drives the news list screen. onViewCreated and loadNews both start one request through
 * NewsListInteractor. The presenter is also that interactor's output, so the list is forwarded to
 * view.setNews and failures to view.showErrorMessage with their code.
 */
package id.norverio.android.feature.hotNews.list;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.news.News;
import id.norverio.android.models.news.NewsRestModel;

import java.util.List;

/**
 * Presenter of the news list: loads the list at start and on every reload.
 */
public final class NewsListPresenter extends BasePresenter<NewsListContract.View>
        implements NewsListContract.Presenter, NewsListContract.InteractorOutput {
    private final Context context;
    private final NewsListContract.View view;
    private final NewsListInteractor interactor;
    private final NewsRestModel restModel;

    public NewsListPresenter(Context context, NewsListContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // The presenter registers itself as the interactor's output.
        this.interactor = new NewsListInteractor(this);
        this.restModel = new NewsRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Returns the view given to the constructor.
     */
    public final NewsListContract.View getContractView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        // The first load and every reload run the same request.
        loadNews();
    }

    @Override
    public void loadNews() {
        interactor.callGetNewsAPI(context, restModel);
    }

    @Override
    public void onDestroy() {
        // Pending news requests are cancelled.
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetNews(List<News> list) {
        // The list is forwarded as received, with no filtering or sorting.
        view.setNews(list);
    }

    @Override
    public void onFailedAPI(int errorCode, String msg) {
        // The error code is forwarded unchanged, whether it came from the server or is 999.
        view.showErrorMessage(errorCode, msg);
    }
}
