/*
 * Defines the four roles of the Alokasi chooser screen. The view asks the presenter to load or
 * search. The presenter hands the request, with a context and an AlokasiRestModel, to the
 * interactor. The interactor reports a list, or an error code with a message, back through
 * InteractorOutput.
 */
package id.norverio.android.feature.choose.alokasi;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.alokasi.Alokasi;
import id.norverio.android.models.alokasi.AlokasiRestModel;

import java.util.List;

public interface ChooseAlokasiContract {
    interface View extends BaseViewImpl {
        void setData(List<Alokasi> list);
        void reloadData();

        void showErrorMessage(int code, String message);
        void showSuccessMessage(String message);
        void onSelected(Alokasi data);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();
        void loadData();
        void search(String search);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(Context context, AlokasiRestModel restModel);
        void callSearchAPI(Context context, AlokasiRestModel restModel, String search);
        void onDestroy();
        /**
         * Cancels pending calls and starts a fresh container, so new calls can still be added.
         */
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Alokasi> list);
        void onFailedAPI(int code, String message);
    }
}
