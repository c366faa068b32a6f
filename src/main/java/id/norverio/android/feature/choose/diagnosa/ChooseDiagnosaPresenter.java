/*
 * Connects the chooser activity to ChooseDiagnosaInteractor. It asks the interactor for data when
 * the view is created or refreshed, and as the interactor's output it passes the list or the error
 * straight on to the view. It builds its own interactor and rest model from the context it is
 * given.
 */
package id.norverio.android.feature.choose.diagnosa;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.kesehatan.Diagnosa;
import id.norverio.android.models.kesehatan.KesehatanRestModel;

import java.util.List;

public final class ChooseDiagnosaPresenter extends BasePresenter<ChooseDiagnosaContract.View> implements ChooseDiagnosaContract.Presenter, ChooseDiagnosaContract.InteractorOutput {
    private final Context context;
    private final ChooseDiagnosaContract.View view;
    private ChooseDiagnosaInteractor interactor;
    private KesehatanRestModel restModel;

    @Override
    public void loadData() {
        this.interactor.callGetDataAPI(this.context, this.restModel);
    }

    @Override
    public void onFailedAPI(int errorCode, String message) {
        this.view.showErrorMessage(errorCode, message);
    }

    @Override
    public void onSuccessGetData(List<Diagnosa> list) {
        this.view.setData(list);
    }

    @Override
    public void onViewCreated() {
        this.loadData();
    }

    @Override
    public void onDestroy() {
        // Cancels the interactor's pending requests; the activity calls this from its own
        // onDestroy.
        this.interactor.onDestroy();
    }

    /**
     * Pushes a list to the view directly, without a network call; as with setData, the rows are
     * appended to whatever is already shown.
     */
    public final void setCustomer(List<Diagnosa> list) {
        this.view.setData(list);
    }

    public final Context getContext() {
        return this.context;
    }

    public final ChooseDiagnosaContract.View getView() {
        return this.view;
    }

    public ChooseDiagnosaPresenter(Context context, ChooseDiagnosaContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new ChooseDiagnosaInteractor(this);
        this.restModel = new KesehatanRestModel(this.context);
    }
}
