package id.norverio.android.feature.rapat;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;

import java.util.List;

/**
 * Declares the four roles of the Rapat list screen and how they talk to each other. The View asks
 * the Presenter to load or delete. The Presenter hands the work to the Interactor along with a
 * Context and a REST model. The Interactor reports back through InteractorOutput, which the
 * Presenter turns into View calls. Load and delete each have their own success callback, and both
 * share one failure path.
 */
public interface RapatContract {

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(@NonNull Context context, @NonNull RapatRestModel restModel);
        void callDeleteAPI(@NonNull Context context, @NonNull RapatRestModel restModel, @NonNull String id);

        void onDestroy();
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(@NonNull List<Rapat> list);
        void onSuccessDelete(@Nullable String message);

        /**
         * Failure path for both calls. The code is the error's own code or a fallback chosen by
         * the implementation.
         */
        void onFailedAPI(int code, @NonNull String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void loadData();
        void delete(@NonNull String id);

        void onDestroy();
        void onViewCreated();
    }

    interface View extends BaseViewImpl {
        void openAddPage();
        void openEditPage(@NonNull Rapat data);
        void reloadData();
        void setData(@NonNull List<Rapat> list);

        void showErrorMessage(int code, @NonNull String msg);
        void showSuccessMessage(@Nullable String msg);
    }
}
