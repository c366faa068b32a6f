/*
 * Connects the task list View with the interactor: it forwards load and confirm requests to the
 * interactor and turns the interactor's callbacks into View calls. It creates and owns the
 * interactor and the JobRestModel, registering itself as the interactor's output. A fetched list
 * goes to View.setData, a confirmed task hides the loading dialog and opens the success path, and
 * any failure goes to showErrorMessage.
 */
package id.norverio.android.feature.tugas.list;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public final class TugasListPresenter extends BasePresenter<TugasListContract.View>
        implements TugasListContract.Presenter, TugasListContract.InteractorOutput {

    private final Context context;
    private final TugasListContract.View view;
    private TugasListInteractor interactor;
    private JobRestModel jobRestModel;

    public TugasListPresenter(Context context, TugasListContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // Passing this makes the presenter receive the interactor's results through
        // InteractorOutput.
        this.interactor = new TugasListInteractor(this);
        this.jobRestModel = new JobRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final TugasListContract.View getContractView() {
        return view;
    }

    @Override
    public void loadNews() {
        interactor.callGetSurahAPI(context, jobRestModel);
    }

    /**
     * Forwards to View.setNews, which also stores the list for the activity's setList.
     */
    public final void setNews(List<Job> list) {
        view.setNews(list);
    }

    @Override
    public void onViewCreated() {
        loadNews();
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetNews(List<Job> list) {
        view.setData(list);
    }

    @Override
    public void onSuccessGetTugas() {
        // The View's openSuccessPage then reloads the list and shows a toast.
        view.hideLoadingDialog();
        view.openSuccessPage();
    }

    @Override
    public void onFailedAPI(int errorCode, String msg) {
        view.showErrorMessage(errorCode, msg);
    }

    @Override
    public void onJob(Job data) {
        // A task without a history id is skipped silently: no request is sent and the View gets no
        // message.
        String idHistoryJob = data.getId_history_job();
        if (idHistoryJob != null) {
            interactor.onJobAPI(getContext(), jobRestModel, idHistoryJob);
        }
    }
}
