/*
 * Declares the layers of the news list screen. The Presenter loads on creation and on demand, the
 * Interactor makes the REST call with NewsRestModel, and InteractorOutput returns the list or an
 * error code to the presenter, which passes it on to the View.
 */
package id.norverio.android.feature.hotNews.list;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.news.News;
import id.norverio.android.models.news.NewsRestModel;

import java.util.List;

/**
 * Contract of the news list screen.
 */
public interface NewsListContract {

    interface View extends BaseViewImpl {
        void openViewNewsPage(News data);

        /**
         * Asks the screen to load the list again.
         */
        void reloadData();

        void setData(List<News> list);

        /**
         * The presenter shown here passes the loaded list through this method, not through
         * setData.
         */
        void setNews(List<News> newsList);

        /**
         * errId carries the error code from InteractorOutput.onFailedAPI.
         */
        void showErrorMessage(int errId, String errMsg);

        void showSuccessMessage(String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void loadNews();

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetNewsAPI(Context context, NewsRestModel restModel);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetNews(List<News> list);

        /**
         * errorCode is the RestException code, or 999 for any other failure.
         */
        void onFailedAPI(int errorCode, String msg);
    }
}
