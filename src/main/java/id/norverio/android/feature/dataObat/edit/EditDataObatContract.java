/*
 * Declares the roles of the screen that edits an existing DataObat item. The view has setters that
 * fill the form, plus calls to close and to show messages. The presenter starts from the Intent
 * that opened the screen and checks the edited fields. The interactor sends the update and reports
 * through InteractorOutput.onSuccessEditProduct or onFailedAPI.
 */
package id.norverio.android.feature.dataObat.edit;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.dataObat.DataObatRestModel;

public interface EditDataObatContract {
    interface View extends BaseViewImpl {
        public void onClose(int resultCode);

        public void showMessage(int error, String msg);

        public void openChooseUnit();

        public void setProductName(String name);

        public void setStock(String modal);

        public void setDescription(String desc);

        public void setUnitName(String unit);

        public void onPremiumPage(boolean premium);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        public void onFailedAPI(int error, String msg);

        public void onSuccessEditProduct(String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        public void onCheck(String id,
                            String name,
                            String modal,
                            String keterangan);
        /**
         * Unlike the add screen, this takes the Intent that opened the screen.
         */
        public void onViewCreated(Intent intent);

        public void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {

        /**
         * Returns the package that AppSession stores for the given context.
         */
        public String getUserPaket(Context context);
        public void onDestroy();
        public void onRestartDisposable();
        /**
         * The interactor passes id and the field values to DataObatRestModel.update in this same
         * order.
         */
        void callEditProductAPI(Context context,
                           DataObatRestModel restModel,
                           String id,
                           String name,
                           String unit,
                           String modal,
                           String description);
    }
}
