/*
 * Drives a transaction detail screen. It takes a transaction id, type code and "main" flag from
 * the launching Intent, fetches the detail through DetailInteractor, and turns the receipt amounts
 * into currency strings before handing them to the view. Load, delete and pay actions pick a
 * customer or supplier API call from typeTRX; finish and approve go through one call each. The
 * interactor answers through the InteractorOutput callbacks, which update the view, post
 * onReloadTransaction on EventBus or close the screen. onViewCreated must run first, because it
 * sets transactionId and the permission callbacks that the other methods rely on.
 */
package id.norverio.android.feature.resepObat.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import mumayank.com.airlocationlibrary.AirLocation;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.events.onReloadTransaction;
import id.norverio.android.models.job.DetailsJob;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.transaction.DetailPayment;
import id.norverio.android.models.transaction.DetailTransaction;
import id.norverio.android.models.transaction.NonTunai;
import id.norverio.android.models.transaction.Order;
import id.norverio.android.models.transaction.RequestTransaction;
import id.norverio.android.models.transaction.TransactionRestModel;
import id.norverio.android.sqlite.Model.SalesDataSQL;
import id.norverio.android.sqlite.Model.SalesSQL;
import id.norverio.android.utils.AppConstant;
import id.norverio.android.utils.BluetoothUtil;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.ImageHelper;
import id.norverio.android.utils.PermissionUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the view's presenter and as the interactor's output, so requests go out through the
 * interactor and their results come back into this same object.
 */
public final class DetailPresenter extends BasePresenter<DetailContract.View>
        implements DetailContract.Presenter, DetailContract.InteractorOutput {

    /**
     * Used for string resources and API calls, and cast to Activity in the location callback, so
     * it must be an Activity when location permission is granted.
     */
    private final Context context;
    /**
     * The same object that getView() returns; the class uses both forms interchangeably.
     */
    private final DetailContract.View view;
    /**
     * Built with this presenter as its output, so each API result returns to one of the onSuccess
     * or onFailedAPI methods below.
     */
    private DetailInteractor interactor;
    /**
     * Passed to every transaction call; jobModel is used only by loadTransaction.
     */
    private TransactionRestModel restModel;
    private JobRestModel jobModel;
    /**
     * Its checks report to the PermissionCallback fields, which stay null until onViewCreated
     * builds them.
     */
    private final PermissionUtil permissionUtil;

    /**
     * The last detail delivered to onSuccessGetDetail; until then it is null, so getDataStruk
     * throws and onShare does nothing.
     */
    private DetailTransaction data;
    private DetailsJob job;
    private DetailsJob.Data jobs;
    /**
     * Read from the Intent extra "data"; every API call wraps it in requireNonNull, so calling one
     * before onViewCreated throws NullPointerException.
     */
    private String transactionId;
    private boolean openMain;
    /**
     * Starts as the customer code and is replaced by the "code" extra only when the id is valid.
     */
    private int typeTRX;
    /**
     * True only when the interactor reports the user package as exactly "1".
     */
    private boolean premium;

    /**
     * Creates the collaborators but reads no Intent and calls no API; that waits for
     * onViewCreated.
     */
    public DetailPresenter(final Context context, final DetailContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new DetailInteractor(this);
        this.restModel = new TransactionRestModel(context);
        this.jobModel = new JobRestModel(context);
        this.permissionUtil = new PermissionUtil(context);
        this.typeTRX = AppConstant.Code.INSTANCE.getCODE_TRANSACTION_CUSTOMER();
        this.transactionRestModel = new TransactionRestModel(context);
        this.req = new RequestTransaction();
        // Placeholder level, replaced by the interactor's stored level in onViewCreated.
        this.level = "kasir";
        this.sales = new ArrayList<>();
    }

    private double total;
    private boolean isNonTunai;
    private NonTunai nonTunai;
    private PermissionCallback bluetoothPermission;
    private PermissionCallback locationPermission;
    private PermissionCallback storagePermission;
    private AirLocation airLocation;
    private TransactionRestModel transactionRestModel;
    /**
     * Receives latitude and longitude from the location callback.
     */
    RequestTransaction req;
    private String level;
    private ArrayList<SalesSQL> sales;
    private SalesDataSQL salesdata;
    private Order order;

    @Override
    public void loadDetail() {
        // Only the customer code selects callGetDetailAPI; any other code, the supplier code
        // included, selects the supplier endpoint. The result arrives in onSuccessGetDetail.
        if (AppConstant.Code.INSTANCE.getCODE_TRANSACTION_CUSTOMER() == typeTRX) {
            interactor.callGetDetailAPI(context, restModel, Objects.requireNonNull(transactionId));
        } else {
            interactor.callGetDetailSupplierAPI(context, restModel, Objects.requireNonNull(transactionId));
        }
    }

    @Override
    public void finishDetail() {
        // A successful finish lands in onSuccessFinishDetail, which posts a reload event and
        // closes the screen with -1.
        if (AppConstant.Code.INSTANCE.getCODE_TRANSACTION_CUSTOMER() == typeTRX) {
            interactor.callFinishDetailAPI(context, restModel, Objects.requireNonNull(transactionId));
        } else {
            interactor.callFinishDetailAPI(context, restModel, Objects.requireNonNull(transactionId));
        }
    }

    @Override
    public void deleteDetail() {
        // Customer transactions use callDeleteDetailAPI and all others
        // callSupplierDeleteDetailAPI; success closes the screen with -1.
        if (AppConstant.Code.INSTANCE.getCODE_TRANSACTION_CUSTOMER() == typeTRX) {
            interactor.callDeleteDetailAPI(context, restModel, Objects.requireNonNull(transactionId));
        } else {
            interactor.callSupplierDeleteDetailAPI(context, restModel, Objects.requireNonNull(transactionId));
        }
    }

    @Override
    public void loadTransaction() {
        // Passes jobModel instead of restModel with the same id, which selects the interactor
        // overload that takes a JobRestModel.
        interactor.callGetDetailAPI(context, jobModel, Objects.requireNonNull(transactionId));
    }

    @Override
    public void countNon() {

    }

    @Override
    public void checkTunai(final DetailTransaction data) {

    }

    @Override
    public void checkNonTunai(final DetailTransaction data) {

    }

    @Override
    public void onAprove(final String value, final String alasan) {
        // Sends the approval value and the reason text together with the transaction id.
        interactor.callAproveDetailAPI(context, restModel, Objects.requireNonNull(transactionId), value, alasan);
    }

    @Override
    public void onPay(final String value) {
        // Payment is keyed by the receipt's invoice number, not by transactionId. If no detail has
        // loaded, or the receipt or its invoice is null, requireNonNull throws before any call is
        // made.
        final DetailTransaction.Struk struk = data == null ? null : data.getStruk();
        // The customer type pays a receivable through callPayPiutangAPI; any other type uses
        // callPayHutangAPI. On success, onSuccessPay reloads the data rather than closing the
        // screen.
        if (AppConstant.Code.INSTANCE.getCODE_TRANSACTION_CUSTOMER() == typeTRX) {
            interactor.callPayPiutangAPI(context, restModel, Objects.requireNonNull(struk == null ? null : struk.getNo_invoice()), value);
        } else {
            interactor.callPayHutangAPI(context, restModel, Objects.requireNonNull(struk == null ? null : struk.getNo_invoice()), value);
        }
    }

    @Override
    public void onCheckBluetooth() {
        // On success the bluetooth callback opens the printer page if bluetooth is already on, and
        // otherwise asks to turn it on; on failure it shows a reason message.
        permissionUtil.checkBluetoothPermission(bluetoothPermission);
    }

    @Override
    public void onShare() {
        // Copies the field into a local so that the null check and the reads below see the same
        // object.
        final DetailTransaction data = this.data;
        if (data != null) {
            // Sharing happens only when the receipt link is non-null, non-empty and not rejected
            // by StringsKt.isBlank; otherwise this does nothing.
            if ((data.getStruk() == null ? null : data.getStruk().getLink_order()) != null && (data.getStruk() == null ? null : data.getStruk().getLink_order()).length() != 0 && !StringsKt.isBlank((data.getStruk() == null ? null : data.getStruk().getLink_order()))) {
                getView().openShare(data.getStruk() == null ? null : data.getStruk().getLink_order());
            }
        }
    }

    @Override
    public void onCheckShare() {
        // When the write permission is granted, the storage callback takes a screenshot of the
        // view's parent layout.
        permissionUtil.checkWriteExternalPermission(storagePermission);
    }

    @Override
    public DetailTransaction getDataStruk() {
        // Throws NullPointerException until onSuccessGetDetail has stored a detail.
        return Objects.requireNonNull(data);
    }

    public final Context getContext() {
        return context;
    }

    public final DetailContract.View getView() {
        return view;
    }

    @Override
    public boolean isOpenMain() {
        return openMain;
    }

    @Override
    public int getTypeTRX() {
        return typeTRX;
    }

    @Override
    public void onViewCreated(final Intent intent) {
        // Reads the user's package and level before building the callbacks and before looking at
        // the Intent.
        premium = "1".equals(interactor.getUserPaket(context));
        level = interactor.getUserLevel(context);
        bluetoothPermission = new PermissionCallback() {
            @Override
            public void onFailed() {
                // Code 999 is used here and throughout as the general code for view messages.
                onFailedAPI(999, context.getString(R.string.reason_permission_bluetooth));
            }

            @Override
            public void onSuccess() {
                if (BluetoothUtil.isBluetoothOn()) getView().openPrinterPage();
                else BluetoothUtil.openBluetooth(getContext());
            }
        };

        locationPermission = new PermissionCallback() {
            @Override
            public void onFailed() {
                onFailedAPI(999, context.getString(R.string.reason_permission_location));
            }

            @Override
            public void onSuccess() {
                // AirLocation is created only after the location permission succeeds; its
                // callbacks report the fix or the failure.
                airLocation = new AirLocation(
                        (Activity) getContext(), true, true, new AirLocation.Callbacks() {
                    @Override
                    public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum) {
                        onFailedAPI(999, context.getString(R.string.reason_permission_location));
                    }

                    @Override
                    public void onSuccess(Location location) {
                        // Shows the loading dialog and stores the coordinates in req;
                        // onSuccessOrder and onSuccessCheckDiscount are the methods that hide the
                        // dialog.
                        getView().showLoadingDialog();
                        req.setLatitude(location.getLatitude());
                        req.setLongitude(location.getLongitude());

                    }
                },
                        "YOUR_API_KEY",
                        "http://api.example/geten/",
                        "direct"
                );
            }
        };

        storagePermission = new PermissionCallback() {
            @Override
            public void onFailed() {
                onFailedAPI(999, context.getString(R.string.reason_permission_write_external));
            }

            @Override
            public void onSuccess() {
                ImageHelper.INSTANCE.takeScreenshot(getContext(), getView().getParentLayout());
            }
        };

        // The transaction id is passed in the "data" extra.
        transactionId = intent.getStringExtra("data");
        // The id must be non-null, non-empty and pass the StringsKt.isBlank check. If it fails, the screen
        // closes with 0 before "code" and "main" are read and nothing is loaded.
        final boolean valid = !(transactionId == null || StringsKt.isBlank(transactionId) || transactionId != null && transactionId.length() == 0);
        if (!valid) {
            // Closing with 0 leaves typeTRX and openMain at their defaults, and no detail is
            // requested.
            view.onClose(0);
        } else {
            // A missing "code" extra falls back to the customer code, so loadDetail then takes the
            // customer branch.
            typeTRX = intent.getIntExtra("code", AppConstant.Code.INSTANCE.getCODE_TRANSACTION_CUSTOMER());
            openMain = intent.getBooleanExtra("main", false);
            loadDetail();
        }
    }

    @Override
    public void onDestroy() {
        // Delegates cleanup to the interactor.
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        // Every API failure, and each local "no data" case, reaches the user through this single
        // message path.
        view.showMessage(code, msg);
    }


    @Override
    public void onSuccessGetDetailJob(final DetailsJob job) {
        // A null job is reported as "no data". A job whose data list is null instead throws from
        // requireNonNull below.
        if (job == null) {
            onFailedAPI(999, "no data");
        } else {
            this.job = job;
            final List<DetailsJob.Data> data = job.getData();
            view.setJob(Objects.requireNonNull(data));
        }
    }

    @Override
    public void onSuccessGetDetail(final DetailTransaction data) {
        // The decimal setting chooses the format. With "No Decimal", "15000" is parsed to 15000.0,
        // formatted by "#,###,###" as "15,000", has its commas replaced to give "15.000", and is
        // prefixed with the currency. With any other setting the raw string is simply prefixed.
        final String decimalData = AppConstant.DECIMAL.INSTANCE.getDecimalData();
        if (data == null) {
            onFailedAPI(999, "no data");
        } else {
            // The detail is stored before any formatting, so getDataStruk and onPay can use it
            // even if a later requireNonNull throws.
            this.data = data;
            final DetailTransaction.Struk struk = data.getStruk();
            final List<DetailTransaction.Data> details = data.getData();

            final String customer = struk == null ? null : struk.getName_customer();
            final String table = struk == null ? null : struk.getName_table();
            final String supplier = struk == null ? null : struk.getName_supplier();
            final String operator = struk == null ? null : struk.getOperator();
            String totalpay = struk == null ? null : struk.getTotalpay();
            String changepay = struk == null ? null : struk.getChangepay();
            String service_charge = struk == null ? null : struk.getService_charge();
            String tax = struk == null ? null : struk.getTax();
            final String discount = struk == null ? null : struk.getDiscount();
            final String img = struk == null ? null : struk.getImg();

            // Amounts are formatted with the currency; non-numeric values count as 0.0
            if (!"cancel".equals(struk == null ? null : struk.getStatus())) {
                // For a debt, totalpay is formatted only when it is non-empty, not blank and not
                // "0".
                if ("debt".equals(struk == null ? null : struk.getStatus())) {
                    if (!(totalpay == null || totalpay.length() == 0) && !(totalpay == null || StringsKt.isBlank(totalpay)) && !"0".equals(totalpay)) {
                        if ("No Decimal".equals(decimalData)) {
                            double amount = 0.0;
                            try {
                                amount = Double.parseDouble(totalpay);
                            } catch (NumberFormatException e) {
                            }
                            totalpay = AppConstant.CURRENCY.INSTANCE.getCurrencyData() + StringsKt.replace(new DecimalFormat("#,###,###").format(amount), ",", ".", false);
                        } else {
                            totalpay = AppConstant.CURRENCY.INSTANCE.getCurrencyData() + totalpay;
                        }
                    }

                    // A debt's change is stored negated, so "-5000" becomes 5000.0 and is shown.
                    // Zero or a positive stored value leaves changepay untouched, and a null value
                    // throws NullPointerException inside parseDouble, which is caught. Outside "No
                    // Decimal" the double is appended as is, for example "5000.0".
                    double changes = 0.0;
                    try {
                        changes = Double.parseDouble(struk.getChangepay()) * -1;
                    } catch (NumberFormatException | NullPointerException e) {
                    }
                    if (changes > 0.0) {
                        changepay = "No Decimal".equals(decimalData) ? AppConstant.CURRENCY.INSTANCE.getCurrencyData() + StringsKt.replace(new DecimalFormat("#,###,###").format(changes), ",", ".", false) : AppConstant.CURRENCY.INSTANCE.getCurrencyData() + changes;
                    }
                } else if (typeTRX != AppConstant.Code.INSTANCE.getCODE_TRANSACTION_SUPPLIER()) {
                    if (struk != null && struk.getTotalpay() != null) {
                        if ("No Decimal".equals(decimalData)) {
                            double amount = 0.0;
                            try {
                                amount = Double.parseDouble(struk.getTotalpay());
                            } catch (NumberFormatException e) {
                            }
                            totalpay = AppConstant.CURRENCY.INSTANCE.getCurrencyData() + StringsKt.replace(new DecimalFormat("#,###,###").format(amount), ",", ".", false);
                        } else {
                            totalpay = AppConstant.CURRENCY.INSTANCE.getCurrencyData() + struk.getTotalpay();
                        }
                    }
                    if (!(changepay == null || changepay.length() == 0) && !(changepay == null || StringsKt.isBlank(changepay)) && !"0".equals(changepay)) {
                        if ("No Decimal".equals(decimalData)) {
                            double amount = 0.0;
                            try {
                                amount = Double.parseDouble(changepay);
                            } catch (NumberFormatException e) {
                            }
                            changepay = AppConstant.CURRENCY.INSTANCE.getCurrencyData() + StringsKt.replace(new DecimalFormat("#,###,###").format(amount), ",", ".", false);
                        } else {
                            changepay = AppConstant.CURRENCY.INSTANCE.getCurrencyData() + changepay;
                        }
                    }
                }
            }
            // Service charge and tax are formatted for every status, cancelled ones included,
            // under the same non-empty, non-blank, non-"0" rule.
            if (!(service_charge == null || service_charge.length() == 0) && !(service_charge == null || StringsKt.isBlank(service_charge)) && !"0".equals(service_charge)) {
                if ("No Decimal".equals(decimalData)) {
                    double amount = 0.0;
                    try {
                        amount = Double.parseDouble(service_charge);
                    } catch (NumberFormatException e) {
                    }
                    service_charge = AppConstant.CURRENCY.INSTANCE.getCurrencyData() + StringsKt.replace(new DecimalFormat("#,###,###").format(amount), ",", ".", false);
                } else {
                    service_charge = AppConstant.CURRENCY.INSTANCE.getCurrencyData() + service_charge;
                }
            }
            if (!(tax == null || tax.length() == 0) && !(tax == null || StringsKt.isBlank(tax)) && !"0".equals(tax)) {
                if ("No Decimal".equals(decimalData)) {
                    double amount = 0.0;
                    try {
                        amount = Double.parseDouble(tax);
                    } catch (NumberFormatException e) {
                    }
                    tax = AppConstant.CURRENCY.INSTANCE.getCurrencyData() + StringsKt.replace(new DecimalFormat("#,###,###").format(amount), ",", ".", false);
                } else {
                    tax = AppConstant.CURRENCY.INSTANCE.getCurrencyData() + tax;
                }
            }
            // Builds the label by joining the localized label, a space and the invoice number; a
            // null receipt or invoice throws here.
            final String no_invoice = context.getString(R.string.lbl_resep_id) + ' ' + Objects.requireNonNull(struk == null ? null : struk.getNo_invoice());

            // Only NumberFormatException is caught, so a non-numeric order total is shown as the
            // currency followed by 0.
            double orderAmount = 0.0;
            try {
                orderAmount = Double.parseDouble(struk.getTotalorder());
            } catch (NumberFormatException e) {
            }
            final String totalorder = AppConstant.CURRENCY.INSTANCE.getCurrencyData() + StringsKt.replace(new DecimalFormat("#,###,###").format(orderAmount), ",", ".", false);

            double lastAmount = 0.0;
            try {
                lastAmount = Double.parseDouble(struk.getTotallast());
            } catch (NumberFormatException e) {
            }
            // totalpay is overwritten with the formatted totallast, always in the grouped "No
            // Decimal" style, and this is the payment value setInfo receives.
            totalpay = AppConstant.CURRENCY.INSTANCE.getCurrencyData() + StringsKt.replace(new DecimalFormat("#,###,###").format(lastAmount), ",", ".", false);

            // Both patterns use HH, the 24-hour field.
            final String date = Helper.INSTANCE.getDateFormat(context, struk.getDate(), "yyyy-MM-dd HH:mm", "dd MMMM yyyy HH:mm");
            // Before this call the receipt date was converted by Helper from the "yyyy-MM-dd
            // HH:mm" pattern to "dd MMMM yyyy HH:mm".
            this.view.setInfo(
                    no_invoice,
                    totalorder,
                    totalpay,
                    date,
                    operator,
                    struk.getStatus(),
                    struk.getName_store(),
                    struk.getAddress(),
                    struk.getEmail(),
                    struk.getNohp(),
                    struk.getKeterangan(),
                    struk.getNamabidang(),
                    struk.getLevel()
            );

            // Passes the raw status string so that the view decides which action buttons apply.
            this.view.enableBtn(struk.getStatus());
            // The line items go to the view unformatted.
            view.setProducts(details);
        }
    }

    @Override
    public void onView(final DetailTransaction.Data data) {
        // Sends one line item's product id, invoice number and price to the update endpoint.
        interactor.callUpdateAPI(
                context,
                restModel,
                data.getId_product(),
                data.getNo_invoice(),
                data.getPrice()
        );
    }

    @Override
    public void onSuccessDeleteDetail(final String message) {
        // After the message, a reload event lets EventBus subscribers refresh their transaction
        // lists, and then the screen closes with -1.
        view.showMessage(999, message);
        EventBus.getDefault().post(new onReloadTransaction(true));
        view.onClose(-1);
    }

    @Override
    public void onSuccessFinishDetail(final String message) {
        // Follows the same order as delete: message, reload event, close with -1.
        view.showMessage(999, message);
        EventBus.getDefault().post(new onReloadTransaction(true));
        view.onClose(-1);
    }

    @Override
    public void onSuccessPay(final String message) {
        // Unlike delete and finish, this keeps the screen open and asks the view to reload the
        // detail.
        view.showMessage(999, message);
        EventBus.getDefault().post(new onReloadTransaction(true));
        view.reloadData();
    }

    @Override
    public void onSuccessCheckDiscount(final List<DetailPayment> crushes) {
        // Hides the loading dialog whether or not the list is empty or null.
        view.hideLoadingDialog();
        if (crushes != null && !crushes.isEmpty()) {
            DetailPayment crush = crushes.get(0);
        }
    }

    @Override
    public void onSuccessOrder(final Order order) {
        // Hides the loading dialog first, then opens the success page only when the order carries
        // an invoice, keeping the order for later use.
        view.hideLoadingDialog();
        if (order.getInvoice() == null) {
            view.showMessage(999, "Invoice number not found");
        } else {
            this.order = order;
            if (isNonTunai) view.openSuccessPage(order.getInvoice());
            else view.openSuccessPage(order.getInvoice());
        }
    }

}
