/*
 * Declares the view, presenter, interactor and interactor-output roles for a product-choosing
 * screen. The presenter is typed to this View, the interactor exposes product fetch calls, and the
 * output interface carries their results or failures back as callbacks.
 */
package id.norverio.android.feature.choose.productOrder;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.product.Product;
import id.norverio.android.models.product.ProductRestModel;

import java.util.List;

public interface ChooseProductContract {
    interface View extends BaseViewImpl {

        void checkStockProducts(boolean checked);

        void setProducts(List<Product> products);

        void openProducts(String nonVariable, List<Product> productList, Product selectedProduct);

        void reloadData();

        void openAddProduct();

        void onSelected(Product selected);

        void showMessage(int code, String message);

        void showErrorMessage(int code, String message);

        void showSuccessMessage(String message);

    }

    interface Presenter extends BasePresenterImpl<View> {
        void onDestroy();

        void searchProduct(String keyword);

        /**
         * The page number is a boxed Integer, so callers can pass null; what that means is left to
         * the implementation.
         */
        void loadProducts(Integer pageNumber);

        void onViewCreated(Intent extras);

        void setSelectedProduct(Product selected);

        void onCheckVariable(String productVariable);


    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

        void onSuccessGetProducts(List<Product> data);

        /**
         * A separate callback lets variable-product results be told apart from the ordinary
         * product list.
         */
        void onSuccessGetProductsVariable(List<Product> data);

        /**
         * Failures carry an integer code and message, the same pair the view's showErrorMessage
         * accepts.
         */
        void onFailedAPI(int code, String message);

    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * The three fetch calls share Context, rest model and token, differing only in their last
         * argument: page number, product id or search keyword.
         */
        void callGetProductsAPI(Context context, ProductRestModel restModel, String token, Integer pageNumber);

        void onRestartDisposable();

        void callGetProductsVariableAPI(Context context, ProductRestModel restModel, String token, String id);

        void onDestroy();

        void  callSearchProductAPI(Context context, ProductRestModel restModel, String token, String keyword);
    }
}
