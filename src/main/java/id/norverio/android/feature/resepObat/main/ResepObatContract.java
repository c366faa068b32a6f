/*
 * Declares the roles of this screen: a View that shows products, cart rows, dialogs and results, a
 * Presenter bound to that View, an Interactor that runs the network calls and an InteractorOutput
 * that receives their outcomes. ResepObatInteractor delivers product lists, jenis lists and orders
 * to the three onSuccess methods and every failure to onFailedAPI. The Presenter's cart methods
 * line up with the adapter's row actions, taking the cart together with its position.
 */
package id.norverio.android.feature.resepObat.main;

import android.content.Context;
import android.content.Intent;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.alokasi.Alokasi;
import id.norverio.android.models.alokasi.AlokasiRestModel;
import id.norverio.android.models.cart.Cart;
import id.norverio.android.models.product.Product;
import id.norverio.android.models.product.ProductRestModel;
import id.norverio.android.models.transaction.Order;
import id.norverio.android.models.transaction.RequestTransaction;
import id.norverio.android.models.transaction.TransactionRestModel;

import java.util.List;

public interface ResepObatContract {

    interface View extends BaseViewImpl {

        void setProducts(List<Product> products);

        void openJenis(String title, List<DialogModel> listIds, DialogModel selectedId);

        void deleteCart(int position);

        void deleteCartAll();

        void setCartText(String count);

        void openSingleDatePickerDialog(CalendarDay currentDate);

        void setStaffName(Alokasi stores);

        void showContentView();

        void showTunaiView();

        void showMessage(int status, String message);

        void showErrorView(String message);

        void openSuccessPage(String transactionId);

        void addCart(Cart cart);

        void updateCart(Cart cart, int position);

        void openCountDialog(Cart cart, int position);

        void onSelected2(Product product);

        void openChooseProduct();

        void openScanPage();

        void setJenisName(String name);

        void openChooseAlokasi();
    }

    interface Interactor extends BaseInteractorImpl {

        /**
         * haveStok is passed through unchanged to the product request, next to a fixed flag.
         */
        void callGetProductsAPI(Context context, ProductRestModel productRestModel, String haveStok);

        void callGetStoressAPI(Context context, AlokasiRestModel alokasi);

        void callOrderAPI(Context context, TransactionRestModel transactionRestModel, RequestTransaction request);

        /**
         * Disposes every pending call; the implementation keeps its container disposed until
         * onRestartDisposable runs.
         */
        void onDestroy();

        /**
         * Cancels whatever is pending and starts a fresh container so later calls are tracked
         * again.
         */
        void onRestartDisposable();

    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

        void onSuccessGetProducts(List<Product> response);

        void onSuccessGetJenis(List<Alokasi> response);

        void onSuccessOrder(Order order);

        /**
         * code is a RestException's error code or 999 for any other throwable.
         */
        void onFailedAPI(int code, String message);
    }

    /**
     * Bound to the View through BasePresenterImpl, which supplies the attach side.
     */
    interface Presenter extends BasePresenterImpl<View> {

        void onCheckJenis();

        CalendarDay getSelectedDate();

        void setSelectedDate(CalendarDay selectedDate);

        void updateAlokasi(Alokasi alokasi);

        void checkProcess(String tag);

        void checkCart(Product product);

        void addCart(Product product);

        void countCart();

        void updateCart(Cart cart, int position);

        void deleteCart(Cart cart, int position);

        void increaseCart(Cart cart, int position);

        void decreaseCart(Cart cart, int position);

        int getCartsSize();

        void setSelectedStore(DialogModel model);

        void onViewCreated(Intent intent);

        void onDestroy();

        void setSelectedProduct2(Product product);
    }
}
