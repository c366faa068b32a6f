/*
 * Presenter for the add-job list screen. View actions such as creation, search, delete and destroy
 * go to an interactor, together with the stored context and a rest model built once in the
 * constructor. The interactor gets this presenter as its output, so its results come back through
 * onSuccessGetData, onSuccessDelete or onFailedAPI and are passed straight on to the view.
 */
package id.norverio.android.feature.manageJob.addjob.list;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public final class AddJobPresenter extends BasePresenter<AddJobContract.View> implements AddJobContract.Presenter,
        AddJobContract.InteractorOutput {

    private final Context context;
    private final AddJobContract.View view;
    private AddJobInteractor interactor;
    private JobRestModel restModel;

    public AddJobPresenter(Context context, AddJobContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // The interactor receives this presenter as its output, so every API result it produces is
        // routed back into the callbacks at the bottom of this class.
        interactor = new AddJobInteractor(this);
        restModel = new JobRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void onViewCreated() {
        loadData();
    }

    @Override
    public void loadData() {
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void search(String search) {
        // This runs before either branch, so every search call resets the interactor first. Text
        // that is empty or only whitespace, such as "   ", reloads the full list instead of
        // searching.
        interactor.onRestartDisposable();
        if (search.isEmpty() || isBlank(search)) {
            interactor.callGetDataAPI(context, restModel);
        } else {
            interactor.callSearchAPI(context, restModel, search);
        }
    }

    // True when the text holds only whitespace or space characters
    private static boolean isBlank(String text) {
        // The loop returns false at the first character that is neither whitespace nor a space
        // char. An empty string never enters the loop and counts as blank.
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void delete(String id) {
        interactor.callDeleteAPI(context, restModel, id);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetData(List<Job> list) {
        view.setData(list);
    }

    @Override
    public void onSuccessDelete(String message) {
        view.showSuccessMessage(message);
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showErrorMessage(code, msg);
    }
}
