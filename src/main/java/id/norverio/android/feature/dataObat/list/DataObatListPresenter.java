/*
 * Forwards a list screen's load, delete and search requests to an interactor and sends the
 * interactor's results back to the view. The constructor creates the interactor with this
 * presenter as its output, so finished API calls return through onSuccessGetProducts,
 * onSuccessDeleteProduct and onFailedAPI. Every request shares the same context and rest model.
 * onViewCreated starts the first load, and onDestroy must be called to release the interactor's
 * pending work.
 */
package id.norverio.android.feature.dataObat.list;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.dataObat.DataObat;
import id.norverio.android.models.dataObat.DataObatRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.List;

public final class DataObatListPresenter extends BasePresenter<DataObatListContract.View>
    implements DataObatListContract.Presenter, DataObatListContract.InteractorOutput {

  private final Context context;
  private final DataObatListContract.View view;
  private DataObatListInteractor interactor;
  private DataObatRestModel restModel;
  private PermissionUtil permissionUtil;
  private PermissionCallback cameraPermission;

  private boolean sort = false;

  public DataObatListPresenter(Context context, DataObatListContract.View view) {
    super();
    this.context = context;
    this.view = view;
    // Passing this makes the presenter the interactor's output, so each API result comes back
    // through the InteractorOutput methods below.
    this.interactor = new DataObatListInteractor(this);
    this.restModel = new DataObatRestModel(context);
    this.permissionUtil = new PermissionUtil(context);
  }

  public final Context getContext() {
    return context;
  }

  public final DataObatListContract.View getView() {
    return view;
  }

  @Override
  public void deleteProduct(String id, int position) {
    // Only the id reaches the interactor; the outcome arrives later through onSuccessDeleteProduct
    // or onFailedAPI.
    interactor.callDeleteProductAPI(context, restModel, id);
  }

  @Override
  public void loadProducts() {
    interactor.callGetProductsAPI(context, restModel);
  }

  @Override
  public void onDestroy() {
    interactor.onDestroy();
  }

  @Override
  public void onFailedAPI(int code, String errorMessage) {
    view.showErrorMessage(code, errorMessage);
  }

  @Override
  public void onSuccessDeleteProduct(String message) {
    view.showSuccessMessage(message);
  }

  @Override
  public void onSuccessGetProducts(List<DataObat> list) {
    // The sort flag returns to false whenever a fresh list arrives from the API.
    sort = false;
    view.setProducts(list);
  }

  @Override
  public void onViewCreated() {
    loadProducts();
  }

  @Override
  public void searchProduct(String search) {
    // The interactor's subscriptions are restarted first. The search is then issued under them.
    interactor.onRestartDisposable();
    interactor.callSearchProductAPI(context, restModel, search);
  }

  /**
   * Pushes a list straight to the view without touching the sort flag, unlike
   * onSuccessGetProducts.
   */
  public final void setProduct(List<DataObat> list) {
    view.setProducts(list);
  }

}
