/*
 * Declares the four roles of the permit-list screen. The View is implemented by the activity, and
 * the Presenter drives it. The Interactor calls the permit API, and InteractorOutput is how the
 * interactor reports back to the presenter. Requests go View, Presenter, Interactor; results
 * return through InteractorOutput to the Presenter and then to the View.
 */
package id.norverio.android.feature.permit.list;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.permit.Permit;
import id.norverio.android.models.permit.PermitRestModel;

import java.util.List;

public interface ListPermitContract {
  interface Interactor extends BaseInteractorImpl {
    void onDestroy();

    /**
     * The last three arguments are passed to the API as given. They are null when the starting
     * intent lacks those extras.
     */
    void callGetDataAPI(Context context, PermitRestModel restModel, Integer page, String awal, String akhir, String grup);

    void onRestartDisposable();    }

  interface InteractorOutput extends BaseInteractorOutputImpl {

    void onSuccessGetData(List<Permit> data);



    void onFailedAPI(int code, String msg);
    }

  interface Presenter extends BasePresenterImpl<View> {
    void onViewCreated(Intent intent);

    void loadData(Integer page);

	  void onDestroy();
  }

  interface View extends BaseViewImpl {
    void openAddPage();

    void onPermit(Permit data);

    void reloadData();

    void setData(List<Permit> data);

    void showErrorMessage(int code, String msg);

    void showSuccessMessage(String msg);
  }
}
