/*
 * Connects the permit-list view to ListPermitInteractor. It reads the filter extras from the
 * starting intent, requests pages with them, and passes results and errors to the view unchanged.
 * It registers itself as the interactor's output, so the interactor's callbacks arrive in
 * onSuccessGetData and onFailedAPI.
 */
package id.norverio.android.feature.permit.list;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.permit.Permit;
import id.norverio.android.models.permit.PermitRestModel;

import java.util.List;

public final class ListPermitPresenter extends BasePresenter<ListPermitContract.View>
  implements ListPermitContract.Presenter, ListPermitContract.InteractorOutput {

  private ListPermitInteractor interactor;
  private PermitRestModel restModel;
  private final ListPermitContract.View view;
  private final Context context;
  // The recap's period and group; null (every permit) when the list is opened from home.
  private String awal, akhir, grup;

  public ListPermitPresenter(Context context, ListPermitContract.View view) {
    super();
    this.context = context;
    this.view = view;
    this.interactor = new ListPermitInteractor(this);
    this.restModel = new PermitRestModel(context);
  }

  public final Context getContext() {
    return context;
  }

  public final ListPermitContract.View getPermitView() {
    return view;
  }

  @Override
  public void onViewCreated(Intent intent) {
    // The extras are stored once here and reused by every later page request, including reloads.
    // Until this runs, all three filters remain null.
    awal = intent.getStringExtra("awal");
    akhir = intent.getStringExtra("akhir");
    grup = intent.getStringExtra("grup");
    loadData(1);
	}

  public void loadData(Integer page) {
    // Pages are numbered from 1, which is the value that onViewCreated and the activity's
    // reloadData request.
    interactor.callGetDataAPI(context, restModel, page, awal, akhir, grup);
  }

  @Override
  public void onFailedAPI(int code, String msg) {
    view.showErrorMessage(code, msg);
  }

	@Override
	public void onSuccessGetData(List<Permit> data) {
		view.setData(data);
	}

	@Override
  public void onDestroy() {
    // This only disposes pending requests; the view reference is kept.
    interactor.onDestroy();
	}
}
