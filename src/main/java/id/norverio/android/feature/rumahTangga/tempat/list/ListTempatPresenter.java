/*
 * Drives the place list screen: on creation it reads the place id from the Intent, prepares the
 * camera permission callback and loads the list through the interactor. The presenter is also the
 * interactor's output, so results come back through onSuccessGetData, onSuccessByBarcode and
 * onFailedAPI and are passed on to the view. A scan first goes through a camera permission check,
 * and when permission is granted the view opens the scan page. A barcode search then opens the
 * edit page for the first match.
 */
package id.norverio.android.feature.rumahTangga.tempat.list;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.penjemputan.Penjemputan;
import id.norverio.android.models.penjemputan.PenjemputanRestModel;
import id.norverio.android.models.tempat.Tempat;
import id.norverio.android.models.tempat.TempatRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.List;
import java.util.Objects;

public final class ListTempatPresenter extends BasePresenter<ListTempatContract.View>
        implements ListTempatContract.Presenter, ListTempatContract.InteractorOutput {
    private final Context context;
    private final ListTempatContract.View view;
    private ListTempatInteractor interactor;
    private TempatRestModel restModel;
    private PenjemputanRestModel penjemputantModel;
    private String id_tempat;
    private String id_event;
    private PermissionUtil permissionUtil;
    private PermissionCallback cameraPermission;

    public ListTempatPresenter(Context context, ListTempatContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new ListTempatInteractor(this);
        restModel = new TempatRestModel(context);
        penjemputantModel = new PenjemputanRestModel(context);
        permissionUtil = new PermissionUtil(context);
    }

    public final Context getContext() {
        return context;
    }

    public final ListTempatContract.View getContractView() {
        return view;
    }

    @Override
    public void onViewCreated(Intent intent) {
        // Must run before loadData, which requires id_tempat to be non-null. If the Intent lacks
        // this extra, loadData throws NullPointerException.
        id_tempat = intent.getStringExtra("id_tempat");

        // Created here rather than in the constructor, so onCheckScan must come after
        // onViewCreated or checkCameraPermission is passed a null callback.
        cameraPermission = new PermissionCallback() {
            @Override
            public void onSuccess() {
                view.openScanPage(Objects.requireNonNull(id_event));
            }

            @Override
            public void onFailed() {
                String errorMessage = context.getString(R.string.reason_permission_camera);
                // 999 matches the code the interactor uses for failures that carry no REST error
                // code.
                view.showErrorMessage(999, errorMessage);
            }
        };

        loadData();
    }

    @Override
    public void loadData() {
        interactor.callGetDataAPI(context, restModel, Objects.requireNonNull(id_tempat));
    }

    @Override
    public void onSuccessGetData(List<Tempat> list) {
        view.setData(list);
    }

    @Override
    public void searchByBarcode(String search) {
        interactor.callSearchByBarcodeAPI(context, penjemputantModel, search, Objects.requireNonNull(id_event));
    }

    @Override
    public void onSuccessByBarcode(List<Penjemputan> list) {
        // Only the first match is used. For example, a search that returns three pickups opens the
        // edit page for element 0 and ignores the rest. An empty list shows a fixed not-found
        // message with code 999.
        if (!list.isEmpty()) {
            Penjemputan penjemputan = list.get(0);
            view.openEditPage(penjemputan);
        } else {
            view.showErrorMessage(999, "Santri tidak ditemukan");
        }
    }

    @Override
    public void onCheckScan() {
        permissionUtil.checkCameraPermission(cameraPermission);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showErrorMessage(code, message);
    }

    @Override
    public void onDestroy() {
        // Disposes the interactor's container without recreating it, so any request started after
        // this is disposed as soon as it is tracked.
        interactor.onDestroy();
    }
}
