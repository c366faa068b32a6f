/*
 * Connects the activity to the network interactor. It creates that interactor with itself as the
 * output and builds a StaffRestModel from the context. loadData starts a fetch. Success and
 * failure results are passed to the view unchanged. onViewCreated loads right away, without
 * reading the intent's contents.
 */
package id.norverio.android.feature.dataKeluarga.list;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public final class DataKeluargaListPresenter extends BasePresenter<DataKeluargaListContract.View>
        implements DataKeluargaListContract.Presenter, DataKeluargaListContract.InteractorOutput {

    private final Context context;
    private DataKeluargaListInteractor interactor;
    private final DataKeluargaListContract.View view;
    private StaffRestModel restModel;

    public final Context getContext() {
        return this.context;
    }

    public final DataKeluargaListContract.View getView() {
        return this.view;
    }

    /**
     * The interactor and rest model are created here, so loadData works as soon as the constructor
     * returns.
     */
    public DataKeluargaListPresenter(@NotNull Context context, @NotNull DataKeluargaListContract.View view) {
        this.context = context;
        this.view = view;

        this.interactor = new DataKeluargaListInteractor(this);
        this.restModel = new StaffRestModel(context);
    }


    @Override
    public void onSuccessGetData(@NotNull List<Absent> list) {
        this.view.setData(list);
    }

    @Override
    public void onFailedAPI(int code, @NonNull String msg) {
        this.view.showErrorMessage(code, msg);
    }

    @Override
    public void onViewCreated(@NonNull Intent intent) {
        this.loadData();
    }

    @Override
    public void loadData() {
        // Each call starts a new request. Earlier requests are not cancelled, so their results can
        // also reach setData.
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void search(String s) {
    }

    @Override
    public void delete(String id) {
    }

    @Override
    public void onSuccessFinish(@Nullable String msg) {
        view.showSuccessMessage(msg);
    }
}
