/*
 * Manages an in-memory cart for an order screen. Products picked in the view go into a map keyed
 * by product id, and their counts are raised, lowered, replaced or removed. After each change,
 * countCart recomputes the total shown as the cart text. onViewCreated must run before
 * checkProcess, because it reads the Intent extras that checkProcess copies into the order
 * request. Network calls go through ResepObatInteractor, which reports back through the
 * InteractorOutput callbacks: onSuccessOrder empties the cart, and onSuccessGetJenis turns fetched
 * Alokasi records into dialog choices.
 */
package id.norverio.android.feature.resepObat.main;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.alokasi.Alokasi;
import id.norverio.android.models.alokasi.AlokasiRestModel;
import id.norverio.android.models.cart.Cart;
import id.norverio.android.models.product.Product;
import id.norverio.android.models.transaction.Order;
import id.norverio.android.models.transaction.RequestTransaction;
import id.norverio.android.models.transaction.RequestTransaction.Barang;
import id.norverio.android.models.transaction.TransactionRestModel;
import id.norverio.android.utils.AppConstant;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as both the view's presenter and the interactor's output, so the interactor built in the
 * constructor calls straight back into this object.
 */
public final class ResepObatPresenter extends BasePresenter<ResepObatContract.View> implements ResepObatContract.Presenter, ResepObatContract.InteractorOutput {

    private final Context context;
    private final ResepObatContract.View view;

    private ResepObatInteractor interactor;
    private TransactionRestModel transactionRestModel;

    /**
     * Cart entries keyed by product id, so picking the same product again raises a count instead
     * of adding a second entry. Replaced with an empty map in onViewCreated and cleared after a
     * successful order.
     */
    private HashMap<String, Cart> carts;

    private AlokasiRestModel pengadaanRestModel;
    /**
     * Last choice made in the jenis dialog. It is null until setSelectedStore runs and is passed
     * back to openJenis as the current selection.
     */
    private DialogModel jenis;
    /**
     * Dialog choices, rebuilt from scratch on each non-empty jenis response.
     */
    private ArrayList<DialogModel> jeniss;
    private Alokasi alokasi;
    private CalendarDay date;

    /**
     * These three are read from the launching Intent in onViewCreated and copied into the order
     * request. Each is null if its extra is absent or if checkProcess runs before onViewCreated.
     */
    private String id_kesehatan;
    private String type;
    private String nama_pasien;


    public ResepObatPresenter(Context context, ResepObatContract.View view){
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(view, "view");
        this.context = context;
        this.view = view;
        // The interactor receives this presenter as its output, so API results arrive at the
        // onSuccess methods and onFailedAPI below.
        interactor = new ResepObatInteractor(this);
        transactionRestModel = new TransactionRestModel(context);
        pengadaanRestModel = new AlokasiRestModel(context);
        // Starting with empty collections keeps countCart and getCartsSize usable before
        // onViewCreated runs.
        carts = new HashMap<>();
        jeniss = new ArrayList<>();
    }

    /**
     * Turns each cart entry into a Barang line for the order request, in the HashMap's iteration
     * order, which is unspecified. An empty note falls back to the product's item text: a note of
     * "" on a product whose item is X sends X as the note.
     */
    private List<Barang> getBarang(){
        ArrayList<Barang> list = new ArrayList<>();
        Barang barang;
        if (carts.size() == 0) return list;
        for (Cart c : carts.values()) {
            barang = new Barang();
            Product product = c.getProduct();
            barang.setId_product(product == null ? null : product.getId_product());
            barang.setAmount_product(c.getCount());
            if (Intrinsics.areEqual(c.getNote(), "")) {
                Product product2 = c.getProduct();
                barang.setNotes(product2 == null ? null : product2.getItem());
            } else {
                barang.setNotes(String.valueOf(c.getNote()));
            }
            list.add(barang);
        }
        return list;
    }

    @Override
    public void addCart(Product data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String decimalData = AppConstant.DECIMAL.INSTANCE.getDecimalData();
        // Stock is parsed only for products that track it. When have_stock is "0" the limit is
        // never read.
        double limit = Intrinsics.areEqual("0", data.getHave_stock()) ? 0 : Double.parseDouble(data.getStock());
        if (carts.containsKey(data.getId_product())){
            Cart c = carts.get(data.getId_product());
            double qty = c.getCount();
            qty++;
            if (Intrinsics.areEqual(data.getHave_stock(),"1")){
                if (qty <= limit){
                    c.setCount(qty);
                    getView().addCart(c);
                }else {
                    // "No Decimal" formats the limit through Helper.convertToCurrency; any other
                    // setting appends the raw double.
                    if (Intrinsics.areEqual(decimalData, "No Decimal")){
                        getView().showMessage(999, Intrinsics.stringPlus("Max Stock ", Helper.INSTANCE.convertToCurrency(limit)));
                    }else{
                        getView().showMessage(999, Intrinsics.stringPlus("Max Stock ", limit));
                    }
                }
            }else{
                c.setCount(qty);
                getView().addCart(c);
            }
        }else{
            if (Intrinsics.areEqual( "0",data.getHave_stock())){
                Cart addCart = new Cart();
                addCart.setProduct(data);
                addCart.setCount(1.0);
                carts.put(data.getId_product(), addCart);
                getView().addCart(addCart);
            }else if (limit > 0){
                Cart addCart = new Cart();
                addCart.setProduct(data);
                addCart.setCount(1.0);
                carts.put(data.getId_product(), addCart);
                getView().addCart(addCart);
            }else{
                getView().showMessage(999,"Product stock is empty");
            }
        }
        countCart();
    }

    @Override
    public void checkCart(Product data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (Intrinsics.areEqual(data.getPosisi(), (Object) true)){
            addCart(data);
        }
    }

    @Override
    public void checkProcess(String note) {
        Intrinsics.checkNotNullParameter(note, "note");
        RequestTransaction order = new RequestTransaction();
        order.setPayment_type(1);
        order.setId(this.id_kesehatan);
        order.setName_kegiatan(this.type);
        order.setName_customer(nama_pasien);
        order.setNote(note);
        order.setProduct(getBarang());
        interactor.callOrderAPI(context, transactionRestModel, order);
    }

    @Override
    public void countCart() {
        String decimalData = AppConstant.DECIMAL.INSTANCE.getDecimalData();
       if (carts.size() == 0){
           view.setCartText("0");
           view.showErrorView("Change to Landscape To continue");
       } else {
           double quantity = 0;
           double grandTotal = 0;
           Collection<Cart> values = carts.values();
           Intrinsics.checkNotNullExpressionValue(values, "carts.values");
           for (Cart c : values) {
               quantity += c.getCount();
               Product product = c.getProduct();
               Intrinsics.checkNotNull(product);
               String selling_price = product.getSelling_price();
               Intrinsics.checkNotNull(selling_price);
               double parseDouble = Double.parseDouble(selling_price);
               String nominal_addon = c.getNominal_addon();
               Double nominalAddonValue = nominal_addon == null ? null : Double.parseDouble(nominal_addon);
               Log.d("no_invoice", String.valueOf(nominalAddonValue));
               String new_price = c.getNew_price();
               Double newPriceValue = new_price == null ? null : Double.parseDouble(new_price);
               double total;
               // A new price of zero means the regular selling price applies
               if ((newPriceValue != null && newPriceValue == 0.0) ? true : false) {
                   Double count = c.getCount();
                   Intrinsics.checkNotNull(count);
                   total = (double) count * parseDouble;
                   Intrinsics.checkNotNull(nominalAddonValue);
                   total += nominalAddonValue;
               } else {
                   Double count = c.getCount();
                   Intrinsics.checkNotNull(count);
                   total = count * newPriceValue;
                   Intrinsics.checkNotNull(nominalAddonValue);
                   total += nominalAddonValue;
               }
               grandTotal = grandTotal + total;
           }
           if (quantity > 99) {
               if (Intrinsics.areEqual(decimalData, "No Decimal")) {
                   view.setCartText(Intrinsics.stringPlus(AppConstant.CURRENCY.INSTANCE.getCurrencyData(), Helper.INSTANCE.convertToCurrency(grandTotal)));
               } else {
                   view.setCartText(Intrinsics.stringPlus(AppConstant.CURRENCY.INSTANCE.getCurrencyData(), grandTotal));
               }
           } else {
               if (Intrinsics.areEqual(decimalData, "No Decimal")) {
                   view.setCartText(Intrinsics.stringPlus(AppConstant.CURRENCY.INSTANCE.getCurrencyData(), Helper.INSTANCE.convertToCurrency(grandTotal)));
               } else {
                   view.setCartText(Intrinsics.stringPlus(AppConstant.CURRENCY.INSTANCE.getCurrencyData(), grandTotal));
               }
           }
           view.showContentView();
       }
    }

    @Override
    public void decreaseCart(Cart data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        Product product = data.getProduct();
        Intrinsics.checkNotNull(product);
        String id = product.getId_product();
        if (carts.containsKey(id)) {
            Object useless = carts.get(id);
            Intrinsics.checkNotNull(useless);
            Cart cart = (Cart) useless;
            Double count = cart.getCount();
            Intrinsics.checkNotNull(count);
            double qty = count - 1;
            if (qty < 0) return;
            if (qty == 0) deleteCart(data, position);
            else {
                cart.setCount(qty);
                carts.put(id, cart);
                view.updateCart(cart, position);
                countCart();
            }
        }
    }

    @Override
    public void deleteCart(Cart data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        Product product = data.getProduct();
        Intrinsics.checkNotNull(product);
        this.carts.remove(product.getId_product());
        view.deleteCart(position);
        countCart();
    }

    @Override
    public int getCartsSize() {
        return carts.size();
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public CalendarDay getSelectedDate() {
        return this.date;
    }

    public final ResepObatContract.View getView() {
        return this.view;
    }

    @Override
    public void increaseCart(Cart data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        Product product = data.getProduct();
        Intrinsics.checkNotNull(product);
        String id = product.getId_product();
        if (carts.containsKey(id)) {
            Object useless = carts.get(id);
            Intrinsics.checkNotNull(useless);
            Cart cart = (Cart) useless;
            Double count = cart.getCount();
            Intrinsics.checkNotNull(count);
            double qty = count;
            cart.setCount((double) (qty + 1));
            carts.put(id, cart);
            view.updateCart(cart, position);
            countCart();
        }
    }

    @Override
    public void onCheckJenis() {
        interactor.callGetStoressAPI(context, pengadaanRestModel);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int position, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        view.hideLoadingDialog();
        view.showMessage(position, msg);
    }

    @Override
    public void onSuccessGetJenis(List<Alokasi> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        if (list.isEmpty()){
            view.showMessage(999, "Tidak ada jenis kegiatan");
            return;
        }
        jeniss = new ArrayList<>();
        for (Alokasi stores : list) {
            DialogModel dialogModel = new DialogModel();
            dialogModel.setId(stores.getId_alokasi());
            dialogModel.setValue(stores.getName_alokasi());
            jeniss.add(dialogModel);
        }
        view.openJenis("Pilih Jenis Permohonan", (List<DialogModel>) jeniss, jenis);
    }

    @Override
    public void onSuccessGetProducts(List<Product> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        view.setProducts(list);
    }

    @Override
    public void onSuccessOrder(Order order) {
        Intrinsics.checkNotNullParameter(order, "order");
        view.hideLoadingDialog();
        if (order.getInvoice() == null) {
            view.showMessage(999, "Invoice number not found");
        } else {
            ResepObatContract.View view2 = view;
            String invoice = order.getInvoice();
            Intrinsics.checkNotNull(invoice);
            view2.openSuccessPage(invoice);
            view.deleteCartAll();
            carts.clear();
            countCart();
        }
    }

    @Override
    public void onViewCreated(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.id_kesehatan = intent.getStringExtra("id_kesehatan");
        this.type = intent.getStringExtra("type");
        this.nama_pasien = intent.getStringExtra("nama_pasien");
        carts = new HashMap<>();
        countCart();
        Log.d("carts HashMap", new Gson().toJson(carts));
    }

    @Override
    public void setSelectedDate(CalendarDay date) {
        this.date = date;
    }

    @Override
    public void setSelectedProduct2(Product data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Log.d("dataaddon", new Gson().toJson(data));
        checkCart(data);
    }

    @Override
    public void setSelectedStore(DialogModel data) {
        Intrinsics.checkNotNullParameter(data, "data");
        jenis = data;
        view.setJenisName((String)data.getValue());
    }

    @Override
    public void updateAlokasi(Alokasi alokasi) {
        this.alokasi = alokasi;
        view.setStaffName(alokasi);
    }

    @Override
    public void updateCart(Cart data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        Product product = data.getProduct();
        Intrinsics.checkNotNull(product);
        String product2 = product.getId_product();
        if (!carts.containsKey(product2)) return;
        carts.put(product2, data);
        Cart c = carts.get(product2);
        if (c!=null) getView().updateCart(c, position);
        countCart();
    }
}
