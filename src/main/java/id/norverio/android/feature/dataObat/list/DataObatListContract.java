/*
 * Declares the roles of the list screen for DataObat items: loading them all, searching and
 * deleting. The presenter turns view requests into interactor calls, and the interactor runs the
 * three requests. Results come back through InteractorOutput and then reach the view through
 * setProducts and its message methods. Both a full load and a search report through the same
 * success callback, onSuccessGetProducts.
 */
package id.norverio.android.feature.dataObat.list;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.dataObat.DataObat;
import id.norverio.android.models.dataObat.DataObatRestModel;

import java.util.List;

public interface DataObatListContract {
    interface View extends BaseViewImpl{
        void setProducts(List<DataObat> products);
        void reloadData();
        void showErrorMessage(int code, String message);
        void showSuccessMessage(String message);

        void openAddPage();
        void openEditPage(DataObat product);
    }

    interface Presenter extends BasePresenterImpl<View>{
        void loadProducts();
        void searchProduct(String key);
        /**
         * The call takes both the item id and the position of its row.
         */
        void deleteProduct(String id, int position);

        void onDestroy();

        void onViewCreated();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetProducts(List<DataObat> products);
        void onSuccessDeleteProduct(String msg);

        void onFailedAPI(int code, String msg);
    }

    interface Interactor extends BaseInteractorImpl {

        /**
         * The loaded list comes back through onSuccessGetProducts.
         */
        void callGetProductsAPI(Context context, DataObatRestModel restModel);
        /**
         * Search results use onSuccessGetProducts as well, the same as a full load.
         */
        void callSearchProductAPI(Context context, DataObatRestModel restModel, String key);
        /**
         * A successful delete returns only message text, through onSuccessDeleteProduct, and not
         * an updated list.
         */
        void callDeleteProductAPI(Context context, DataObatRestModel restModel, String id);

        void onDestroy();

        void onRestartDisposable();
    }
}
