/*
 * Connects the Alokasi chooser view to a ChooseAlokasiInteractor, which it creates with itself as
 * the output, and uses one AlokasiRestModel for all requests. Results and errors come back through
 * onSuccessGetData and onFailedAPI and go straight to the view.
 */
package id.norverio.android.feature.choose.alokasi;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.alokasi.Alokasi;
import id.norverio.android.models.alokasi.AlokasiRestModel;

import java.util.List;

import kotlin.text.StringsKt;

public final class ChooseAlokasiPresenter extends BasePresenter<ChooseAlokasiContract.View>
        implements ChooseAlokasiContract.Presenter, ChooseAlokasiContract.InteractorOutput {
    private final Context context;
    private final ChooseAlokasiContract.View view;
    private ChooseAlokasiInteractor interactor;
    private AlokasiRestModel restModel;

    public ChooseAlokasiPresenter(Context context, ChooseAlokasiContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new ChooseAlokasiInteractor(this);
        restModel = new AlokasiRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final ChooseAlokasiContract.View getContractView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        loadData();
    }

    @Override
    public void loadData() {
        interactor.callGetDataAPI(context, restModel);
    }

    /**
     * Pushes a list straight to the view without making any request.
     */
    public final void setCustomer(List<Alokasi> list) {
        view.setData(list);
    }

    @Override
    public void search(String search) {
        // Cancelling first stops an earlier, slower request from overwriting the list for the new
        // text.
        interactor.onRestartDisposable();

        // Blank text reloads the full list: a search of three spaces calls callGetDataAPI, while
        // ab calls callSearchAPI.
        if (search.isEmpty() || StringsKt.isBlank(search))
            interactor.callGetDataAPI(context, restModel);
        else
            interactor.callSearchAPI(context, restModel, search);
    }

    @Override
    public void onDestroy() {
        // Cancels every request still in flight through the interactor.
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetData(List<Alokasi> list) {
        view.setData(list);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showErrorMessage(code, message);
    }


}
