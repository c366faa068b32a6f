/*
 * Declares the four roles of the medicine product picker and the calls between them. The Presenter
 * asks the Interactor for products, the Interactor reports back through InteractorOutput, and View
 * receives the lists, the selected product and the messages.
 */
package id.norverio.android.feature.choose.obat;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.product.Product;
import id.norverio.android.models.product.ProductRestModel;

import java.util.List;

/**
 * Contract for choosing a medicine product, with searching and a separate variant lookup for one
 * product.
 */
public interface ChooseObatContract {

    interface View extends BaseViewImpl {
        void setProducts(List<Product> list);
        void onSelected(Product data);
        void openAddProduct();
        void openProducts(String title, List<Product> list, Product product);
        void showMessage(int code, String message);
        void showErrorMessage(int code, String message);
        void showSuccessMessage(String message);
        void checkStockProducts(boolean checkStock);
        void reloadData();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);
        void searchProduct(String search);
        void setSelectedProduct(Product data);
        void loadProducts();
        void onCheckVariable(String id_product);
        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * Each of the three requests takes the same haveStok string alongside its own arguments,
         * so a list, a search and a variant lookup all carry the same stock setting.
         */
        void callGetProductsAPI(Context context, ProductRestModel restModel, String haveStok);
        void callSearchProductAPI(Context context, ProductRestModel restModel, String search, String haveStok);
        void callGetProductsVariableAPI(Context context, ProductRestModel restModel, String id_product, String haveStok);
        void onRestartDisposable();
        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * List and search results both arrive here, while variant lookups have their own callback
         * below, so a product list and a variant list reach the view by different paths.
         */
        void onSuccessGetProducts(List<Product> list);
        void onSuccessGetProductsVariable(List<Product> list);
        void onFailedAPI(int code, String message);
    }

}
