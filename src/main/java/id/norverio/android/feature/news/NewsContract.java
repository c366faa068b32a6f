/*
 * Links the news tab's parts. The presenter's loadNews has the interactor fetch the list through
 * NewsRestModel, and the answer returns on onSuccessGetNews or onFailedAPI. The presenter passes
 * it on to setData or showErrorMessage.
 */
package id.norverio.android.feature.news;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.news.News;
import id.norverio.android.models.news.NewsRestModel;

import java.util.List;

/**
 * Contract of the news tab: a list of News loaded from the server.
 */
public interface NewsContract {

    interface View extends BaseViewImpl {
        void onClose();

        void openViewNewsPage(News data);

        void reloadData();

        void renderView();

        void setData(List<News> list);

        void showContentView();

        /**
         * Takes only text, unlike showErrorMessage, which also carries a code.
         */
        void showErrorView(String err);

        void showErrorMessage(int code, String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void loadNews();

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetNewsAPI(Context context, NewsRestModel restModel);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetNews(List<News> list);

        void onFailedAPI(int code, String message);
    }
}
