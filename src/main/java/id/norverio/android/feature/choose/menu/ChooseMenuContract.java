/*
 * Declares the contract for a product picker screen. The View shows product lists and messages,
 * and the Presenter handles loading, searching and selection. The Interactor issues product
 * requests through ProductRestModel, and InteractorOutput carries results back to the Presenter.
 */
package id.norverio.android.feature.choose.menu;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.product.Product;
import id.norverio.android.models.product.ProductRestModel;

import java.util.List;

public interface ChooseMenuContract {

    interface View extends BaseViewImpl {
        void setProducts(List<Product> values);
        void onSelected(Product value);
        void openAddProduct();
        void openProducts(String nameOfNumbers, List<Product> products, Product a);
        void showMessage(int code, String message);
        void showErrorMessage(int code, String message);
        void showSuccessMessage(String message);
        void checkStockProducts(boolean cek);
        void reloadData();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);
        void searchProduct(String query);
        void setSelectedProduct(Product obat);
        void loadProducts();
        void onCheckVariable(String idObat);
        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * haveStok is passed unchanged to the product request; the interactor sends it to both the
         * full list and the search call.
         */
        void callSearchProductAPI(Context context, ProductRestModel restModel, String query, String haveStok);
        void callGetProductsAPI(Context context, ProductRestModel restModel, String haveStok);
        void callGetProductsVariableAPI(Context context, ProductRestModel restModel, String id, String cek);
        void onRestartDisposable();
        void onDestroy();
    }

    /**
     * Variable lists arrive through their own callback, so the presenter can tell them apart from
     * the plain product lists that both the full load and search deliver.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetProducts(List<Product> data);
        void onSuccessGetProductsVariable(List<Product> data);
        void onFailedAPI(int code, String message);
    }

}
