/*
 * Checks the add form, passes valid input to AddDataObatInteractor and turns its results into view
 * messages. The constructor registers this presenter as the interactor's output and builds one
 * DataObatRestModel, which every request reuses. onViewCreated reads the user's package into
 * premium, and onDestroy disposes pending requests.
 */
package id.norverio.android.feature.dataObat.add;

import android.content.Context;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.dataObat.DataObatRestModel;

public final class AddDataObatPresenter extends BasePresenter<AddDataObatContract.View>
        implements AddDataObatContract.Presenter, AddDataObatContract.InteractorOutput {

    private final Context context;
    private final AddDataObatContract.View view;
    private AddDataObatInteractor interactor;
    private DataObatRestModel restModel;
    private boolean premium;

    public AddDataObatPresenter(Context context, AddDataObatContract.View view){
        this.context = context;
        this.view = view;
        this.interactor = new AddDataObatInteractor(this);
        this.restModel = new DataObatRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final AddDataObatContract.View getView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        // The literal comes first so that a null package gives false. A package of "1" sets
        // premium to true; any other value sets it to false.
        premium = "1".equals(interactor.getUserPaket(context));
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onCheck(
            String name,
            String unit,
            String modal,
            String desc) {

        // The name is checked before the unit, so when both are empty only the name error shows.
        // Either failure uses code 999 and skips the request. modal and desc are passed on without
        // any check.
        if (StringsKt.isBlank(name) || name.length() == 0){
            view.showMessage(999, context.getString(R.string.err_empty_product_name));
            return;
        } else if (StringsKt.isBlank(unit) || unit.length() == 0 || "0".equals(unit)){
            view.showMessage(999, context.getString(R.string.err_empty_unit));
            return;
        }
        interactor.callAddProductAPI(context, restModel, name, unit, modal, desc);
    }

    @Override
    public void onFailedAPI(int error, String msg) {
        view.showMessage(error, msg);
    }

    @Override
    public void onSuccessAddProduct(String msg) {
        // Code 200 marks success for the view. The screen then closes with -1, the value of
        // Android's Activity.RESULT_OK.
        view.showMessage(200, msg);
        view.onClose(-1);
    }

}
