/*
 * Declares the four roles of the screen's flow. The View is the activity. The Presenter takes the
 * View's requests. The Interactor performs the network call. The InteractorOutput receives the
 * Interactor's results. A load runs View → Presenter.loadData → Interactor.callGetDataAPI →
 * InteractorOutput.onSuccessGetData or onFailedAPI → View.setData or showErrorMessage.
 */
package id.norverio.android.feature.dataKeluarga.list;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public interface DataKeluargaListContract {

    interface View extends BaseViewImpl {
        void reloadData();
        void openAddPage();
        void openEditPage(@NotNull Absent data);
        void setData(@NotNull List<Absent> list);
        void showErrorMessage(int code, @NonNull String msg);
        void showSuccessMessage(@Nullable String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(@NonNull Intent intent);
        void loadData();
        void onDestroy();
        void search(String s);
        void delete(String id);
    }

    /**
     * onRestartDisposable replaces the subscription container, so requests can be added again
     * after an earlier cancellation.
     */
    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(@NonNull Context context, @NonNull StaffRestModel restModel);
        void onDestroy();
        void onRestartDisposable();
    }

    /**
     * onFailedAPI receives either a RestException's code or 999 for any other error.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(@NotNull List<Absent> list);
        void onFailedAPI(int code, @NonNull String msg);
        void onSuccessFinish(@Nullable String msg);
    }
}
