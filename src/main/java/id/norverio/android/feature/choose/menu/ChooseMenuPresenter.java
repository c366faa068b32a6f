package id.norverio.android.feature.choose.menu;

import android.content.Context;
import android.content.Intent;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.product.Product;
import id.norverio.android.models.product.ProductRestModel;

import java.util.List;

/**
 * Connects the menu picker to the interactor and receives the interactor's results as its output.
 */
public final class ChooseMenuPresenter extends BasePresenter<ChooseMenuContract.View> implements ChooseMenuContract.Presenter, ChooseMenuContract.InteractorOutput {
    private final Context context;
    private final ChooseMenuContract.View view;
    private final ChooseMenuInteractor interactor;
    private final ProductRestModel restModel;
    /**
     * The have_stock value sent with every request: "" when the "data" extra is true or missing,
     * "1" when it is false.
     */
    private String haveStok;

    public ChooseMenuPresenter(Context context, ChooseMenuContract.View view) {
        this.context = context;
        this.view = view;
        this.interactor = new ChooseMenuInteractor(this);
        this.restModel = new ProductRestModel(context);
        this.haveStok = "";
    }

    @Override
    public void onViewCreated(Intent intent) {
        boolean data = intent.getBooleanExtra("data", true);
        this.haveStok = data ? "" : "1";
        view.checkStockProducts(data);
        loadProducts();
    }

    @Override
    public void loadProducts() {
        interactor.callGetProductsAPI(context, restModel, haveStok);
    }

    @Override
    public void searchProduct(String search) {
        // Drops the earlier list or search request, so a slow older answer cannot overwrite the
        // newer one. A blank query reloads the full list.
        interactor.onRestartDisposable();
        if (search.length() == 0 || StringsKt.isBlank(search)) {
            interactor.callGetProductsAPI(context, restModel, haveStok);
        } else {
            interactor.callSearchProductAPI(context, restModel, search, haveStok);
        }
    }

    @Override
    public void onCheckVariable(String idObat) {
        interactor.callGetProductsVariableAPI(context, restModel, idObat, haveStok);
    }

    @Override
    public void setSelectedProduct(Product obat) {
        view.onSelected(obat);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetProducts(List<Product> data) {
        view.setProducts(data);
    }

    @Override
    public void onSuccessGetProductsVariable(List<Product> data) {
        if (data.isEmpty()) {
            view.showMessage(999, "No product yet");
            return;
        }
        view.openProducts("Product Variant", data, null);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showErrorMessage(code, message);
    }
}
