/*
 * Declares the four roles of the screen that adds a DataObat item. The view shows messages and
 * closes, the presenter checks the form, the interactor sends the add request, and the interactor
 * output receives the result. Control runs from the view to Presenter.onCheck, then to
 * Interactor.callAddProductAPI, then back through onSuccessAddProduct or onFailedAPI to the view.
 * The presenter's and the interactor's onDestroy end any pending work.
 */
package id.norverio.android.feature.dataObat.add;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.dataObat.DataObatRestModel;

public interface AddDataObatContract {
    interface View extends BaseViewImpl {
        /**
         * The presenter passes -1 here after a successful add.
         */
        public void onClose(int resultCode);

        public void onPremiumPage(boolean premium);

        /**
         * error is a numeric code: a server code, 999 for local or unknown failures, or 200 when
         * the presenter reports success.
         */
        public void showMessage(int error, String msg);

        public void openChooseUnit();
    }

    interface Presenter extends BasePresenterImpl<View> {
        public void onCheck(String name,
                            String unit,
                            String modal,
                            String keterangan);
        public void onViewCreated();

        public void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        public void onDestroy();

        public void onRestartDisposable();

        public String getUserPaket(Context context);

        void callAddProductAPI(Context context,
                               DataObatRestModel restModel,
                               String name,
                               String unit,
                               String initialModal,
                               String description);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        public void onFailedAPI(int error, String msg);

        public void onSuccessAddProduct(String msg);
    }
}
