/*
 * Declares the roles of the performance screen's view, presenter and interactor.
 * MainKinerjaActivity implements View and asks the Presenter for paged or summary data; the
 * Interactor takes a context, a request model and, for paged data, a page and size. Success lists
 * or a failure code with a message are reported through InteractorOutput, and the View's
 * setProducts, setProducts3 and showMessage are the matching entry points for those three
 * outcomes.
 */
package id.norverio.android.feature.kinerja.main;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.staff.Kinerja;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MainKinerjaContract {
    interface View extends BaseViewImpl {
        void openAddPage();

        void reloadData();

        void openInfoPage();

        void dataRapat(String conten);

        void onClose(int resultCode);

        void openFilterByStatusDialog(String filter, List<DialogModel> listResult, DialogModel valueResult, int codeFilter);

        void showMessage(int typeMessage, String message);

        void setProducts(List<Kinerja> list);

        void setProducts3(List<Kinerja> list);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(@NotNull Intent intentExtra);

        /**
         * The screen always starts at page 1 and computes later pages from loaded items; limit is
         * the page size.
         */
        void loadProducts2(int paging, int limit);

        void loadProducts3();

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetProducts2API(@NotNull Context context, @NotNull StaffRestModel request, int paging, int limit);

        void callGetProducts3API(@NotNull Context context, @NotNull StaffRestModel request);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetProducts2(@NotNull List<Kinerja> list);

        void onSuccessGetProducts3(@NotNull List<Kinerja> list);

        void onFailedAPI(int typeMessage, String message);
    }
}
