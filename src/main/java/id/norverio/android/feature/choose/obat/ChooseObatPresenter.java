/*
 * Coordinates the choose-product screen between the View and a ChooseObatInteractor that it
 * creates with itself as the output. onViewCreated must run first: it reads the "data" intent
 * extra, turns it into the stock filter string kept in id, tells the view, and loads the full
 * list. Searches and variant lookups then go through the interactor, and its callbacks come back
 * here to show lists, open variants or report errors on the view.
 */
package id.norverio.android.feature.choose.obat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.product.Product;
import id.norverio.android.models.product.ProductRestModel;

import java.util.ArrayList;
import java.util.List;

public final class ChooseObatPresenter extends BasePresenter<ChooseObatContract.View> implements ChooseObatContract.Presenter, ChooseObatContract.InteractorOutput {
    private final Context context;
    private final ChooseObatContract.View view;
    private ChooseObatInteractor interactor;
    private ProductRestModel restModel;
    /**
     * Stock filter string sent with list and search requests: empty when the "data" extra is true
     * or missing, "1" when it is false.
     */
    private String id;
    /**
     * Stock argument for variant requests; the constructor sets it to empty and nothing in this
     * class changes it.
     */
    private String haveStok;
    /**
     * Latest variant list built by onSuccessGetProductsVariable; starts empty and is replaced, not
     * appended to, on each non-empty result.
     */
    private ArrayList<Product> products;
    private Product product;

    @Override
    public void loadProducts() {
        // The id field is what goes into the interactor's haveStok parameter.
        interactor.callGetProductsAPI(this.context, restModel, id);
    }

    @Override
    public void onCheckVariable(String id_product) {
        // Both branches make the same call, so the variant request goes out whether or not
        // variants were loaded before.
        if (products.isEmpty()) {
            interactor.callGetProductsVariableAPI(this.context, restModel, id_product, haveStok);
        } else {
            interactor.callGetProductsVariableAPI(this.context, restModel, id_product, haveStok);
        }
    }

    @Override
    public void onDestroy() {
        this.interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showErrorMessage(code, msg);
    }

    @Override
    public void onSuccessGetProducts(List<Product> list) {
        view.setProducts(list);
    }

    @Override
    public void onSuccessGetProductsVariable(List<Product> list) {
        // An empty variant list only shows a message and returns, leaving the earlier products
        // list untouched and no variant screen opened.
        if(list.isEmpty()) {
            view.showMessage(999, "No product yet");
            return;
        }

        products = new ArrayList<>();
        // Each variant is copied into a new Product one field at a time, so the list handed to the
        // view holds objects separate from the response.
        for (Product item : list) {
            Product dataProduct = new Product();
            dataProduct.setId_product(item.getId_product());
            dataProduct.setName_product(item.getName_product());
            dataProduct.setImg(item.getImg());
            dataProduct.setCodeproduct(item.getCodeproduct());
            dataProduct.setId_category(item.getId_category());
            dataProduct.setName_category(item.getName_category());
            dataProduct.setActive(item.getActive());
            dataProduct.setSelling_price(item.getSelling_price());
            dataProduct.setPurchase_price(item.getPurchase_price());
            dataProduct.setStock(item.getStock());
            dataProduct.setMinimalstock(item.getMinimalstock());
            dataProduct.setDescription(item.getDescription());
            dataProduct.setDiscount(item.getDiscount());
            dataProduct.setPosisi(item.getPosisi());
            dataProduct.setOnline(item.getOnline());
            dataProduct.setHave_stock(item.getHave_stock());
            dataProduct.setWholesale_price(item.getWholesale_price());
            dataProduct.setPricevariant(item.getPricevariant());

            dataProduct.setAddon(item.getAddon());
            dataProduct.setInc(item.getInc());

            products.add(dataProduct);
        }

        Log.d("products", new Gson().toJson(products));

        // Opens the variants under the title "Product Variant", together with the product field.
        view.openProducts("Product Variant",products, product);
    }

    @Override
    public void onViewCreated(Intent intent) {
        // A missing extra counts as true, so by default id is empty and the view is told true.
        boolean data = intent.getBooleanExtra("data", true);
        this.id = data ? "" : "1";

        view.checkStockProducts(data);

        loadProducts();
    }

    @Override
    public void searchProduct(String search) {
        // Pending requests are cancelled first so an older, slower response cannot arrive after
        // and overwrite the results of this search.
        interactor.onRestartDisposable();

        // Empty or whitespace-only text reloads the full list; any other text, such as "para", is
        // sent as a search with the same stock filter.
        if(search.length() == 0 || StringsKt.isBlank(search)) {
            interactor.callGetProductsAPI(this.context, restModel, id);
        } else {
            interactor.callSearchProductAPI(this.context, restModel, search, this.id);
        }
    }

    @Override
    public void setSelectedProduct(Product data) {
        view.onSelected(data);
    }

    public final Context getContext() {
        return this.context;
    }

    public final ChooseObatContract.View getView() {
        return this.view;
    }

    public ChooseObatPresenter(Context context, ChooseObatContract.View view) {
        this.context = context;
        this.view = view;
        this.interactor = new ChooseObatInteractor(this);
        this.restModel = new ProductRestModel(this.context);
        this.id = "";
        this.haveStok = "";
        this.products = new ArrayList<>();
    }
}
